/*
 * Binds the scan-picture item layout. The inflate overloads create the tree under a FrameLayout
 * root, and bind looks up an image, a state TextView, a video-play image and a plain View used for
 * the disabled state. A binding is returned only when all four are found. The first missing one
 * ends bind with a NullPointerException naming its ID.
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

public final class ItemScanPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are public and final; they hold the child views found by bind for the whole life of the
   * binding.
   */
  @NonNull
  public final ImageView ivScanPic;

  @NonNull
  public final TextView ivScanPicState;

  @NonNull
  public final ImageView ivScanPicVideoPlay;

  /**
   * Typed as plain View, so it is only checked for presence, not for any subclass.
   */
  @NonNull
  public final View viewScanPicStateDisable;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private ItemScanPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivScanPic,
      @NonNull TextView ivScanPicState, @NonNull ImageView ivScanPicVideoPlay,
      @NonNull View viewScanPicStateDisable) {
    this.rootView = rootView;
    this.ivScanPic = ivScanPic;
    this.ivScanPicState = ivScanPicState;
    this.ivScanPicVideoPlay = ivScanPicVideoPlay;
    this.viewScanPicStateDisable = viewScanPicStateDisable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout parameters only; addView attaches when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_scan_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanPicBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in field order. For example, if the image and state text are found but the play
    // icon is missing, the break leaves id at iv_scan_pic_video_play and viewScanPicStateDisable
    // is never searched.
    missingId: {
      id = R.id.iv_scan_pic;      ImageView ivScanPic = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPic == null) {
        break missingId;
      }

      // Bound as a TextView, whatever its name suggests.
      id = R.id.iv_scan_pic_state;      TextView ivScanPicState = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPicState == null) {
        break missingId;
      }

      id = R.id.iv_scan_pic_video_play;      ImageView ivScanPicVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPicVideoPlay == null) {
        break missingId;
      }

      id = R.id.view_scan_pic_state_disable;      View viewScanPicStateDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewScanPicStateDisable == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ItemScanPicBinding((FrameLayout) rootView, ivScanPic, ivScanPicState,
          ivScanPicVideoPlay, viewScanPicStateDisable);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
