/*
 * Keeps typed references to the views of the activity_draw_add_color_hsv layout that it names, so
 * callers reach the color picker bars, mode radio buttons, preview views and labels without
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each required child by id, casts it to its widget class and passes all of them to the
 * private constructor, which sets the final fields once. After that, callers only read the public
 * fields and getRoot. If a required id is absent, bind throws rather than returning a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.colorpicker.BlueBar;
import com.pritarel.ilabel.widget.colorpicker.ColorPicker;
import com.pritarel.ilabel.widget.colorpicker.GreenBar;
import com.pritarel.ilabel.widget.colorpicker.HueBar;
import com.pritarel.ilabel.widget.colorpicker.RedBar;
import com.pritarel.ilabel.widget.colorpicker.SaturationBar;
import com.pritarel.ilabel.widget.colorpicker.ValueBar;

public final class DrawAddColorHsvBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the root with its LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorAddHsbLayout;

  @NonNull
  public final CardView colorAddNormalLayout;

  @NonNull
  public final RecyclerView colorAddNormalRecyclerView;

  @NonNull
  public final LinearLayout colorAddRgbLayout;

  @NonNull
  public final RadioGroup colorAddRgs;

  @NonNull
  public final RadioButton colorAddShowHSB;

  @NonNull
  public final RadioButton colorAddShowNormal;

  @NonNull
  public final RadioButton colorAddShowRGB;

  @NonNull
  public final HueBar colorHuBar;

  @NonNull
  public final SaturationBar colorStBar;

  @NonNull
  public final ValueBar colorVlBar;

  /**
   * Refers to the same object as rootView. bind casts the root itself rather than looking this up,
   * so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout drawAddColorHsvAll;

  @NonNull
  public final ImageView drawAddColorHsvOk;

  /**
   * Typed as plain View, so bind stores whatever view carries this id without a cast. The same
   * holds for pickColorOld below.
   */
  @NonNull
  public final View pickColorCurrent;

  @NonNull
  public final View pickColorOld;

  @NonNull
  public final BlueBar pickColorSbb;

  @NonNull
  public final TextView pickColorSbbTv;

  @NonNull
  public final GreenBar pickColorSbg;

  @NonNull
  public final TextView pickColorSbgTv;

  @NonNull
  public final TextView pickColorSbhTv;

  @NonNull
  public final RedBar pickColorSbr;

  @NonNull
  public final TextView pickColorSbrTv;

  @NonNull
  public final TextView pickColorStTv;

  @NonNull
  public final TextView pickColorVTv;

  @NonNull
  public final ColorPicker zhouColorpalette;

  private DrawAddColorHsvBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorAddHsbLayout, @NonNull CardView colorAddNormalLayout,
      @NonNull RecyclerView colorAddNormalRecyclerView, @NonNull LinearLayout colorAddRgbLayout,
      @NonNull RadioGroup colorAddRgs, @NonNull RadioButton colorAddShowHSB,
      @NonNull RadioButton colorAddShowNormal, @NonNull RadioButton colorAddShowRGB,
      @NonNull HueBar colorHuBar, @NonNull SaturationBar colorStBar,
      @NonNull ValueBar colorVlBar, @NonNull LinearLayout drawAddColorHsvAll,
      @NonNull ImageView drawAddColorHsvOk, @NonNull View pickColorCurrent,
      @NonNull View pickColorOld, @NonNull BlueBar pickColorSbb, @NonNull TextView pickColorSbbTv,
      @NonNull GreenBar pickColorSbg, @NonNull TextView pickColorSbgTv,
      @NonNull TextView pickColorSbhTv, @NonNull RedBar pickColorSbr,
      @NonNull TextView pickColorSbrTv, @NonNull TextView pickColorStTv,
      @NonNull TextView pickColorVTv, @NonNull ColorPicker zhouColorpalette) {
    this.rootView = rootView;
    this.colorAddHsbLayout = colorAddHsbLayout;
    this.colorAddNormalLayout = colorAddNormalLayout;
    this.colorAddNormalRecyclerView = colorAddNormalRecyclerView;
    this.colorAddRgbLayout = colorAddRgbLayout;
    this.colorAddRgs = colorAddRgs;
    this.colorAddShowHSB = colorAddShowHSB;
    this.colorAddShowNormal = colorAddShowNormal;
    this.colorAddShowRGB = colorAddShowRGB;
    this.colorHuBar = colorHuBar;
    this.colorStBar = colorStBar;
    this.colorVlBar = colorVlBar;
    this.drawAddColorHsvAll = drawAddColorHsvAll;
    this.drawAddColorHsvOk = drawAddColorHsvOk;
    this.pickColorCurrent = pickColorCurrent;
    this.pickColorOld = pickColorOld;
    this.pickColorSbb = pickColorSbb;
    this.pickColorSbbTv = pickColorSbbTv;
    this.pickColorSbg = pickColorSbg;
    this.pickColorSbgTv = pickColorSbgTv;
    this.pickColorSbhTv = pickColorSbhTv;
    this.pickColorSbr = pickColorSbr;
    this.pickColorSbrTv = pickColorSbrTv;
    this.pickColorStTv = pickColorStTv;
    this.pickColorVTv = pickColorVTv;
    this.zhouColorpalette = zhouColorpalette;
  }

  /**
   * Returns the LinearLayout that bind received. This is the view a caller sets as content or adds
   * to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent, and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static DrawAddColorHsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawAddColorHsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so LayoutInflater can build layout params for
    // the parent's type while the flag below still decides whether the view is added. bind runs on
    // the root in both cases.
    View root = inflater.inflate(R.layout.activity_draw_add_color_hsv, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and each result is held in a local. Only when all of them are
   * non-null does the constructor run.
   */
  @NonNull
  public static DrawAddColorHsvBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id goes into the error.
    int id;
    // A break from this labeled block skips the return and lands on the error lines, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.color_add_hsb_layout;
      LinearLayout colorAddHsbLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorAddHsbLayout == null) {
        break missingId;
      }

      id = R.id.color_add_normal_layout;
      CardView colorAddNormalLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (colorAddNormalLayout == null) {
        break missingId;
      }

      id = R.id.color_add_normal_recyclerView;
      RecyclerView colorAddNormalRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (colorAddNormalRecyclerView == null) {
        break missingId;
      }

      id = R.id.color_add_rgb_layout;
      LinearLayout colorAddRgbLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorAddRgbLayout == null) {
        break missingId;
      }

      id = R.id.color_add_rgs;
      RadioGroup colorAddRgs = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (colorAddRgs == null) {
        break missingId;
      }

      id = R.id.color_add_showHSB;
      RadioButton colorAddShowHSB = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (colorAddShowHSB == null) {
        break missingId;
      }

      id = R.id.color_add_showNormal;
      RadioButton colorAddShowNormal = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (colorAddShowNormal == null) {
        break missingId;
      }

      id = R.id.color_add_showRGB;
      RadioButton colorAddShowRGB = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (colorAddShowRGB == null) {
        break missingId;
      }

      id = R.id.color_hu_bar;
      HueBar colorHuBar = (HueBar) ViewBindings.findChildViewById(rootView, id);
      if (colorHuBar == null) {
        break missingId;
      }

      id = R.id.color_st_bar;
      SaturationBar colorStBar = (SaturationBar) ViewBindings.findChildViewById(rootView, id);
      if (colorStBar == null) {
        break missingId;
      }

      id = R.id.color_vl_bar;
      ValueBar colorVlBar = (ValueBar) ViewBindings.findChildViewById(rootView, id);
      if (colorVlBar == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root that is not a LinearLayout throws
      // ClassCastException at this cast before any later lookup runs.
      LinearLayout drawAddColorHsvAll = (LinearLayout) rootView;

      id = R.id.draw_add_color_hsv_ok;
      ImageView drawAddColorHsvOk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawAddColorHsvOk == null) {
        break missingId;
      }

      id = R.id.pick_color_current;
      // No cast is applied, which matches the plain View field type.
      View pickColorCurrent = ViewBindings.findChildViewById(rootView, id);
      if (pickColorCurrent == null) {
        break missingId;
      }

      id = R.id.pick_color_old;
      View pickColorOld = ViewBindings.findChildViewById(rootView, id);
      if (pickColorOld == null) {
        break missingId;
      }

      id = R.id.pick_color_sbb;
      BlueBar pickColorSbb = (BlueBar) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbb == null) {
        break missingId;
      }

      id = R.id.pick_color_sbb_tv;
      TextView pickColorSbbTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbbTv == null) {
        break missingId;
      }

      id = R.id.pick_color_sbg;
      GreenBar pickColorSbg = (GreenBar) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbg == null) {
        break missingId;
      }

      id = R.id.pick_color_sbg_tv;
      TextView pickColorSbgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbgTv == null) {
        break missingId;
      }

      id = R.id.pick_color_sbh_tv;
      TextView pickColorSbhTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbhTv == null) {
        break missingId;
      }

      id = R.id.pick_color_sbr;
      RedBar pickColorSbr = (RedBar) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbr == null) {
        break missingId;
      }

      id = R.id.pick_color_sbr_tv;
      TextView pickColorSbrTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorSbrTv == null) {
        break missingId;
      }

      id = R.id.pick_color_st_tv;
      TextView pickColorStTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorStTv == null) {
        break missingId;
      }

      id = R.id.pick_color_v_tv;
      TextView pickColorVTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickColorVTv == null) {
        break missingId;
      }

      id = R.id.zhou_colorpalette;
      ColorPicker zhouColorpalette = (ColorPicker) ViewBindings.findChildViewById(rootView, id);
      if (zhouColorpalette == null) {
        break missingId;
      }

      // Reaching this return means every lookup above succeeded. The second cast of rootView
      // matches the one made for drawAddColorHsvAll.
      return new DrawAddColorHsvBinding((LinearLayout) rootView, colorAddHsbLayout,
          colorAddNormalLayout, colorAddNormalRecyclerView, colorAddRgbLayout, colorAddRgs,
          colorAddShowHSB, colorAddShowNormal, colorAddShowRGB, colorHuBar, colorStBar, colorVlBar,
          drawAddColorHsvAll, drawAddColorHsvOk, pickColorCurrent, pickColorOld, pickColorSbb,
          pickColorSbbTv, pickColorSbg, pickColorSbgTv, pickColorSbhTv, pickColorSbr,
          pickColorSbrTv, pickColorStTv, pickColorVTv, zhouColorpalette);
    }
    // Example: if color_hu_bar is absent, the eight lookups before it succeed, and id equals
    // R.id.color_hu_bar at the break. getResourceName then turns that number into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled by throwing, never by returning null, so callers do not need to
    // null-check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
