/*
 * Wraps the item_a4_picture layout in a typed holder that exposes its root RelativeLayout, a
 * CheckBox and an ImageView. Both inflate overloads inflate the layout and hand the view to bind.
 * bind looks up each child by id and builds the holder only once every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class A4PictureItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CheckBox cbScanFileA4DetailDetail;
    @NonNull
    public final ImageView picture;

    @NonNull
    public static A4PictureItemBinding bind(@NonNull View inflate) {
        // i always holds the id being looked up, so when a lookup returns null the exception names
        // that view. For example, a found checkbox with a missing picture leaves i at
        // R.id.picture.
        int i = R.id.cb_scan_file_a4_detail_detail;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.cb_scan_file_a4_detail_detail);
        if (checkBox != null) {
            i = R.id.picture;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.picture);
            if (imageView != null) {
                return new A4PictureItemBinding((RelativeLayout) inflate, checkBox, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    public static A4PictureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private A4PictureItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBox checkBox, @NonNull ImageView imageView) {
        this.rootView = relativeLayout;
        this.cbScanFileA4DetailDetail = checkBox;
        this.picture = imageView;
    }

    @NonNull
    public static A4PictureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating against viewGroup without attaching lets the parent's layout params apply to
        // the root. Attaching is then done by addView only when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_a4_picture, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
