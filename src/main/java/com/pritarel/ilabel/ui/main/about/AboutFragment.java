/*
 * Builds the about/settings screen: initViews caches the bound views, initListeners wires each
 * row's click stream to a handler, and initData fills in the version text, shows the registration
 * label only for Chinese locales and restores the camera-mode choice. Most rows open
 * WebViewActivity, passing a title and a page address picked by locale in a Bundle under "title"
 * and "url". The camera-mode group and the guide-reset row write to PrefsHelper, and the reset
 * also posts an event on the default EventBus. The feedback row hands off to an email app and
 * falls back to a warning dialog.
 */
package com.pritarel.ilabel.ui.main.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.binding.RightFragmentBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import org.greenrobot.eventbus.EventBus;

public class AboutFragment extends BaseFragment<RightFragmentBinding> {
    public static final String TAG = "RightFragment";
    public static final String SUPPORT_EMAIL = "support@company.example";

    TextView appVersionView;
    RadioGroup cameraModeGroup;
    TextView icpView;

    /**
     * Stores true only when the checked button is rb1_funcs_one_camera_mode; any other checked id
     * stores false, so the group works as a two-way switch.
     */
    private void onCameraModeChanged(RadioGroup group, int checkedId) {
        PrefsHelper.setPrinterCameraSet(activity, checkedId == R.id.rb1_funcs_one_camera_mode);
    }

    private void onCommonProblemClick(Object obj) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.setting_common_problem));
        // Picks the page by locale: Chinese first, then Korean, and English for every other
        // locale. The Bundle is built inline with the same "title" and "url" keys that openWebPage
        // uses.
        bundle.putString("url", AppUtils.isChineseLocale(activity) ? "https://files.company.example/app/commonProblem_cn.html" : AppUtils.isKoreanLocale(activity) ?
                "https://files.company.example/app/commonProblem_ko.html" : "https://files.company.example/app/commonProblem_en.html");
        navigateToWithBundle(WebViewActivity.class, bundle);
    }

    /**
     * This handler and the next two offer only a Chinese or an English page, so Korean and all
     * other locales get the English one.
     */
    private void onAgreementClick(Object obj) throws Exception {
        openWebPage(getString(R.string.setting_agreement_title), AppUtils.isChineseLocale(activity) ?
            "https://files.company.example/app/serviceAgreement_cn.html" : "https://files.company.example/app/serviceAgreement_en.html");
    }

    private void onPrivacyPolicyClick(Object obj) throws Exception {
        openWebPage(getString(R.string.setting_policy_title), AppUtils.isChineseLocale(activity) ?
            "https://files.company.example/app/privacyPolicy_cn.html" : "https://files.company.example/app/privacyPolicy_en.html");
    }

    private void onPersonalInfoClick(Object obj) throws Exception {
        openWebPage(getString(R.string.setting_policy_app_title), AppUtils.isChineseLocale(activity) ?
            "https://files.company.example/app/personalInfoList_cn.html" : "https://files.company.example/app/personalInfoList_en.html");
    }

    private void onSdkShareListClick(Object obj) throws Exception {
        openWebPage(getString(R.string.setting_policy_sdk_title), AppUtils.isChineseLocale(activity) ?
            "https://files.company.example/app/thirdpartySdkShareList_cn.html" : "https://files.company.example/app/thirdpartySdkShareList_en.html");
    }

    private void onUnboundPrinterClick(Object obj) throws Exception {
        // The doCheckPrinter extra is set to true for the bound-device screen to read.
        Intent intent = new Intent(activity, BoundedDeviceActivity.class);
        intent.putExtra("doCheckPrinter", true);
        getActivity().startActivity(intent);
    }

    private void onResetGuideClick(Object obj) throws Exception {
        // Clears the skip flag for guide keys 1, 2 and 3 so each guide shows again. The
        // String-array event lets subscribers on the default EventBus react to the reset.
        PrefsHelper.setSkipGuide(1, false);
        PrefsHelper.setSkipGuide(2, false);
        PrefsHelper.setSkipGuide(3, false);
        getDialogHelper().showToastDialog(getString(R.string.str_guid_setting_reset), ToastDialog.Type.FINISH);
        EventBus.getDefault().post(new String[]{"sp_skip_guid_reset"});
    }

    private void onReportFailureClick(Object obj) throws Exception {
        sendFeedbackEmail(new String[]{SUPPORT_EMAIL}, "iLabel 问题反馈");
    }

    /**
     * Shared by the policy handlers, so every page they open reaches WebViewActivity through the
     * same two extras.
     */
    private void openWebPage(String title, String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        navigateToWithBundle(WebViewActivity.class, bundle);
    }

    @Override
    public void initViews() {
        appVersionView = binding.settingAppVer;
        icpView = binding.tvAboutUsIcp;
        cameraModeGroup = binding.rgFuncsOneCameraMode;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        // Each click stream is subscribed without keeping the Disposable, which is what the
        // CheckResult suppression covers. The handlers may throw Exception because the RxJava
        // consumer passed to subscribe is allowed to throw.
        clickObservableById(R.id.setting_common_problem_layout).subscribe(view -> onCommonProblemClick(view));
        clickObservableById(R.id.setting_agreement_layout).subscribe(view -> onAgreementClick(view));
        clickObservableById(R.id.setting_privacy_policy_layout).subscribe(view -> onPrivacyPolicyClick(view));
        clickObservableById(R.id.setting_agreement_app_layout).subscribe(view -> onPersonalInfoClick(view));
        clickObservableById(R.id.setting_agreement_sdk_layout).subscribe(view -> onSdkShareListClick(view));
        clickObservableById(R.id.setting_unbound_printer_layout).subscribe(view -> onUnboundPrinterClick(view));
        clickObservableById(R.id.setting_guid_reset_layout).subscribe(view -> onResetGuideClick(view));
        clickObservableById(R.id.setting_report_failure_layout).subscribe(view -> onReportFailureClick(view));
        // The registration label opens a fixed external address through AppUtils.
        clickObservableById(R.id.tv_about_us_icp).subscribe(view -> AppUtils.openUrl("https://beian.miit.gov.cn"));
    }

    public void sendFeedbackEmail(String[] receiver, String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // An empty mailto: URI with ACTION_SENDTO limits the match to email apps, so the
            // recipients and subject travel as extras.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, receiver);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No mail app installed: show the support address instead
            getDialogHelper().showToastDialog(getString(R.string.feed_back_title_tv) + ":" + SUPPORT_EMAIL, ToastDialog.Type.WARN);
        }
    }

    @Override
    public void initData() {
        String version = getString(R.string.about_us_version) + AppUtils.getVersionName(getActivity());
        appVersionView.setText(version);
        // The registration label is visible only for Chinese locales. For all others it is GONE
        // and takes no layout space.
        icpView.setVisibility(AppUtils.isChineseLocale(activity) ? View.VISIBLE : View.GONE);

        // Restores the saved mode: true checks the first radio child and false checks the second.
        // Both casts need those children to be RadioButtons.
        if (PrefsHelper.isPrinterCameraSet(activity)) {
            ((RadioButton) cameraModeGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) cameraModeGroup.getChildAt(1)).setChecked(true);
        }
        // The listener is attached after the initial check, so restoring the saved state does not
        // write it back to PrefsHelper. This method also needs initViews to have set
        // cameraModeGroup.
        cameraModeGroup.setOnCheckedChangeListener((group, checkedId) -> onCameraModeChanged(group, checkedId));
    }
}
