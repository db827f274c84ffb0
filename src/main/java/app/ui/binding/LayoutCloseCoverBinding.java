/*
 * Binds the layout_close_cover layout: a RelativeLayout root with one required ImageView. inflate
 * builds the tree and passes it to bind. bind returns an instance only when the ImageView is
 * found; otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * A view binding class for the layout file R.layout.layout_close_cover.
 * This class contains references to the views in the layout file, making it easy to access them
 * without using findViewById().
 */
public final class LayoutCloseCoverBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only bind calls this, after checking that ivClose was found.
     */
    private LayoutCloseCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCloseCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCloseCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; addView does that when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_close_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCloseCoverBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Set before the lookup so the error path can report it.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new LayoutCloseCoverBinding((RelativeLayout) rootView, ivClose);
        }
        // Reached only by the break above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
