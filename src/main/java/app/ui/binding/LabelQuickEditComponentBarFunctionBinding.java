/*
 * Collects the views of the layout_label_quick_edit_component_bar_function layout into one object
 * with a public final field per view. Unlike a binding built on its own root, inflate adds the
 * layout's views straight into a caller-supplied parent and then binds against that parent, so the
 * parent itself becomes the root. bind runs twenty-three id lookups in a fixed order and either
 * returns a fully populated binding or throws on the first id it cannot find, which lets callers
 * read every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.label.DrawableCenterCheckBox;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LabelQuickEditComponentBarFunctionBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any view that contains the required ids and never
   * casts it; after inflate it is the caller's parent, not a view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableCenterCheckBox cbQuickEditComponentBarTextStyleBold;

  @NonNull
  public final DrawableCenterCheckBox cbQuickEditComponentBarTextStyleItalic;

  @NonNull
  public final DrawableCenterCheckBox cbQuickEditComponentBarTextStyleUnderline;

  @NonNull
  public final ImageView ivQuickEditComponentBarTextStyleSizeAdd;

  @NonNull
  public final ImageView ivQuickEditComponentBarTextStyleSizeReduce;

  @NonNull
  public final LinearLayout llLabelQuickEditComponentBarFunction;

  @NonNull
  public final LinearLayout llQuickEditComponentBarDate;

  @NonNull
  public final LinearLayout llQuickEditComponentBarTextStyle;

  @NonNull
  public final LinearLayout llQuickEditComponentBarTime;

  @NonNull
  public final MagicIndicator midLabelQuickEditComponentBarTab;

  @NonNull
  public final RadioButton rbQuickEditComponentTextStyleGravityCenter;

  @NonNull
  public final RadioButton rbQuickEditComponentTextStyleGravityLeft;

  @NonNull
  public final RadioButton rbQuickEditComponentTextStyleGravityRight;

  @NonNull
  public final RadioGroup rgQuickEditComponentBarTextStyleGravity;

  @NonNull
  public final RecyclerView rvQuickEditComponentBarTextTypeface;

  @NonNull
  public final SeekBar sbQuickEditComponentBarTextStyleSize;

  @NonNull
  public final TextView tvQuickEditComponentBarConfirm;

  @NonNull
  public final TextView tvQuickEditComponentBarDate;

  @NonNull
  public final TextView tvQuickEditComponentBarDateFormat;

  @NonNull
  public final TextView tvQuickEditComponentBarTextStyleSize;

  @NonNull
  public final TextView tvQuickEditComponentBarTime;

  @NonNull
  public final TextView tvQuickEditComponentBarTimeFormat;

  @NonNull
  public final TextView tvQuickEditComponentBarTitle;

  /**
   * Parameters follow the same alphabetical order as the fields, and seven are TextViews, three
   * DrawableCenterCheckBoxes and four LinearLayouts, so swapping two arguments of one type still
   * compiles and silently wires the wrong view to a field.
   */
  private LabelQuickEditComponentBarFunctionBinding(@NonNull View rootView,
      @NonNull DrawableCenterCheckBox cbQuickEditComponentBarTextStyleBold,
      @NonNull DrawableCenterCheckBox cbQuickEditComponentBarTextStyleItalic,
      @NonNull DrawableCenterCheckBox cbQuickEditComponentBarTextStyleUnderline,
      @NonNull ImageView ivQuickEditComponentBarTextStyleSizeAdd,
      @NonNull ImageView ivQuickEditComponentBarTextStyleSizeReduce,
      @NonNull LinearLayout llLabelQuickEditComponentBarFunction,
      @NonNull LinearLayout llQuickEditComponentBarDate,
      @NonNull LinearLayout llQuickEditComponentBarTextStyle,
      @NonNull LinearLayout llQuickEditComponentBarTime,
      @NonNull MagicIndicator midLabelQuickEditComponentBarTab,
      @NonNull RadioButton rbQuickEditComponentTextStyleGravityCenter,
      @NonNull RadioButton rbQuickEditComponentTextStyleGravityLeft,
      @NonNull RadioButton rbQuickEditComponentTextStyleGravityRight,
      @NonNull RadioGroup rgQuickEditComponentBarTextStyleGravity,
      @NonNull RecyclerView rvQuickEditComponentBarTextTypeface,
      @NonNull SeekBar sbQuickEditComponentBarTextStyleSize,
      @NonNull TextView tvQuickEditComponentBarConfirm,
      @NonNull TextView tvQuickEditComponentBarDate,
      @NonNull TextView tvQuickEditComponentBarDateFormat,
      @NonNull TextView tvQuickEditComponentBarTextStyleSize,
      @NonNull TextView tvQuickEditComponentBarTime,
      @NonNull TextView tvQuickEditComponentBarTimeFormat,
      @NonNull TextView tvQuickEditComponentBarTitle) {
    // Each reference is stored once into a final field, so a field never changes which view it
    // points to; if a view is later replaced in the hierarchy, the field still holds the old one.
    this.rootView = rootView;
    this.cbQuickEditComponentBarTextStyleBold = cbQuickEditComponentBarTextStyleBold;
    this.cbQuickEditComponentBarTextStyleItalic = cbQuickEditComponentBarTextStyleItalic;
    this.cbQuickEditComponentBarTextStyleUnderline = cbQuickEditComponentBarTextStyleUnderline;
    this.ivQuickEditComponentBarTextStyleSizeAdd = ivQuickEditComponentBarTextStyleSizeAdd;
    this.ivQuickEditComponentBarTextStyleSizeReduce = ivQuickEditComponentBarTextStyleSizeReduce;
    this.llLabelQuickEditComponentBarFunction = llLabelQuickEditComponentBarFunction;
    this.llQuickEditComponentBarDate = llQuickEditComponentBarDate;
    this.llQuickEditComponentBarTextStyle = llQuickEditComponentBarTextStyle;
    this.llQuickEditComponentBarTime = llQuickEditComponentBarTime;
    this.midLabelQuickEditComponentBarTab = midLabelQuickEditComponentBarTab;
    this.rbQuickEditComponentTextStyleGravityCenter = rbQuickEditComponentTextStyleGravityCenter;
    this.rbQuickEditComponentTextStyleGravityLeft = rbQuickEditComponentTextStyleGravityLeft;
    this.rbQuickEditComponentTextStyleGravityRight = rbQuickEditComponentTextStyleGravityRight;
    this.rgQuickEditComponentBarTextStyleGravity = rgQuickEditComponentBarTextStyleGravity;
    this.rvQuickEditComponentBarTextTypeface = rvQuickEditComponentBarTextTypeface;
    this.sbQuickEditComponentBarTextStyleSize = sbQuickEditComponentBarTextStyleSize;
    this.tvQuickEditComponentBarConfirm = tvQuickEditComponentBarConfirm;
    this.tvQuickEditComponentBarDate = tvQuickEditComponentBarDate;
    this.tvQuickEditComponentBarDateFormat = tvQuickEditComponentBarDateFormat;
    this.tvQuickEditComponentBarTextStyleSize = tvQuickEditComponentBarTextStyleSize;
    this.tvQuickEditComponentBarTime = tvQuickEditComponentBarTime;
    this.tvQuickEditComponentBarTimeFormat = tvQuickEditComponentBarTimeFormat;
    this.tvQuickEditComponentBarTitle = tvQuickEditComponentBarTitle;
  }

  /**
   * After inflate this is the parent that was passed in, which may hold other children besides
   * this layout's views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attachToParent flag: the layout's views always end up inside parent, so a parent is
   * required.
   */
  @NonNull
  public static LabelQuickEditComponentBarFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check fails early with a message naming the
    // argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent and
    // returns parent, so the return value is not needed. Inflating twice into the same parent
    // leaves two copies of every id, and later lookups may return views from the earlier copy.
    inflater.inflate(R.layout.layout_label_quick_edit_component_bar_function, parent);
    // Binds against parent rather than an inflated view, because the required views now live among
    // parent's descendants.
    return bind(parent);
  }

  /**
   * Can also be called directly on any view whose subtree already holds this layout's views, for
   * example a parent filled earlier by inflate.
   */
  @NonNull
  public static LabelQuickEditComponentBarFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // A break leaves the block with id still naming the failed lookup, so only the first missing
    // view is reported and the remaining lookups are skipped.
    missingId: {
      id = R.id.cb_quick_edit_component_bar_text_style_bold;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view that has this id but a different class throws ClassCastException here
      // rather than the NullPointerException below.
      DrawableCenterCheckBox cbQuickEditComponentBarTextStyleBold = ViewBindings.findChildViewById(rootView, id);
      if (cbQuickEditComponentBarTextStyleBold == null) {
        break missingId;
      }

      id = R.id.cb_quick_edit_component_bar_text_style_italic;
      DrawableCenterCheckBox cbQuickEditComponentBarTextStyleItalic = ViewBindings.findChildViewById(rootView, id);
      if (cbQuickEditComponentBarTextStyleItalic == null) {
        break missingId;
      }

      id = R.id.cb_quick_edit_component_bar_text_style_underline;
      DrawableCenterCheckBox cbQuickEditComponentBarTextStyleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cbQuickEditComponentBarTextStyleUnderline == null) {
        break missingId;
      }

      id = R.id.iv_quick_edit_component_bar_text_style_size_add;
      ImageView ivQuickEditComponentBarTextStyleSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickEditComponentBarTextStyleSizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_quick_edit_component_bar_text_style_size_reduce;
      ImageView ivQuickEditComponentBarTextStyleSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickEditComponentBarTextStyleSizeReduce == null) {
        break missingId;
      }

      // Looked up like any other child; it is not the binding's root, which stays the view passed
      // to bind.
      id = R.id.ll_label_quick_edit_component_bar_function;
      LinearLayout llLabelQuickEditComponentBarFunction = ViewBindings.findChildViewById(rootView, id);
      if (llLabelQuickEditComponentBarFunction == null) {
        break missingId;
      }

      id = R.id.ll_quick_edit_component_bar_date;
      LinearLayout llQuickEditComponentBarDate = ViewBindings.findChildViewById(rootView, id);
      if (llQuickEditComponentBarDate == null) {
        break missingId;
      }

      id = R.id.ll_quick_edit_component_bar_text_style;
      LinearLayout llQuickEditComponentBarTextStyle = ViewBindings.findChildViewById(rootView, id);
      if (llQuickEditComponentBarTextStyle == null) {
        break missingId;
      }

      id = R.id.ll_quick_edit_component_bar_time;
      LinearLayout llQuickEditComponentBarTime = ViewBindings.findChildViewById(rootView, id);
      if (llQuickEditComponentBarTime == null) {
        break missingId;
      }

      id = R.id.mid_label_quick_edit_component_bar_tab;
      MagicIndicator midLabelQuickEditComponentBarTab = ViewBindings.findChildViewById(rootView, id);
      if (midLabelQuickEditComponentBarTab == null) {
        break missingId;
      }

      // Each search starts again from rootView, so these radio buttons are found whether or not
      // they sit inside the radio group looked up next; lookup order only decides which missing id
      // is reported first.
      id = R.id.rb_quick_edit_component_text_style_gravity_center;
      RadioButton rbQuickEditComponentTextStyleGravityCenter = ViewBindings.findChildViewById(rootView, id);
      if (rbQuickEditComponentTextStyleGravityCenter == null) {
        break missingId;
      }

      id = R.id.rb_quick_edit_component_text_style_gravity_left;
      RadioButton rbQuickEditComponentTextStyleGravityLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbQuickEditComponentTextStyleGravityLeft == null) {
        break missingId;
      }

      id = R.id.rb_quick_edit_component_text_style_gravity_right;
      RadioButton rbQuickEditComponentTextStyleGravityRight = ViewBindings.findChildViewById(rootView, id);
      if (rbQuickEditComponentTextStyleGravityRight == null) {
        break missingId;
      }

      id = R.id.rg_quick_edit_component_bar_text_style_gravity;
      RadioGroup rgQuickEditComponentBarTextStyleGravity = ViewBindings.findChildViewById(rootView, id);
      if (rgQuickEditComponentBarTextStyleGravity == null) {
        break missingId;
      }

      // Only the reference is stored; no adapter or layout manager is set here, and a RecyclerView
      // shows no items until the caller supplies both.
      id = R.id.rv_quick_edit_component_bar_text_typeface;
      RecyclerView rvQuickEditComponentBarTextTypeface = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickEditComponentBarTextTypeface == null) {
        break missingId;
      }

      // Stored as found in the layout; the binding configures no range, progress or listener.
      id = R.id.sb_quick_edit_component_bar_text_style_size;
      SeekBar sbQuickEditComponentBarTextStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (sbQuickEditComponentBarTextStyleSize == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_confirm;
      TextView tvQuickEditComponentBarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarConfirm == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_date;
      TextView tvQuickEditComponentBarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarDate == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_date_format;
      TextView tvQuickEditComponentBarDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarDateFormat == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_text_style_size;
      TextView tvQuickEditComponentBarTextStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarTextStyleSize == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_time;
      TextView tvQuickEditComponentBarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarTime == null) {
        break missingId;
      }

      id = R.id.tv_quick_edit_component_bar_time_format;
      TextView tvQuickEditComponentBarTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarTimeFormat == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-three required views were found.
      id = R.id.tv_quick_edit_component_bar_title;
      TextView tvQuickEditComponentBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickEditComponentBarTitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly; adding a view needs a
      // field, a parameter, an assignment and a lookup, each in the matching position.
      return new LabelQuickEditComponentBarFunctionBinding(rootView,
          cbQuickEditComponentBarTextStyleBold, cbQuickEditComponentBarTextStyleItalic,
          cbQuickEditComponentBarTextStyleUnderline, ivQuickEditComponentBarTextStyleSizeAdd,
          ivQuickEditComponentBarTextStyleSizeReduce, llLabelQuickEditComponentBarFunction,
          llQuickEditComponentBarDate, llQuickEditComponentBarTextStyle, llQuickEditComponentBarTime,
          midLabelQuickEditComponentBarTab, rbQuickEditComponentTextStyleGravityCenter,
          rbQuickEditComponentTextStyleGravityLeft, rbQuickEditComponentTextStyleGravityRight,
          rgQuickEditComponentBarTextStyleGravity, rvQuickEditComponentBarTextTypeface,
          sbQuickEditComponentBarTextStyleSize, tvQuickEditComponentBarConfirm,
          tvQuickEditComponentBarDate, tvQuickEditComponentBarDateFormat,
          tvQuickEditComponentBarTextStyleSize, tvQuickEditComponentBarTime,
          tvQuickEditComponentBarTimeFormat, tvQuickEditComponentBarTitle);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing confirm view
    // produces a message ending in id/tv_quick_edit_component_bar_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
