/*
 * Shows the progress of a print job as an animated screen driven by string events delivered to
 * onEventMainThread. initView starts an hourglass that alternates with a half-second spin until
 * showTransferring turns that loop off. TRANSFERRING switches to a progress line read from the
 * static PrintState fields and a printer icon chosen from PrintState.model. The finish and cancel
 * events show a done or cancelled message and close the activity, either at once or two seconds
 * later. Pressing back sets backPressed, after which every finish event leaves the screen
 * unchanged. The cancel card, shown only when PrintState.isRotatedModel() is true, posts
 * "DO_CANCEL_PRINT_PIC" on EventBus; a returning "DO_CANCEL_PRINT_PIC_SUCCESS" resets the
 * PrintState counters.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.yzy.library.HourglassView;

import logging.LogUtils;

import app.ui.binding.StartPrintBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:start print animation
 */
public class StartPrintAnimActivity extends BaseActivity<StartPrintBinding> {

    /**
     *for message
     */
    public static final String PREPARE = "PRINT_DATA_PREPARE";

    /**
     * Matched in onEventMainThread; TRANSFERRING switches from the hourglass to the counter and
     * printer icon.
     */
    public static final String TRANSFERRING = "PRINT_DATA_TRANSING";

    /**
     * FINISH closes after two seconds unless PrintState.hasSerialNumber, hasExcelData or isPaused
     * is set. FINISH_SERIAL_PIC and FINISH_A4_PIC reset the counters and then use the same delayed
     * close.
     */
    public static final String FINISH = "PRINT_DATA_FINISH";
    public static final String FINISH_SERIAL_PIC = "PRINT_DATA_FINISH_SERIAL_PIC";
    public static final String FINISH_A4_PIC = "PRINT_DATA_FINISH_A4_PIC";

    /**
     * Closes without the two-second delay used by the other finish events.
     */
    public static final String FINISH_NOW = "PRINT_DATA_FINISH_NOW";

    /**
     * return button
     */
    ImageView backImage;

    /**
     * top layout containing number of print and printer model icon
     */
    LinearLayout topLayout;

    /**
     * the animation which is accretion one after another points
     */
    ImageView pointImage;

    /**
     * printer model icon
     */
    ImageView deviceImage;

    /**
     * hourglass animation
     */
    HourglassView hourglass;

    /**
     * print number
     */
    TextView numberText;

    /**
     * hint text of current printing job
     */
    TextView hintText;

    /**
     * cancel button
     */
    CardView cancelCard;

    /**
     * whether return button is pressed
     */
    private boolean backPressed = false;

    /**
     * whether hourglass animation is enabled
     */
    private boolean animationEnabled = true;

    /**
     * cancel printing
     */
    private void showCancelled() {
        backImage.setVisibility(View.VISIBLE);
        hourglass.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        hintText.setText(getString(R.string.print_send_data_cancel));
        numberText.setText("");
        setFinishOnTouchOutside(true);
        hourglass.end();
        cancelMessage();
        // Unlike showFinished, finish() follows immediately, with no delay.
        finish();
    }

