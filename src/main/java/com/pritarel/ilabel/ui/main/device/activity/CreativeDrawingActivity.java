/*
 * Runs a label drawing board where text and image stickers stack vertically inside a scrolling
 * frame, are styled through a text tool bar, and are then saved or printed as one captured bitmap.
 * Stickers come from the add-text button, the album picker, a shared image intent, and EventBus
 * messages sent by the material, doodle and background screens; each new sticker is placed below
 * the lowest existing child. The shared state is selectedSticker: click handlers change which
 * sticker shows handles, and every bold, underline, size, typeface, alignment and spacing control
 * acts on it only when it is a CtTextView. Printing takes two steps: the print button posts a
 * check event, and the OK or NG reply captures the board into PrintState.previewBitmap before
 * opening the next screen. Save and print share a one-second click guard held in
 * printCheckStartTime.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.binding.CreativeDrawingBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.edit.CtbgTuYaActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.util.UriPathResolver;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.printeredit.BounceScrollView;
import com.pritarel.ilabel.widget.printeredit.CtImageView;
import com.pritarel.ilabel.widget.printeredit.CtStickerView;
import com.pritarel.ilabel.widget.printeredit.CtTextView;
import com.pritarel.ilabel.widget.treasurebox.NumberSeekBar;
import com.pritarel.ilabel.widget.treasurebox.ToggleRadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创意画板
 */
