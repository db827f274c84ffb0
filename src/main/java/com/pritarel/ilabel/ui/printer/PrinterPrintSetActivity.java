/*
 * Collects print settings (density, copy count, print height) for a label preview before handing
 * off to PrinterShowPrintPicActivity. Settings come from the static PrintState, and are written
 * back to it only when Print succeeds. initData reads PrintState and then calls refreshHeight.
 * refreshHeight derives the allowed height range from the preview bitmap and registers a
 * keyboard-hidden callback that clamps the typed height. updateCopyNum is the single place that
 * clamps printCopies, and every copy-count path goes through it. A switch can persist the chosen
 * height as a default through PrefsHelper.
 */
package com.pritarel.ilabel.ui.printer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.KeyboardVisibilityListener;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.printeredit.MyPrinterSeekBar;

import app.ui.binding.PrinterShowPrintSetBinding;

import java.util.Locale;

public class PrinterPrintSetActivity extends BaseActivity<PrinterShowPrintSetBinding> implements View.OnFocusChangeListener {
    private int printWidth = 384;
    private boolean labelFlag = false;
    MyPrinterSeekBar densitySeekBar;
    EditText numEdit;
    private int printCopies = 1;
    LinearLayout heightLayout;
    EditText heightEdit;
    TextView heightHintText;
    private Bitmap bitmap;
    /**
     * Taken from PrintState when the activity is built, then forced to 0 in device mode; it is
     * added into maxHeight and subtracted from the final print height.
     */
    private int paperOffset = PrintState.getPaperOffset();
    /**
     * Height bounds are kept at ten times the value the user sees: 30 shows as "3.0" and 900 as
     * "90.0".
     */
    private float minHeight = 30F;
    private float maxHeight = 900F;
    LinearLayout defaultHeightLayout;
    TextView defaultHeightText;
    /**
     * Holds the saved default: index 0 is 1f when the default is switched on, and index 1 is the
     * stored height as typed.
     */
    private float[] heightValues;
    SwitchButton defaultHeightSwitch;

    @Override
    public int getTitleBarId() {return 0;}

