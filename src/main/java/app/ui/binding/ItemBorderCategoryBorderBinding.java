/*
 * Binds a list-item layout whose CardView root holds one image view and one text view. Creation
 * always runs through bind, either directly on an existing view or after one of the inflate
 * overloads. bind fills both fields or throws NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

public final class ItemBorderCategoryBorderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBorderCategoryBorderPic;

  @NonNull
  public final TextView tvBorderCategoryBorderNone;

  private ItemBorderCategoryBorderBinding(@NonNull CardView rootView,
      @NonNull ImageView ivBorderCategoryBorderPic, @NonNull TextView tvBorderCategoryBorderNone) {
    this.rootView = rootView;
    this.ivBorderCategoryBorderPic = ivBorderCategoryBorderPic;
    this.tvBorderCategoryBorderNone = tvBorderCategoryBorderNone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBorderCategoryBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent layout params; the caller must attach
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBorderCategoryBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from
    // parent, and still returns the root itself for bind.
    View root = inflater.inflate(R.layout.item_border_category_border, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBorderCategoryBorderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The image is looked up first, so if both views are absent the message names
    // iv_border_category_border_pic.
    missingId: {
      id = R.id.iv_border_category_border_pic;
      ImageView ivBorderCategoryBorderPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderCategoryBorderPic == null) {
        break missingId;
      }

      id = R.id.tv_border_category_border_none;
      TextView tvBorderCategoryBorderNone = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderCategoryBorderNone == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; otherwise the cast throws ClassCastException.
      return new ItemBorderCategoryBorderBinding((CardView) rootView, ivBorderCategoryBorderPic,
          tvBorderCategoryBorderNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
