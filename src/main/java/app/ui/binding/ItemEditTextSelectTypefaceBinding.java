/*
 * Gives typed access to the views of the item_edit_text_select_typeface layout: two image views, a
 * text view and a plain view, all under a FrameLayout root. Inflation and binding follow one path,
 * from inflate to bind to the private constructor. bind fails with a NullPointerException naming
 * the first child id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemEditTextSelectTypefaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTypefacePic;

  @NonNull
  public final ImageView ivTypefaceSelect;

  @NonNull
  public final TextView tvTypefaceDefault;

  /**
   * Declared as a plain View, so a view of any type with id v_bottom_line satisfies the lookup.
   */
  @NonNull
  public final View vBottomLine;

  private ItemEditTextSelectTypefaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTypefacePic,
      @NonNull ImageView ivTypefaceSelect, @NonNull TextView tvTypefaceDefault,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivTypefacePic = ivTypefacePic;
    this.ivTypefaceSelect = ivTypefaceSelect;
    this.tvTypefaceDefault = tvTypefaceDefault;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTextSelectTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root gets no layout params from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTextSelectTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, while
    // the inflater still returns the item root.
    View root = inflater.inflate(R.layout.item_edit_text_select_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTextSelectTypefaceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.iv_typeface_pic;
      ImageView ivTypefacePic = ViewBindings.findChildViewById(rootView, id);
      if (ivTypefacePic == null) {
        break missingId;
      }

      id = R.id.iv_typeface_select;
      ImageView ivTypefaceSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivTypefaceSelect == null) {
        break missingId;
      }

      id = R.id.tv_typeface_default;
      TextView tvTypefaceDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvTypefaceDefault == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // rootView has to be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ItemEditTextSelectTypefaceBinding((FrameLayout) rootView, ivTypefacePic, ivTypefaceSelect,
          tvTypefaceDefault, vBottomLine);
    }
    // The id still holds the lookup that failed. For example, it is tv_typeface_default when both
    // image views were found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
