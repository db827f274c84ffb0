/*
 * Binds the item_subject_picture layout: a FrameLayout root with three image views and two text
 * views exposed as final fields. inflate creates the tree and passes its root to bind. bind
 * fetches the five children in a fixed order, returns a binding only if every one exists, and
 * otherwise throws a NullPointerException naming the first id not found. The root must be a
 * FrameLayout because bind casts it.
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

public final class ItemSubjectPictureBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemSubjectDeleteImg;

  @NonNull
  public final ImageView itemSubjectEditImg;

  @NonNull
  public final TextView itemSubjectNumsTv;

  @NonNull
  public final ImageView itemSubjectPicImg;

  @NonNull
  public final TextView itemSubjectTv;

  /**
   * Only bind calls this, after checking each of the five views for null.
   */
  private ItemSubjectPictureBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemSubjectDeleteImg, @NonNull ImageView itemSubjectEditImg,
      @NonNull TextView itemSubjectNumsTv, @NonNull ImageView itemSubjectPicImg,
      @NonNull TextView itemSubjectTv) {
    this.rootView = rootView;
    this.itemSubjectDeleteImg = itemSubjectDeleteImg;
    this.itemSubjectEditImg = itemSubjectEditImg;
    this.itemSubjectNumsTv = itemSubjectNumsTv;
    this.itemSubjectPicImg = itemSubjectPicImg;
    this.itemSubjectTv = itemSubjectTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the item's own root, which bind needs; attaching is
    // done afterwards and only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_subject_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectPictureBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the error.
    int id;
    // Example: if item_subject_delete_img and item_subject_edit_img are found but
    // item_subject_nums_tv is not, id holds R.id.item_subject_nums_tv at the break, the last two
    // ids go unchecked, and the throw names item_subject_nums_tv.
    missingId: {
      id = R.id.item_subject_delete_img;
      ImageView itemSubjectDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSubjectDeleteImg == null) {
        break missingId;
      }

      id = R.id.item_subject_edit_img;
      ImageView itemSubjectEditImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSubjectEditImg == null) {
        break missingId;
      }

      id = R.id.item_subject_nums_tv;
      TextView itemSubjectNumsTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSubjectNumsTv == null) {
        break missingId;
      }

      id = R.id.item_subject_pic_img;
      ImageView itemSubjectPicImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSubjectPicImg == null) {
        break missingId;
      }

      id = R.id.item_subject_tv;
      TextView itemSubjectTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSubjectTv == null) {
        break missingId;
      }

      return new ItemSubjectPictureBinding((FrameLayout) rootView, itemSubjectDeleteImg,
          itemSubjectEditImg, itemSubjectNumsTv, itemSubjectPicImg, itemSubjectTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
