/*
 * Holds typed references to a layout whose LinearLayout root contains a ViewPagerFixed, a
 * LinearLayout, five ImageViews and a TitleBar. The inflate methods build the tree from the layout
 * resource and delegate to bind. bind resolves each child by id in a fixed order and stops at the
 * first absent one, throwing with that id's resource name. The root is exposed twice: as the
 * private field returned by getRoot and as the public homePicDetailContentview field, which is the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.ViewPagerFixed;

public final class HomePicDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root itself rather than from an id lookup, so
   * it can never be reported missing.
   */
  @NonNull public final LinearLayout homePicDetailContentview;

  @NonNull public final ViewPagerFixed homeShowpicsDetailViewPager;

  @NonNull public final LinearLayout showBottomLayout;

  @NonNull public final ImageView showDeleteImage;

  @NonNull public final ImageView showDrawEditImage;

  @NonNull public final ImageView showDrawPlayImage;

  @NonNull public final ImageView showShareImage;

  @NonNull public final ImageView showSharePrint;

  @NonNull public final TitleBar titleBar;

  private HomePicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homePicDetailContentview,
      @NonNull ViewPagerFixed homeShowpicsDetailViewPager,
      @NonNull LinearLayout showBottomLayout, @NonNull ImageView showDeleteImage,
      @NonNull ImageView showDrawEditImage, @NonNull ImageView showDrawPlayImage,
      @NonNull ImageView showShareImage, @NonNull ImageView showSharePrint,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.homePicDetailContentview = homePicDetailContentview;
    this.homeShowpicsDetailViewPager = homeShowpicsDetailViewPager;
    this.showBottomLayout = showBottomLayout;
    this.showDeleteImage = showDeleteImage;
    this.showDrawEditImage = showDrawEditImage;
    this.showDrawPlayImage = showDrawPlayImage;
    this.showShareImage = showShareImage;
    this.showSharePrint = showSharePrint;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the layout root's own layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Attachment is left to the
    // addView call below, which throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.activity_home_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup here. The root view itself fills this field, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout homePicDetailContentview = (LinearLayout) rootView;

      // Lookups run in this order, so when several views are absent only the earliest, here the
      // pager, is named in the error.
      id = R.id.home_showpics_detail_viewPager;
      ViewPagerFixed homeShowpicsDetailViewPager = (ViewPagerFixed) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeShowpicsDetailViewPager == null) {
        break missingId;
      }

      id = R.id.show_bottom_layout;
      LinearLayout showBottomLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showBottomLayout == null) {
        break missingId;
      }

      id = R.id.show_delete_image;
      ImageView showDeleteImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showDeleteImage == null) {
        break missingId;
      }

      id = R.id.show_draw_edit_image;
      ImageView showDrawEditImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showDrawEditImage == null) {
        break missingId;
      }

      id = R.id.show_draw_play_image;
      ImageView showDrawPlayImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showDrawPlayImage == null) {
        break missingId;
      }

      id = R.id.show_share_image;
      ImageView showShareImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showShareImage == null) {
        break missingId;
      }

      id = R.id.show_share_print;
      ImageView showSharePrint = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showSharePrint == null) {
        break missingId;
      }

      // The last lookup. A missing title bar is reported only when every earlier lookup has
      // succeeded.
      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new HomePicDetailBinding((LinearLayout) rootView, homePicDetailContentview,
          homeShowpicsDetailViewPager, showBottomLayout, showDeleteImage, showDrawEditImage,
          showDrawPlayImage, showShareImage, showSharePrint, titleBar);
    }
    // Reached only through a break, so id holds the id of the first view not found.
    // getResourceName turns it into Android's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
