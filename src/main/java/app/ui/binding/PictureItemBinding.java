/*
 * Wraps the item_picture layout, a LinearLayout root with one ImageView, in a typed holder built
 * by bind from either inflate overload.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class PictureItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView picture;

    @NonNull
    public static PictureItemBinding bind(@NonNull View inflate) {
        // With a single child there is no id tracker. On a null result, the exception names
        // R.id.picture directly.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.picture);
        if (imageView != null) {
            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new PictureItemBinding((LinearLayout) inflate, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.picture)));
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so layout_ attributes on the root are not applied.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PictureItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.picture = imageView;
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup only supplies layout params here. The view is added to it by addView when z is
        // true, then bound.
        View inflate = layoutInflater.inflate(R.layout.item_picture, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
