/*
 * Gives typed, final references to the 37 child views of the label_create_settings layout plus its
 * LinearLayout root, including a SwitchButton from the app's own widget package. Either inflate
 * overload creates the tree from the layout resource and hands its root to bind. bind looks up
 * each child by id in field order, leaves at the first null, and otherwise casts the root and
 * calls the private constructor. The constructor only stores the references. A failed lookup
 * becomes a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.R;

/**
 * Holds the views of label_create_settings: device, shape, name, sizes, paper type, gap, rotation, fixed ruler, the editor buttons and the two newest drafts.
 */
public final class LabelCreateSettingsBinding implements ViewBinding {
  /**
   * The object bind received, cast to LinearLayout and returned by getRoot. Every other field is a
   * view found below it, never the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four CardViews lead the lookup order in bind. When several views are missing, a CardView
   * id is reported before any EditText, RadioButton or TextView id.
   */
  @NonNull
  public final CardView cvLabelCreateFixedDisplayRuler;

  @NonNull
  public final CardView cvLabelCreateQuick;

  @NonNull
  public final CardView cvLabelCreateSettingsDevice;

  @NonNull
  public final CardView cvLabelCreateTemplate;

  /**
   * Non-null after construction, as bind builds the object only after every lookup succeeds. The
   * EditTexts are held by reference, so their current text is read through these fields each time.
   */
  @NonNull
  public final EditText etLabelCreateSettingsDiameter;

  @NonNull
  public final EditText etLabelCreateSettingsHeight;

  @NonNull
  public final EditText etLabelCreateSettingsName;

  @NonNull
  public final EditText etLabelCreateSettingsWidth;

  /**
   * bind attaches no listener to this ImageView. Any click handling has to be set on this field by
   * the code that holds the binding.
   */
  @NonNull
  public final ImageView ivLabelCreateSettingsBack;

  /**
   * Two LinearLayouts found by id below the root. Neither is the root, which is reachable only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout llLabelAllTypeDraft;

  @NonNull
  public final LinearLayout llLabelCreateSettingsWidthHeight;

  /**
   * Seven RadioButtons for paper shape and paper type. bind neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final RadioButton rbLabelCreatePaperShapeCircle;

  @NonNull
  public final RadioButton rbLabelCreatePaperShapeSquare;

  @NonNull
  public final RadioButton rbLabelCreatePaperTypeContinuous;

  @NonNull
  public final RadioButton rbLabelCreatePaperTypeGap;

  @NonNull
  public final RadioButton rbLabelCreatePaperTypeGap1;

  @NonNull
  public final RadioButton rbLabelCreatePaperTypeGap2;

  @NonNull
  public final RadioButton rbLabelCreatePaperTypeGap3;

  /**
   * Four RadioButtons whose ids carry the rg_label_create_rotate prefix. They are separate fields
   * from the RadioGroup rgLabelCreateSettingsRotate and are looked up before it.
   */
  @NonNull
  public final RadioButton rgLabelCreateRotateBtm;

  @NonNull
  public final RadioButton rgLabelCreateRotateLeft;

  @NonNull
  public final RadioButton rgLabelCreateRotateNo;

  @NonNull
  public final RadioButton rgLabelCreateRotateRight;

  /**
   * The four RadioGroups are bound as plain views with no listener set in this class.
   */
  @NonNull
  public final RadioGroup rgLabelCreateSettingsGap;

  @NonNull
  public final RadioGroup rgLabelCreateSettingsPaperShape;

  @NonNull
  public final RadioGroup rgLabelCreateSettingsPaperType;

  @NonNull
  public final RadioGroup rgLabelCreateSettingsRotate;

  /**
   * Four RelativeLayouts for diameter, gap, height and paper type. Unlike
   * Label9510SettingsBinding, this class has a gap RelativeLayout and no width RelativeLayout
   * field.
   */
  @NonNull
  public final RelativeLayout rlLabelCreateSettingsDiameter;

  @NonNull
  public final RelativeLayout rlLabelCreateSettingsGap;

