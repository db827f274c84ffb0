/*
 * Wraps the item_ctbg_pic layout, a CardView root with an ImageView and a TextView below it, in a
 * holder of typed references. The inflate overloads parse the layout and pass its root to bind.
 * bind looks up both children by id, in alphabetical order of id name, and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ItemCtbgPicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCtbgWorkPic;

  @NonNull
  public final TextView ivCtbgWorkPicBq;

  private ItemCtbgPicBinding(@NonNull CardView rootView, @NonNull ImageView ivCtbgWorkPic,
      @NonNull TextView ivCtbgWorkPicBq) {
    this.rootView = rootView;
    this.ivCtbgWorkPic = ivCtbgWorkPic;
    this.ivCtbgWorkPicBq = ivCtbgWorkPicBq;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCtbgPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCtbgPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated detached and added only when asked; bind then casts this root to
    // CardView, so a layout whose root is another class fails with ClassCastException.
    View root = inflater.inflate(R.layout.item_ctbg_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCtbgPicBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_ctbg_work_pic;
      ImageView ivCtbgWorkPic = ViewBindings.findChildViewById(rootView, R.id.iv_ctbg_work_pic);
      if (ivCtbgWorkPic == null) {
        break missingId;
      }

      id = R.id.iv_ctbg_work_pic_bq;
      // The assignment fixes the type: a view with this id that is not a TextView throws
      // ClassCastException here instead of taking the missing-view path.
      TextView ivCtbgWorkPicBq = ViewBindings.findChildViewById(rootView, R.id.iv_ctbg_work_pic_bq);
      if (ivCtbgWorkPicBq == null) {
        break missingId;
      }

      return new ItemCtbgPicBinding((CardView) rootView, ivCtbgWorkPic, ivCtbgWorkPicBq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
