/*
 * Holds typed references to the views of the activity_label_edit layout, whose root is a
 * FrameLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order and binds the two included layouts through their own
 * binding classes. Only when every lookup succeeds does it call the private constructor. The first
 * id not found is turned into its resource name and reported in a NullPointerException, so a
 * returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.label.LabelDragViewGroup;
import com.zhpan.indicator.IndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LabelEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablLabelCreate;

  @NonNull
  public final AppCompatCheckBox cbLabelEditRuler;

  @NonNull
  public final LabelDragViewGroup dvgLabelEdit;

  @NonNull
  public final FrameLayout flLabelEditBg;

  @NonNull
  public final FrameLayout flLabelEditComponentBarMenu;

  @NonNull
  public final FrameLayout flLabelEditComponentBarMenuPaper;

  /**
   * This is a nested binding for an included layout, not a View; its own fields reach the views
   * inside that include.
   */
  @NonNull
  public final LayoutLabelEditComponentBarEditBinding includeLabelEditComponentBarEdit;

  /**
   * Likewise a nested binding, built by ComponentBarRevokeRecoverBinding.bind on the view found
   * under this id.
   */
  @NonNull
  public final ComponentBarRevokeRecoverBinding includeLabelEditComponentBarRevokeRecover;

  @NonNull
  public final ImageView ivLabelBgRotate;

  @NonNull
  public final ImageView ivLabelEditBack;

  /**
   * Typed as IndicatorView rather than ImageView. bind assigns the lookup result to that type, so
   * a view of another class at this id fails with ClassCastException.
   */
  @NonNull
  public final IndicatorView ivLabelEditComponentBarMenu;

  @NonNull
  public final ImageView ivLabelEditComponentBarMenuArrow;

  @NonNull
  public final ImageView ivLabelEditComponentBarMenuPager1;

  @NonNull
  public final ImageView ivLabelEditComponentBarMenuPager2;

  @NonNull
  public final ImageView ivLabelEditComponentBarShow;

  @NonNull
  public final ImageView ivLabelEditSettings;

  @NonNull
  public final LinearLayout llLabelEditBottomBar;

  @NonNull
  public final LinearLayout llLabelEditBottomBarPrint;

  @NonNull
  public final LinearLayout llLabelEditBottomBarSave;

  @NonNull
  public final LinearLayout llLabelEditComponentBar;

  @NonNull
  public final LinearLayout llLabelEditComponentBarMenuShow;

  @NonNull
  public final MagicIndicator midComponentBarTab;

  @NonNull
  public final TextView tvLabelEditScale;

  @NonNull
  public final TextView tvLabelEditSize;

  @NonNull
  public final TextView tvLabelEditTitle;

  /**
   * A plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View vLabelEditComponentBarMenuSeparator;

  @NonNull
  public final ViewPager vpLabelEditComponentBarMenu;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. Every argument
   * has already been checked for null there.
   */
  private LabelEditBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablLabelCreate,
      @NonNull AppCompatCheckBox cbLabelEditRuler, @NonNull LabelDragViewGroup dvgLabelEdit,
      @NonNull FrameLayout flLabelEditBg, @NonNull FrameLayout flLabelEditComponentBarMenu,
      @NonNull FrameLayout flLabelEditComponentBarMenuPaper,
      @NonNull LayoutLabelEditComponentBarEditBinding includeLabelEditComponentBarEdit,
      @NonNull ComponentBarRevokeRecoverBinding includeLabelEditComponentBarRevokeRecover,
      @NonNull ImageView ivLabelBgRotate, @NonNull ImageView ivLabelEditBack,
      @NonNull IndicatorView ivLabelEditComponentBarMenu,
      @NonNull ImageView ivLabelEditComponentBarMenuArrow,
      @NonNull ImageView ivLabelEditComponentBarMenuPager1,
      @NonNull ImageView ivLabelEditComponentBarMenuPager2,
      @NonNull ImageView ivLabelEditComponentBarShow, @NonNull ImageView ivLabelEditSettings,
      @NonNull LinearLayout llLabelEditBottomBar, @NonNull LinearLayout llLabelEditBottomBarPrint,
      @NonNull LinearLayout llLabelEditBottomBarSave,
      @NonNull LinearLayout llLabelEditComponentBar,
      @NonNull LinearLayout llLabelEditComponentBarMenuShow,
      @NonNull MagicIndicator midComponentBarTab, @NonNull TextView tvLabelEditScale,
      @NonNull TextView tvLabelEditSize, @NonNull TextView tvLabelEditTitle,
      @NonNull View vLabelEditComponentBarMenuSeparator,
      @NonNull ViewPager vpLabelEditComponentBarMenu) {
    // Plain field assignment; no view is modified or re-parented.
    this.rootView = rootView;
    this.ablLabelCreate = ablLabelCreate;
    this.cbLabelEditRuler = cbLabelEditRuler;
    this.dvgLabelEdit = dvgLabelEdit;
    this.flLabelEditBg = flLabelEditBg;
    this.flLabelEditComponentBarMenu = flLabelEditComponentBarMenu;
    this.flLabelEditComponentBarMenuPaper = flLabelEditComponentBarMenuPaper;
    this.includeLabelEditComponentBarEdit = includeLabelEditComponentBarEdit;
    this.includeLabelEditComponentBarRevokeRecover = includeLabelEditComponentBarRevokeRecover;
    this.ivLabelBgRotate = ivLabelBgRotate;
    this.ivLabelEditBack = ivLabelEditBack;
    this.ivLabelEditComponentBarMenu = ivLabelEditComponentBarMenu;
    this.ivLabelEditComponentBarMenuArrow = ivLabelEditComponentBarMenuArrow;
    this.ivLabelEditComponentBarMenuPager1 = ivLabelEditComponentBarMenuPager1;
    this.ivLabelEditComponentBarMenuPager2 = ivLabelEditComponentBarMenuPager2;
    this.ivLabelEditComponentBarShow = ivLabelEditComponentBarShow;
    this.ivLabelEditSettings = ivLabelEditSettings;
    this.llLabelEditBottomBar = llLabelEditBottomBar;
    this.llLabelEditBottomBarPrint = llLabelEditBottomBarPrint;
    this.llLabelEditBottomBarSave = llLabelEditBottomBarSave;
    this.llLabelEditComponentBar = llLabelEditComponentBar;
    this.llLabelEditComponentBarMenuShow = llLabelEditComponentBarMenuShow;
    this.midComponentBarTab = midComponentBarTab;
    this.tvLabelEditScale = tvLabelEditScale;
    this.tvLabelEditSize = tvLabelEditSize;
    this.tvLabelEditTitle = tvLabelEditTitle;
    this.vLabelEditComponentBarMenuSeparator = vLabelEditComponentBarMenuSeparator;
    this.vpLabelEditComponentBarMenu = vpLabelEditComponentBarMenu;
  }

  /**
   * Returns the FrameLayout that bind received as rootView, the top of the inflated tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a parent, the inflater uses it only to build the
    // root's layout params, and attaching happens by addView below when asked. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_label_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view can be reported after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated root. Lookups search beneath rootView, and the final cast
   * requires rootView itself to be a FrameLayout.
   */
  @NonNull
  public static LabelEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it, carrying
    // only the id. Reaching the return at the end means every check passed.
    missingId: {
      id = R.id.abl_label_create;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view of the wrong class at this id throws ClassCastException rather than the missing-view
      // error.
      AppBarLayout ablLabelCreate = ViewBindings.findChildViewById(rootView, id);
      if (ablLabelCreate == null) {
        break missingId;
      }

      id = R.id.cb_label_edit_ruler;
      AppCompatCheckBox cbLabelEditRuler = ViewBindings.findChildViewById(rootView, id);
      if (cbLabelEditRuler == null) {
        break missingId;
      }

      id = R.id.dvg_label_edit;
      LabelDragViewGroup dvgLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (dvgLabelEdit == null) {
        break missingId;
      }

      id = R.id.fl_label_edit_bg;
      FrameLayout flLabelEditBg = ViewBindings.findChildViewById(rootView, id);
      if (flLabelEditBg == null) {
        break missingId;
      }

      id = R.id.fl_label_edit_component_bar_menu;
      FrameLayout flLabelEditComponentBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (flLabelEditComponentBarMenu == null) {
        break missingId;
      }

      id = R.id.fl_label_edit_component_bar_menu_paper;
      FrameLayout flLabelEditComponentBarMenuPaper = ViewBindings.findChildViewById(rootView, id);
      if (flLabelEditComponentBarMenuPaper == null) {
        break missingId;
      }

      id = R.id.include_label_edit_component_bar_edit;
      // The include is looked up as a plain View first, so its absence is reported with this id.
      View includeLabelEditComponentBarEdit = ViewBindings.findChildViewById(rootView, id);
      if (includeLabelEditComponentBarEdit == null) {
        break missingId;
      }
      // This delegates to the included layout's own bind. A view missing inside the include
      // therefore throws from that call, with that layout's id in the message, before the
      // remaining lookups here run.
      LayoutLabelEditComponentBarEditBinding binding_includeLabelEditComponentBarEdit = LayoutLabelEditComponentBarEditBinding.bind(includeLabelEditComponentBarEdit);

      id = R.id.include_label_edit_component_bar_revoke_recover;
      View includeLabelEditComponentBarRevokeRecover = ViewBindings.findChildViewById(rootView, id);
      if (includeLabelEditComponentBarRevokeRecover == null) {
        break missingId;
      }
      // Same pattern for the second include; a failure here also stops bind before
      // iv_label_bg_rotate is checked.
      ComponentBarRevokeRecoverBinding binding_includeLabelEditComponentBarRevokeRecover = ComponentBarRevokeRecoverBinding.bind(includeLabelEditComponentBarRevokeRecover);

      id = R.id.iv_label_bg_rotate;
      ImageView ivLabelBgRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelBgRotate == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_back;
      ImageView ivLabelEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditBack == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_menu;
      IndicatorView ivLabelEditComponentBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarMenu == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_menu_arrow;
      ImageView ivLabelEditComponentBarMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarMenuArrow == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_menu_pager1;
      ImageView ivLabelEditComponentBarMenuPager1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarMenuPager1 == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_menu_pager2;
      ImageView ivLabelEditComponentBarMenuPager2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarMenuPager2 == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_show;
      ImageView ivLabelEditComponentBarShow = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarShow == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_settings;
      ImageView ivLabelEditSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditSettings == null) {
        break missingId;
      }

      // The bottom bar container and its print and save entries are three separate required
      // lookups; the children are not found through the container.
      id = R.id.ll_label_edit_bottom_bar;
      LinearLayout llLabelEditBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_bottom_bar_print;
      LinearLayout llLabelEditBottomBarPrint = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditBottomBarPrint == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_bottom_bar_save;
      LinearLayout llLabelEditBottomBarSave = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditBottomBarSave == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_component_bar;
      LinearLayout llLabelEditComponentBar = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditComponentBar == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_component_bar_menu_show;
      LinearLayout llLabelEditComponentBarMenuShow = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditComponentBarMenuShow == null) {
        break missingId;
      }

      // MagicIndicator is looked up like any other child; nothing here configures it.
      id = R.id.mid_component_bar_tab;
      MagicIndicator midComponentBarTab = ViewBindings.findChildViewById(rootView, id);
      if (midComponentBarTab == null) {
        break missingId;
      }

      id = R.id.tv_label_edit_scale;
      TextView tvLabelEditScale = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEditScale == null) {
        break missingId;
      }

      id = R.id.tv_label_edit_size;
      TextView tvLabelEditSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEditSize == null) {
        break missingId;
      }

      id = R.id.tv_label_edit_title;
      TextView tvLabelEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEditTitle == null) {
        break missingId;
      }

      id = R.id.v_label_edit_component_bar_menu_separator;
      View vLabelEditComponentBarMenuSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vLabelEditComponentBarMenuSeparator == null) {
        break missingId;
      }

      // Last lookup. If only vp_label_edit_component_bar_menu is absent, every earlier view was
      // found and the message names this id.
      id = R.id.vp_label_edit_component_bar_menu;
      ViewPager vpLabelEditComponentBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (vpLabelEditComponentBarMenu == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root cast comes last, so a root that
      // is not a FrameLayout fails with ClassCastException only after all child views were found.
      return new LabelEditBinding((FrameLayout) rootView, ablLabelCreate, cbLabelEditRuler,
          dvgLabelEdit, flLabelEditBg, flLabelEditComponentBarMenu,
          flLabelEditComponentBarMenuPaper, binding_includeLabelEditComponentBarEdit,
          binding_includeLabelEditComponentBarRevokeRecover, ivLabelBgRotate, ivLabelEditBack,
          ivLabelEditComponentBarMenu, ivLabelEditComponentBarMenuArrow,
          ivLabelEditComponentBarMenuPager1, ivLabelEditComponentBarMenuPager2,
          ivLabelEditComponentBarShow, ivLabelEditSettings, llLabelEditBottomBar,
          llLabelEditBottomBarPrint, llLabelEditBottomBarSave, llLabelEditComponentBar,
          llLabelEditComponentBarMenuShow, midComponentBarTab, tvLabelEditScale, tvLabelEditSize,
          tvLabelEditTitle, vLabelEditComponentBarMenuSeparator, vpLabelEditComponentBarMenu);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example a name
    // ending in id/tv_label_edit_size when that view was the first missing one. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type callers see for any missing required view, whichever lookup
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
