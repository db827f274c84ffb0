/*
 * Holds direct references to the views of the fragment_conventional_text layout, so callers reach
 * each child without searching the tree again. Both inflate overloads inflate that layout and pass
 * its root to bind. bind looks up every child by id, stops at the first one that is absent and
 * throws; otherwise it hands the views to the private constructor. The child with id
 * include_trbox_font_bottom is wrapped in its own FontBottomBinding, so this binding nests that
 * one. An instance never changes after construction: its fields point into one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.printeredit.BounceScrollView;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;

/**
 * Instances come only from bind, since the constructor is private, and every public field is
 * final, so a binding stays tied to the tree it was built from.
 */
public final class ConventionalTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BounceScrollView bslConventional;

  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarBold;

  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarLine;

  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarTilt;

  @NonNull
  public final CustomEditText etConventionalContent;

  /**
   * Nested binding for the included font bottom layout, built from the view with id
   * include_trbox_font_bottom instead of storing that view itself.
   */
  @NonNull
  public final FontBottomBinding includeTrboxFontBottom;

  @NonNull
  public final ImageView ivConventionalHideExpandBar;

  @NonNull
  public final ImageView ivConventionalToolBarAlign;

  @NonNull
  public final ImageView ivConventionalToolBarFont;

  @NonNull
  public final ImageView ivConventionalToolBarUnderline;

  @NonNull
  public final LinearLayout llConventionalBottomBar;

  @NonNull
  public final LinearLayout llConventionalToolBarFont;

  /**
   * Assigns the views bind has already checked; it does no lookups or null checks of its own.
   */
  private ConventionalTextBinding(@NonNull FrameLayout rootView,
      @NonNull BounceScrollView bslConventional,
      @NonNull AppCompatCheckBox cbConventionalToolBarBold,
      @NonNull AppCompatCheckBox cbConventionalToolBarLine,
      @NonNull AppCompatCheckBox cbConventionalToolBarTilt,
      @NonNull CustomEditText etConventionalContent,
      @NonNull FontBottomBinding includeTrboxFontBottom,
      @NonNull ImageView ivConventionalHideExpandBar,
      @NonNull ImageView ivConventionalToolBarAlign,
      @NonNull ImageView ivConventionalToolBarFont,
      @NonNull ImageView ivConventionalToolBarUnderline,
      @NonNull LinearLayout llConventionalBottomBar,
      @NonNull LinearLayout llConventionalToolBarFont) {
    this.rootView = rootView;
    this.bslConventional = bslConventional;
    this.cbConventionalToolBarBold = cbConventionalToolBarBold;
    this.cbConventionalToolBarLine = cbConventionalToolBarLine;
    this.cbConventionalToolBarTilt = cbConventionalToolBarTilt;
    this.etConventionalContent = etConventionalContent;
    this.includeTrboxFontBottom = includeTrboxFontBottom;
    this.ivConventionalHideExpandBar = ivConventionalHideExpandBar;
    this.ivConventionalToolBarAlign = ivConventionalToolBarAlign;
    this.ivConventionalToolBarFont = ivConventionalToolBarFont;
    this.ivConventionalToolBarUnderline = ivConventionalToolBarUnderline;
    this.llConventionalBottomBar = llConventionalBottomBar;
    this.llConventionalToolBarFont = llConventionalToolBarFont;
  }

  /**
   * Returns the same FrameLayout that bind received, which is the root of the inflated layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root comes back detached and the caller must
   * place it.
   */
  @NonNull
  public static ConventionalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attaching, because LayoutInflater then returns the
   * layout's own root instead of the parent, and bind needs that root; the parent still supplies
   * layout params. When attachToParent is true the parent must be non-null, since addView is
   * called on it.
   */
  @NonNull
  public static ConventionalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conventional_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twelve child views by id in a fixed order and returns a binding holding them, or
   * throws NullPointerException naming the first id not found. For example, if both
   * cb_conventional_tool_bar_bold and et_conventional_content are absent, only the bold check box
   * id appears in the message, because the search stops there.
   */
  @NonNull
  public static ConventionalTextBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.bsl_conventional;
      // findChildViewById searches the views below rootView, so a match on rootView itself does
      // not count.
      BounceScrollView bslConventional = ViewBindings.findChildViewById(rootView, id);
      if (bslConventional == null) {
        break missingId;
      }

      id = R.id.cb_conventional_tool_bar_bold;
      AppCompatCheckBox cbConventionalToolBarBold = ViewBindings.findChildViewById(rootView, id);
      if (cbConventionalToolBarBold == null) {
        break missingId;
      }

      id = R.id.cb_conventional_tool_bar_line;
      AppCompatCheckBox cbConventionalToolBarLine = ViewBindings.findChildViewById(rootView, id);
      if (cbConventionalToolBarLine == null) {
        break missingId;
      }

      id = R.id.cb_conventional_tool_bar_tilt;
      AppCompatCheckBox cbConventionalToolBarTilt = ViewBindings.findChildViewById(rootView, id);
      if (cbConventionalToolBarTilt == null) {
        break missingId;
      }

      id = R.id.et_conventional_content;
      CustomEditText etConventionalContent = ViewBindings.findChildViewById(rootView, id);
      if (etConventionalContent == null) {
        break missingId;
      }

      id = R.id.include_trbox_font_bottom;
      View includeTrboxFontBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeTrboxFontBottom == null) {
        break missingId;
      }
      // Here the included view is only checked for presence; FontBottomBinding.bind then does its
      // own lookups, and any exception it throws leaves this method directly, without going
      // through the id report below.
      FontBottomBinding binding_includeTrboxFontBottom = FontBottomBinding.bind(includeTrboxFontBottom);

      id = R.id.iv_conventional_hide_expand_bar;
      ImageView ivConventionalHideExpandBar = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalHideExpandBar == null) {
        break missingId;
      }

      id = R.id.iv_conventional_tool_bar_align;
      ImageView ivConventionalToolBarAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalToolBarAlign == null) {
        break missingId;
      }

      id = R.id.iv_conventional_tool_bar_font;
      ImageView ivConventionalToolBarFont = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalToolBarFont == null) {
        break missingId;
      }

      id = R.id.iv_conventional_tool_bar_underline;
      ImageView ivConventionalToolBarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalToolBarUnderline == null) {
        break missingId;
      }

      id = R.id.ll_conventional_bottom_bar;
      LinearLayout llConventionalBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llConventionalBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_conventional_tool_bar_font;
      LinearLayout llConventionalToolBarFont = ViewBindings.findChildViewById(rootView, id);
      if (llConventionalToolBarFont == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ConventionalTextBinding((FrameLayout) rootView, bslConventional,
          cbConventionalToolBarBold, cbConventionalToolBarLine, cbConventionalToolBarTilt,
          etConventionalContent, binding_includeTrboxFontBottom, ivConventionalHideExpandBar,
          ivConventionalToolBarAlign, ivConventionalToolBarFont, ivConventionalToolBarUnderline,
          llConventionalBottomBar, llConventionalToolBarFont);
    }
    // getResourceName turns the numeric id of the missing view back into its full resource name,
    // in the form package:type/entry, so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches whoever called bind or either inflate method, and nothing here catches
    // it. A layout that lacks one of these ids therefore fails when it is bound, not when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
