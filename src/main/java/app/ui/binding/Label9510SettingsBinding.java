/*
 * Gives typed, final references to the 38 child views of the label_9510_settings layout plus its
 * LinearLayout root, so screen code can read and change them without repeated lookups. Control
 * runs one way: either inflate overload builds the tree from the layout resource and passes the
 * new root to bind. bind looks up each child by id in field order and stops at the first one that
 * is absent. Only when every lookup succeeds does bind cast the root and call the private
 * constructor, which stores the references unchanged. A missing child ends in a
 * NullPointerException carrying the resource name of that id.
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
import com.pritarel.ilabel.R;

/**
 * Holds the views of label_9510_settings, the label printer's home tab: printer and battery, label settings, editor buttons and recent drafts.
 */
public final class Label9510SettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind received, and every other field is a view
   * found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind builds the object only after every lookup has returned
   * a view. The same holds for each field that follows.
   */
  @NonNull
  public final CardView cvLabelCreateQuick;

  @NonNull
  public final CardView cvLabelCreateTemplate9510;

  /**
   * The EditTexts are held by reference, not copied, so reading their text through these fields
   * gives what is on screen at that moment. The binding keeps no snapshot of entered values.
   */
  @NonNull
  public final EditText etLabel9510SettingsHeight;

  @NonNull
  public final EditText etLabel9510SettingsName;

  @NonNull
  public final EditText etLabel9510SettingsWidth;

  @NonNull
  public final EditText etLabelCreateSettingsDiameter;

  @NonNull
  public final ImageView ivLabel9510Scan;

  @NonNull
  public final ImageView ivMainDlBat;

  /**
   * Its id uses the label_create prefix rather than label_9510, as do the diameter views, the
   * paper-shape radio views and tvLabelCreateQuick. bind looks each one up by exactly that name.
   */
  @NonNull
  public final LinearLayout llLabelCreateSettingsWidthHeight;

  @NonNull
  public final LinearLayout llMainDlBat;

  /**
   * Five paper-type RadioButtons sit in the order continuous, gap, gap1, gap2, gap3, which is also
   * their lookup order in bind.
   */
  @NonNull
  public final RadioButton rbLabel9510PaperTypeContinuous;

  @NonNull
  public final RadioButton rbLabel9510PaperTypeGap;

  @NonNull
  public final RadioButton rbLabel9510PaperTypeGap1;

  @NonNull
  public final RadioButton rbLabel9510PaperTypeGap2;

  @NonNull
  public final RadioButton rbLabel9510PaperTypeGap3;

  @NonNull
  public final RadioButton rbLabelCreatePaperShapeCircle;

  @NonNull
  public final RadioButton rbLabelCreatePaperShapeSquare;

  /**
   * Four RadioButtons with ids starting rg_label_9510_rotate. They are separate fields from the
   * RadioGroup rgLabel9510SettingsRotate and are looked up before it.
   */
  @NonNull
  public final RadioButton rgLabel9510RotateBtm;

  @NonNull
  public final RadioButton rgLabel9510RotateLeft;

  @NonNull
  public final RadioButton rgLabel9510RotateNo;

  @NonNull
  public final RadioButton rgLabel9510RotateRight;

  /**
   * The four RadioGroups are bound as plain views. This class sets no listener or checked state on
   * them or on their buttons.
   */
  @NonNull
  public final RadioGroup rgLabel9510SettingsGap;

  @NonNull
  public final RadioGroup rgLabel9510SettingsPaperType;

  @NonNull
  public final RadioGroup rgLabel9510SettingsRotate;

  @NonNull
  public final RadioGroup rgLabelCreateSettingsPaperShape;

  /**
   * Four RelativeLayouts found by id. Like every field, each must exist below the root, though not
   * necessarily as a direct child.
   */
  @NonNull
  public final RelativeLayout rlLabel9510SettingsHeight;

  @NonNull
  public final RelativeLayout rlLabel9510SettingsPaperType;

  @NonNull
  public final RelativeLayout rlLabel9510SettingsWidth;

  @NonNull
  public final RelativeLayout rlLabelCreateSettingsDiameter;

  /**
   * Handed over exactly as inflated. bind sets no adapter or layout manager on it, and a
   * RecyclerView shows no rows until both are set.
   */
  @NonNull
  public final RecyclerView rvLabel9510Draft;

  @NonNull
  public final TextView tvLabel9510DraftEmpty;

  @NonNull
  public final TextView tvLabel9510Drafts;

  @NonNull
  public final TextView tvLabel9510PtType;

  @NonNull
  public final TextView tvLabel9510Settings;

  @NonNull
  public final TextView tvLabel9510SettingsDevice;

  @NonNull
  public final TextView tvLabel9510SettingsTitle;

  @NonNull
  public final TextView tvLabelCreateQuick;

  /**
   * Last field and last lookup in bind. A layout missing only this view fails after all 37 earlier
   * lookups have run.
   */
  @NonNull
  public final TextView tvMainDlBat;

  /**
   * Private, so instances come only from bind. bind supplies the root plus 38 child views in the
   * same order as the fields.
   */
  private Label9510SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvLabelCreateQuick,
      @NonNull CardView cvLabelCreateTemplate9510,
      @NonNull EditText etLabel9510SettingsHeight,
      @NonNull EditText etLabel9510SettingsName,
      @NonNull EditText etLabel9510SettingsWidth,
      @NonNull EditText etLabelCreateSettingsDiameter,
      @NonNull ImageView ivLabel9510Scan,
      @NonNull ImageView ivMainDlBat,
      @NonNull LinearLayout llLabelCreateSettingsWidthHeight,
      @NonNull LinearLayout llMainDlBat,
      @NonNull RadioButton rbLabel9510PaperTypeContinuous,
      @NonNull RadioButton rbLabel9510PaperTypeGap,
      @NonNull RadioButton rbLabel9510PaperTypeGap1,
      @NonNull RadioButton rbLabel9510PaperTypeGap2,
      @NonNull RadioButton rbLabel9510PaperTypeGap3,
      @NonNull RadioButton rbLabelCreatePaperShapeCircle,
      @NonNull RadioButton rbLabelCreatePaperShapeSquare,
      @NonNull RadioButton rgLabel9510RotateBtm,
      @NonNull RadioButton rgLabel9510RotateLeft,
      @NonNull RadioButton rgLabel9510RotateNo,
      @NonNull RadioButton rgLabel9510RotateRight,
      @NonNull RadioGroup rgLabel9510SettingsGap,
      @NonNull RadioGroup rgLabel9510SettingsPaperType,
      @NonNull RadioGroup rgLabel9510SettingsRotate,
      @NonNull RadioGroup rgLabelCreateSettingsPaperShape,
      @NonNull RelativeLayout rlLabel9510SettingsHeight,
      @NonNull RelativeLayout rlLabel9510SettingsPaperType,
      @NonNull RelativeLayout rlLabel9510SettingsWidth,
      @NonNull RelativeLayout rlLabelCreateSettingsDiameter,
      @NonNull RecyclerView rvLabel9510Draft,
      @NonNull TextView tvLabel9510DraftEmpty,
      @NonNull TextView tvLabel9510Drafts,
      @NonNull TextView tvLabel9510PtType,
      @NonNull TextView tvLabel9510Settings,
      @NonNull TextView tvLabel9510SettingsDevice,
      @NonNull TextView tvLabel9510SettingsTitle,
      @NonNull TextView tvLabelCreateQuick,
      @NonNull TextView tvMainDlBat) {
    this.rootView = rootView;
    this.cvLabelCreateQuick = cvLabelCreateQuick;
    this.cvLabelCreateTemplate9510 = cvLabelCreateTemplate9510;
    this.etLabel9510SettingsHeight = etLabel9510SettingsHeight;
    this.etLabel9510SettingsName = etLabel9510SettingsName;
    this.etLabel9510SettingsWidth = etLabel9510SettingsWidth;
    this.etLabelCreateSettingsDiameter = etLabelCreateSettingsDiameter;
    this.ivLabel9510Scan = ivLabel9510Scan;
    this.ivMainDlBat = ivMainDlBat;
    this.llLabelCreateSettingsWidthHeight = llLabelCreateSettingsWidthHeight;
    this.llMainDlBat = llMainDlBat;
    this.rbLabel9510PaperTypeContinuous = rbLabel9510PaperTypeContinuous;
    this.rbLabel9510PaperTypeGap = rbLabel9510PaperTypeGap;
    this.rbLabel9510PaperTypeGap1 = rbLabel9510PaperTypeGap1;
    this.rbLabel9510PaperTypeGap2 = rbLabel9510PaperTypeGap2;
    this.rbLabel9510PaperTypeGap3 = rbLabel9510PaperTypeGap3;
    this.rbLabelCreatePaperShapeCircle = rbLabelCreatePaperShapeCircle;
    this.rbLabelCreatePaperShapeSquare = rbLabelCreatePaperShapeSquare;
    this.rgLabel9510RotateBtm = rgLabel9510RotateBtm;
    this.rgLabel9510RotateLeft = rgLabel9510RotateLeft;
    this.rgLabel9510RotateNo = rgLabel9510RotateNo;
    this.rgLabel9510RotateRight = rgLabel9510RotateRight;
    this.rgLabel9510SettingsGap = rgLabel9510SettingsGap;
    this.rgLabel9510SettingsPaperType = rgLabel9510SettingsPaperType;
    this.rgLabel9510SettingsRotate = rgLabel9510SettingsRotate;
    this.rgLabelCreateSettingsPaperShape = rgLabelCreateSettingsPaperShape;
    this.rlLabel9510SettingsHeight = rlLabel9510SettingsHeight;
    this.rlLabel9510SettingsPaperType = rlLabel9510SettingsPaperType;
    this.rlLabel9510SettingsWidth = rlLabel9510SettingsWidth;
    this.rlLabelCreateSettingsDiameter = rlLabelCreateSettingsDiameter;
    this.rvLabel9510Draft = rvLabel9510Draft;
    this.tvLabel9510DraftEmpty = tvLabel9510DraftEmpty;
    this.tvLabel9510Drafts = tvLabel9510Drafts;
    this.tvLabel9510PtType = tvLabel9510PtType;
    this.tvLabel9510Settings = tvLabel9510Settings;
    this.tvLabel9510SettingsDevice = tvLabel9510SettingsDevice;
    this.tvLabel9510SettingsTitle = tvLabel9510SettingsTitle;
    this.tvLabelCreateQuick = tvLabelCreateQuick;
    this.tvMainDlBat = tvMainDlBat;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. This holds because bind casts the root
   * before constructing the object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Label9510SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params of the XML's top element are not resolved against a
    // container, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Label9510SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. attachToRoot
    // stays false because inflating with true would return the parent instead of the new view.
    View root = inflater.inflate(R.layout.label_9510_settings, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. A null parent fails here with
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. For example, if both iv_main_dl_bat and
   * tv_main_dl_bat are absent, the message names iv_main_dl_bat, because that lookup comes
   * earlier. Each step assigns id before searching, so the value reaching the throw always matches
   * the lookup that failed.
   */
  @NonNull
  public static Label9510SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A labelled block, not a loop. break missingId jumps straight to the throw, and the only
    // other exit is the return at the end of the block.
    missingId: {
      id = R.id.cv_label_create_quick;
      CardView cvLabelCreateQuick = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateQuick == null) {
        break missingId;
      }

      id = R.id.cv_label_create_template_9510;
      CardView cvLabelCreateTemplate9510 = ViewBindings.findChildViewById(rootView, id);
      if (cvLabelCreateTemplate9510 == null) {
        break missingId;
      }

      id = R.id.et_label_9510_settings_height;
      EditText etLabel9510SettingsHeight = ViewBindings.findChildViewById(rootView, id);
      if (etLabel9510SettingsHeight == null) {
        break missingId;
      }

      id = R.id.et_label_9510_settings_name;
      EditText etLabel9510SettingsName = ViewBindings.findChildViewById(rootView, id);
      if (etLabel9510SettingsName == null) {
        break missingId;
      }

      id = R.id.et_label_9510_settings_width;
      EditText etLabel9510SettingsWidth = ViewBindings.findChildViewById(rootView, id);
      if (etLabel9510SettingsWidth == null) {
        break missingId;
      }

      id = R.id.et_label_create_settings_diameter;
      EditText etLabelCreateSettingsDiameter = ViewBindings.findChildViewById(rootView, id);
      if (etLabelCreateSettingsDiameter == null) {
        break missingId;
      }

      // The two ImageViews are searched only after all four EditTexts have been found. Their ids
      // appear in an error only when every earlier view exists.
      id = R.id.iv_label_9510_scan;
      ImageView ivLabel9510Scan = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel9510Scan == null) {
        break missingId;
      }

      id = R.id.iv_main_dl_bat;
      ImageView ivMainDlBat = ViewBindings.findChildViewById(rootView, id);
      if (ivMainDlBat == null) {
        break missingId;
      }

      id = R.id.ll_label_create_settings_width_height;
      LinearLayout llLabelCreateSettingsWidthHeight = ViewBindings.findChildViewById(rootView, id);
      if (llLabelCreateSettingsWidthHeight == null) {
        break missingId;
      }

      id = R.id.ll_main_dl_bat;
      LinearLayout llMainDlBat = ViewBindings.findChildViewById(rootView, id);
      if (llMainDlBat == null) {
        break missingId;
      }

      id = R.id.rb_label_9510_paper_type_continuous;
      RadioButton rbLabel9510PaperTypeContinuous = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel9510PaperTypeContinuous == null) {
        break missingId;
      }

      id = R.id.rb_label_9510_paper_type_gap;
      RadioButton rbLabel9510PaperTypeGap = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel9510PaperTypeGap == null) {
        break missingId;
      }

      id = R.id.rb_label_9510_paper_type_gap1;
      RadioButton rbLabel9510PaperTypeGap1 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel9510PaperTypeGap1 == null) {
        break missingId;
      }

      id = R.id.rb_label_9510_paper_type_gap2;
      RadioButton rbLabel9510PaperTypeGap2 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel9510PaperTypeGap2 == null) {
        break missingId;
      }

      id = R.id.rb_label_9510_paper_type_gap3;
      RadioButton rbLabel9510PaperTypeGap3 = ViewBindings.findChildViewById(rootView, id);
      if (rbLabel9510PaperTypeGap3 == null) {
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

      id = R.id.rg_label_9510_rotate_btm;
      RadioButton rgLabel9510RotateBtm = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510RotateBtm == null) {
        break missingId;
      }

      id = R.id.rg_label_9510_rotate_left;
      RadioButton rgLabel9510RotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510RotateLeft == null) {
        break missingId;
      }

      id = R.id.rg_label_9510_rotate_no;
      RadioButton rgLabel9510RotateNo = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510RotateNo == null) {
        break missingId;
      }

      id = R.id.rg_label_9510_rotate_right;
      RadioButton rgLabel9510RotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510RotateRight == null) {
        break missingId;
      }

      // The RadioGroups are looked up after their buttons. Both come from the same tree, so this
      // order only decides which id is reported when several are missing.
      id = R.id.rg_label_9510_settings_gap;
      RadioGroup rgLabel9510SettingsGap = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510SettingsGap == null) {
        break missingId;
      }

      id = R.id.rg_label_9510_settings_paper_type;
      RadioGroup rgLabel9510SettingsPaperType = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510SettingsPaperType == null) {
        break missingId;
      }

      id = R.id.rg_label_9510_settings_rotate;
      RadioGroup rgLabel9510SettingsRotate = ViewBindings.findChildViewById(rootView, id);
      if (rgLabel9510SettingsRotate == null) {
        break missingId;
      }

      id = R.id.rg_label_create_settings_paper_shape;
      RadioGroup rgLabelCreateSettingsPaperShape = ViewBindings.findChildViewById(rootView, id);
      if (rgLabelCreateSettingsPaperShape == null) {
        break missingId;
      }

      id = R.id.rl_label_9510_settings_height;
      RelativeLayout rlLabel9510SettingsHeight = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel9510SettingsHeight == null) {
        break missingId;
      }

      id = R.id.rl_label_9510_settings_paper_type;
      RelativeLayout rlLabel9510SettingsPaperType = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel9510SettingsPaperType == null) {
        break missingId;
      }

      id = R.id.rl_label_9510_settings_width;
      RelativeLayout rlLabel9510SettingsWidth = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel9510SettingsWidth == null) {
        break missingId;
      }

      id = R.id.rl_label_create_settings_diameter;
      RelativeLayout rlLabelCreateSettingsDiameter = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelCreateSettingsDiameter == null) {
        break missingId;
      }

      // The RecyclerView lookup succeeds for any view with this id whose class is RecyclerView or
      // a subclass. A view of another class fails the implicit cast with ClassCastException, not
      // the missing-view message.
      id = R.id.rv_label_9510_draft;
      RecyclerView rvLabel9510Draft = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel9510Draft == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_draft_empty;
      TextView tvLabel9510DraftEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510DraftEmpty == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_drafts;
      TextView tvLabel9510Drafts = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510Drafts == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_pt_type;
      TextView tvLabel9510PtType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510PtType == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_settings;
      TextView tvLabel9510Settings = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510Settings == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_settings_device;
      TextView tvLabel9510SettingsDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510SettingsDevice == null) {
        break missingId;
      }

      id = R.id.tv_label_9510_settings_title;
      TextView tvLabel9510SettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel9510SettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_create_quick;
      TextView tvLabelCreateQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreateQuick == null) {
        break missingId;
      }

      id = R.id.tv_main_dl_bat;
      TextView tvMainDlBat = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDlBat == null) {
        break missingId;
      }

      // The root is cast only after all 38 lookups succeed. A non-LinearLayout root with a missing
      // child therefore reports the missing id, while one with every child present throws
      // ClassCastException here.
      return new Label9510SettingsBinding((LinearLayout) rootView, cvLabelCreateQuick, cvLabelCreateTemplate9510, etLabel9510SettingsHeight, etLabel9510SettingsName, etLabel9510SettingsWidth, etLabelCreateSettingsDiameter, ivLabel9510Scan, ivMainDlBat, llLabelCreateSettingsWidthHeight, llMainDlBat, rbLabel9510PaperTypeContinuous, rbLabel9510PaperTypeGap, rbLabel9510PaperTypeGap1, rbLabel9510PaperTypeGap2, rbLabel9510PaperTypeGap3, rbLabelCreatePaperShapeCircle, rbLabelCreatePaperShapeSquare, rgLabel9510RotateBtm, rgLabel9510RotateLeft, rgLabel9510RotateNo, rgLabel9510RotateRight, rgLabel9510SettingsGap, rgLabel9510SettingsPaperType, rgLabel9510SettingsRotate, rgLabelCreateSettingsPaperShape, rlLabel9510SettingsHeight, rlLabel9510SettingsPaperType, rlLabel9510SettingsWidth, rlLabelCreateSettingsDiameter, rvLabel9510Draft, tvLabel9510DraftEmpty, tvLabel9510Drafts, tvLabel9510PtType, tvLabel9510Settings, tvLabel9510SettingsDevice, tvLabel9510SettingsTitle, tvLabelCreateQuick, tvMainDlBat);
    }
    // getResourceName returns a package:type/entry string for the id. It throws
    // Resources.NotFoundException if the id cannot be resolved at all.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks a layout that lacks a view this class requires. Its message
    // carries the resource name so the failing id can be read from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
