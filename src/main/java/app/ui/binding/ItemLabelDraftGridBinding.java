/*
 * Holds typed references into one inflated item_label_draft_grid hierarchy: a LinearLayout root
 * with one ImageView and five TextViews under it. The inflate overloads create the views from this
 * layout and pass the root to bind. bind looks up the six children by id, throws on the first one
 * that is absent, and otherwise builds the holder through the private constructor. The ids are the
 * same six that the list-row binding uses, so code that fills one of these bindings can read the
 * matching fields of the other.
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

/**
 * One draft in the grid of item_label_draft_grid: preview, name, device, size, paper type and time.
 */
public final class ItemLabelDraftGridBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type comes from the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLabelDraftImg;

  @NonNull
  public final TextView tvLabelDraftName;

  @NonNull
  public final TextView tvLabelDraftPapertype;

  @NonNull
  public final TextView tvLabelDraftSize;

  @NonNull
  public final TextView tvLabelDraftTime;

  @NonNull
  public final TextView tvLabelDraftType;

  /**
   * Private, so every instance comes from bind. Five of the arguments are TextViews, so swapping
   * two of them would compile but put text into the wrong view.
   */
  private ItemLabelDraftGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLabelDraftImg,
      @NonNull TextView tvLabelDraftName,
      @NonNull TextView tvLabelDraftPapertype,
      @NonNull TextView tvLabelDraftSize,
      @NonNull TextView tvLabelDraftTime,
      @NonNull TextView tvLabelDraftType) {
    this.rootView = rootView;
    this.ivLabelDraftImg = ivLabelDraftImg;
    this.tvLabelDraftName = tvLabelDraftName;
    this.tvLabelDraftPapertype = tvLabelDraftPapertype;
    this.tvLabelDraftSize = tvLabelDraftSize;
    this.tvLabelDraftTime = tvLabelDraftTime;
    this.tvLabelDraftType = tvLabelDraftType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelDraftGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call always receives false, so it returns the new root. If attaching is requested,
   * the root is added with addView afterwards, which needs a non-null parent.
   */
  @NonNull
  public static ItemLabelDraftGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_label_draft_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelDraftGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block ends in a return, so execution continues past it only through a break, leaving in
    // id the lookup that failed.
    missingId: {
      // Lookups run in alphabetical id order, and that order decides which view is named in the
      // error. If both the name and the time views are missing, the message names
      // tv_label_draft_name.
      id = R.id.iv_label_draft_img;
      // A view of another class under this id throws ClassCastException at the assignment, not the
      // missing-view exception.
      ImageView ivLabelDraftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelDraftImg == null) {
        break missingId;
      }

      id = R.id.tv_label_draft_name;
      TextView tvLabelDraftName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftName == null) {
        break missingId;
      }

      id = R.id.tv_label_draft_papertype;
      TextView tvLabelDraftPapertype = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftPapertype == null) {
        break missingId;
      }

      id = R.id.tv_label_draft_size;
      TextView tvLabelDraftSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftSize == null) {
        break missingId;
      }

      id = R.id.tv_label_draft_time;
      TextView tvLabelDraftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftTime == null) {
        break missingId;
      }

      id = R.id.tv_label_draft_type;
      TextView tvLabelDraftType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftType == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // with all children present fails here with ClassCastException.
      return new ItemLabelDraftGridBinding((LinearLayout) rootView, ivLabelDraftImg, tvLabelDraftName, tvLabelDraftPapertype, tvLabelDraftSize, tvLabelDraftTime, tvLabelDraftType);
    }
    // Resolves the failing int id to its full package:type/entry name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
