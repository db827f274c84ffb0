/*
 * Holds typed references to the views of the activity_album_preview layout, so callers need not
 * look them up by id. The inflate overloads build the tree from that layout and pass its root to
 * bind, and bind can also be called on its own for a tree inflated elsewhere. bind looks up six
 * child views in a fixed order. It then either returns an instance holding them with the
 * FrameLayout root, or throws a NullPointerException naming the first id it could not find. Every
 * reference is final, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.ViewPagerFixed;

public final class AlbumPreviewBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type narrows ViewBinding's View
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView albumPreBack;

  @NonNull
  public final TextView albumPreDoneNumTv;

  @NonNull
  public final TextView albumPreDoneTv;

  @NonNull
  public final CheckBox albumPreOrigionCb;

  @NonNull
  public final ImageView albumPreSelecteImg;

  @NonNull
  public final ViewPagerFixed albumPreViewPager;

  private AlbumPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView albumPreBack,
      @NonNull TextView albumPreDoneNumTv, @NonNull TextView albumPreDoneTv,
      @NonNull CheckBox albumPreOrigionCb, @NonNull ImageView albumPreSelecteImg,
      @NonNull ViewPagerFixed albumPreViewPager) {
    this.rootView = rootView;
    this.albumPreBack = albumPreBack;
    this.albumPreDoneNumTv = albumPreDoneNumTv;
    this.albumPreDoneTv = albumPreDoneTv;
    this.albumPreOrigionCb = albumPreOrigionCb;
    this.albumPreSelecteImg = albumPreSelecteImg;
    this.albumPreViewPager = albumPreViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, so a caller
    // that adds it somewhere later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. The parent still supplies layout params, but
    // the call returns the layout's own root rather than the parent, which is what bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_album_preview, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when the block is left by break it still holds the id of
    // the view that was not found.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the throw below;
    // reaching its end is impossible because the return comes first.
    missingId: {
      id = R.id.album_pre_back;
      // findChildViewById searches the views under rootView. If the view with this id is not an
      // ImageView, the assignment throws ClassCastException instead of reaching the null check.
      ImageView albumPreBack = ViewBindings.findChildViewById(rootView, id);
      if (albumPreBack == null) {
        break missingId;
      }

      id = R.id.album_pre_done_num_tv;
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

      id = R.id.album_pre_selecte_img;
      ImageView albumPreSelecteImg = ViewBindings.findChildViewById(rootView, id);
      if (albumPreSelecteImg == null) {
        break missingId;
      }

      id = R.id.album_pre_viewPager;
      ViewPagerFixed albumPreViewPager = ViewBindings.findChildViewById(rootView, id);
      if (albumPreViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, and only after all six lookups
      // have succeeded.
      return new AlbumPreviewBinding((FrameLayout) rootView, albumPreBack, albumPreDoneNumTv,
          albumPreDoneTv, albumPreOrigionCb, albumPreSelecteImg, albumPreViewPager);
    }
    // For example, if the back image is found but album_pre_done_num_tv is not, id still holds
    // that second id here. The message then ends with its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
