/*
 * Binds a layout whose root is also its only named view: bind casts the given root to LinearLayout
 * and stores it both as rootView and as customLoadDialog, so the two fields refer to the same
 * object. No child lookups happen, so bind fails only on a null root or one that is not a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritarel.ilabel.R;

public final class CustomLoadDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout customLoadDialog;

    private CustomLoadDialogBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout customLoadDialog) {
        this.rootView = rootView;
        this.customLoadDialog = customLoadDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomLoadDialogBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass through the cast, since casting null succeeds,
        // and reach the constructor as null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout customLoadDialog = (LinearLayout) rootView;

        return new CustomLoadDialogBinding((LinearLayout) rootView, customLoadDialog);
    }

    @NonNull
    public static CustomLoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only. It is attached below only when attachToParent is
        // true, and then it must be non-null.
        View root = inflater.inflate(R.layout.layout_custom_load_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
