/*
 * Shows a launch screen that fades the re-open image and then opens MainActivity, but only once
 * the user has agreed to the usage terms. startSplashAnimation sets animationStarted and
 * onAnimationEnd sets animationEnded. tryJumpToMain needs both flags before it calls jumpToMain.
 * If PrefsHelper holds no agreement, jumpToMain shows a full-screen terms dialog instead.
 * Confirming stores the agreement and retries the jump, while cancelling finishes the activity.
 */
package com.pritarel.ilabel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.ActivitySplashBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.ViewUtils;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements
        Animation.AnimationListener {
    /**
     * Set only by onAnimationEnd; with animationStarted it keeps tryJumpToMain from proceeding
     * before the fade has completed.
     */
    private boolean animationEnded = false;
    private AlphaAnimation splashAnimation;
    private boolean animationStarted = false;
    ImageView reOpenAppView;
    /**
     * Built lazily by the first showTermsDialog call and reused afterwards, so its click listeners
     * are attached only once.
     */
    private BaseDialog termsDialog;
    private boolean isFirstLaunch = false;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void jumpToMain() {
        // Without stored agreement the jump is postponed. acceptTerms later re-enters through
        // tryJumpToMain, and both flags are already true there because this method is only reached
        // after the animation ended.
        if (!PrefsHelper.isAgreeDeclarationTerms(activityContext)) {
            showTermsDialog(true);
            return;
        }
        int[] ptSelectInfo = PrefsHelper.getPtSelectInfo(activityContext);
        // An index 0 equal to zero marks a first start; for {0, 2, 1} the extras become
        // doFirstStartDevice true, user_pt_type 2 and user_show_9520_label 1.
        boolean isFirstAll = ptSelectInfo[0] == 0;
        Intent intent = new Intent(activityContext, MainActivity.class);
        intent.putExtra("doFirstStartDevice", isFirstAll);
        intent.putExtra("user_pt_type", ptSelectInfo[1]);
        intent.putExtra("user_show_9520_label", ptSelectInfo[2]);
        intent.putExtra("user_pt_jump_main", true);
        startActivity(intent);
        // The splash is finished 500 ms after MainActivity is started rather than at once, so it
        // stays in place while the new activity launches.
        getOrCreateMessageHandler().postDelayed(this::finish, 500L);
    }

    private void exitApp(View view) {
        finish();
    }

    /**
     * Agreement is stored before the retry, so jumpToMain's check passes on this call and on later
     * launches.
     */
    private void acceptTerms(View view) {
        PrefsHelper.setAgreeDeclarationTerms(activityContext, true);
        tryJumpToMain();
    }

    private void showTermsDialog(boolean show) {
        if (termsDialog == null) {
            // Full-screen and not cancelable, so the dialog is meant to be left only through its
            // cancel or confirm view.
            termsDialog = new BaseDialog.Builder<>(this)
                    .setContentViewRes(R.layout.pop_use_app_declaration_terms)
                    .setWidth(ViewUtils.getScreenWidth(this))
                    .setHeight(ViewUtils.getScreenHeight(this))
                    .setCancelable(false)
                    .create();
            View cancelView = termsDialog.findViewById(R.id.tv_cancel_use_app_terms);
            View confirmView = termsDialog.findViewById(R.id.tv_confirm_use_app_terms);
            TextView agreeService = termsDialog.findViewById(R.id.tv_use_app_terms_agreement_service);
            TextView agreePrivacy = termsDialog.findViewById(R.id.tv_use_app_terms_agreement_privacy);

            agreeService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.setting_agreement_title));
                    // The locale chooses the Chinese or the English service agreement page, which
                    // is opened in WebViewActivity with its title.
                    bundle.putString("url", AppUtils.isChineseLocale(activityContext)
                            ? "https://files.example/docs/serviceAgreement_cn.html"
                            : "https://files.example/docs/serviceAgreement_en.html");
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
            });

            agreePrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.setting_policy_title));
                    bundle.putString("url", AppUtils.isChineseLocale(activity)
                            ? "https://files.example/docs/privacyPolicy_cn.html"
                            : "https://files.example/docs/privacyPolicy_en.html");
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
            });

            cancelView.setOnClickListener(this::exitApp);
            confirmView.setOnClickListener(this::acceptTerms);
        }
        try {
            if (show) {
                termsDialog.show();
            } else {
                termsDialog.dismiss();
            }
        } catch (Exception e) {
            if (termsDialog != null) {
                termsDialog.dismiss();
            }
        }
    }

    // Proceeds only once the animation has been started and has finished.
    private synchronized void tryJumpToMain() {
        // Both flags must be true; a terms confirmation arriving before the fade ends does nothing
        // here.
        if (animationEnded & animationStarted) {
            jumpToMain();
        }
    }


    @Override
    public void initViews() {
        reOpenAppView = binding.reOpenApp;
    }

    @Override
    public void ensureActivityReference(Bundle bundle) {
        isFirstLaunch = PrefsHelper.isShowStartPermission(activity);
        // When this activity is not the task root, as when it is launched again over a running
        // task, it finishes at once. onAnimationEnd then skips the jump because isFinishing is
        // true.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void startSplashAnimation() {
        // Fades once from full opacity to 0.8, and fillAfter keeps the 0.8 alpha instead of
        // snapping back.
        splashAnimation = new AlphaAnimation(1.0f, 0.8f);
        splashAnimation.setDuration(Constant.SCAN_TIMEOUT_MS);
        splashAnimation.setRepeatCount(0);
        splashAnimation.setFillAfter(true);
        splashAnimation.setAnimationListener(this);
        // Set before startAnimation so it is already true when onAnimationEnd calls tryJumpToMain.
        animationStarted = true;
        reOpenAppView.startAnimation(splashAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animationEnded = true;
        if (!activity.isFinishing()) {
            tryJumpToMain();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies when the views are built.
        setTheme(R.style.SplashTheme_started);
        super.onCreate(savedInstanceState);
        setFullScreenFlags();
    }

    @Override
    protected void onDestroy() {
        if (reOpenAppView != null) {
            // Drops the view's reference to its background drawable before the activity goes away.
            reOpenAppView.setBackground(null);
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is hidden while paused, and onRestart shows it again.
        if (termsDialog != null) {
            termsDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (termsDialog != null) {
            termsDialog.show();
        }
    }
}
