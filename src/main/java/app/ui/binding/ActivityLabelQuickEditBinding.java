/*
 * Wraps the activity_label_quick_edit layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Both inflate overloads end in bind. bind looks up each of the 23
 * required child views by id in a fixed order, and only when every lookup succeeds does it call
 * the private constructor. So each instance holds a full set of non-null views. If any lookup
 * fails, bind throws a NullPointerException naming the missing id and no instance is created.
 * getRoot returns the RelativeLayout that the lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.label.CircleFrameLayout;
import com.pritarel.ilabel.widget.label.LabelQuickEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances never change after construction: every field is final and set once in the constructor,
 * so a binding points at the same views for its whole life.
 */
public final class ActivityLabelQuickEditBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view given to bind; a layout whose root is another type
   * fails at that cast with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablLabelQuickEdit;

  @NonNull
  public final CircleFrameLayout cflLabelQuickEditLayout;

  /**
   * Each of the five LabelQuickEditText fields is found by its own id, so each needs a distinct id
   * in the layout for bind to return five separate views.
   */
  @NonNull
  public final LabelQuickEditText etLabelQuickEditLayoutOne;

  @NonNull
  public final LabelQuickEditText etLabelQuickEditLayoutThreeBottom;

  @NonNull
  public final LabelQuickEditText etLabelQuickEditLayoutThreeTop;

  @NonNull
  public final LabelQuickEditText etLabelQuickEditLayoutTwoLeft;

  @NonNull
  public final LabelQuickEditText etLabelQuickEditLayoutTwoRight;

  @NonNull
  public final FrameLayout flLabelQuickEditToolbar;

  @NonNull
  public final ImageView ivLabelQuickEditBack;

  @NonNull
  public final ImageView ivLabelQuickEditModel;

  @NonNull
  public final LinearLayout llLabelQuickEditBottomBar;

  @NonNull
  public final LinearLayout llLabelQuickEditBottomBarPrint;

  @NonNull
  public final LinearLayout llLabelQuickEditBottomBarSave;

  @NonNull
  public final LinearLayout llLabelQuickEditLayoutThree;

  @NonNull
  public final LinearLayout llLabelQuickEditLayoutTwo;

  @NonNull
  public final LinearLayout llLabelQuickEditModel;

  @NonNull
  public final TextView tvLabelQuickEditSize;

  @NonNull
  public final TextView tvLabelQuickEditTitle;

  @NonNull
  public final TextView tvLabelQuickEditToolbarClear;

  @NonNull
  public final TextView tvLabelQuickEditToolbarData;

  @NonNull
  public final TextView tvLabelQuickEditToolbarDone;

  @NonNull
  public final TextView tvLabelQuickEditToolbarTextAttributes;

  @NonNull
  public final TextView tvLabelQuickEditToolbarTime;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The 24 parameters
   * follow the field order. Many of them share a type (five LabelQuickEditText, six LinearLayout,
   * seven TextView), so a swapped argument would still compile but would wire the wrong view to a
   * field.
   */
  private ActivityLabelQuickEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ablLabelQuickEdit, @NonNull CircleFrameLayout cflLabelQuickEditLayout,
      @NonNull LabelQuickEditText etLabelQuickEditLayoutOne,
      @NonNull LabelQuickEditText etLabelQuickEditLayoutThreeBottom,
      @NonNull LabelQuickEditText etLabelQuickEditLayoutThreeTop,
      @NonNull LabelQuickEditText etLabelQuickEditLayoutTwoLeft,
      @NonNull LabelQuickEditText etLabelQuickEditLayoutTwoRight,
      @NonNull FrameLayout flLabelQuickEditToolbar, @NonNull ImageView ivLabelQuickEditBack,
      @NonNull ImageView ivLabelQuickEditModel, @NonNull LinearLayout llLabelQuickEditBottomBar,
      @NonNull LinearLayout llLabelQuickEditBottomBarPrint,
      @NonNull LinearLayout llLabelQuickEditBottomBarSave,
      @NonNull LinearLayout llLabelQuickEditLayoutThree,
      @NonNull LinearLayout llLabelQuickEditLayoutTwo,
      @NonNull LinearLayout llLabelQuickEditModel, @NonNull TextView tvLabelQuickEditSize,
      @NonNull TextView tvLabelQuickEditTitle, @NonNull TextView tvLabelQuickEditToolbarClear,
      @NonNull TextView tvLabelQuickEditToolbarData,
      @NonNull TextView tvLabelQuickEditToolbarDone,
      @NonNull TextView tvLabelQuickEditToolbarTextAttributes,
      @NonNull TextView tvLabelQuickEditToolbarTime) {
    this.rootView = rootView;
    this.ablLabelQuickEdit = ablLabelQuickEdit;
    this.cflLabelQuickEditLayout = cflLabelQuickEditLayout;
    this.etLabelQuickEditLayoutOne = etLabelQuickEditLayoutOne;
    this.etLabelQuickEditLayoutThreeBottom = etLabelQuickEditLayoutThreeBottom;
    this.etLabelQuickEditLayoutThreeTop = etLabelQuickEditLayoutThreeTop;
    this.etLabelQuickEditLayoutTwoLeft = etLabelQuickEditLayoutTwoLeft;
    this.etLabelQuickEditLayoutTwoRight = etLabelQuickEditLayoutTwoRight;
    this.flLabelQuickEditToolbar = flLabelQuickEditToolbar;
    this.ivLabelQuickEditBack = ivLabelQuickEditBack;
    this.ivLabelQuickEditModel = ivLabelQuickEditModel;
    this.llLabelQuickEditBottomBar = llLabelQuickEditBottomBar;
    this.llLabelQuickEditBottomBarPrint = llLabelQuickEditBottomBarPrint;
    this.llLabelQuickEditBottomBarSave = llLabelQuickEditBottomBarSave;
    this.llLabelQuickEditLayoutThree = llLabelQuickEditLayoutThree;
    this.llLabelQuickEditLayoutTwo = llLabelQuickEditLayoutTwo;
    this.llLabelQuickEditModel = llLabelQuickEditModel;
    this.tvLabelQuickEditSize = tvLabelQuickEditSize;
    this.tvLabelQuickEditTitle = tvLabelQuickEditTitle;
    this.tvLabelQuickEditToolbarClear = tvLabelQuickEditToolbarClear;
    this.tvLabelQuickEditToolbarData = tvLabelQuickEditToolbarData;
    this.tvLabelQuickEditToolbarDone = tvLabelQuickEditToolbarDone;
    this.tvLabelQuickEditToolbarTextAttributes = tvLabelQuickEditToolbarTextAttributes;
    this.tvLabelQuickEditToolbarTime = tvLabelQuickEditToolbarTime;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, typed more narrowly than the View
   * that ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelQuickEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityLabelQuickEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_label_quick_edit, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so the lookups see the same root either way. If bind
      // then throws, the root stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Lookups go through
   * ViewBindings.findChildViewById, which searches the views under rootView. Checks run in field
   * order, so when several views are missing the earliest is reported. For example, with both
   * abl_label_quick_edit and tv_label_quick_edit_toolbar_time absent, the message names
   * abl_label_quick_edit.
   */
  @NonNull
  public static ActivityLabelQuickEditBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Each step assigns id before searching, so at the break id holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.abl_label_quick_edit;
      // The generic result is cast to the local variable's type, so a view of another class under
      // this id throws ClassCastException here instead of counting as missing.
      AppBarLayout ablLabelQuickEdit = ViewBindings.findChildViewById(rootView, id);
      if (ablLabelQuickEdit == null) {
        break missingId;
      }

      id = R.id.cfl_label_quick_edit_layout;
      CircleFrameLayout cflLabelQuickEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (cflLabelQuickEditLayout == null) {
        break missingId;
      }

      id = R.id.et_label_quick_edit_layout_one;
      LabelQuickEditText etLabelQuickEditLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (etLabelQuickEditLayoutOne == null) {
        break missingId;
      }

      id = R.id.et_label_quick_edit_layout_three_bottom;
      LabelQuickEditText etLabelQuickEditLayoutThreeBottom = ViewBindings.findChildViewById(rootView, id);
      if (etLabelQuickEditLayoutThreeBottom == null) {
        break missingId;
      }

      id = R.id.et_label_quick_edit_layout_three_top;
      LabelQuickEditText etLabelQuickEditLayoutThreeTop = ViewBindings.findChildViewById(rootView, id);
      if (etLabelQuickEditLayoutThreeTop == null) {
        break missingId;
      }

      id = R.id.et_label_quick_edit_layout_two_left;
      LabelQuickEditText etLabelQuickEditLayoutTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (etLabelQuickEditLayoutTwoLeft == null) {
        break missingId;
      }

      id = R.id.et_label_quick_edit_layout_two_right;
      LabelQuickEditText etLabelQuickEditLayoutTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (etLabelQuickEditLayoutTwoRight == null) {
        break missingId;
      }

      id = R.id.fl_label_quick_edit_toolbar;
      FrameLayout flLabelQuickEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flLabelQuickEditToolbar == null) {
        break missingId;
      }

      id = R.id.iv_label_quick_edit_back;
      ImageView ivLabelQuickEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelQuickEditBack == null) {
        break missingId;
      }

      id = R.id.iv_label_quick_edit_model;
      ImageView ivLabelQuickEditModel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelQuickEditModel == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_bottom_bar;
      LinearLayout llLabelQuickEditBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_bottom_bar_print;
      LinearLayout llLabelQuickEditBottomBarPrint = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditBottomBarPrint == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_bottom_bar_save;
      LinearLayout llLabelQuickEditBottomBarSave = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditBottomBarSave == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_layout_three;
      LinearLayout llLabelQuickEditLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditLayoutThree == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_layout_two;
      LinearLayout llLabelQuickEditLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditLayoutTwo == null) {
        break missingId;
      }

      id = R.id.ll_label_quick_edit_model;
      LinearLayout llLabelQuickEditModel = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditModel == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_size;
      TextView tvLabelQuickEditSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditSize == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_title;
      TextView tvLabelQuickEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_toolbar_clear;
      TextView tvLabelQuickEditToolbarClear = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditToolbarClear == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_toolbar_data;
      TextView tvLabelQuickEditToolbarData = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditToolbarData == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_toolbar_done;
      TextView tvLabelQuickEditToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditToolbarDone == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_toolbar_text_attributes;
      TextView tvLabelQuickEditToolbarTextAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditToolbarTextAttributes == null) {
        break missingId;
      }

      id = R.id.tv_label_quick_edit_toolbar_time;
      TextView tvLabelQuickEditToolbarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuickEditToolbarTime == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The root cast comes last, so a wrong root type
      // is only detected when every child is present.
      return new ActivityLabelQuickEditBinding((RelativeLayout) rootView, ablLabelQuickEdit,
          cflLabelQuickEditLayout, etLabelQuickEditLayoutOne, etLabelQuickEditLayoutThreeBottom,
          etLabelQuickEditLayoutThreeTop, etLabelQuickEditLayoutTwoLeft,
          etLabelQuickEditLayoutTwoRight, flLabelQuickEditToolbar, ivLabelQuickEditBack,
          ivLabelQuickEditModel, llLabelQuickEditBottomBar, llLabelQuickEditBottomBarPrint,
          llLabelQuickEditBottomBarSave, llLabelQuickEditLayoutThree, llLabelQuickEditLayoutTwo,
          llLabelQuickEditModel, tvLabelQuickEditSize, tvLabelQuickEditTitle,
          tvLabelQuickEditToolbarClear, tvLabelQuickEditToolbarData, tvLabelQuickEditToolbarDone,
          tvLabelQuickEditToolbarTextAttributes, tvLabelQuickEditToolbarTime);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
