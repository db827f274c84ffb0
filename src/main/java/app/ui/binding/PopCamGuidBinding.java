/*
 * Binds the pop_cam_guid layout: a LinearLayout root holding a Button and a LottieAnimationView.
 * inflate inflates the layout and passes the root to bind, which finds the button first and then
 * the animation view by id. bind throws naming the first id it cannot find, so a returned instance
 * always has both views. getRoot returns the root so the caller can show or attach it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pritarel.ilabel.R;

public final class PopCamGuidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button camPreviewKnow;

    /**
     * Typed as LottieAnimationView, so the view found under cam_preview_lottieAnimationView must
     * be that class. Another class fails with ClassCastException in bind.
     */
    @NonNull
    public final LottieAnimationView camPreviewLottieAnimationView;

    private PopCamGuidBinding(@NonNull LinearLayout rootView, @NonNull Button camPreviewKnow,
                              @NonNull LottieAnimationView camPreviewLottieAnimationView) {
        this.rootView = rootView;
        this.camPreviewKnow = camPreviewKnow;
        this.camPreviewLottieAnimationView = camPreviewLottieAnimationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the button, then the animation view, and only then casts the root to LinearLayout,
     * which throws ClassCastException for any other root type.
     */
    @NonNull
    public static PopCamGuidBinding bind(@NonNull View rootView) {
        // The id of the first missing child view is reported in the exception
        int id;
        // A break jumps past the return to the throw while id holds the failing id. For example, a
        // missing button leaves id as R.id.cam_preview_know, and the animation view is never
        // looked up.
        missingId:
        {
            id = R.id.cam_preview_know;
            Button camPreviewKnow = ViewBindings.findChildViewById(rootView, id);
            if (camPreviewKnow == null) {
                break missingId;
            }

            id = R.id.cam_preview_lottieAnimationView;
            LottieAnimationView camPreviewLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (camPreviewLottieAnimationView == null) {
                break missingId;
            }

            return new PopCamGuidBinding((LinearLayout) rootView, camPreviewKnow,
                    camPreviewLottieAnimationView);
        }
        // Resolves the failing id to its package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PopCamGuidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopCamGuidBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the inflater LayoutParams to apply, with attachToRoot false. When
        // attachToParent is true below, parent must be non-null.
        View root = inflater.inflate(R.layout.pop_cam_guid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
