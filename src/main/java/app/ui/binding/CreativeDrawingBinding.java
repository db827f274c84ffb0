/*
 * Binds creative_drawing to thirty typed view references under a RelativeLayout root. They include
 * a BounceScrollView, a FrameLayout, header and footer images, and the tool-bar check boxes, image
 * buttons, radio groups, lists, seek bar and scroll view. Both inflate overloads end in bind,
 * which looks each id up beneath the root in alphabetical order and stops at the first one that is
 * absent. Only when all thirty are found does the private constructor run, so every public field
 * of a returned binding is set and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.printeredit.BounceScrollView;
import com.pritarel.ilabel.widget.treasurebox.NumberSeekBar;
import com.pritarel.ilabel.widget.treasurebox.ToggleRadioButton;

/**
 * Binding for creative_drawing: the drawing canvas with its header and footer,
     the function bar and the text tool bars.
 */
public final class CreativeDrawingBinding implements ViewBinding {
  /**
   * Private copy of the root view, exposed through getRoot as a RelativeLayout; the layout's
   * top-level element must be one for bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once by the constructor, so it keeps pointing to the
   * view found at bind time even if the tree changes later.
   */
  @NonNull
  public final BounceScrollView bsvCreativeDrawing;

  /**
   * Check boxes carry a checked state that this binding neither reads nor sets; it only hands out
   * the views.
   */
  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarBold;

  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarLine;

  @NonNull
  public final AppCompatCheckBox cbConventionalToolBarTilt;

  @NonNull
  public final FrameLayout flCreativeDrawing;

  @NonNull
  public final ImageView ivConventionalExpandBarFontAdd;

  @NonNull
  public final ImageView ivConventionalExpandBarFontReduce;

  @NonNull
  public final ImageView ivConventionalExpandBarIndentLeft;

  @NonNull
  public final ImageView ivConventionalExpandBarIndentRight;

  @NonNull
  public final ImageView ivConventionalHideExpandBar;

  @NonNull
  public final ImageView ivConventionalToolBarAlign;

  @NonNull
  public final ImageView ivConventionalToolBarFont;

  @NonNull
  public final ImageView ivConventionalToolBarUnderline;

  @NonNull
  public final ImageView ivCtbgFooter;

  @NonNull
  public final ImageView ivCtbgHeader;

  @NonNull
  public final LinearLayout llConventionalExpandBarAlign;

  @NonNull
  public final LinearLayout llConventionalExpandBarFont;

  @NonNull
  public final LinearLayout llConventionalExpandBarUnderline;

  @NonNull
  public final ToggleRadioButton rbConventionalExpandBarUnderlineDotted;

  @NonNull
  public final ToggleRadioButton rbConventionalExpandBarUnderlineSolid;

  @NonNull
  public final ToggleRadioButton rbConventionalExpandBarUnderlineWavy;

  @NonNull
  public final RadioButton rbCreativeDrawingFunctions6;

  @NonNull
  public final RadioGroup rgConventionalExpandBarAlign;

  @NonNull
  public final RadioGroup rgConventionalExpandBarUnderline;

  @NonNull
  public final RelativeLayout rlCreativeDrawing;

  @NonNull
  public final RecyclerView rvConventionalExpandBarFontSelect;

  @NonNull
  public final RecyclerView rvConventionalExpandBarLineSpacing;

  @NonNull
  public final NumberSeekBar sbConventionalExpandBarFont;

  @NonNull
  public final NestedScrollView svConventionalExpandBar;

  @NonNull
  public final TextView tvConventionalExpandBarFontOk;

