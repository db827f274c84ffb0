/*
 * Binds a layout with a LinearLayout root, one image view and one text view. Both inflate methods
 * call bind on the inflated top view. bind looks the two children up by id in order and throws a
 * NullPointerException naming the first absent one. A returned binding always holds both views,
 * and getRoot exposes the LinearLayout.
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

public final class TypefaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTypefacePic;

  @NonNull
  public final TextView tvTypefaceDefault;

  private TypefaceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTypefacePic,
      @NonNull TextView tvTypefaceDefault) {
    this.rootView = rootView;
    this.ivTypefacePic = ivTypefacePic;
    this.tvTypefaceDefault = tvTypefaceDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypefaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToRoot is false so that bind gets the
    // LinearLayout itself, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ctdraw_select_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypefaceItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run image first, then text. If both ids are missing, the break happens here and
      // the message names iv_typeface_pic, never tv_typeface_default.
      id = R.id.iv_typeface_pic;
      ImageView ivTypefacePic = ViewBindings.findChildViewById(rootView, id);
      if (ivTypefacePic == null) {
        break missingId;
      }

      id = R.id.tv_typeface_default;
      TextView tvTypefaceDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvTypefaceDefault == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast fails with ClassCastException unless
      // the top element is a LinearLayout.
      return new TypefaceItemBinding((LinearLayout) rootView, ivTypefacePic, tvTypefaceDefault);
    }
    // Turns the failing id into its package:id/entry name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