public class CreativeDrawingActivity extends BaseActivity<CreativeDrawingBinding>
        implements View.OnDragListener {
    /**
     * Request code for the font library screen; onActivityResult uses it to rebuild the font list
     * and apply the newest font to the selected text sticker.
     */
    private static final int REQUEST_CODE_TYPEFACE = 1001;
    /**
     * Matched in onActivityResult to read the picker's chosen paths, which replace any paths
     * already queued before loading starts.
     */
    private static final int REQUEST_CODE_IMAGE_PICKER = 6002;
    /**
     * Cap on the characters pushed from the input dialog to a text sticker; once the field reaches
     * it, the counter turns red, shakes and reads "500/500".
     */
    public static final int MAX_INPUT_LENGTH = 500;

    /**
     * Offset between font size in sp and seek bar progress: showFontPanel sets progress to sp
     * minus 20, so a 24 sp sticker shows progress 4. Values above it also count as a changed size
     * for the font icon.
     */
    private static final int SEEKBAR_OFFSET = 20;

    BounceScrollView scrollView;
    RelativeLayout drawingRoot;
    FrameLayout canvasContainer;
    RadioButton functionRadio6;
    ImageView headerImage;
    ImageView footerImage;
    TextView fontOkText;
    ImageView hideExpandButton;
    ImageView fontToolButton;
    AppCompatCheckBox boldCheckBox;
    AppCompatCheckBox tiltCheckBox;
    ImageView underlineButton;
    AppCompatCheckBox lineCheckBox;
    ImageView alignButton;
    NestedScrollView expandBarScroll;
    LinearLayout fontLayout;
    LinearLayout underlineLayout;
    LinearLayout alignLayout;
    NumberSeekBar fontSizeSeekBar;
    ImageView fontReduceButton;
    ImageView fontAddButton;
    RecyclerView fontSelectRecycler;
    RadioGroup underlineGroup;
    ToggleRadioButton underlineSolidRadio;
    ToggleRadioButton underlineDottedRadio;
    ToggleRadioButton underlineWavyRadio;
    RadioGroup alignGroup;
    ImageView indentLeftView;
    ImageView indentRightView;
    RecyclerView lineSpacingRecycler;

    /**
     * Shared shake animation, built lazily by shakeView and reused for every later shake.
     */
    private TranslateAnimation shakeAnimation;

    private com.pritarel.ilabel.ui.main.device.adapter.TypefaceAdapter fontLibAdapter;
    private com.pritarel.ilabel.ui.printer.treasurebox.adapter.LineSpacingAdapter lineSpacingAdapter;

    /**
     * These five flags only feed refreshFontIcon and refreshAlignIcon, which highlight a tool icon
     * when any related setting departs from its default.
     */
    private boolean fontSizeChanged = false;
    private boolean customTypefaceSelected = false;
    private boolean alignCentered = false;
    private boolean indentApplied = false;
    private boolean lineSpacingSet = false;

    /**
     * The one sticker whose handles are visible; null means nothing is selected, and formatting
     * controls act on it only when it is a CtTextView.
     */
    private CtStickerView selectedSticker;
    /**
     * Font choices for the font list; initLists and the font-library result both append a final
     * entry that opens the library instead of setting a font.
     */
    private List<TypefaceLibBean> typefaceLibs = new ArrayList<>();
    private List<String> lineSpacings = new ArrayList<>();

    private String headerUrl;
    private String footerUrl;
    private String backgroundUrl;

    /**
     * Image paths waiting to become stickers; startLoadingPending copies it for a worker thread,
     * and resetPendingAfterLoad clears it on the main thread afterwards.
     */
    private ArrayList<String> pendingImagePaths = new ArrayList<>();
    /**
     * Set when the doodle screen announces its picture, so that only the next Bitmap event is
     * turned into a sticker.
     */
    private boolean awaitingTuyaPic = false;
    /**
     * Lets showFontPanel move the seek bar to the sticker's current size without the callback
     * treating that move as a user change.
     */
    private boolean skipFontSizeUpdate = false;
    private boolean picShared = false;

    /**
     * action, mimeType and sharedUri describe an incoming share; they go into the saved state so
     * handleIncomingIntent can read them again after recreation.
     */
    private String action;
    private String mimeType;
    private Uri sharedUri;
    /**
     * Caret index just after the last edit in the input dialog, restored after each change so the
     * cursor stays where typing happened.
     */
    private int inputCursor = 0;

    // 双击文本贴纸时弹出的输入对话框
    private BottomSheetDialog inputDialog;

    @Deprecated private boolean printExitPending = false;

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        // Copies binding views into fields so later handlers use short names; every handler below
        // depends on these being set.
        scrollView = binding.bsvCreativeDrawing;
        drawingRoot = binding.rlCreativeDrawing;
        canvasContainer = binding.flCreativeDrawing;
        functionRadio6 = binding.rbCreativeDrawingFunctions6;
        headerImage = binding.ivCtbgHeader;
        footerImage = binding.ivCtbgFooter;

        fontOkText = binding.tvConventionalExpandBarFontOk;
        hideExpandButton = binding.ivConventionalHideExpandBar;
        fontToolButton = binding.ivConventionalToolBarFont;
        boldCheckBox = binding.cbConventionalToolBarBold;
        tiltCheckBox = binding.cbConventionalToolBarTilt;
        underlineButton = binding.ivConventionalToolBarUnderline;
        lineCheckBox = binding.cbConventionalToolBarLine;
        alignButton = binding.ivConventionalToolBarAlign;
        expandBarScroll = binding.svConventionalExpandBar;
        fontLayout = binding.llConventionalExpandBarFont;
        underlineLayout = binding.llConventionalExpandBarUnderline;
        alignLayout = binding.llConventionalExpandBarAlign;
        fontSizeSeekBar = binding.sbConventionalExpandBarFont;
        fontReduceButton = binding.ivConventionalExpandBarFontReduce;
        fontAddButton = binding.ivConventionalExpandBarFontAdd;
        fontSelectRecycler = binding.rvConventionalExpandBarFontSelect;
        underlineGroup = binding.rgConventionalExpandBarUnderline;
        underlineSolidRadio = binding.rbConventionalExpandBarUnderlineSolid;
        underlineDottedRadio = binding.rbConventionalExpandBarUnderlineDotted;
        underlineWavyRadio = binding.rbConventionalExpandBarUnderlineWavy;
        alignGroup = binding.rgConventionalExpandBarAlign;
        indentLeftView = binding.ivConventionalExpandBarIndentLeft;
        indentRightView = binding.ivConventionalExpandBarIndentRight;
        lineSpacingRecycler = binding.rvConventionalExpandBarLineSpacing;
    }

    /**
     * 截取画板内容
     *
     * @return 截取的图片
     */
    public Bitmap captureDrawing() {
        // The scroll is posted, so it runs after this method returns and has no effect on the
        // captured image.
        scrollView.post(this::scrollToCanvasBottom);
        // Handles are hidden first so they are not drawn into the image.
        deselectSticker();

        // The bitmap height is the root's bottom edge in its parent; if layout has not yet given
        // the root a width or height, createBitmap throws for a zero size.
        int drawingHeight = drawingRoot.getBottom();
        Bitmap bitmap =
                Bitmap.createBitmap(
                        drawingRoot.getWidth(), drawingHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ImageUtils.setupCanvas(canvas);
        // Filled white first so transparent parts of the board come out white in the ARGB image.
        canvas.drawColor(Color.WHITE);
        drawingRoot.draw(canvas);

        // Returns a copy of the rendered bitmap covering its full width and the same height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), drawingHeight);
    }

    // ===== 添加文本编辑 =====

    public void addTextSticker() {
        // A click on the new sticker selects it, and a double click opens the text input dialog
        // for it.
        CtTextView textView = new CtTextView(activityContext);
        textView.setOnViewClickListener(
                clicked -> onTextStickerSelected(textView, clicked));
        textView.setOnViewDoubleClickListener(
                clicked -> onTextDoubleClick(textView, clicked));
        textView.setRootScrollView(scrollView);

        // Width is 80% of the screen, e.g. 864 px on a 1080 px screen; the 120 dp value is passed
        // to createStickerParams as the bottom margin, not as a height.
        int stickerWidth = (int) (ViewUtils.getScreenWidth(activityContext) * 0.8);
        int stickerHeight = DensityUtils.dpToPx(activity, 120.0f);
        canvasContainer.addView(textView, createStickerParams(stickerWidth, stickerHeight));

        // Deferred by 100 ms; the callback shows the handles, moves the selection to the new
        // sticker and scrolls to the board's bottom.
        scrollView.postDelayed(() -> onTextStickerAdded(textView), 100);
    }

    /**
     * Moves the selection: the previous sticker loses its handles unless it is the one clicked,
     * then the clicked text view is activated and stored.
     */
    private void onTextStickerSelected(CtTextView textView, CtStickerView clicked) {
        if (selectedSticker != null && clicked != selectedSticker) {
            selectedSticker.toggleHandles(false);
        }
        textView.activate();
        selectedSticker = textView;
    }

    private void onTextDoubleClick(CtTextView textView, CtStickerView clicked) {
        showTextInputDialog(textView);
    }

    private void onTextStickerAdded(CtTextView textView) {
        // A newly added sticker shows handles through showHandles rather than activate, then takes
        // over the selection from any earlier sticker.
        textView.showHandles();
        if (selectedSticker != null) {
            selectedSticker.toggleHandles(false);
        }
        selectedSticker = textView;
        // Scrolls to the board's bottom, where createStickerParams placed the new sticker.
        scrollView.scrollTo(0, drawingRoot.getBottom());
    }

    /**
     * A fresh dialog is built on each call; the inputDialog field keeps only the latest one so the
     * keyboard listener and showFontPanel can dismiss it.
     */
    private void showTextInputDialog(CtTextView textView) {
        if (textView == null) {
            return;
        }

        inputDialog = new com.pritarel.ilabel.widget.dialog.FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
        View dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_creative_input, null);

        EditText editText = dialogView.findViewById(R.id.et_sticker_txt_input);
        TextView charCount = dialogView.findViewById(R.id.tv_sticker_txt_input_num);
        ImageView fontLibButton = dialogView.findViewById(R.id.iv_sticker_txt_input_ttf);

        // Prefills the field with the sticker's current text, trimmed, and puts the caret at its
        // end.
        String existingText = textView.getText().toString().trim();
        editText.setText(existingText);
        editText.setSelection(existingText.length());
        // The font button leaves the dialog and opens the font panel for the selected sticker.
        fontLibButton.setOnClickListener(this::showFontPanel);

        // 文本限500字符,超出自动截断并抖动提醒
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // start + count is the index just after the inserted text, e.g. typing one
                        // character at index 3 gives 4.
                        inputCursor = start + count;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();

                        int charLength;
                        int colorRes;
                        // At 500 or more characters only the first 500 are kept for the sticker
                        // and the counter shakes in red; below that the counter shows e.g.
                        // "42/500" in black.
                        if (text.length() >= MAX_INPUT_LENGTH) {
                            text = text.substring(0, MAX_INPUT_LENGTH);
                            shakeViewStatic(CreativeDrawingActivity.this, charCount);
                            charLength = MAX_INPUT_LENGTH;
                            colorRes = R.color.color_E35754;
                        } else {
                            charLength = text.length();
                            colorRes = R.color.black1;
                        }

                        charCount.setTextColor(
                                ContextCompat.getColor(activity, colorRes));
                        charCount.setText(String.format("%s/" + MAX_INPUT_LENGTH, charLength));
                        // Puts the caret back at the position recorded in onTextChanged.
                        editText.setSelection(inputCursor);
                        // The text is written to the currently selected sticker, which the click
                        // handler set, rather than to the textView argument.
                        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
                            ((CtTextView) selectedSticker).setContentText(text);
                        }
                    }
                });

        // The keyboard is requested before the dialog content is set and the dialog shown.
        showKeyboard(editText, activityContext);
        inputDialog.setContentView(dialogView);
        inputDialog.show();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        // Each board button is bound through throttleClicksById; root and canvas taps both clear
        // the selection, and the six function buttons lead to clear, background, album, material,
        // doodle and add-text handlers below.
        throttleClicksById(R.id.iv_creative_drawing_back).subscribe(this::onBackClick);
        throttleClicksById(R.id.rl_creative_drawing).subscribe(this::onRootClick);
        throttleClicksById(R.id.fl_creative_drawing).subscribe(this::onCanvasClick);
        throttleClicksById(R.id.rb_creative_drawing_functions1).subscribe(this::onClearAllClick);
        throttleClicksById(R.id.rb_creative_drawing_functions2).subscribe(this::onCtbgClick);
        throttleClicksById(R.id.rb_creative_drawing_functions3).subscribe(this::onAlbumClick);
        throttleClicksById(R.id.rb_creative_drawing_functions4).subscribe(this::onMaterialClick);
        throttleClicksById(R.id.rb_creative_drawing_functions5).subscribe(this::onCtbgTuyaClick);
        throttleClicksById(R.id.rb_creative_drawing_functions6).subscribe(this::onTextAddClick);
        throttleClicksById(R.id.iv_creative_drawing_save).subscribe(this::onSaveClick);
        throttleClicksById(R.id.iv_creative_drawing_print).subscribe(this::onPrintButtonClick);

        // Hides the expand bar while the keyboard is up and dismisses the text dialog when it goes
        // down, so closing the keyboard also closes the input dialog.
        KeyboardUtils.with(activity)
                .setKeyboardListener(
                        new KeyboardUtils.KeyboardListener() {
                            @Override
                            public void onKeyboardShown() {
                                if (expandBarScroll != null) {
                                    expandBarScroll.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onKeyboardHidden() {
                                if (inputDialog != null) {
                                    inputDialog.dismiss();
                                }
                            }
                        });
        fontOkText.setOnClickListener(this::onFontOkClick);
        fontToolButton.setOnClickListener(this::onFontToolToggle);
        boldCheckBox.setOnCheckedChangeListener(this::onBoldChanged);
        tiltCheckBox.setOnCheckedChangeListener(this::onItalicChanged);
        underlineButton.setOnClickListener(this::onUnderlineToggle);
        lineCheckBox.setOnCheckedChangeListener(this::onStrikethroughChanged);
        alignButton.setOnClickListener(this::onAlignToggle);
        hideExpandButton.setOnClickListener(this::onHideExpandBarClick);
        fontReduceButton.setOnClickListener(this::onFontSizeDecrease);
        fontAddButton.setOnClickListener(this::onFontSizeIncrease);
        fontSizeSeekBar.setNumChangeListener(this::onFontSizeChanged);
        // fontLibAdapter and lineSpacingAdapter are created in initLists, so this wiring needs
        // initData to have run first.
        fontLibAdapter.setOnTypefaceClickListener(this::onTypefaceSelected);
        underlineGroup.setOnCheckedChangeListener(this::onUnderlineGroupChanged);
        alignGroup.setOnCheckedChangeListener(this::onAlignGroupChanged);
        indentLeftView.setOnClickListener(this::onIndentLeftClick);
        indentRightView.setOnClickListener(this::onIndentRightClick);
        lineSpacingAdapter.setOnLineSpacingClickListener(this::onLineSpacingSelected);
    }

    private void onCanvasClick(Object o) throws Exception { deselectSticker(); }

    private void onBackClick(Object o) throws Exception { onBackPressed(); }

    private void onRootClick(Object o) throws Exception { deselectSticker(); }

    /**
     * Only asks for confirmation; onClearConfirm empties the board, onClearCancel just closes the
     * dialog.
     */
    private void onClearAllClick(Object o) throws Exception {
        getMessageHelper().showMessageDialog("", getString(R.string.rg_functions_1_msg),
                getString(R.string.rg_functions_1_pos_txt), this::onClearConfirm,
                getString(R.string.rg_functions_1_neg_txt), this::onClearCancel, false);
    }

    private void onCtbgClick(Object o) throws Exception { openActivity(CtbgActivity.class); }

    private void onAlbumClick(Object o) throws Exception {
        ImagePickerHelper.openAlbum(activity, true);
    }

    private void onMaterialClick(Object o) throws Exception {
        openActivity(CtMaterialActivity.class);
    }

    private void onCtbgTuyaClick(Object o) throws Exception {
        // Clears the selection before leaving for the doodle screen; its picture comes back
        // through the String[] and Bitmap events below.
        deselectSticker();
        openActivity(CtbgTuYaActivity.class);
    }

    private void onTextAddClick(Object o) throws Exception { addTextSticker(); }

    /**
     * Reopens the shared click guard; posted one second after a save.
     */
    private void resetSaveGuard() { printCheckStartTime = 0; }

    private void onSaveClick(Object o) throws Exception {
        // printCheckStartTime at 0 means no save or print is in flight; because both buttons share
        // the field, a save blocks print for one second and vice versa.
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            Bitmap bitmap = captureDrawing();
            if (bitmap == null) {
                showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                return;
            }
            // Saves the capture under a generated name and broadcasts "PIC_main.add" with the
            // saved path as the second element.
            EventBus.getDefault().post(new String[]{"PIC_main.add", ImageUtils.saveImage(activityContext, ImageUtils.generateImageName(), bitmap)});
            showMessage(activity, getString(R.string.pt_ft_edit_save_hint));
            getOrCreateMessageHandler().postDelayed(this::resetSaveGuard, 1000);
        }
    }

    private void resetPrintGuard() { printCheckStartTime = 0; }

    /**
     * Posts the print check over EventBus; the reply arrives in onEventMainThread as
     * VSON_BLE_DO_PRINT_CHECK_OK or _NG, and printCheckResponded records that a reply came.
     */
    private void onPrintButtonClick(Object o) throws Exception {
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            printCheckResponded = false;
            EventBus.getDefault().post("VSON_BLE_DO_PRINT_CHECK");
            getOrCreateMessageHandler().postDelayed(this::resetPrintGuard, 1000);
        }
    }

    private void onClearConfirm(View view) {
        // Removes every sticker along with the background, header and footer pictures, leaving an
        // empty board.
        canvasContainer.removeAllViews();
        canvasContainer.setBackground(null);
        headerImage.setImageBitmap(null);
        footerImage.setImageBitmap(null);
        cancelMessage();
    }

    private void onClearCancel(View view) {
        cancelMessage();
    }

    private void onFontOkClick(View view) {
        hideExpandButton.setVisibility(View.GONE);
        expandBarScroll.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
    }

    /**
     * The font, underline and align buttons act as a tab set: hideToolPanels collapses all
     * sub-panels, the other two buttons are deselected, and a second tap on the selected button
     * closes the expand bar.
     */
    private void onFontToolToggle(View view) {
        hideToolPanels();
        underlineButton.setSelected(false);
        alignButton.setSelected(false);
        if (fontToolButton.isSelected()) {
            fontToolButton.setSelected(false);
            hideExpandButton.setVisibility(View.GONE);
            expandBarScroll.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            return;
        }
        hideExpandButton.setVisibility(View.VISIBLE);
        fontToolButton.setSelected(true);
        expandBarScroll.setVisibility(View.VISIBLE);
        fontLayout.setVisibility(View.VISIBLE);
    }

    private void onBoldChanged(CompoundButton compoundButton, boolean isChecked) {
        // Bold affects only a selected text sticker; with no such sticker the check box changes
        // state without effect.
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            if (isChecked) {
                ((CtTextView) selectedSticker).setFontBold();
            } else {
                ((CtTextView) selectedSticker).clearFontBold();
            }
        }
    }

    private void onItalicChanged(CompoundButton compoundButton, boolean isChecked) {
        // Italic follows the same rule as bold: only a selected text sticker is changed.
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            if (isChecked) {
                ((CtTextView) selectedSticker).setFontItalic();
            } else {
                ((CtTextView) selectedSticker).clearFontItalic();
            }
        }
    }

    private void onUnderlineToggle(View view) {
        hideToolPanels();
        fontToolButton.setSelected(false);
        alignButton.setSelected(false);
        if (underlineButton.isSelected()) {
            underlineButton.setSelected(false);
            hideExpandButton.setVisibility(View.GONE);
            expandBarScroll.setVisibility(View.GONE);
            underlineLayout.setVisibility(View.GONE);
            return;
        }
        hideExpandButton.setVisibility(View.VISIBLE);
        underlineButton.setSelected(true);
        expandBarScroll.setVisibility(View.VISIBLE);
        underlineLayout.setVisibility(View.VISIBLE);
    }

    private void onStrikethroughChanged(CompoundButton compoundButton, boolean isChecked) {
        // Strikethrough likewise applies only to a selected text sticker.
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            if (isChecked) {
                ((CtTextView) selectedSticker).setStrikethroughLine();
            } else {
                ((CtTextView) selectedSticker).clearStrikethroughLine();
            }
        }
    }

    private void onAlignToggle(View view) {
        hideToolPanels();
        fontToolButton.setSelected(false);
        underlineButton.setSelected(false);
        if (alignButton.isSelected()) {
            alignButton.setSelected(false);
            hideExpandButton.setVisibility(View.GONE);
            expandBarScroll.setVisibility(View.GONE);
            alignLayout.setVisibility(View.GONE);
            return;
        }
        hideExpandButton.setVisibility(View.VISIBLE);
        alignButton.setSelected(true);
        expandBarScroll.setVisibility(View.VISIBLE);
        alignLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the expand bar and clears all three tool selections, leaving sub-panel visibility as
     * it is.
     */
    private void onHideExpandBarClick(View view) {
        underlineButton.setSelected(false);
        fontToolButton.setSelected(false);
        alignButton.setSelected(false);
        expandBarScroll.setVisibility(View.GONE);
        hideExpandButton.setVisibility(View.GONE);
    }

    private void onFontSizeDecrease(View view) {
        // Steps progress down by one and never below 0: 5 becomes 4, while 0 is left alone.
        int progress = fontSizeSeekBar.getProgress();
        if (progress > 0) {
            fontSizeSeekBar.setProgress(Math.max(progress - 1, 0));
        }
    }

    private void onFontSizeIncrease(View view) {
        // Steps progress up by one, capped at the bar's maximum.
        int progress = fontSizeSeekBar.getProgress();
        if (progress < fontSizeSeekBar.getMax()) {
            fontSizeSeekBar.setProgress(Math.min(progress + 1, fontSizeSeekBar.getMax()));
        }
    }

    private void onFontSizeChanged(int value) {
        // Swallows the one callback triggered by showFontPanel and clears the flag so later
        // changes apply normally.
        if (skipFontSizeUpdate) {
            skipFontSizeUpdate = false;
            return;
        }
        // The reduce icon is lit above 20 and the add icon below 100; the same value is the size
        // passed to setTextSize.
        fontReduceButton.setImageDrawable(
                ContextCompat.getDrawable(activity, value > SEEKBAR_OFFSET ? R.mipmap.ic_font_reduce_selected : R.mipmap.ic_font_reduce_normal));
        fontAddButton.setImageDrawable(
                ContextCompat.getDrawable(activity, value < 100 ? R.mipmap.ic_font_add_selected : R.mipmap.ic_font_add_normal));
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            ((CtTextView) selectedSticker).setTextSize(value);
        }
        // Any value above the offset marks the font size as changed for the font icon.
        fontSizeChanged = value > SEEKBAR_OFFSET;
        refreshFontIcon();
    }

    private void onTypefaceSelected(View view, int index, TypefaceLibBean bean) {
        fontLibAdapter.setSelectedIndex(index);
        fontLibAdapter.notifyDataSetChanged();
        // The list's last entry opens the font library; its result is handled in onActivityResult
        // under REQUEST_CODE_TYPEFACE.
        if (index == typefaceLibs.size() - 1) {
            startActivityForResult(new Intent(activity, TypefaceLibActivity.class), REQUEST_CODE_TYPEFACE);
            return;
        }
        Typeface typeface;
        // A font file that exists on disk is loaded and marks a custom typeface; an entry with no
        // local path, or a missing file, falls back to the system default.
        if (!TextUtils.isEmpty(bean.getLocalPath()) && FileUtils.isFileExists(bean.getLocalPath())) {
            customTypefaceSelected = true;
            typeface = Typeface.createFromFile(bean.getLocalPath());
        } else {
            customTypefaceSelected = false;
            typeface = Typeface.DEFAULT;
        }
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            ((CtTextView) selectedSticker).setTypeface(typeface);
        }
        refreshFontIcon();
    }

    private void onUnderlineGroupChanged(
            RadioGroup radioGroup, int checkedId) {
        // -1 is the id RadioGroup reports when no button is checked, which removes the underline.
        // Each style applies only when its own button is checked, and the icon is lit only if one
        // was applied.
        boolean underlineEnabled = false;
        switch (checkedId) {
            case -1:
                if (selectedSticker != null && selectedSticker instanceof CtTextView) {
                    ((CtTextView) selectedSticker).clearUnderline();
                }
                break;
            case R.id.rb_conventional_expand_bar_underline_solid:
                if (underlineSolidRadio.isChecked()) {
                    if (selectedSticker != null && selectedSticker instanceof CtTextView) {
                        ((CtTextView) selectedSticker).setUnderlineSolid();
                    }
                    underlineEnabled = true;
                    break;
                }
                break;
            case R.id.rb_conventional_expand_bar_underline_dotted:
                if (underlineDottedRadio.isChecked()) {
                    if (selectedSticker != null && selectedSticker instanceof CtTextView) {
                        ((CtTextView) selectedSticker).setUnderlineDotted();
                    }
                    underlineEnabled = true;
                    break;
                }
                break;
            case R.id.rb_conventional_expand_bar_underline_wavy:
                if (underlineWavyRadio.isChecked()) {
                    if (selectedSticker != null && selectedSticker instanceof CtTextView) {
                        ((CtTextView) selectedSticker).setUnderlineWavy();
                    }
                    underlineEnabled = true;
                    break;
                }
                break;
        }
        underlineButton.setImageDrawable(
                ContextCompat.getDrawable(activity, underlineEnabled ? R.mipmap.ic_box_text_underline_selected : R.mipmap.ic_box_text_underline_normal));
    }

    private void onAlignGroupChanged(RadioGroup radioGroup, int checkedId) {
        // Left sets START; center and right both mark alignment as changed for the icon, with
        // CENTER or END gravity; an unlisted id keeps START and leaves the flag untouched.
        int gravity = Gravity.START;
        switch (checkedId) {
            case R.id.rb_conventional_expand_bar_align_left:
                alignCentered = false;
                gravity = Gravity.START;
                break;
            case R.id.rb_conventional_expand_bar_align_center:
                alignCentered = true;
                gravity = Gravity.CENTER;
                break;
            case R.id.rb_conventional_expand_bar_align_right:
                alignCentered = true;
                gravity = Gravity.END;
                break;
        }
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            ((CtTextView) selectedSticker).setGravity(gravity);
        }
        refreshAlignIcon();
    }

    private void onIndentLeftClick(View view) {
        // Ignored without a selected text sticker. After the indent change, the icon flag follows
        // whether the left text padding is positive.
        if (selectedSticker == null || !(selectedSticker instanceof CtTextView)) {
            return;
        }
        ((CtTextView) selectedSticker).setIndentLeft();
        indentApplied = ((CtTextView)selectedSticker).getTextPaddingLeft() > 0;
        refreshAlignIcon();
    }

    private void onIndentRightClick(View view) {
        if (selectedSticker == null || !(selectedSticker instanceof CtTextView)) {
            return;
        }
        ((CtTextView) selectedSticker).setIndentRight();
        // Both indent buttons read the left padding, so the flag reflects the left padding alone.
        indentApplied = ((CtTextView)selectedSticker).getTextPaddingLeft() > 0;
        refreshAlignIcon();
    }

    private void onLineSpacingSelected(View view, int position, String spacing) {
        lineSpacingAdapter.setSelectedPosition(position);
        lineSpacingAdapter.notifyDataSetChanged();
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            ((CtTextView) selectedSticker).setLineSpacing(1 + position * 0.3f);
        }
        lineSpacingSet = position > 0;
        refreshAlignIcon();
    }

    @Override
    public void initData() {
        isDarkStatusBar = true;
        hideSoftInput();
        // Header and footer images are disabled so they take no taps; initLists then builds the
        // adapters that onPostInit wires up.
        headerImage.setEnabled(false);
        footerImage.setEnabled(false);
        initLists();
    }

    private void initLists() {
        // Rebuilds the font list from AppUtils and appends the library entry last; the
        // line-spacing strings come from a resource array, one per position used by
        // onLineSpacingSelected.
        typefaceLibs.clear();
        typefaceLibs.addAll(AppUtils.getTypefaceLibs(activity));
        typefaceLibs.add(new TypefaceLibBean(getString(R.string.txt_font_add_enter_lib), 0, 1, null, null));
        lineSpacings.addAll(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.text_edit_line_spacing))));

        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        fontSelectRecycler.setLayoutManager(fontLayoutManager);
        fontLibAdapter = new com.pritarel.ilabel.ui.main.device.adapter.TypefaceAdapter();
        fontLibAdapter.setItems(typefaceLibs);
        fontSelectRecycler.setAdapter(fontLibAdapter);

        LinearLayoutManager lineSpacingLayoutManager = new LinearLayoutManager(activity);
        lineSpacingLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lineSpacingRecycler.setLayoutManager(lineSpacingLayoutManager);
        lineSpacingAdapter = new com.pritarel.ilabel.ui.printer.treasurebox.adapter.LineSpacingAdapter();
        lineSpacingAdapter.setItems(lineSpacings);
        lineSpacingRecycler.setAdapter(lineSpacingAdapter);
    }

    private void scrollToCanvasBottom() {
        scrollView.scrollTo(0, drawingRoot.getBottom());
    }

    private void onImageStickerSelected(CtImageView imageView, CtStickerView clicked) {
        if (selectedSticker != null && clicked != selectedSticker) {
            selectedSticker.toggleHandles(false);
        }
        imageView.activate();
        selectedSticker = imageView;
    }

    /**
     * New stickers stack: topMargin is 5 dp below the lowest child bottom, e.g. bottoms 300 and
     * 520 with 5 dp as 10 px give 530; with no children the sticker starts 5 dp from the top. A
     * positive bottomMargin adds space below.
     */
    private FrameLayout.LayoutParams createStickerParams(int widthPx, int bottomMargin) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(widthPx, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // 计算最底部view位置，新贴纸放在其下方
        Rect rect = new Rect();
        int bottom = 0;
        for (int i = 0; i < canvasContainer.getChildCount(); i++) {
            canvasContainer.getChildAt(i).getHitRect(rect);
            if (canvasContainer.getChildAt(i).getBottom() > bottom) {
                bottom = canvasContainer.getChildAt(i).getBottom();
            }
        }
        layoutParams.topMargin = bottom + DensityUtils.dpToPx(activity, 5);
        if (bottomMargin > 0) {
            layoutParams.bottomMargin = bottomMargin;
        }
        return layoutParams;
    }

    private void addImageViewToCanvas(CtImageView imageView, int width, int bottomMargin) {
        // The view is made 80 px wider than the scaled picture width passed in.
        canvasContainer.addView(imageView, createStickerParams(width + 80, bottomMargin));
    }

    private void addBitmapSticker(Bitmap bitmap) {
        // Clears the selection, adds the bitmap as an image sticker, and scrolls to the bottom 100
        // ms later.
        deselectSticker();
        addImageSticker(null, bitmap);
        scrollView.postDelayed(this::scrollToDrawingBottom, 100);
    }

    /**
     * Hides the handles and drops the reference; used before captures and before stickers are
     * added.
     */
    private void deselectSticker() {
        if (selectedSticker != null) {
            selectedSticker.toggleHandles(false);
            selectedSticker = null;
        }
    }

    private void scrollToDrawingBottom() {
        scrollView.scrollTo(0, drawingRoot.getBottom());
    }

    private void printDrawing() {
        // Only the screen the tracker reports as current acts, because EventBus delivers print
        // events to every registered subscriber.
        if (!ActivityTracker.getInstance().getActivityName().equals(className)) {
            return;
        }
        Bitmap bitmap = captureDrawing();
        if (bitmap == null) {
            showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }
        // The captured image is handed over through the static PrintState.previewBitmap.
        PrintState.previewBitmap = bitmap;
        openActivity(ConnectPrinterActivity.class);
    }

    // ===== 接收多图片 =====

    private void startLoadingPending() {
        deselectSticker();
        // The copy lets the worker iterate a fixed list while the main thread later clears
        // pendingImagePaths.
        ArrayList<String> paths = new ArrayList<>(pendingImagePaths);
        ThreadUtils.execute(() -> loadImagePaths(paths));
    }

    private void resetPendingAfterLoad() {
        scrollView.scrollTo(0, drawingRoot.getBottom());
        pendingImagePaths.clear();
    }

    private void loadImagePaths(List<String> paths) {
        // Runs on a worker thread: each path is decoded and its view queued for adding, with 200
        // ms between paths; afterwards the main thread scrolls to the bottom and clears the queue.
        for (int i = 0; i < paths.size(); i++) {
            addImageSticker(paths.get(i), null);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        scrollView.post(this::resetPendingAfterLoad);
    }

    // 按路径加载图片，路径为空时缩放传入的位图
    private void addImageSticker(String path, Bitmap bitmap) {
        // Pictures are scaled to 80% of the canvas width, e.g. 800 px for a 1000 px canvas.
        int scaledWidth = (int) (canvasContainer.getWidth() * 0.8f);
        CtImageView imageView = new CtImageView(activityContext);
        imageView.setOnViewClickListener(
                clicked -> onImageStickerSelected(imageView, clicked));
        imageView.setRootScrollView(scrollView);
        Bitmap pic;
        if (!TextUtils.isEmpty(path)) {
            pic = ImageUtils.decodeScaledBitmap(path, scaledWidth);
        } else {
            // Height keeps the aspect ratio with integer division: a 600 by 400 bitmap becomes 800
            // by 533.
            pic = Bitmap.createScaledBitmap(
                    bitmap, scaledWidth, bitmap.getHeight() * scaledWidth / bitmap.getWidth(), true);
        }
        int imageHeight;
        if (pic != null) {
            imageView.setOriginalBitmap(pic);
            imageHeight = pic.getHeight();
        } else {
            // A failed decode leaves the view without a bitmap and assumes a 100 px height.
            imageHeight = 100;
        }
        // Landscape pictures get the width minus height as bottom margin, e.g. 800 - 533 = 267;
        // square and portrait pictures get 0.
        int bottomMargin = scaledWidth > imageHeight ? (scaledWidth - imageHeight) : 0;
        // When called from loadImagePaths this runs inside ThreadUtils.execute, so the
        // view is added through the handler.
        getOrCreateMessageHandler()
                .post(() -> addImageViewToCanvas(imageView, scaledWidth, bottomMargin));
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // The share intent is read 200 ms after this call.
        getOrCreateMessageHandler().postDelayed(() -> handleIncomingIntent(savedInstanceState), 200);
    }

    private void handleIncomingIntent(Bundle savedInstanceState) {
        // A fresh start reads the launching intent; after recreation the values come from the
        // bundle written in onSaveInstanceState.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                action = intent.getAction();
                mimeType = intent.getType();
                sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else {
            action = savedInstanceState.getString("action");
            mimeType = savedInstanceState.getString("type");
            sharedUri = savedInstanceState.getParcelable("uri");
        }

        // Only ACTION_SEND with an image MIME type is handled; other intents leave the board
        // empty.
        if (Intent.ACTION_SEND.equals(action) && mimeType != null && mimeType.startsWith("image/")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later outside legacy storage mode, the shared content is
                // copied into the Pictures directory under its own file name, and the Uri is
                // replaced by a file Uri to that copy.
                if (!Environment.isExternalStorageLegacy()) {
                    String filePath = ImageUtils.getPathFromUri(sharedUri);
                    if (!TextUtils.isEmpty(filePath)) {
                        // The file name is everything after the last slash, e.g. "a/b/c.png" gives
                        // "c.png".
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        sharedUri = Uri.fromFile(FileUtils.copyUriToFile(sharedUri, Environment.DIRECTORY_PICTURES, fileName, activity));
                    }
                }
            }

            // When a path resolves, it is queued and loaded as a single image sticker.
            String path = UriPathResolver.getPath(activity, sharedUri);
            if (!TextUtils.isEmpty(path)) {
                pendingImagePaths.add(path);
                startLoadingPending();
                picShared = true;
            }
        }
    }

    // ===== 退出相关 =====

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back never leaves directly; it shows the exit dialog, and only onExitConfirm finishes
        // the activity.
        getMessageHelper()
                .showMessageDialog(
                        "",
                        getString(R.string.lp_edit_exit_hint_msg),
                        getString(R.string.lp_edit_exit_hint_pos_txt),
                        this::onExitConfirm,
                        getString(R.string.lp_edit_exit_hint_neg_txt),
                        this::onExitCancel,
                        false);
    }

    private void onExitConfirm(View view) {
        cancelMessage();
        if (printExitPending) {
            printExitPending = false;
            EventBus.getDefault().post("DO_PRINT_FINISH_EXIT");
        }
        hideSoftInput();
        finish();
    }

    private void onExitCancel(View view) {
        cancelMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result replaces the queue; an empty selection still runs the load, which then
        // only scrolls and clears.
        if (requestCode == REQUEST_CODE_IMAGE_PICKER && data != null) {
            pendingImagePaths.clear();
            List<String> paths = ImagePickerHelper.getPickedPaths(data);
            if (!BaseActivity.isListEmpty(paths)) {
                pendingImagePaths.addAll(paths);
            }
            startLoadingPending();
        } else if (requestCode == REQUEST_CODE_TYPEFACE) {
            // Rebuilt from AppUtils so the fonts now present are listed, with the library entry
            // again last.
            typefaceLibs.clear();
            typefaceLibs.addAll(AppUtils.getTypefaceLibs(activity));
            typefaceLibs.add(new TypefaceLibBean(getString(R.string.txt_font_add_enter_lib),
                    0, 1, null, null));
            fontLibAdapter.notifyDataSetChanged();

            // With more than two entries, the second to last, which is the last font before the
            // library entry, is applied to the selected text sticker; e.g. four entries apply
            // index 2.
            if (selectedSticker != null && selectedSticker instanceof CtTextView
                    && typefaceLibs.size() > 2) {
                TypefaceLibBean latestTypeface = typefaceLibs.get(typefaceLibs.size() - 2);
                Typeface typeface;
                if (!TextUtils.isEmpty(latestTypeface.getLocalPath())
                        && FileUtils.isFileExists(latestTypeface.getLocalPath())) {
                    customTypefaceSelected = true;
                    typeface = Typeface.createFromFile(latestTypeface.getLocalPath());
                } else {
                    customTypefaceSelected = false;
                    typeface = Typeface.DEFAULT;
                }
                ((CtTextView) selectedSticker).setTypeface(typeface);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput();
        if (printExitPending) {
            printExitPending = false;
            EventBus.getDefault().post("DO_PRINT_FINISH_EXIT");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // strings[0] names the event; later elements carry its data.
        switch (strings[0]) {
            // On a positive check, captures the drawing and opens the class PrintState chooses,
            // handing over the image through the static previewBitmap.
            case "VSON_BLE_DO_PRINT_CHECK_OK":
                // printCheckResponded records that the print check got an answer, whichever way it
                // went.
                printCheckResponded = true;
                if (!ActivityTracker.getInstance().getActivityName().equals(className)) {
                    return;
                }
                Bitmap checkBitmap = captureDrawing();
                if (checkBitmap == null) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                PrintState.previewBitmap = checkBitmap;
                openActivity(PrintState.getPrintActivityClass());
                break;
            case "VSON_BLE_DO_PRINT_CHECK_NG":
                printCheckResponded = true;
                printDrawing();
                break;
            case "READY_SEND_CTBG_PIC":
                // strings[1] is the template code, and "000" clears all three pictures. Six
                // elements carry background, footer and header at 3, 4 and 5; five elements carry
                // footer and header at 3 and 4 with no background. Other lengths keep the previous
                // URLs.
                if ("000".equals(strings[1])) {
                    backgroundUrl = headerUrl = footerUrl = null;
                } else if (strings.length == 6) {
                    backgroundUrl = strings[3];
                    headerUrl = strings[5];
                    footerUrl = strings[4];
                } else if (strings.length == 5) {
                    backgroundUrl = null;
                    footerUrl = strings[3];
                    headerUrl = strings[4];
                }

                // Each template code sets the canvas's top and bottom margins in dp, e.g. "010"
                // gives 52 and 20 dp, which is 156 and 60 px at density 3. An unlisted code leaves
                // both at 0.
                int printPadTop = 0;
                int printPadBottom = 0;
                switch (strings[1]) {
                    case "011":
                        printPadTop = DensityUtils.dpToPx(activityContext, 60);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 250);
                        break;
                    case "010":
                        printPadTop = DensityUtils.dpToPx(activityContext, 52);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 20);
                        break;
                    case "009":
                        printPadTop = DensityUtils.dpToPx(activityContext, 68);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 80);
                        break;
                    case "008":
                        printPadTop = DensityUtils.dpToPx(activityContext, 80);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 40);
                        break;
                    case "007":
                        printPadTop = DensityUtils.dpToPx(activityContext, 10);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 70);
                        break;
                    case "006":
                        printPadTop = DensityUtils.dpToPx(activityContext, 10);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 20);
                        break;
                    case "005":
                    case "003":
                        printPadTop = DensityUtils.dpToPx(activityContext, 40);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 40);
                        break;
                    case "004":
                        printPadTop = DensityUtils.dpToPx(activityContext, 60);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 30);
                        break;
                    case "002":
                    case "001":
                        printPadTop = DensityUtils.dpToPx(activityContext, 40);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 20);
                        break;
                    case "000":
                        printPadTop = DensityUtils.dpToPx(activityContext, 10);
                        printPadBottom = DensityUtils.dpToPx(activityContext, 10);
                        break;
                }

                // The margins go through the existing params cast to RelativeLayout.LayoutParams,
                // so the canvas has to stay inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        canvasContainer.getLayoutParams();
                layoutParams.setMargins(0, printPadTop, 0, printPadBottom);
                canvasContainer.setLayoutParams(layoutParams);

                // Header and footer load fitted to the canvas width; an empty URL clears the
                // image.
                if (!TextUtils.isEmpty(headerUrl)) {
                    GlideUtils.loadImageFitWidth(activityContext, headerUrl, headerImage, canvasContainer.getWidth());
                } else {
                    headerImage.setImageBitmap(null);
                }
                if (!TextUtils.isEmpty(footerUrl)) {
                    GlideUtils.loadImageFitWidth(activityContext, footerUrl, footerImage, canvasContainer.getWidth());
                } else {
                    footerImage.setImageBitmap(null);
                }
                // An empty background URL removes the canvas background.
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    GlideUtils.loadBackground(activityContext, backgroundUrl, canvasContainer);
                } else {
                    canvasContainer.setBackground(null);
                }
                break;
            case "com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.READY_SEND_TUYA_PIC":
                // Marks that the next Bitmap event carries the doodle picture.
                awaitingTuyaPic = true;
                break;
            case "READY_SEND_CT_MATERIAL_PIC":
                // strings[1] is loaded as a bitmap, and on arrival it becomes an image sticker.
                GlideUtils.loadBitmap(activityContext, strings[1], new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        addBitmapStickerFromMain(CreativeDrawingActivity.this, bitmap);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys match those read in handleIncomingIntent.
        outState.putString("action", action);
        outState.putString("type", mimeType);
        outState.putParcelable("uri", sharedUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (v.getId()) {
            default:
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        // Bitmap events are ignored unless a doodle picture is awaited; the flag is cleared first,
        // so only one sticker is added per announcement.
        if (bitmap != null && awaitingTuyaPic) {
            awaitingTuyaPic = false;
            if (canvasContainer != null) {
                // Posted to the canvas, so the sticker is added from the UI queue after the
                // current event finishes.
                canvasContainer.post(() -> onBitmapReady(bitmap));
            }
        }
    }

    private void onBitmapReady(Bitmap bitmap) {
        addBitmapSticker(bitmap);
    }

    private static void addBitmapStickerFromMain(
            CreativeDrawingActivity activity, Bitmap bitmap) {
        activity.addBitmapSticker(bitmap);
    }

    private void refreshFontIcon() {
        // The font icon is lit when the size exceeds the offset or a custom font file is in use.
        boolean active = fontSizeChanged || customTypefaceSelected;
        fontToolButton.setImageDrawable(
                ContextCompat.getDrawable(activity, active ? R.mipmap.ic_box_text_word_selected : R.mipmap.ic_box_text_word_normal));
    }

    private void refreshAlignIcon() {
        // The align icon is lit when alignment is not left, an indent is applied, or line spacing
        // is above the first option.
        boolean active = alignCentered || indentApplied || lineSpacingSet;
        alignButton.setImageDrawable(
                ContextCompat.getDrawable(activity, active ? R.mipmap.ic_box_text_align_selected : R.mipmap.ic_box_text_align_normal));
    }

    private void stopShakeAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
        Animation animation = shakeAnimation;
        if (animation != null) {
            animation.cancel();
            shakeAnimation = null;
        }
    }

    private void shakeView(View v) {
        if (shakeAnimation == null) {
            // Moves the view 80 px left and back; 100 ms with 3 reverse repeats gives four legs,
            // about 400 ms. Clearing the view first restarts a shake already running.
            shakeAnimation = new TranslateAnimation(0, -80, 0, 0);
            shakeAnimation.setInterpolator(new OvershootInterpolator());
            shakeAnimation.setDuration(100);
            shakeAnimation.setRepeatCount(3);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (v != null) {
            v.clearAnimation();
            v.startAnimation(shakeAnimation);
        }
    }

    private static void shakeViewStatic(
            CreativeDrawingActivity activity, View view) {
        // Static bridge used from the TextWatcher in the input dialog.
        activity.shakeView(view);
    }

    private void showFontPanel(View v) {
        // Opened from the dialog's font button: shows the font panel, syncs the seek bar to the
        // sticker's size, then hides the keyboard and closes the dialog.
        underlineButton.setSelected(false);
        alignButton.setSelected(false);
        expandBarScroll.setVisibility(View.VISIBLE);
        fontLayout.setVisibility(View.VISIBLE);
        if (selectedSticker != null && selectedSticker instanceof CtTextView) {
            int textSizePx = (int) ((CtTextView) selectedSticker).getTextSize();
            // If the size converts to 30 sp, progress becomes 10.
            int progress = DensityUtils.pxToSp(activityContext, textSizePx) - SEEKBAR_OFFSET;
            skipFontSizeUpdate = true;
            fontSizeSeekBar.setProgress(progress);
        }
        hideSoftInput();
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    private void hideToolPanels() {
        // Hides the keyboard and all three sub-panels; callers then show the one they need.
        activity.hideSoftInput();
        underlineLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        alignLayout.setVisibility(View.GONE);
    }

}