  @NonNull
  public final RelativeLayout rlLabelCreateSettingsHeight;

  @NonNull
  public final RelativeLayout rlLabelCreateSettingsPaperType;

  /**
   * Passed on as inflated. bind sets no adapter or layout manager, so the RecyclerView shows
   * nothing until a caller provides both.
   */
  @NonNull
  public final RecyclerView rvLabelAllTypeDraft;

  /**
   * Typed as the app's own SwitchButton widget. The layout must declare that exact class, or a
   * subclass, under this id for the lookup to succeed.
   */
  @NonNull
  public final SwitchButton sbLabelCreateFixedDisplayRuler;

  /**
   * Five TextViews, the last group in lookup order. Their ids are reported only when every earlier
   * view exists.
   */
  @NonNull
  public final TextView tvLabelCreateDrafts;

  @NonNull
  public final TextView tvLabelCreateSettings;

  @NonNull
  public final TextView tvLabelCreateSettingsDevice;

  @NonNull
  public final TextView tvLabelCreateSettingsTitle;

  @NonNull
  public final TextView tvLabelDraftEmpty;

  /**
   * Private, so instances come only from bind. bind supplies the root plus 37 child views in field
   * order.
   */
  private LabelCreateSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvLabelCreateFixedDisplayRuler,
      @NonNull CardView cvLabelCreateQuick,
      @NonNull CardView cvLabelCreateSettingsDevice,
      @NonNull CardView cvLabelCreateTemplate,
      @NonNull EditText etLabelCreateSettingsDiameter,
      @NonNull EditText etLabelCreateSettingsHeight,
      @NonNull EditText etLabelCreateSettingsName,
      @NonNull EditText etLabelCreateSettingsWidth,
      @NonNull ImageView ivLabelCreateSettingsBack,
      @NonNull LinearLayout llLabelAllTypeDraft,
      @NonNull LinearLayout llLabelCreateSettingsWidthHeight,
      @NonNull RadioButton rbLabelCreatePaperShapeCircle,
      @NonNull RadioButton rbLabelCreatePaperShapeSquare,
      @NonNull RadioButton rbLabelCreatePaperTypeContinuous,
      @NonNull RadioButton rbLabelCreatePaperTypeGap,
      @NonNull RadioButton rbLabelCreatePaperTypeGap1,
      @NonNull RadioButton rbLabelCreatePaperTypeGap2,
      @NonNull RadioButton rbLabelCreatePaperTypeGap3,
      @NonNull RadioButton rgLabelCreateRotateBtm,
      @NonNull RadioButton rgLabelCreateRotateLeft,
      @NonNull RadioButton rgLabelCreateRotateNo,
      @NonNull RadioButton rgLabelCreateRotateRight,
      @NonNull RadioGroup rgLabelCreateSettingsGap,
      @NonNull RadioGroup rgLabelCreateSettingsPaperShape,
      @NonNull RadioGroup rgLabelCreateSettingsPaperType,
      @NonNull RadioGroup rgLabelCreateSettingsRotate,
      @NonNull RelativeLayout rlLabelCreateSettingsDiameter,
      @NonNull RelativeLayout rlLabelCreateSettingsGap,
      @NonNull RelativeLayout rlLabelCreateSettingsHeight,
      @NonNull RelativeLayout rlLabelCreateSettingsPaperType,
      @NonNull RecyclerView rvLabelAllTypeDraft,
      @NonNull SwitchButton sbLabelCreateFixedDisplayRuler,
      @NonNull TextView tvLabelCreateDrafts,
      @NonNull TextView tvLabelCreateSettings,
      @NonNull TextView tvLabelCreateSettingsDevice,
      @NonNull TextView tvLabelCreateSettingsTitle,
      @NonNull TextView tvLabelDraftEmpty) {
    this.rootView = rootView;
    this.cvLabelCreateFixedDisplayRuler = cvLabelCreateFixedDisplayRuler;
    this.cvLabelCreateQuick = cvLabelCreateQuick;
    this.cvLabelCreateSettingsDevice = cvLabelCreateSettingsDevice;
    this.cvLabelCreateTemplate = cvLabelCreateTemplate;
    this.etLabelCreateSettingsDiameter = etLabelCreateSettingsDiameter;
    this.etLabelCreateSettingsHeight = etLabelCreateSettingsHeight;
    this.etLabelCreateSettingsName = etLabelCreateSettingsName;
    this.etLabelCreateSettingsWidth = etLabelCreateSettingsWidth;
    this.ivLabelCreateSettingsBack = ivLabelCreateSettingsBack;
    this.llLabelAllTypeDraft = llLabelAllTypeDraft;
    this.llLabelCreateSettingsWidthHeight = llLabelCreateSettingsWidthHeight;
    this.rbLabelCreatePaperShapeCircle = rbLabelCreatePaperShapeCircle;
    this.rbLabelCreatePaperShapeSquare = rbLabelCreatePaperShapeSquare;
    this.rbLabelCreatePaperTypeContinuous = rbLabelCreatePaperTypeContinuous;
    this.rbLabelCreatePaperTypeGap = rbLabelCreatePaperTypeGap;
    this.rbLabelCreatePaperTypeGap1 = rbLabelCreatePaperTypeGap1;
    this.rbLabelCreatePaperTypeGap2 = rbLabelCreatePaperTypeGap2;
    this.rbLabelCreatePaperTypeGap3 = rbLabelCreatePaperTypeGap3;
    this.rgLabelCreateRotateBtm = rgLabelCreateRotateBtm;
    this.rgLabelCreateRotateLeft = rgLabelCreateRotateLeft;
    this.rgLabelCreateRotateNo = rgLabelCreateRotateNo;
    this.rgLabelCreateRotateRight = rgLabelCreateRotateRight;
    this.rgLabelCreateSettingsGap = rgLabelCreateSettingsGap;
    this.rgLabelCreateSettingsPaperShape = rgLabelCreateSettingsPaperShape;
    this.rgLabelCreateSettingsPaperType = rgLabelCreateSettingsPaperType;
    this.rgLabelCreateSettingsRotate = rgLabelCreateSettingsRotate;
    this.rlLabelCreateSettingsDiameter = rlLabelCreateSettingsDiameter;
    this.rlLabelCreateSettingsGap = rlLabelCreateSettingsGap;
    this.rlLabelCreateSettingsHeight = rlLabelCreateSettingsHeight;
    this.rlLabelCreateSettingsPaperType = rlLabelCreateSettingsPaperType;
    this.rvLabelAllTypeDraft = rvLabelAllTypeDraft;
    this.sbLabelCreateFixedDisplayRuler = sbLabelCreateFixedDisplayRuler;
    this.tvLabelCreateDrafts = tvLabelCreateDrafts;
    this.tvLabelCreateSettings = tvLabelCreateSettings;
    this.tvLabelCreateSettingsDevice = tvLabelCreateSettingsDevice;
    this.tvLabelCreateSettingsTitle = tvLabelCreateSettingsTitle;
    this.tvLabelDraftEmpty = tvLabelDraftEmpty;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. This holds because bind casts the root
   * before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelCreateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the top element's layout params unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelCreateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. attachToRoot stays false because inflating with true
    // would return the parent rather than the new view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.label_create_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. Otherwise addView throws
      // NullPointerException after the view has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 37 ids in field order and stops at the first null. For example, a layout lacking
   * both tv_label_create_drafts and tv_label_draft_empty reports tv_label_create_drafts. Because
   * id is assigned just before each search, it always matches the lookup that failed.
   */
  @NonNull
  public static LabelCreateSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A labelled block, not a loop. break missingId skips to the throw, and a successful pass
    // leaves only through the return inside.
    missingId: {
      id = R.id.cv_label_create_fixed_display_ruler;
      CardView cvLabelCreateFixedDisplayRuler = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateFixedDisplayRuler == null) {
        break missingId;
      }

      id = R.id.cv_label_create_quick;
      CardView cvLabelCreateQuick = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateQuick == null) {
        break missingId;
      }

      id = R.id.cv_label_create_settings_device;
      CardView cvLabelCreateSettingsDevice = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateSettingsDevice == null) {
        break missingId;
      }

      id = R.id.cv_label_create_template;
      CardView cvLabelCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateTemplate == null) {
        break missingId;
      }

      id = R.id.et_label_create_settings_diameter;
      EditText etLabelCreateSettingsDiameter = ViewBindings.findChildViewById(rootView, id);
      if (etLabelCreateSettingsDiameter == null) {
        break missingId;
      }

      id = R.id.et_label_create_settings_height;
      EditText etLabelCreateSettingsHeight = ViewBindings.findChildViewById(rootView, id);
      if (etLabelCreateSettingsHeight == null) {
        break missingId;
      }

      id = R.id.et_label_create_settings_name;
      EditText etLabelCreateSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (etLabelCreateSettingsName == null) {
        break missingId;
      }

      id = R.id.et_label_create_settings_width;
      EditText etLabelCreateSettingsWidth = ViewBindings.findChildViewById(rootView, id);
      if (etLabelCreateSettingsWidth == null) {
        break missingId;
      }

      // Reached only if the eight lookups before it succeeded. A layout lacking
      // iv_label_create_settings_back but holding every earlier view reports exactly this id.
      id = R.id.iv_label_create_settings_back;
      ImageView ivLabelCreateSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelCreateSettingsBack == null) {
        break missingId;
      }

      id = R.id.ll_label_all_type_draft;
      LinearLayout llLabelAllTypeDraft = ViewBindings.findChildViewById(rootView, id);
      if (llLabelAllTypeDraft == null) {
        break missingId;
      }

      id = R.id.ll_label_create_settings_width_height;
      LinearLayout llLabelCreateSettingsWidthHeight = ViewBindings.findChildViewById(rootView, id);
      if (llLabelCreateSettingsWidthHeight == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_shape_circle;
      RadioButton rbLabelCreatePaperShapeCircle = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperShapeCircle == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_shape_square;
      RadioButton rbLabelCreatePaperShapeSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperShapeSquare == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_type_continuous;
      RadioButton rbLabelCreatePaperTypeContinuous = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperTypeContinuous == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_type_gap;
      RadioButton rbLabelCreatePaperTypeGap = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperTypeGap == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_type_gap1;
      RadioButton rbLabelCreatePaperTypeGap1 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperTypeGap1 == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_type_gap2;
      RadioButton rbLabelCreatePaperTypeGap2 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperTypeGap2 == null) {
        break missingId;
      }

      id = R.id.rb_label_create_paper_type_gap3;
      RadioButton rbLabelCreatePaperTypeGap3 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabelCreatePaperTypeGap3 == null) {
        break missingId;
      }

      id = R.id.rg_label_create_rotate_btm;
      RadioButton rgLabelCreateRotateBtm = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateRotateBtm == null) {
        break missingId;
      }

      id = R.id.rg_label_create_rotate_left;
      RadioButton rgLabelCreateRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateRotateLeft == null) {
        break missingId;
      }

      id = R.id.rg_label_create_rotate_no;
      RadioButton rgLabelCreateRotateNo = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateRotateNo == null) {
        break missingId;
      }

      id = R.id.rg_label_create_rotate_right;
      RadioButton rgLabelCreateRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateRotateRight == null) {
        break missingId;
      }

      id = R.id.rg_label_create_settings_gap;
      RadioGroup rgLabelCreateSettingsGap = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateSettingsGap == null) {
        break missingId;
      }

      id = R.id.rg_label_create_settings_paper_shape;
      RadioGroup rgLabelCreateSettingsPaperShape = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateSettingsPaperShape == null) {
        break missingId;
      }

      id = R.id.rg_label_create_settings_paper_type;
      RadioGroup rgLabelCreateSettingsPaperType = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateSettingsPaperType == null) {
        break missingId;
      }

      id = R.id.rg_label_create_settings_rotate;
      RadioGroup rgLabelCreateSettingsRotate = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateSettingsRotate == null) {
        break missingId;
      }

      id = R.id.rl_label_create_settings_diameter;
      RelativeLayout rlLabelCreateSettingsDiameter = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelCreateSettingsDiameter == null) {
        break missingId;
      }

      id = R.id.rl_label_create_settings_gap;
      RelativeLayout rlLabelCreateSettingsGap = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelCreateSettingsGap == null) {
        break missingId;
      }

      id = R.id.rl_label_create_settings_height;
      RelativeLayout rlLabelCreateSettingsHeight = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelCreateSettingsHeight == null) {
        break missingId;
      }

      id = R.id.rl_label_create_settings_paper_type;
      RelativeLayout rlLabelCreateSettingsPaperType = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelCreateSettingsPaperType == null) {
        break missingId;
      }

      id = R.id.rv_label_all_type_draft;
      RecyclerView rvLabelAllTypeDraft = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelAllTypeDraft == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type is inferred as SwitchButton. A view with this id
      // of another class fails the implicit cast with ClassCastException instead of the
      // missing-view message.
      id = R.id.sb_label_create_fixed_display_ruler;
      SwitchButton sbLabelCreateFixedDisplayRuler = ViewBindings.findChildViewById(rootView, id);
      if (sbLabelCreateFixedDisplayRuler == null) {
        break missingId;
      }

      id = R.id.tv_label_create_drafts;
      TextView tvLabelCreateDrafts = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreateDrafts == null) {
        break missingId;
      }

      id = R.id.tv_label_create_settings;
      TextView tvLabelCreateSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreateSettings == null) {
        break missingId;
      }

      id = R.id.tv_label_create_settings_device;
      TextView tvLabelCreateSettingsDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreateSettingsDevice == null) {
        break missingId;
      }

      id = R.id.tv_label_create_settings_title;
      TextView tvLabelCreateSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreateSettingsTitle == null) {
        break missingId;
      }

      // Final lookup. Passing it means all 37 children exist, and control falls through to
      // construction.
      id = R.id.tv_label_draft_empty;
      TextView tvLabelDraftEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDraftEmpty == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A non-LinearLayout root with a missing
      // child reports that id, while one with all children present throws ClassCastException here.
      return new LabelCreateSettingsBinding((LinearLayout) rootView, cvLabelCreateFixedDisplayRuler, cvLabelCreateQuick, cvLabelCreateSettingsDevice, cvLabelCreateTemplate, etLabelCreateSettingsDiameter, etLabelCreateSettingsHeight, etLabelCreateSettingsName, etLabelCreateSettingsWidth, ivLabelCreateSettingsBack, llLabelAllTypeDraft, llLabelCreateSettingsWidthHeight, rbLabelCreatePaperShapeCircle, rbLabelCreatePaperShapeSquare, rbLabelCreatePaperTypeContinuous, rbLabelCreatePaperTypeGap, rbLabelCreatePaperTypeGap1, rbLabelCreatePaperTypeGap2, rbLabelCreatePaperTypeGap3, rgLabelCreateRotateBtm, rgLabelCreateRotateLeft, rgLabelCreateRotateNo, rgLabelCreateRotateRight, rgLabelCreateSettingsGap, rgLabelCreateSettingsPaperShape, rgLabelCreateSettingsPaperType, rgLabelCreateSettingsRotate, rlLabelCreateSettingsDiameter, rlLabelCreateSettingsGap, rlLabelCreateSettingsHeight, rlLabelCreateSettingsPaperType, rvLabelAllTypeDraft, sbLabelCreateFixedDisplayRuler, tvLabelCreateDrafts, tvLabelCreateSettings, tvLabelCreateSettingsDevice, tvLabelCreateSettingsTitle, tvLabelDraftEmpty);
    }
    // getResourceName expands the id into its package:type/entry name. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout lacking a required view. The message names the
    // resource so the failing id appears in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
