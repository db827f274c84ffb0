/*
 * Groups an album-preview layout's FrameLayout root with eight descendants found by id: an
 * ImageView, three TextViews, a CheckBox, a ViewPagerFixed and two RelativeLayouts. Each view is
 * exposed as a typed final field. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a view they already hold.
 * bind searches for the eight ids in a fixed order and builds the object only when all are found,
 * so no field of a returned binding is null. The first id that cannot be found ends the search and
 * is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.ViewPagerFixed;

public final class ActivityAlbumPreviewMusicBinding implements ViewBinding {
  /**
   * Top view of the layout, kept only so getRoot can return it; the public fields below are views
   * found beneath it.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView albumPreBack;

  @NonNull public final TextView albumPrePreDoneNumTv;

  @NonNull public final TextView albumPrePreDoneTv;

  @NonNull public final CheckBox albumPrePreOrigionCb;

  @NonNull public final TextView albumPreSelecteImg;

  @NonNull public final ViewPagerFixed albumPreViewPager;

  @NonNull public final RelativeLayout flTopAlbumPreShare;

  @NonNull public final RelativeLayout rvBottomAlbumrPreShare;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every argument has been
   * checked for null.
   */
  private ActivityAlbumPreviewMusicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView albumPreBack, @NonNull TextView albumPrePreDoneNumTv,
      @NonNull TextView albumPrePreDoneTv, @NonNull CheckBox albumPrePreOrigionCb,
      @NonNull TextView albumPreSelecteImg, @NonNull ViewPagerFixed albumPreViewPager,
      @NonNull RelativeLayout flTopAlbumPreShare, @NonNull RelativeLayout rvBottomAlbumrPreShare) {
    this.rootView = rootView;
    this.albumPreBack = albumPreBack;
    this.albumPrePreDoneNumTv = albumPrePreDoneNumTv;
    this.albumPrePreDoneTv = albumPrePreDoneTv;
    this.albumPrePreOrigionCb = albumPrePreOrigionCb;
    this.albumPreSelecteImg = albumPreSelecteImg;
    this.albumPreViewPager = albumPreViewPager;
    this.flTopAlbumPreShare = flTopAlbumPreShare;
    this.rvBottomAlbumrPreShare = rvBottomAlbumrPreShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPreviewMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPreviewMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the returned view is the
    // layout's own root rather than the parent; a non-null parent still supplies the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_album_preview_music, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPreviewMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // A break leaves this labeled block and skips the return, falling through to the throw below;
    // the return is reached only when all eight lookups, in the order listed, have found a view.
    missingId: {
      id = R.id.album_pre_back;
      ImageView albumPreBack = ViewBindings.findChildViewById(rootView, id);
      if (albumPreBack == null) {
        break missingId;
      }

      id = R.id.album_pre_pre_done_num_tv;
      TextView albumPrePreDoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPrePreDoneNumTv == null) {
        break missingId;
      }

      id = R.id.album_pre_pre_done_tv;
      TextView albumPrePreDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPrePreDoneTv == null) {
        break missingId;
      }

      id = R.id.album_pre_pre_origion_cb;
      CheckBox albumPrePreOrigionCb = ViewBindings.findChildViewById(rootView, id);
      if (albumPrePreOrigionCb == null) {
        break missingId;
      }

      id = R.id.album_pre_selecte_img;
      TextView albumPreSelecteImg = ViewBindings.findChildViewById(rootView, id);
      if (albumPreSelecteImg == null) {
        break missingId;
      }

      id = R.id.album_pre_viewPager;
      ViewPagerFixed albumPreViewPager = ViewBindings.findChildViewById(rootView, id);
      if (albumPreViewPager == null) {
        break missingId;
      }

      id = R.id.fl_top_album_pre_share;
      RelativeLayout flTopAlbumPreShare = ViewBindings.findChildViewById(rootView, id);
      if (flTopAlbumPreShare == null) {
        break missingId;
      }

      id = R.id.rv_bottom_albumr_pre_share;
      RelativeLayout rvBottomAlbumrPreShare = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomAlbumrPreShare == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout, otherwise it throws
      // ClassCastException; because it runs after the lookups, a missing id is reported before any
      // mismatch in the root's type.
      return new ActivityAlbumPreviewMusicBinding((FrameLayout) rootView, albumPreBack,
          albumPrePreDoneNumTv, albumPrePreDoneTv, albumPrePreOrigionCb, albumPreSelecteImg,
          albumPreViewPager, flTopAlbumPreShare, rvBottomAlbumrPreShare);
    }
    // id names the view that was not found, for example "com.pritarel.ilabel:id/album_pre_viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
