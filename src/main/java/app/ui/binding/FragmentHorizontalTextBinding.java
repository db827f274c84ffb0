/*
 * Inflates a RelativeLayout-rooted layout and binds eleven of its descendants into final fields.
 * One of them is an included layout, which is wrapped in a FontBottomBinding instead of being kept
 * as a plain View. Both inflate overloads end in bind, which resolves the children in field order.
 * For the include, bind binds the nested layout as soon as its root is found, before the remaining
 * lookups. A missing id at any step stops binding with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;
import com.pritarel.ilabel.widget.treasurebox.OrientationTextView;

/**
 * Created only through bind via the private constructor; fields never change after construction.
 */
public final class FragmentHorizontalTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbHorizontalToolBarTilt;

  @NonNull
  public final CustomEditText etHorizontalContent;

  /**
   * Holds the nested binding object, so callers reach the included layout's children through it
   * instead of through a View field.
   */
  @NonNull
  public final FontBottomBinding includeTrboxFontBottom;

  @NonNull
  public final ImageView ivHorizontalHideExpandBar;

  @NonNull
  public final ImageView ivHorizontalToolBarFont;

  @NonNull
  public final LinearLayout llHorizontalBottomBar;

  @NonNull
  public final RadioButton rbHorizontalToolBarHorizontal;

  @NonNull
  public final RadioButton rbHorizontalToolBarVertical;

  @NonNull
  public final RadioGroup rgHorizontalToolBarOrientation;

  @NonNull
  public final TextView tvHorizontalInputNumber;

  /**
   * Declared as OrientationTextView, so the view under vtv_horizontal_preview must be of that
   * class for the lookup's cast to succeed.
   */
  @NonNull
  public final OrientationTextView vtvHorizontalPreview;

  /**
   * Arguments mirror the field order; the include slot takes the nested object already bound in
   * bind.
   */
  private FragmentHorizontalTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbHorizontalToolBarTilt,
      @NonNull CustomEditText etHorizontalContent,
      @NonNull FontBottomBinding includeTrboxFontBottom,
      @NonNull ImageView ivHorizontalHideExpandBar, @NonNull ImageView ivHorizontalToolBarFont,
      @NonNull LinearLayout llHorizontalBottomBar,
      @NonNull RadioButton rbHorizontalToolBarHorizontal,
      @NonNull RadioButton rbHorizontalToolBarVertical,
      @NonNull RadioGroup rgHorizontalToolBarOrientation,
      @NonNull TextView tvHorizontalInputNumber, @NonNull OrientationTextView vtvHorizontalPreview) {
    this.rootView = rootView;
    this.cbHorizontalToolBarTilt = cbHorizontalToolBarTilt;
    this.etHorizontalContent = etHorizontalContent;
    this.includeTrboxFontBottom = includeTrboxFontBottom;
    this.ivHorizontalHideExpandBar = ivHorizontalHideExpandBar;
    this.ivHorizontalToolBarFont = ivHorizontalToolBarFont;
    this.llHorizontalBottomBar = llHorizontalBottomBar;
    this.rbHorizontalToolBarHorizontal = rbHorizontalToolBarHorizontal;
    this.rbHorizontalToolBarVertical = rbHorizontalToolBarVertical;
    this.rgHorizontalToolBarOrientation = rgHorizontalToolBarOrientation;
    this.tvHorizontalInputNumber = tvHorizontalInputNumber;
    this.vtvHorizontalPreview = vtvHorizontalPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, giving a detached root without layout params derived from a parent.
   */
  @NonNull
  public static FragmentHorizontalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind sees the inflated root and not the parent
    // that an attaching inflate would return; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_horizontal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent id, so no later child is searched
   * once one is missing.
   */
  @NonNull
  public static FragmentHorizontalTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_horizontal_tool_bar_tilt;
      AppCompatCheckBox cbHorizontalToolBarTilt = ViewBindings.findChildViewById(rootView, id);
      if (cbHorizontalToolBarTilt == null) {
        break missingId;
      }

      id = R.id.et_horizontal_content;
      CustomEditText etHorizontalContent = ViewBindings.findChildViewById(rootView, id);
      if (etHorizontalContent == null) {
        break missingId;
      }

      // The include is looked up as a plain View because only its id is needed here; its inner
      // structure is handled by the nested binding.
      id = R.id.include_trbox_font_bottom;
      View includeTrboxFontBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeTrboxFontBottom == null) {
        break missingId;
      }
      // Any exception from FontBottomBinding.bind propagates from here, ahead of the remaining
      // eight lookups.
      FontBottomBinding binding_includeTrboxFontBottom = FontBottomBinding.bind(includeTrboxFontBottom);

      id = R.id.iv_horizontal_hide_expand_bar;
      ImageView ivHorizontalHideExpandBar = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalHideExpandBar == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_tool_bar_font;
      ImageView ivHorizontalToolBarFont = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalToolBarFont == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_bottom_bar;
      LinearLayout llHorizontalBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalBottomBar == null) {
        break missingId;
      }

      id = R.id.rb_horizontal_tool_bar_horizontal;
      RadioButton rbHorizontalToolBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontalToolBarHorizontal == null) {
        break missingId;
      }

      id = R.id.rb_horizontal_tool_bar_vertical;
      RadioButton rbHorizontalToolBarVertical = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontalToolBarVertical == null) {
        break missingId;
      }

      id = R.id.rg_horizontal_tool_bar_orientation;
      RadioGroup rgHorizontalToolBarOrientation = ViewBindings.findChildViewById(rootView, id);
      if (rgHorizontalToolBarOrientation == null) {
        break missingId;
      }

      id = R.id.tv_horizontal_input_number;
      TextView tvHorizontalInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalInputNumber == null) {
        break missingId;
      }

      // Example: with every view present except vtv_horizontal_preview, ten lookups and the nested
      // bind succeed, and this last step breaks with id set to this view.
      id = R.id.vtv_horizontal_preview;
      OrientationTextView vtvHorizontalPreview = ViewBindings.findChildViewById(rootView, id);
      if (vtvHorizontalPreview == null) {
        break missingId;
      }

      // Reached only after all eleven children are found; the cast assumes the root is a
      // RelativeLayout.
      return new FragmentHorizontalTextBinding((RelativeLayout) rootView, cbHorizontalToolBarTilt,
          etHorizontalContent, binding_includeTrboxFontBottom, ivHorizontalHideExpandBar,
          ivHorizontalToolBarFont, llHorizontalBottomBar, rbHorizontalToolBarHorizontal,
          rbHorizontalToolBarVertical, rgHorizontalToolBarOrientation, tvHorizontalInputNumber,
          vtvHorizontalPreview);
    }
    // Resolves id to its package:id/name form, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