    /**
     * transfer printing data
     */
    private void showTransferring() {
        // Outside touches no longer dismiss the screen, and the back image is hidden while data is
        // sent.
        setFinishOnTouchOutside(false);
        backImage.setVisibility(View.GONE);

        // The flag is cleared before the hourglass ends, so neither the hourglass's onEnd nor the
        // spin's onAnimationEnd restarts the loop. clearAnimation drops any spin already running.
        animationEnabled=false;
        hourglass.clearAnimation();

        hourglass.end();
        hourglass.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        hintText.setText(getString(R.string.print_send_data_start));
        if(PrintState.isRotatedModel()){
            getProgressHelper().showView(cancelCard);
        }else {
            getProgressHelper().hideView(cancelCard);
        }
        // The counter line appears only once PrintState.jobCount is positive. Normally the two
        // numbers given to print_send_data_index are jobCount and speed. When lineCount exceeds 1
        // they become (retryCount - 1) * speed + jobCount and lineCount * speed, e.g. retryCount
        // 2, speed 3, jobCount 1 and lineCount 4 give 4 and 12.
        if(PrintState.jobCount > 0){
            String numTxt = String.format(getString(R.string.print_send_data_index), PrintState.jobCount, PrintState.speed);
            if (PrintState.lineCount > 1){
                numTxt = String.format(getString(R.string.print_send_data_index),(PrintState.retryCount-1)*PrintState.speed + PrintState.jobCount, PrintState.lineCount*PrintState.speed);
            }
            LogUtils.logInfo(numTxt);
            numberText.setText(numTxt);

        }

        // Icons are picked by substring, so longer codes are tested before shorter codes they
        // contain. "95102", "95104", "95231" and "95103" precede "9510" and "9523"; "95121"
        // precedes "9512"; "95251" and "95281" precede "9525" and "9528". A model containing
        // "95101" still gets the 9510 icon, and an empty model leaves the current icon.
        if(!TextUtils.isEmpty(PrintState.model)){
            if(PrintState.model.contains("9520")){
                deviceImage.setImageResource(R.mipmap.device_icon_printer_9520);
            }else if(PrintState.model.contains("95102") || PrintState.model.contains("95104")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95102);
            }else if(PrintState.model.contains("95231")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95231);
            }else if(PrintState.model.contains("95103")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95103);
            }else if(PrintState.model.contains("9510")){
                deviceImage.setImageResource(R.mipmap.device_icon_printer_9510);
            }else if(PrintState.model.contains("9523")){
                deviceImage.setImageResource(R.mipmap.device_icon_printer_9523);
            }else if(PrintState.model.contains("95251")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95251);
            }else if(PrintState.model.contains("95281")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95281);
            }else if(PrintState.model.contains("9525")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9525);
            }else if(PrintState.model.contains("9526")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9526);
            }else if(PrintState.model.contains("9528")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9528);
            }else if(PrintState.model.contains("9539")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9539);
            }else if(PrintState.model.contains("9529") || PrintState.model.contains("95292") || PrintState.model.contains("95291")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9529);
            }else if(PrintState.model.contains("8001")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_8001);
            }else if(PrintState.model.contains("8002")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_8002);
            }else if(PrintState.model.contains("95121")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_95121);
            }else if(PrintState.model.contains("9512")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9512);
            }else if(PrintState.model.contains("9530")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9530);
            }else if(PrintState.model.contains("9582")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9582);
            }else if(PrintState.model.contains("9516")){
                deviceImage.setImageResource(R.mipmap.ic_pt_type_9516);
            }else {
                deviceImage.setImageResource(R.mipmap.device_icon_printer);
            }

        }
        // The point image's background must be an AnimationDrawable or this cast fails; onDestroy
        // repeats the same cast to stop it.
        AnimationDrawable animationDrawable = (AnimationDrawable) pointImage
            .getBackground();
        animationDrawable.start();
    }

    /**
     * Runs 2000 ms after showFinished through hintText.postDelayed.
     */
    private void finishAfterDelay(){
        cancelMessage();
        finish();
    }

    /**
     * finish transfering data
     */
    private void showFinished() {
        // Shows the done state and leaves it visible until finishAfterDelay runs;
        // setFinishOnTouchOutside(true) lets an outside touch close it sooner.
        backImage.setVisibility(View.VISIBLE);
        hourglass.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        hintText.setText(getString(R.string.print_send_data_ok));
        numberText.setText("");
        getProgressHelper().hideView(cancelCard);
        setFinishOnTouchOutside(true);
        hourglass.end();
        if (hintText != null) {
            hintText.postDelayed(this::finishAfterDelay, 2000);
        }
    }

    /**
     * Same as finishAfterDelay, but posted by showFinishedSerial.
     */
    private void finishAfterSerialDelay(){
        cancelMessage();
        finish();
    }
    /**
     * finish printing circulation
     */
    private void showFinishedSerial() {
        // Same display and delayed close as showFinished; reached from FINISH_SERIAL_PIC and
        // FINISH_A4_PIC after the counters are reset.
        backImage.setVisibility(View.VISIBLE);
        hourglass.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        hintText.setText(getString(R.string.print_send_data_ok));
        numberText.setText("");
        getProgressHelper().hideView(cancelCard);
        setFinishOnTouchOutside(true);
        hourglass.end();
        if (hintText != null) {
            hintText.postDelayed(this::finishAfterSerialDelay, 2000);
        }
    }

    /**
     * finish transfering data
     */
    private void showFinishedNow() {
        // Same done state as showFinished, but closes immediately through activity.finish().
        backImage.setVisibility(View.VISIBLE);
        hourglass.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        hintText.setText(getString(R.string.print_send_data_ok));
        numberText.setText("");
        getProgressHelper().hideView(cancelCard);
        setFinishOnTouchOutside(true);
        hourglass.end();
        cancelMessage();
        activity.finish();
    }

    private void onBackClick(final Object o) throws Exception {
        // Set before the base back handling, so onEventMainThread ignores every later finish event
        // for this screen.
        backPressed = true;
        onBackPressed();
    }

    @Override
    public void findViews() {
        backImage = binding.startPrintImgBack;
        topLayout = binding.startPrintTopLayout;
        pointImage = binding.startPrintPointImg;
        deviceImage = binding.startPrintDeviceImg;
        hourglass = binding.startPrintHglv;
        numberText = binding.startPrintNumTv;
        hintText = binding.startPrintHintTv;
        cancelCard = binding.cvStartPrintCancel;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.start_print_img_back)
                .subscribe(this::onBackClick);
        // The cancel card does not stop printing here. It posts "DO_CANCEL_PRINT_PIC", and the
        // screen only changes when "DO_CANCEL_PRINT_PIC_SUCCESS" arrives.
        throttleClicksById(R.id.cv_start_print_cancel)
                .subscribe(it -> EventBus.getDefault().post("DO_CANCEL_PRINT_PIC"));
    }

    @Override
    public void initView() {
        hourglass.setStateListener(new HourglassView.OnStateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // Each time the hourglass ends while animationEnabled is set, it is spun 360
                // degrees about its centre for 500 ms and started again when the spin ends. The
                // loop continues until showTransferring clears the flag or onDestroy nulls
                // hourglass.
                if(animationEnabled&&hourglass!=null) {
                    RotateAnimation animation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    // Keeps the end rotation applied after the spin instead of snapping back.
                    animation.setFillAfter(true);
                    animation.setDuration(500);
                    hourglass.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if(animationEnabled&&
                                    hourglass!=null) {
                                hourglass.start();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
        // Back image and top layout start INVISIBLE and keep their space, unlike the GONE used by
        // later states; outside touches can dismiss the screen during preparation.
        backImage.setVisibility(View.INVISIBLE);
        hourglass.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.INVISIBLE);
        hintText.setText(getString(R.string.print_send_data_prepare));
        hourglass.start();
        setFinishOnTouchOutside(true);
        // The cancel card exists only for rotated models, here and again in showTransferring.
        if (PrintState.isRotatedModel()) {
            getProgressHelper().showView(cancelCard);
        } else {
            getProgressHelper().hideView(cancelCard);
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dots and ends the hourglass, then nulls it so its listener callbacks, which
        // check for null, cannot restart it after destruction.
        cancelMessage();
        if (pointImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) pointImage
                .getBackground();
            animationDrawable.stop();
        }
        if (hourglass != null) {
            hourglass.end();
            hourglass = null;
        }
    }

    /**
     * With ThreadMode.MAIN this already runs on the main thread, so the runOnUiThread calls below
     * run at once rather than being queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String event) {
        if(PREPARE.equals(event)){
            // PREPARE shows the hourglass again with the preparing text, hiding the back image
            // with GONE.
            backImage.setVisibility(View.GONE);
            hourglass.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            hintText.setText(getString(R.string.print_send_data_prepare));
            hourglass.start();
        } else if("DO_CANCEL_PRINT_PIC_SUCCESS".equals(event)) {
            // After a confirmed cancel, a later TRANSFERRING shows no counter until jobCount
            // becomes positive again.
            PrintState.jobCount = 0;
            PrintState.lineCount = 0;
            PrintState.retryCount = 0;
            runOnUiThread(this::showCancelled);
        } else if (TRANSFERRING.equals(event)) {
            //Update print progress
            runOnUiThread(this::showTransferring);
        } else if (FINISH.equals(event)) {
            // FINISH leaves the screen as it is when back was pressed or when
            // PrintState.hasSerialNumber, hasExcelData or isPaused is set.
            if (backPressed || PrintState.hasSerialNumber || PrintState.hasExcelData || PrintState.isPaused) {
            } else {
                runOnUiThread(this::showFinished);
            }
        } else if (FINISH_SERIAL_PIC.equals(event) || FINISH_A4_PIC.equals(event)) {
            // These counters are reset even when backPressed is set.
            PrintState.jobCount = 0;
            PrintState.lineCount = 0;
            PrintState.retryCount = 0;
            if (backPressed) {
            } else {
                runOnUiThread(this::showFinishedSerial);
            }
        } else if (FINISH_NOW.equals(event)) {
            // FINISH_NOW is also ignored after a back press.
            if (backPressed) {
            } else {
                runOnUiThread(this::showFinishedNow);
            }
        }

    }
}
