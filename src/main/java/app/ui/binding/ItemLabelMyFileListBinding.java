/*
 * Binds the item_label_my_file_list card: a checked text view, an image and two text views, each
 * looked up once. inflate routes through bind, which checks the four children in field order and
 * throws on the first one missing, so a returned binding never holds a null view. The fields are
 * final and public, so callers read the views directly after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

/**
 * ViewBinding for {@code R.layout.item_label_my_file_list}.
 */
public final class ItemLabelMyFileListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckedTextView ctvLabelMyFileSelect;

  @NonNull
  public final ImageView ivLabelDraftImg;

  @NonNull
  public final TextView tvLabelMyFileName;

  @NonNull
  public final TextView tvLabelMyFileTime;

  private ItemLabelMyFileListBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckedTextView ctvLabelMyFileSelect, @NonNull ImageView ivLabelDraftImg,
      @NonNull TextView tvLabelMyFileName, @NonNull TextView tvLabelMyFileTime) {
    this.rootView = rootView;
    this.ctvLabelMyFileSelect = ctvLabelMyFileSelect;
    this.ivLabelDraftImg = ivLabelDraftImg;
    this.tvLabelMyFileName = tvLabelMyFileName;
    this.tvLabelMyFileTime = tvLabelMyFileTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelMyFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelMyFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_label_my_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelMyFileListBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // For example, with the select box and image present but the name view missing, the third
    // check breaks out and the message reports tv_label_my_file_name, never the time view checked
    // after it.
    missingId: {
      id = R.id.ctv_label_my_file_select;
      AppCompatCheckedTextView ctvLabelMyFileSelect = ViewBindings.findChildViewById(rootView, id);
      if (ctvLabelMyFileSelect == null) {
        break missingId;
      }

      id = R.id.iv_label_draft_img;
      ImageView ivLabelDraftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelDraftImg == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_name;
      TextView tvLabelMyFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileName == null) {
        break missingId;
      }

      id = R.id.tv_label_my_file_time;
      TextView tvLabelMyFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMyFileTime == null) {
        break missingId;
      }

      // The root cast needs a CardView; a layout whose root is another view type fails here with
      // ClassCastException.
      return new ItemLabelMyFileListBinding((CardView) rootView, ctvLabelMyFileSelect, ivLabelDraftImg,
          tvLabelMyFileName, tvLabelMyFileTime);
    }
    // getResourceName returns the package:type/entry form for the kept id, giving a readable name
    // in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
