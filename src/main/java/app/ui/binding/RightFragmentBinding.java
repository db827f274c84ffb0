/*
 * Binds the fragment_right layout, whose LinearLayout root holds fifteen views: an image, a radio
 * group with two radio buttons, eight RelativeLayout rows and three text views. The two inflate
 * methods read the layout and hand its root to bind, which also accepts roots inflated elsewhere.
 * bind resolves every id below the root in a fixed order. The object is built only when every one
 * is found, so the fields are never null; the first id that fails stops the search and is named in
 * the thrown NullPointerException.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pritarel.ilabel.R;

public final class RightFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from the cast in bind, which throws ClassCastException if the
   * layout's top element is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutPortraitImg;

  /**
   * rb1 and rb2 are bound as fields separate from rgFuncsOneCameraMode. bind finds them from
   * rootView and does not check that they sit inside that group.
   */
  @NonNull
  public final RadioButton rb1FuncsOneCameraMode;

  @NonNull
  public final RadioButton rb2FuncsOneCameraMode;

  @NonNull
  public final RadioGroup rgFuncsOneCameraMode;

  /**
   * Bound as RelativeLayout like the other seven setting rows. Changing one row's type in the
   * layout means changing this field, the constructor parameter and the cast in bind together.
   */
  @NonNull
  public final RelativeLayout settingAgreementAppLayout;

  @NonNull
  public final RelativeLayout settingAgreementLayout;

  @NonNull
  public final RelativeLayout settingAgreementSdkLayout;

  @NonNull
  public final TextView settingAppVer;

  @NonNull
  public final RelativeLayout settingCommonProblemLayout;

  @NonNull
  public final RelativeLayout settingGuidResetLayout;

  @NonNull
  public final RelativeLayout settingPrivacyPolicyLayout;

  @NonNull
  public final RelativeLayout settingReportFailureLayout;

  @NonNull
  public final RelativeLayout settingUnboundPrinterLayout;

  @NonNull
  public final TextView tvAboutUsIcp;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call in bind; many parameters share a type, so a swap would compile but wire
   * the wrong view.
   */
  private RightFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutPortraitImg,
      @NonNull RadioButton rb1FuncsOneCameraMode, @NonNull RadioButton rb2FuncsOneCameraMode,
      @NonNull RadioGroup rgFuncsOneCameraMode,
      @NonNull RelativeLayout settingAgreementAppLayout,
      @NonNull RelativeLayout settingAgreementLayout,
      @NonNull RelativeLayout settingAgreementSdkLayout, @NonNull TextView settingAppVer,
      @NonNull RelativeLayout settingCommonProblemLayout,
      @NonNull RelativeLayout settingGuidResetLayout,
      @NonNull RelativeLayout settingPrivacyPolicyLayout,
      @NonNull RelativeLayout settingReportFailureLayout,
      @NonNull RelativeLayout settingUnboundPrinterLayout, @NonNull TextView tvAboutUsIcp,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.aboutPortraitImg = aboutPortraitImg;
    this.rb1FuncsOneCameraMode = rb1FuncsOneCameraMode;
    this.rb2FuncsOneCameraMode = rb2FuncsOneCameraMode;
    this.rgFuncsOneCameraMode = rgFuncsOneCameraMode;
    this.settingAgreementAppLayout = settingAgreementAppLayout;
    this.settingAgreementLayout = settingAgreementLayout;
    this.settingAgreementSdkLayout = settingAgreementSdkLayout;
    this.settingAppVer = settingAppVer;
    this.settingCommonProblemLayout = settingCommonProblemLayout;
    this.settingGuidResetLayout = settingGuidResetLayout;
    this.settingPrivacyPolicyLayout = settingPrivacyPolicyLayout;
    this.settingReportFailureLayout = settingReportFailureLayout;
    this.settingUnboundPrinterLayout = settingUnboundPrinterLayout;
    this.tvAboutUsIcp = tvAboutUsIcp;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and attachToParent false, giving a detached root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_right, parent, false);
    if (attachToParent) {
      // The root is added by hand because an attaching inflate returns the parent, and bind must
      // get the root. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.about_portrait_img;
      ImageView aboutPortraitImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutPortraitImg == null) {
        break missingId;
      }

      // The radio buttons are searched before their group. The order only affects which id is
      // reported when several are missing.
      id = R.id.rb1_funcs_one_camera_mode;
      RadioButton rb1FuncsOneCameraMode = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rb1FuncsOneCameraMode == null) {
        break missingId;
      }

      id = R.id.rb2_funcs_one_camera_mode;
      RadioButton rb2FuncsOneCameraMode = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rb2FuncsOneCameraMode == null) {
        break missingId;
      }

      id = R.id.rg_funcs_one_camera_mode;
      RadioGroup rgFuncsOneCameraMode = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgFuncsOneCameraMode == null) {
        break missingId;
      }

      id = R.id.setting_agreement_app_layout;
      // Any view found under this id that is not a RelativeLayout throws ClassCastException rather
      // than being reported as missing.
      RelativeLayout settingAgreementAppLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementAppLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_layout;
      RelativeLayout settingAgreementLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_sdk_layout;
      RelativeLayout settingAgreementSdkLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementSdkLayout == null) {
        break missingId;
      }

      id = R.id.setting_app_ver;
      TextView settingAppVer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingAppVer == null) {
        break missingId;
      }

      id = R.id.setting_common_problem_layout;
      RelativeLayout settingCommonProblemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingCommonProblemLayout == null) {
        break missingId;
      }

      id = R.id.setting_guid_reset_layout;
      RelativeLayout settingGuidResetLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingGuidResetLayout == null) {
        break missingId;
      }

      id = R.id.setting_privacy_policy_layout;
      RelativeLayout settingPrivacyPolicyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.setting_report_failure_layout;
      RelativeLayout settingReportFailureLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingReportFailureLayout == null) {
        break missingId;
      }

      id = R.id.setting_unbound_printer_layout;
      RelativeLayout settingUnboundPrinterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingUnboundPrinterLayout == null) {
        break missingId;
      }

      id = R.id.tv_about_us_icp;
      TextView tvAboutUsIcp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsIcp == null) {
        break missingId;
      }

      // This is the last check. Passing it means all fifteen lookups returned a view.
      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RightFragmentBinding((LinearLayout) rootView, aboutPortraitImg,
          rb1FuncsOneCameraMode, rb2FuncsOneCameraMode, rgFuncsOneCameraMode,
          settingAgreementAppLayout, settingAgreementLayout, settingAgreementSdkLayout,
          settingAppVer, settingCommonProblemLayout, settingGuidResetLayout,
          settingPrivacyPolicyLayout, settingReportFailureLayout, settingUnboundPrinterLayout,
          tvAboutUsIcp, txtTitle);
    }
    // Reports the first failing id in check order. If about_portrait_img and txt_title are both
    // absent, only about_portrait_img is named, because the search stops at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
