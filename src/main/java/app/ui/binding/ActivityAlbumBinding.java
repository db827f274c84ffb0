/*
 * Gives the album screen layout typed access to its FrameLayout root and twelve child views, so
 * callers use fields instead of repeated id lookups. Callers either inflate the layout through one
 * of the inflate overloads or pass an already-inflated root to bind. Both paths end in bind, which
 * looks up each child by id in a fixed order and then either builds the binding or throws. A built
 * instance never changes, and getRoot returns the same view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

public final class ActivityAlbumBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView albumPreDoneNumTv;

  @NonNull
  public final TextView albumPreDoneTv;

  @NonNull
  public final CheckBox albumPreOrigionCb;

  @NonNull
  public final TextView albumPreTv;

  @NonNull
  public final ImageView ivAlbumBack;

  @NonNull
  public final ImageView ivAlbumTitleSelect;

  @NonNull
  public final AutoLoadRecyclerView rcvShowAllPics;

  @NonNull
  public final RecyclerView rcvShowAllPicsFolder;

  @NonNull
  public final RelativeLayout rlAlbumBottom;

  @NonNull
  public final RelativeLayout rlAlbumTitle;

  @NonNull
  public final TextView tvAlbumCancel;

  @NonNull
  public final TextView tvAlbumTitle;

  /**
   * The constructor is private so instances only come from bind, which has already checked every
   * argument for null.
   */
  private ActivityAlbumBinding(@NonNull FrameLayout rootView, @NonNull TextView albumPreDoneNumTv,
      @NonNull TextView albumPreDoneTv, @NonNull CheckBox albumPreOrigionCb,
      @NonNull TextView albumPreTv, @NonNull ImageView ivAlbumBack,
      @NonNull ImageView ivAlbumTitleSelect, @NonNull AutoLoadRecyclerView rcvShowAllPics,
      @NonNull RecyclerView rcvShowAllPicsFolder, @NonNull RelativeLayout rlAlbumBottom,
      @NonNull RelativeLayout rlAlbumTitle, @NonNull TextView tvAlbumCancel,
      @NonNull TextView tvAlbumTitle) {
    this.rootView = rootView;
    this.albumPreDoneNumTv = albumPreDoneNumTv;
    this.albumPreDoneTv = albumPreDoneTv;
    this.albumPreOrigionCb = albumPreOrigionCb;
    this.albumPreTv = albumPreTv;
    this.ivAlbumBack = ivAlbumBack;
    this.ivAlbumTitleSelect = ivAlbumTitleSelect;
    this.rcvShowAllPics = rcvShowAllPics;
    this.rcvShowAllPicsFolder = rcvShowAllPicsFolder;
    this.rlAlbumBottom = rlAlbumBottom;
    this.rlAlbumTitle = rlAlbumTitle;
    this.tvAlbumCancel = tvAlbumCancel;
    this.tvAlbumTitle = tvAlbumTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build the root's layout params
    // from parent. It also makes the call return the layout root itself rather than parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id first and leaves the block on the first null, so after the block
    // id names the first missing view in this order. For example, if only album_pre_tv is absent,
    // three lookups succeed and the exception reports id/album_pre_tv. Any later missing views are
    // not reported.
    missingId: {
      id = R.id.album_pre_done_num_tv;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to this variable's type, so a view with the right id but the wrong class fails with
      // ClassCastException rather than returning null.
      TextView albumPreDoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreDoneNumTv == null) {
        break missingId;
      }

      id = R.id.album_pre_done_tv;
      TextView albumPreDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreDoneTv == null) {
        break missingId;
      }

      id = R.id.album_pre_origion_cb;
      CheckBox albumPreOrigionCb = ViewBindings.findChildViewById(rootView, id);
      if (albumPreOrigionCb == null) {
        break missingId;
      }

      id = R.id.album_pre_tv;
      TextView albumPreTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreTv == null) {
        break missingId;
      }

      id = R.id.iv_album_back;
      ImageView ivAlbumBack = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumBack == null) {
        break missingId;
      }

      id = R.id.iv_album_title_select;
      ImageView ivAlbumTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumTitleSelect == null) {
        break missingId;
      }

      id = R.id.rcv_show_all_pics;
      AutoLoadRecyclerView rcvShowAllPics = ViewBindings.findChildViewById(rootView, id);
      if (rcvShowAllPics == null) {
        break missingId;
      }

      id = R.id.rcv_show_all_pics_folder;
      RecyclerView rcvShowAllPicsFolder = ViewBindings.findChildViewById(rootView, id);
      if (rcvShowAllPicsFolder == null) {
        break missingId;
      }

      id = R.id.rl_album_bottom;
      RelativeLayout rlAlbumBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumBottom == null) {
        break missingId;
      }

      id = R.id.rl_album_title;
      RelativeLayout rlAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_cancel;
      TextView tvAlbumCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCancel == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout root to be a
      // FrameLayout; a root of any other type throws ClassCastException.
      return new ActivityAlbumBinding((FrameLayout) rootView, albumPreDoneNumTv, albumPreDoneTv,
          albumPreOrigionCb, albumPreTv, ivAlbumBack, ivAlbumTitleSelect, rcvShowAllPics,
          rcvShowAllPicsFolder, rlAlbumBottom, rlAlbumTitle, tvAlbumCancel, tvAlbumTitle);
    }
    // The resource name has the form package:type/entry, e.g. com.pritarel.ilabel:id/tv_album_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