  /**
   * Only bind calls this, after all thirty lookups succeed. Parameters come in the same order as
   * the fields, so each assignment below copies one argument to its same-named field.
   */
  private CreativeDrawingBinding(@NonNull RelativeLayout rootView,
      @NonNull BounceScrollView bsvCreativeDrawing,
          @NonNull AppCompatCheckBox cbConventionalToolBarBold,
              @NonNull AppCompatCheckBox cbConventionalToolBarLine,
                  @NonNull AppCompatCheckBox cbConventionalToolBarTilt,
                      @NonNull FrameLayout flCreativeDrawing,
                          @NonNull ImageView ivConventionalExpandBarFontAdd,
                              @NonNull ImageView ivConventionalExpandBarFontReduce,
                                  @NonNull ImageView ivConventionalExpandBarIndentLeft,
                                      @NonNull ImageView ivConventionalExpandBarIndentRight,
                                          @NonNull ImageView ivConventionalHideExpandBar,
                                              @NonNull ImageView ivConventionalToolBarAlign,
                                                  @NonNull ImageView ivConventionalToolBarFont,
                                                      @NonNull ImageView ivConventionalToolBarUnderline, @NonNull ImageView ivCtbgFooter, @NonNull ImageView ivCtbgHeader, @NonNull LinearLayout llConventionalExpandBarAlign, @NonNull LinearLayout llConventionalExpandBarFont, @NonNull LinearLayout llConventionalExpandBarUnderline, @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineDotted, @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineSolid, @NonNull ToggleRadioButton rbConventionalExpandBarUnderlineWavy, @NonNull RadioButton rbCreativeDrawingFunctions6, @NonNull RadioGroup rgConventionalExpandBarAlign, @NonNull RadioGroup rgConventionalExpandBarUnderline, @NonNull RelativeLayout rlCreativeDrawing, @NonNull RecyclerView rvConventionalExpandBarFontSelect, @NonNull RecyclerView rvConventionalExpandBarLineSpacing, @NonNull NumberSeekBar sbConventionalExpandBarFont, @NonNull NestedScrollView svConventionalExpandBar, @NonNull TextView tvConventionalExpandBarFontOk) {
    // Plain copying with no checks; non-null values come from bind, not from anything enforced
    // here.
    this.rootView = rootView;
    this.bsvCreativeDrawing = bsvCreativeDrawing;
    this.cbConventionalToolBarBold = cbConventionalToolBarBold;
    this.cbConventionalToolBarLine = cbConventionalToolBarLine;
    this.cbConventionalToolBarTilt = cbConventionalToolBarTilt;
    this.flCreativeDrawing = flCreativeDrawing;
    this.ivConventionalExpandBarFontAdd = ivConventionalExpandBarFontAdd;
    this.ivConventionalExpandBarFontReduce = ivConventionalExpandBarFontReduce;
    this.ivConventionalExpandBarIndentLeft = ivConventionalExpandBarIndentLeft;
    this.ivConventionalExpandBarIndentRight = ivConventionalExpandBarIndentRight;
    this.ivConventionalHideExpandBar = ivConventionalHideExpandBar;
    this.ivConventionalToolBarAlign = ivConventionalToolBarAlign;
    this.ivConventionalToolBarFont = ivConventionalToolBarFont;
    this.ivConventionalToolBarUnderline = ivConventionalToolBarUnderline;
    this.ivCtbgFooter = ivCtbgFooter;
    this.ivCtbgHeader = ivCtbgHeader;
    this.llConventionalExpandBarAlign = llConventionalExpandBarAlign;
    this.llConventionalExpandBarFont = llConventionalExpandBarFont;
    this.llConventionalExpandBarUnderline = llConventionalExpandBarUnderline;
    this.rbConventionalExpandBarUnderlineDotted = rbConventionalExpandBarUnderlineDotted;
    this.rbConventionalExpandBarUnderlineSolid = rbConventionalExpandBarUnderlineSolid;
    this.rbConventionalExpandBarUnderlineWavy = rbConventionalExpandBarUnderlineWavy;
    this.rbCreativeDrawingFunctions6 = rbCreativeDrawingFunctions6;
    this.rgConventionalExpandBarAlign = rgConventionalExpandBarAlign;
    this.rgConventionalExpandBarUnderline = rgConventionalExpandBarUnderline;
    this.rlCreativeDrawing = rlCreativeDrawing;
    this.rvConventionalExpandBarFontSelect = rvConventionalExpandBarFontSelect;
    this.rvConventionalExpandBarLineSpacing = rvConventionalExpandBarLineSpacing;
    this.sbConventionalExpandBarFont = sbConventionalExpandBarFont;
    this.svConventionalExpandBar = svConventionalExpandBar;
    this.tvConventionalExpandBarFontOk = tvConventionalExpandBarFontOk;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to build parameters from,
    // and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true flag calls addView on it.
   */
  @NonNull
  public static CreativeDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.creative_drawing, parent, false);
    if (attachToParent) {
      // Attaching before bind means a missing view throws after the root is already in the parent.
      parent.addView(root);
    }
    // Both inflate paths return through bind, so the same thirty checks apply to them.
    return bind(root);
  }

  /**
   * Works on any inflated creative_drawing tree, not only one from inflate, and only reads the
   * views without changing them.
   */
  @NonNull
  public static CreativeDrawingBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the error names the first missing view.
    int id;
    // Every check inside breaks to the same place, so one throw covers all thirty views; the block
    // has no normal exit other than its return.
    missingId: {
      // First check, so a missing bsv_creative_drawing is the one reported even when later views
      // are also missing.
      id = R.id.bsv_creative_drawing;
      // findChildViewById tries the root's children in order and searches each subtree, returning
      // the first match, so a repeated id resolves to the copy met first.
      BounceScrollView bsvCreativeDrawing = ViewBindings.findChildViewById(rootView, id);
      if (bsvCreativeDrawing == null) {
        break missingId;
      }

      id = R.id.cb_conventional_tool_bar_bold;
      // The view type is inferred from the variable, so a view with this id but another class
      // fails with ClassCastException here rather than with the missing-view error.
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

      // The FrameLayout is checked right after the check boxes because fl sorts after cb; the
      // order follows id names.
      id = R.id.fl_creative_drawing;
      FrameLayout flCreativeDrawing = ViewBindings.findChildViewById(rootView, id);
      if (flCreativeDrawing == null) {
        break missingId;
      }

      id = R.id.iv_conventional_expand_bar_font_add;
      ImageView ivConventionalExpandBarFontAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalExpandBarFontAdd == null) {
        break missingId;
      }

      id = R.id.iv_conventional_expand_bar_font_reduce;
      ImageView ivConventionalExpandBarFontReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalExpandBarFontReduce == null) {
        break missingId;
      }

      id = R.id.iv_conventional_expand_bar_indent_left;
      ImageView ivConventionalExpandBarIndentLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalExpandBarIndentLeft == null) {
        break missingId;
      }

      id = R.id.iv_conventional_expand_bar_indent_right;
      ImageView ivConventionalExpandBarIndentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivConventionalExpandBarIndentRight == null) {
        break missingId;
      }

      // iv_conventional_hide_expand_bar sorts between the expand_bar and tool_bar ids, which
      // places its check here.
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

      // iv_ctbg_footer comes before iv_ctbg_header because the order is alphabetical, so with both
      // missing the message names the footer.
      id = R.id.iv_ctbg_footer;
      ImageView ivCtbgFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivCtbgFooter == null) {
        break missingId;
      }

      id = R.id.iv_ctbg_header;
      ImageView ivCtbgHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivCtbgHeader == null) {
        break missingId;
      }

      // If ll_conventional_expand_bar_align is the missing view, fifteen checks have already
      // passed before this one.
      id = R.id.ll_conventional_expand_bar_align;
      LinearLayout llConventionalExpandBarAlign = ViewBindings.findChildViewById(rootView, id);
      if (llConventionalExpandBarAlign == null) {
        break missingId;
      }

      id = R.id.ll_conventional_expand_bar_font;
      LinearLayout llConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
      if (llConventionalExpandBarFont == null) {
        break missingId;
      }

      id = R.id.ll_conventional_expand_bar_underline;
      LinearLayout llConventionalExpandBarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (llConventionalExpandBarUnderline == null) {
        break missingId;
      }

      // Looked up as ToggleRadioButton, the class shared by the three underline buttons, unlike
      // rb_creative_drawing_functions6 below, which binds as a plain RadioButton.
      id = R.id.rb_conventional_expand_bar_underline_dotted;
      ToggleRadioButton rbConventionalExpandBarUnderlineDotted = ViewBindings.findChildViewById(rootView, id);
      if (rbConventionalExpandBarUnderlineDotted == null) {
        break missingId;
      }

      id = R.id.rb_conventional_expand_bar_underline_solid;
      ToggleRadioButton rbConventionalExpandBarUnderlineSolid = ViewBindings.findChildViewById(rootView, id);
      if (rbConventionalExpandBarUnderlineSolid == null) {
        break missingId;
      }

      id = R.id.rb_conventional_expand_bar_underline_wavy;
      ToggleRadioButton rbConventionalExpandBarUnderlineWavy = ViewBindings.findChildViewById(rootView, id);
      if (rbConventionalExpandBarUnderlineWavy == null) {
        break missingId;
      }

      id = R.id.rb_creative_drawing_functions6;
      RadioButton rbCreativeDrawingFunctions6 = ViewBindings.findChildViewById(rootView, id);
      if (rbCreativeDrawingFunctions6 == null) {
        break missingId;
      }

      // The radio groups are checked after all four radio buttons, so a layout missing both a
      // group and a button reports the button.
      id = R.id.rg_conventional_expand_bar_align;
      RadioGroup rgConventionalExpandBarAlign = ViewBindings.findChildViewById(rootView, id);
      if (rgConventionalExpandBarAlign == null) {
        break missingId;
      }

      id = R.id.rg_conventional_expand_bar_underline;
      RadioGroup rgConventionalExpandBarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rgConventionalExpandBarUnderline == null) {
        break missingId;
      }

      // This RelativeLayout cannot be the root itself, since the lookup only searches below the
      // root.
      id = R.id.rl_creative_drawing;
      RelativeLayout rlCreativeDrawing = ViewBindings.findChildViewById(rootView, id);
      if (rlCreativeDrawing == null) {
        break missingId;
      }

      // The two RecyclerView lookups only fetch the views; no adapter or layout manager is set
      // here.
      id = R.id.rv_conventional_expand_bar_font_select;
      RecyclerView rvConventionalExpandBarFontSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvConventionalExpandBarFontSelect == null) {
        break missingId;
      }

      id = R.id.rv_conventional_expand_bar_line_spacing;
      // The call is split over two lines but works like the others: a null result breaks out with
      // this id.
      RecyclerView rvConventionalExpandBarLineSpacing = ViewBindings.findChildViewById(rootView,
          id);
      if (rvConventionalExpandBarLineSpacing == null) {
        break missingId;
      }

      id = R.id.sb_conventional_expand_bar_font;
      NumberSeekBar sbConventionalExpandBarFont = ViewBindings.findChildViewById(rootView, id);
      if (sbConventionalExpandBarFont == null) {
        break missingId;
      }

      // NestedScrollView comes from androidx.core, so a framework ScrollView under this id would
      // not match the declared type.
      id = R.id.sv_conventional_expand_bar;
      NestedScrollView svConventionalExpandBar = ViewBindings.findChildViewById(rootView, id);
      if (svConventionalExpandBar == null) {
        break missingId;
      }

      // Last of the thirty checks; reaching the return below means every earlier lookup found its
      // view.
      id = R.id.tv_conventional_expand_bar_font_ok;
      TextView tvConventionalExpandBarFontOk = ViewBindings.findChildViewById(rootView, id);
      if (tvConventionalExpandBarFontOk == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the alphabetical lookup
      // order. Swapping two arguments of the same type, such as two of the check boxes, would
      // still compile but bind the wrong views.
      return new CreativeDrawingBinding((RelativeLayout) rootView, bsvCreativeDrawing,
          cbConventionalToolBarBold, cbConventionalToolBarLine, cbConventionalToolBarTilt,
              flCreativeDrawing, ivConventionalExpandBarFontAdd, ivConventionalExpandBarFontReduce,
                  ivConventionalExpandBarIndentLeft, ivConventionalExpandBarIndentRight,
                      ivConventionalHideExpandBar, ivConventionalToolBarAlign,
                          ivConventionalToolBarFont, ivConventionalToolBarUnderline, ivCtbgFooter,
                              ivCtbgHeader, llConventionalExpandBarAlign,
                                  llConventionalExpandBarFont, llConventionalExpandBarUnderline,
                                      rbConventionalExpandBarUnderlineDotted,
                                          rbConventionalExpandBarUnderlineSolid,
                                              rbConventionalExpandBarUnderlineWavy,
                                                  rbCreativeDrawingFunctions6,
                                                      rgConventionalExpandBarAlign,
                                                          rgConventionalExpandBarUnderline,
                                                              rlCreativeDrawing,
                                                                  rvConventionalExpandBarFontSelect, rvConventionalExpandBarLineSpacing, sbConventionalExpandBarFont, svConventionalExpandBar, tvConventionalExpandBarFontOk);
    }
    // id is the first failing lookup. For example, if only sv_conventional_expand_bar is missing,
    // twenty-eight checks pass, the twenty-ninth breaks, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whatever the view type, so a caller that catches it gets the
    // missing name only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
