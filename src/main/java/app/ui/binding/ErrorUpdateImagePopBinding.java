/*
 * Wraps the popup layout that shows an image in a PhotoView, with three ImageView controls, on a
 * FrameLayout root. inflate builds the view tree and hands its root to bind. bind finds the four
 * children by ID in a fixed order and returns a binding holding them. A missing child stops
 * construction with an exception, so every field of a returned binding is set. getRoot exposes the
 * FrameLayout so it can be placed on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.pritarel.ilabel.R;

public final class ErrorUpdateImagePopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivErrorUpdateShowPopDismiss;

    @NonNull
    public final ImageView ivErrorUpdateShowPopPrint;

    @NonNull
    public final ImageView ivErrorUpdateShowPopRor;

    /**
     * Typed as the library PhotoView rather than ImageView. Lookups cast to the declared type, so
     * a plain ImageView under this ID would fail with a ClassCastException inside bind.
     */
    @NonNull
    public final PhotoView pvErrorUpdateShowPop;

    private ErrorUpdateImagePopBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivErrorUpdateShowPopDismiss,
            @NonNull ImageView ivErrorUpdateShowPopPrint,
            @NonNull ImageView ivErrorUpdateShowPopRor,
            @NonNull PhotoView pvErrorUpdateShowPop) {
        this.rootView = rootView;
        this.ivErrorUpdateShowPopDismiss = ivErrorUpdateShowPopDismiss;
        this.ivErrorUpdateShowPopPrint = ivErrorUpdateShowPopPrint;
        this.ivErrorUpdateShowPopRor = ivErrorUpdateShowPopRor;
        this.pvErrorUpdateShowPop = pvErrorUpdateShowPop;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorUpdateImagePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorUpdateImagePopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root must be a FrameLayout, since bind casts it. Passing attachToParent as
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.pop_error_update_show_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorUpdateImagePopBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order dismiss, print, ror, then the photo view. Because id is
        // overwritten just before each lookup, the exception names the first absent view in that
        // order.
        missingId: {
            id = R.id.iv_error_update_show_pop_dismiss;
            ImageView ivErrorUpdateShowPopDismiss = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorUpdateShowPopDismiss == null) {
                break missingId;
            }

            id = R.id.iv_error_update_show_pop_print;
            ImageView ivErrorUpdateShowPopPrint = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorUpdateShowPopPrint == null) {
                break missingId;
            }

            id = R.id.iv_error_update_show_pop_ror;
            ImageView ivErrorUpdateShowPopRor = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorUpdateShowPopRor == null) {
                break missingId;
            }

            id = R.id.pv_error_update_show_pop;
            PhotoView pvErrorUpdateShowPop = ViewBindings.findChildViewById(rootView, id);
            if (pvErrorUpdateShowPop == null) {
                break missingId;
            }

            return new ErrorUpdateImagePopBinding((FrameLayout) rootView, ivErrorUpdateShowPopDismiss,
                    ivErrorUpdateShowPopPrint, ivErrorUpdateShowPopRor, pvErrorUpdateShowPop);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
