/*
 * Binds a list item layout made of an icon and a label inside a LinearLayout. inflate creates the
 * row, optionally adds it to a parent, and passes its root to bind. bind looks up the icon and the
 * label by ID and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ManualAddDeviceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivManualAddDevice;

    /**
     * Refers to the same view as rootView; bind takes it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout llManualAddDevice;

    @NonNull
    public final TextView tvManualAddDevice;

    private ManualAddDeviceItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivManualAddDevice, @NonNull LinearLayout llManualAddDevice,
            @NonNull TextView tvManualAddDevice) {
        this.rootView = rootView;
        this.ivManualAddDevice = ivManualAddDevice;
        this.llManualAddDevice = llManualAddDevice;
        this.tvManualAddDevice = tvManualAddDevice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManualAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the row even when the row is not attached, so a row
        // inflated against its container keeps that container's sizing rules.
        View root = inflater.inflate(R.layout.item_manual_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualAddDeviceItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_manual_add_device;
            ImageView ivManualAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivManualAddDevice == null) {
                break missingId;
            }

            // There is no lookup or null check here. The root itself is cast and reused, so this
            // step cannot raise the missing-view exception, only a ClassCastException if the root
            // is not a LinearLayout.
            LinearLayout llManualAddDevice = (LinearLayout) rootView;

            id = R.id.tv_manual_add_device;
            TextView tvManualAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvManualAddDevice == null) {
                break missingId;
            }

            return new ManualAddDeviceItemBinding((LinearLayout) rootView, ivManualAddDevice,
                    llManualAddDevice, tvManualAddDevice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
