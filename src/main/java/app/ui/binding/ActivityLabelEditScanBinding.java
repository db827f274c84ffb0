/*
 * Wraps the label-edit scan layout, whose FrameLayout root holds two ImageView children and a
 * MyZXingView, and exposes those three children as public fields. Both inflate overloads end in
 * bind, which looks up each child below the root and calls the private constructor only after all
 * three are found, so any binding that exists has every field set. If any id is absent from the
 * layout, bind throws instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.zxing.MyZXingView;

public final class ActivityLabelEditScanBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCloseScan;

    @NonNull
    public final ImageView ivOpenLighting;

    @NonNull
    public final MyZXingView zxvScan;

    private ActivityLabelEditScanBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivCloseScan, @NonNull ImageView ivOpenLighting,
            @NonNull MyZXingView zxvScan) {
        this.rootView = rootView;
        this.ivCloseScan = ivCloseScan;
        this.ivOpenLighting = ivOpenLighting;
        this.zxvScan = zxvScan;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLabelEditScanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and the caller has to place
        // getRoot() into a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLabelEditScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done in the next step so that the inflater returns the layout's own root
        // rather than the parent, and bind then sees the root view itself.
        View root = inflater.inflate(R.layout.activity_label_edit_scan, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; with a null parent this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLabelEditScanBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.iv_close_scan;
            // Casting a null result is legal in Java, which is why the null check can come after
            // the cast.
            ImageView ivCloseScan = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivCloseScan == null) {
                break missingId;
            }

            id = R.id.iv_open_lighting;
            ImageView ivOpenLighting = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivOpenLighting == null) {
                break missingId;
            }

            id = R.id.zxv_scan;
            MyZXingView zxvScan = (MyZXingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (zxvScan == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a FrameLayout, even
            // though all three children were found.
            return new ActivityLabelEditScanBinding((FrameLayout) rootView, ivCloseScan,
                    ivOpenLighting, zxvScan);
        }
        // Only reached through a break, with id still holding the lookup that failed.
        // getResourceName turns the int into its full resource name, so the message ends in
        // something like id/iv_close_scan.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