    @Override
    public void bindViews() {
        densitySeekBar = binding.printerShowPrintSetNongduSb;
        numEdit = binding.printerShowPrintSetNumTv;
        heightLayout = binding.printerShowPrintSetHeightLayout;
        heightEdit = binding.printerShowPrintSetHeightTv;
        heightHintText = binding.printerShowPrintSetHeightHintTv;
        defaultHeightLayout = binding.ptShowPrintSetDefaultHeightLl;
        defaultHeightText = binding.ptShowPrintSetDefaultHeightTv;
        defaultHeightSwitch = binding.ptShowPrintSetDefaultHeightSb;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit(){
        throttleClicksById(R.id.printer_show_print_set_back).subscribe(this::onBackClick);
        throttleClicksById(R.id.printer_show_print_set_num_tv).subscribe(o -> {
        });
        throttleClicksById(R.id.printer_show_print_set_sub_img).subscribe(this::onSubClick);
        throttleClicksById(R.id.printer_show_print_set_add_img).subscribe(this::onAddClick);
        throttleClicksById(R.id.printer_show_set_print_bt).subscribe(this::onPrintClick);
        defaultHeightSwitch.setOnCheckedChangeListener(this::onDefaultHeightChecked);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The listener detaches itself while running, because updateCopyNum(true) calls
                // setText, which would otherwise re-enter this callback.
                numEdit.removeTextChangedListener(this);
                String numStr = charSequence.toString();
                // Empty text leaves printCopies untouched, so the user can clear the field before
                // typing.
                if (!TextUtils.isEmpty(numStr)) {
                    try {
                        printCopies = Integer.parseInt(numStr);
                        updateCopyNum(false);
                    } catch (NumberFormatException e) {
                        // On a non-numeric entry printCopies keeps its previous value, and the
                        // field is rewritten with it.
                        updateCopyNum(true);
                    }
                }
                numEdit.addTextChangedListener(this);
            }
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    public void initData(){
        printWidth = PrintState.paperWidth;
        labelFlag = PrintState.hasDevice;
        numEdit.setCursorVisible(false);
        numEdit.setOnFocusChangeListener(PrinterPrintSetActivity.this);
        // The switch state is set here before refreshHeight runs, so that refreshHeight can
        // pre-fill the stored default height instead of the maximum.
        if (PrintState.defaultHeightEnabled) {
            defaultHeightLayout.setVisibility(View.VISIBLE);
            heightValues = PrefsHelper.getPtDefaultHeight(activityContext);
            defaultHeightSwitch.setChecked(heightValues[0] == 1f);
            defaultHeightText.setText(String.format(getString(R.string.pt_print_set_default_height), String.valueOf(heightValues[1])));
        }
        // When there is no device, a template path is set and the series is special, this warns
        // the user; confirming closes the screen, while cancelling stays.
        if (!PrintState.hasDevice && !TextUtils.isEmpty(PrintState.templatePath) && PrintState.isSpecialSeries()) {
            new MessageDialog.Builder(PrinterPrintSetActivity.this)
                    .setTitle(getString(R.string.permission_disagree_title))
                    .setMessage(getString(R.string.dialog_support_pt_label_only))
                    .setConfirmText(getString(R.string.dialog_support_pt_label_only_ok))
                    .setCancelText(getString(R.string.dialog_support_pt_label_only_cancel))
                    .setAutoDismiss(true)
                    .setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            PrinterPrintSetActivity.this.finish();
                        }
                        @Override
                        public void onCancel(Dialog dialog) {}
                    }).show();
        }
        // This runs last, because it depends on printWidth, the switch state and heightValues
        // assigned above.
        refreshHeight();
    }

    private void refreshHeight() {
        bitmap = PrintState.previewBitmap;
        // Without a preview bitmap nothing is computed, and the height bounds keep their defaults
        // of 30 and 900.
        if (bitmap == null) return;

        //重设模板高度
        int singleHeightPx = PrintState.getDotsPerMm();
        if (PrintState.hasDevice) { //图片打印模式
            paperOffset = 0;
            minHeight = PrintState.labelHeightMm / 3F;
            maxHeight = PrintState.labelHeightMm;
            getProgressHelper().hideView(heightHintText);
            heightEdit.setEnabled(false);
        } else {
            // Scales the bitmap to printWidth, adds the offset and divides by dots per mm using
            // float arithmetic. For example, width 384, a 200x100 bitmap, offset 0 and 8 dots per
            // mm gives 192/8 = 24.
            maxHeight = (printWidth * bitmap.getHeight() * 1F / bitmap.getWidth() + paperOffset) / singleHeightPx;
        }
        // Keeps the range non-empty; in the example above 24 is below 30, so maxHeight becomes 30
        // and shows as "3.0".
        if (minHeight > maxHeight) {
            maxHeight = minHeight;
        }
        String mm = String.format(Locale.ENGLISH, "%.1f", maxHeight/10);
        if (PrintState.defaultHeightEnabled && defaultHeightSwitch.isChecked()) {
            heightEdit.setText(String.valueOf(heightValues[1]));
        } else {
            heightEdit.setText(mm);
        }
        heightHintText.setText(String.format(getString(R.string.pt_print_set_height_hint),
                String.format(Locale.ENGLISH, "%.1f", minHeight/10), mm));

        // The height is validated only when the keyboard hides, not on every keystroke, so partial
        // input such as "." can exist while the user is typing.
        KeyboardVisibilityListener.register(heightHintText.getRootView(), new KeyboardVisibilityListener.KeyboardCallback() {
            @Override
            public void onKeyboardHidden() {
                // Empty or unparsable text falls back to minHeight; the typed value is multiplied
                // by 10 into internal units before clamping.
                float inputHeight = minHeight;
                if (heightEdit == null) return;
                if (!TextUtils.isEmpty(heightEdit.getText().toString())) {
                    try {
                        inputHeight = Float.parseFloat(heightEdit.getText().toString()) * 10;
                    } catch (NumberFormatException e) {
                        inputHeight = minHeight;
                    }
                }
                if (inputHeight > maxHeight) {
                    inputHeight = maxHeight;
                }
                if (inputHeight < minHeight) {
                    inputHeight = minHeight;
                }
                // Reformatting to one decimal means the text saved as the default below is always
                // the clamped value.
                heightEdit.setText(String.format(Locale.ENGLISH, "%.1f", inputHeight/10));
                if (PrintState.defaultHeightEnabled && defaultHeightSwitch.isChecked()) {
                    //设置默认高度
                    PrefsHelper.setPtDefaultHeight(activityContext, true, Float.parseFloat(heightEdit.getText().toString()));
                    heightValues = PrefsHelper.getPtDefaultHeight(activityContext);
                    defaultHeightText.setText(String.format(getString(R.string.pt_print_set_default_height), heightEdit.getText().toString()));
                }
                // Re-validates and rewrites the copy count too, since that field may hold an
                // unchecked edit when the keyboard closes.
                updateCopyNum(true);
                numEdit.clearFocus();
            }

            @Override
            public void onKeyboardShown() {
            }
        });
    }

    private void updateCopyNum(boolean updateText) {
        // The lower bound is checked first, so 0 or a negative count becomes 1 with a message.
        if (printCopies < 1) {
            showMessage(activity,getString(R.string.pt_print_num_too_little));
            printCopies = 1;
        }
        int maxNum = 10;

        if (PrintState.hasSerialNumber) {
            maxNum = 50;
        }
        // Limits are applied in order and later ones win: 10 by default, 50 with serial numbers,
        // the special-series limits, and finally 1 when singleCopyOnly is set.
        if (PrintState.isSpecialSeries()) {
            if (PrintState.paperType == Constant.LabelPaperType.continuous) {
                // continuous paper: copies limited by the total printable length
                int realCopies = 65535 / (PrintState.getPaperOffset() + PrintState.labelHeightMm * 8);
                maxNum = realCopies;
            } else {
                maxNum = 254;
            }
        }
        if (PrintState.singleCopyOnly) {
            maxNum = 1;
        }
        if (printCopies > maxNum) {
            showMessage(activity,getString(R.string.pt_print_num_too_much, maxNum));
            printCopies = maxNum;
        }
        // Callers pass false when the text already matches the user's typing, which avoids moving
        // the cursor while they edit.
        if (updateText) {
            numEdit.setText(String.valueOf(printCopies));
        }
    }

    private void onBackClick(Object obj) throws Exception{
        onBackPressed();
        // Clears shared state so the next visit does not reuse this preview or the default-height
        // mode.
        PrintState.defaultHeightEnabled = false;
        PrintState.previewBitmap = null;
    }

    private void onSubClick(Object obj) throws Exception{
        // The count may briefly drop to 0 here; updateCopyNum then restores it to 1.
        printCopies--;
        updateCopyNum(true);
    }

    private void onAddClick(Object obj) throws Exception{
        printCopies++;
        updateCopyNum(true);
    }

    private void onPrintClick(Object obj) throws Exception{
        try {
            int seekProgress = densitySeekBar.getProgress();
            // The field is re-read rather than trusting printCopies, because the text may not have
            // passed through the watcher's parse.
            printCopies = Integer.parseInt(numEdit.getText().toString());
            updateCopyNum(true);
            Intent intent = new Intent(activity, PrinterShowPrintPicActivity.class);
            // Converts the shown height back: the value times 10 times dots per mm, minus the
            // offset. For example, "3.0" at 8 dots per mm with offset 0 gives 240.
            PrintState.maxPrintHeight = (int) (Float.parseFloat(heightEdit.getText().toString())
                    * PrintState.getDotsPerMm() * 10f) - paperOffset;
            PrintState.printDensity = seekProgress;
            PrintState.copyCount = printCopies;
            // The bitmap is republished because other screens may have cleared
            // PrintState.previewBitmap.
            PrintState.previewBitmap = bitmap;
            activity.startActivity(intent);
            finish();
        } catch (Exception e) {
            // Any parse failure keeps the user on this screen with a warning, and nothing is
            // written to PrintState.
            getProgressHelper().showToastDialog("请检查输入是否有误！", ToastDialog.Type.WARN);
        }
    }

    private void onDefaultHeightChecked(boolean isChecked) {
        if (isChecked) {
            String sh = heightEdit.getText().toString();
            // A lone "." cannot be parsed as a float, so in that case the field is replaced with
            // the current maximum before saving.
            if (TextUtils.isEmpty(sh) || ".".equals(sh)) {
                sh = String.format(Locale.ENGLISH, "%.1f", maxHeight/10);
                heightEdit.setText(sh);
            }
            defaultHeightText.setText(String.format(getString(R.string.pt_print_set_default_height), sh));
            PrefsHelper.setPtDefaultHeight(activityContext, true, Float.parseFloat(sh));
            // Re-reads the saved pair so that heightValues[1] matches what PrefsHelper stored.
            heightValues = PrefsHelper.getPtDefaultHeight(activityContext);
        } else {
            heightEdit.setText(String.format(Locale.ENGLISH, "%.1f", maxHeight / 10));
            // Switching off keeps the previously stored height but marks it disabled, so it
            // reappears if the switch is turned on again.
            PrefsHelper.setPtDefaultHeight(activityContext, false, heightValues[1]);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cursor appears only while the copy-count field itself holds focus; any other view's
        // focus event hides it.
        numEdit.setCursorVisible(view.getId() == R.id.printer_show_print_set_num_tv && hasFocus);
    }

}
