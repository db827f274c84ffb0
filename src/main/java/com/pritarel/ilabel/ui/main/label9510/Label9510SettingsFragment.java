/*
 * Presents the label paper settings for one printer model (paper shape, width and height or
 * diameter, paper type, gap interval and print rotation) and hands them to the label editors as
 * Intent extras. initViews fills per-model size tables in loadDeviceSizes, and applyPaperType
 * later uses those tables to check the current width, height and diameter against the allowed
 * values, so the tables must be filled before resetSettings or setDeviceModel with bound views
 * runs. setDeviceModel reloads the model's stored parameters, and startLabelEdit stores them again
 * when an editor is opened. EventBus string events drive the connection and battery display and
 * the draft preview, which loadDraftInfos queries off the main thread and posts back. A seven-step
 * showcase guide walks through the main controls until its skip flag is set.
 */
package com.pritarel.ilabel.ui.main.label9510;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.PTSizeFloatBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.AddDeviceActivity;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.bt.ScanActivity;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelDraftsActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelEditActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelQuickEditActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelTemplateListActivity;
import com.pritarel.ilabel.ui.printer.label.activity.PrinterDraftDetailActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelDraftAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.dialog.InfoTipsDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import app.ui.binding.Label9510SettingsBinding;

import logging.LogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import guide.GuideCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * The view fields stay null until bindViews copies them from the generated binding, so code that
 * can run earlier, such as setDeviceModel and the keyboard listener, checks a view for null before
 * touching the UI.
 */
public class Label9510SettingsFragment extends BaseFragment<Label9510SettingsBinding> {


    /**
     * Views taken from the binding in bindViews; handlers read them directly, so none of these may
     * be used before bindViews has run.
     */
    TextView titleText;
    LinearLayout batLayout;
    TextView ptTypeText;
    ImageView batIcon;
    TextView batText;
    TextView draftsText;
    TextView deviceText;
    RadioGroup paperShapeGroup;
    EditText nameEdit;
    LinearLayout widthHeightLayout;
    EditText widthEdit;
    RelativeLayout widthLayout;
    EditText heightEdit;
    RelativeLayout heightLayout;
    EditText diameterEdit;
    RelativeLayout diameterLayout;
    RelativeLayout paperTypeLayout;
    RadioGroup paperTypeGroup;
    RadioGroup gapGroup;
    RadioGroup rotateGroup;
    TextView settingsText;
    TextView quickCreateText;
    CardView templateCard;
    RecyclerView draftList;
    TextView draftEmptyText;

    private LabelDraftAdapter draftAdapter;

    /**
     * Picker entries for width, height and diameter. Each starts null until applyPaperType seeds
     * it from the matching float value. They are found in option lists through PTSizeFloatBean
     * equality, and indexOf gives their start position in a picker.
     */
    private PTSizeFloatBean selectedWidth;
    private PTSizeFloatBean selectedHeight;
    private PTSizeFloatBean selectedDiameter;

    /**
     * Pickers are rebuilt on each show, so these fields only hold the most recently shown dialog.
     */
    private OptionsPickerView widthHeightPicker;
    private OptionsPickerView diameterPicker;

    private static final Constant.LabelPaperShape DEFAULT_PAPER_SHAPE = Constant.LabelPaperShape.square;
    private static final Constant.LabelPaperType DEFAULT_PAPER_TYPE = Constant.LabelPaperType.gap;
    private static final Constant.LabelPaperGapInterval DEFAULT_P_GAP_INTERVAL = Constant.LabelPaperGapInterval.gap9;
    private static final Constant.LabelPrintRotate DEFAULT_P_ROTATE = Constant.LabelPrintRotate.left;

    private Constant.LabelPaperShape paperShape = DEFAULT_PAPER_SHAPE;
    /**
     * Defaults are replaced by setDeviceModel with the stored values for the model. They serve as
     * the hint text when a size field is left blank, as the text resetSettings writes, and as the
     * second choice when the current size is not in the model's option list.
     */
    private int defaultWidth = 12;
    private int defaultHeight = 40;
    private int defaultDiameter = 40;
    /**
     * Current values in millimetres that startLabelEdit passes to the editor; they start from the
     * field defaults and change through pickers, typed input and applyPaperType.
     */
    private float widthValue = defaultWidth;
    private float heightValue = defaultHeight;
    private float diameterValue = defaultDiameter;
    private Constant.LabelPaperType paperType = DEFAULT_PAPER_TYPE;
    private Constant.LabelPaperGapInterval gapInterval = DEFAULT_P_GAP_INTERVAL;
    private Constant.LabelPrintRotate printRotate = DEFAULT_P_ROTATE;

    /**
     * Model name to an insertion-ordered map from allowed width to its allowed heights; keys are
     * the display names that deviceModel holds, so a model without an entry makes applyPaperType
     * fail on the null lookup.
     */
    private final Map<String, Map<PTSizeFloatBean, List<PTSizeFloatBean>>> sizeTable = new LinkedHashMap<>();
    /**
     * Model name to the diameters offered for circular paper; filled together with sizeTable in
     * loadDeviceSizes.
     */
    private final Map<String, List<PTSizeFloatBean>> diameterTable = new LinkedHashMap<>();
    /**
     * Widths offered by the picker for the current model, refilled from sizeTable keys; it is
     * cleared in resetSettings and in continuous mode stays empty, which makes showSizePicker
     * return early.
     */
    private final List<PTSizeFloatBean> widthOptions = new ArrayList<>();
    private final List<PTSizeFloatBean> diameterOptions = new ArrayList<>();
    /**
     * Model names for which loadDeviceSizes builds table entries; created in initViews right
     * before the tables are built.
     */
    private List<String> deviceModels;
    /**
     * Holds the display name from AppUtils.displayNameForCode, and AppUtils.toDeviceCode turns it
     * back into a code for Intents and queries.
     */
    private String deviceModel = "9510";
    /**
     * Chooses LabelQuickEditActivity over LabelEditActivity in startLabelEdit; set by the two
     * create buttons just before that call.
     */
    protected boolean quickMode = false;
    /**
     * Same list instance that initViews gives to the draft adapter, so loadDraftInfos changes it
     * in place and then notifies the adapter.
     */
    private List<LabelDraftInfoTable> draftInfos = new ArrayList<>();
    /**
     * Set in setDeviceModel from the raw model code; when false the battery row stays hidden and
     * every battery update is skipped.
     */
    private boolean hasBattery = false;

    /**
     * The current model's device code is parsed as an int for the add-device screen, so a code
     * that is not numeric throws NumberFormatException here; the result returns to the activity
     * under MainActivity.REQUEST_ADD_DEVICE.
     */
    private void onPtTypeClicked(Object click) throws Exception {
        Intent intent = new Intent(activity, AddDeviceActivity.class);
        intent.putExtra("user_pt_type", Integer.parseInt(AppUtils.toDeviceCode(deviceModel)));
        activity.startActivityForResult(intent, MainActivity.REQUEST_ADD_DEVICE);
    }

    private void onDlBatClicked(Object click) throws Exception {
        navigateTo(DlPtInfoActivity.class);
    }

    private void onScanClicked(Object o) throws Exception {
        navigateTo(ScanActivity.class);
    }

    private void onDraftsClicked(Object o) throws Exception {
        navigateTo(LabelDraftsActivity.class);
    }

    /**
     * Any checked id other than the circle button counts as square. Circle shows only the diameter
     * row and square shows only the width and height row, so the hidden value still rides along in
     * startLabelEdit's extras.
     */
    private void onPaperShapeChecked(RadioGroup group, int checkedId) {
        Constant.LabelPaperShape selectedShape = checkedId == R.id.rb_label_create_paper_shape_circle
                ? Constant.LabelPaperShape.circle
                : Constant.LabelPaperShape.square;
        paperShape = selectedShape;
        if (selectedShape == Constant.LabelPaperShape.circle) {
            widthHeightLayout.setVisibility(View.GONE);
            diameterLayout.setVisibility(View.VISIBLE);
        } else {
            widthHeightLayout.setVisibility(View.VISIBLE);
            diameterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Continuous paper takes typed width instead of a picker, and showSizePicker also returns
     * unless the type is gap.
     */
    private void onWidthClicked(View widthEdit){
        if (paperType == Constant.LabelPaperType.continuous) {
            return;
        }
        showSizePicker(true);
    }

    /**
     * Gaining focus clears text and hint so the user types a fresh number. Losing focus with blank
     * text only restores the default as a hint, which leaves widthValue unchanged.
     */
    private void onWidthFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.showKeyboard(view, activity);
            widthEdit.setText(null);
            widthEdit.setHint((String) null);
            return;
        }
        if (isTextBlank(widthEdit)) {
            widthEdit.setHint(AppUtils.formatSizeMm(defaultWidth));
            return;
        }
        // The text is parsed as a float, so input that does not parse throws NumberFormatException
        // from this listener.
        widthValue = Float.parseFloat(getTextWithoutUnit(widthEdit));
        // Anything at or below 10 or above 57 becomes 57. For example, 8 becomes 57 and 30 stays
        // 30.
        if (widthValue <= 10 || widthValue > 57) {
            widthValue = 57f;
        }
        // Model limits run after the general clamp. On "9520", 8 becomes 57 and then 56. On
        // "9512A", 60 becomes 57 and then 55.
        if ("9520".equals(deviceModel) && widthValue >= 57f) {
            widthValue = 56f;
        }
        if ("9512A".equals(deviceModel) && widthValue >= 55f) {
            widthValue = 55f;
        }
        widthEdit.setText(AppUtils.formatSizeMm(widthValue));
    }


    private void onHeightClicked(View view) {
        if (paperType == Constant.LabelPaperType.continuous) {
            return;
        }
        showSizePicker(false);
    }

    /**
     * Works like onWidthFocusChanged, but with its own clamp range for height.
     */
    private void onHeightFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.showKeyboard(view, activity);
            heightEdit.setText(null);
            heightEdit.setHint((String) null);
            return;
        }
        if (isTextBlank(heightEdit)) {
            heightEdit.setHint(AppUtils.formatSizeMm(defaultHeight));
            return;
        }
        heightValue = Float.parseFloat(getTextWithoutUnit(heightEdit));
        // Height is kept within 5 to 480. For example, 3 becomes 5 and 600 becomes 480; values in
        // between are kept as typed.
        if (heightValue <= 5) {
            heightValue = 5f;
        }
        if (heightValue > 480) {
            heightValue = 480f;
        }
        heightEdit.setText(AppUtils.formatSizeMm(heightValue));
    }

    /**
     * Unlike the width and height handlers, this one does not open the keyboard on focus, and it
     * parses the trimmed text with getTrimmedText rather than getTextWithoutUnit.
     */
    private void onDiameterFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            diameterEdit.setText(null);
            diameterEdit.setHint((String) null);
            return;
        }
        if (isTextBlank(diameterEdit)) {
            diameterEdit.setHint(AppUtils.formatSizeMm(defaultDiameter));
            return;
        }
        diameterValue = Float.parseFloat(getTrimmedText(diameterEdit));
        // Diameter is kept within 20 to 50. For example, 15 becomes 20, 60 becomes 50 and 35 stays
        // 35.
        if (diameterValue <= 20) {
            diameterValue = 20f;
        }
        if (diameterValue >= 50) {
            diameterValue = 50f;
        }
        diameterEdit.setText(AppUtils.formatSizeMm(diameterValue));
    }

    /**
     * The picker only applies to circular paper; showDiameterPicker checks the same condition
     * again.
     */
    private void onDiameterClicked(View view) {
        if (paperShape == Constant.LabelPaperShape.square) {
            return;
        }
        showDiameterPicker();
    }

    private void onPaperTypeChecked(RadioGroup group, int checkedId) {
        activity.hideSoftInput();
        // Only the gap button asks for gap paper. applyPaperType checks a radio button itself, and
        // because RadioGroup.check returns without notifying when the id is already checked, this
        // listener runs at most once more, for example when a model that does not support gap
        // paper is switched back to continuous.
        applyPaperType(checkedId == R.id.rb_label_9510_paper_type_gap);
    }

    /**
     * The button ids are numbered one lower than the interval names: button gap1 maps to gap2,
     * gap2 to gap9 and gap3 to gap10. ensureActivity uses the same mapping in reverse.
     */
    private void onGapChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_label_9510_paper_type_gap1:
                gapInterval = Constant.LabelPaperGapInterval.gap2;
                break;
            case R.id.rb_label_9510_paper_type_gap2:
                gapInterval = Constant.LabelPaperGapInterval.gap9;
                break;
            case R.id.rb_label_9510_paper_type_gap3:
                gapInterval = Constant.LabelPaperGapInterval.gap10;
                break;
            default:
                break;
        }
    }

    /**
     * Unknown ids fall through and keep the previous rotation.
     */
    private void onRotateChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rg_label_9510_rotate_no:
                printRotate = Constant.LabelPrintRotate.no;
                break;
            case R.id.rg_label_9510_rotate_left:
                printRotate = Constant.LabelPrintRotate.left;
                break;
            case R.id.rg_label_9510_rotate_btm:
                printRotate = Constant.LabelPrintRotate.btm;
                break;
            case R.id.rg_label_9510_rotate_right:
                printRotate = Constant.LabelPrintRotate.right;
                break;
            default:
                break;
        }
    }

    /**
     * Moving focus to the name field makes a focused width or height field lose focus first, so
     * its handler clamps and stores the typed value before startLabelEdit reads widthValue and
     * heightValue.
     */
    private void onSettingsClicked(Object view) throws Exception {
        nameEdit.requestFocus();
        quickMode = false;
        PrintState.labelEditing = true;
        PrintState.setModel(deviceModel);
        startLabelEdit();
    }

    /**
     * Same sequence as onSettingsClicked, but quickMode selects the quick editor.
     */
    private void onQuickCreateClicked(Object view) throws Exception {
        nameEdit.requestFocus();
        quickMode = true;
        PrintState.labelEditing = true;
        PrintState.setModel(deviceModel);
        startLabelEdit();
    }

    /**
     * The current model must appear in the label_template_device string array; otherwise a warning
     * toast is shown and no screen opens.
     */
    private void onTemplateClicked(View view) {
        String[] supportedModels = getResources().getStringArray(R.array.label_template_device);
        if (!Arrays.asList(supportedModels).contains(deviceModel)) {
            getDialogHelper().showToastDialog(getString(R.string.create_label_template_not_support), ToastDialog.Type.WARN);
            return;
        }
        Intent intent = new Intent(activity, LabelTemplateListActivity.class);
        intent.putExtra("label_create_device", AppUtils.toDeviceCode(deviceModel));
        startActivity(intent);
    }

    /**
     * Every step checks the skip flag and visibility again because each one runs later than the
     * event that scheduled it, for example 1000 ms after onResume. Each step's onNext opens the
     * next step, and skipping at any step sets the flag so no later step appears.
     */
    private void showGuideStep1() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_1), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                //下一步
                                showGuideStep2();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .titleGravity(3)
                .l(-45f)
                .fitSystemWindows(true)
                .focusOn(ptTypeText)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Second step, focused on the drafts entry; it continues to step three.
     */
    private void showGuideStep2() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_2), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                showGuideStep3();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .titleGravity(5)
                .l(45f)
                .fitSystemWindows(true)
                .focusOn(draftsText)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Third step, focused on the width row.
     */
    private void showGuideStep3() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_3), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                showGuideStep4();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .fitSystemWindows(true)
                .focusOn(widthLayout)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Fourth step, focused on the height row.
     */
    private void showGuideStep4() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_4), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                showGuideStep5();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .fitSystemWindows(true)
                .focusOn(heightLayout)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Fifth step, focused on the paper type row.
     */
    private void showGuideStep5() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_5), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                showGuideStep6();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .fitSystemWindows(true)
                .focusOn(paperTypeLayout)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Sixth step, focused on the settings button.
     */
    private void showGuideStep6() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_6), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_step), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                showGuideStep7();
                            }

                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .fitSystemWindows(true)
                .focusOn(settingsText)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }
    /**
     * Final step, focused on the quick-create button. Here both finishing and skipping set the
     * skip flag, so the guide ends either way.
     */
    private void showGuideStep7() {
        if (PrefsHelper.isSkipGuide(2) || !isVisible()) {
            return;
        }
        new FancyShowCaseView.Builder(activity)
                .p(getString(R.string.str_guid_9510_9520_7), R.mipmap.icon_ea_indicator,
                        getString(R.string.str_guid_next_done), R.mipmap.ic_close_scan_selected, new GuideCallback() {
                            @Override
                            public void onNext(@Nullable String tag) {
                                PrefsHelper.setSkipGuide(2, true);
                            }
                            @Override
                            public void onSkip() {
                                //跳过向导
                                PrefsHelper.setSkipGuide(2, true);
                            }
                        })
                .fitSystemWindows(true)
                .focusOn(quickCreateText)
                .f(true)
                .closeOnTouch(false)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .build()
                .show();
    }

    /**
     * Shape, paper type, gap interval and rotation go in as enum extras, and the sizes go in as
     * floats in millimetres. The device code comes from the display name held in deviceModel.
     */
    private void startLabelEdit() {
        Intent intent = new Intent(activity, quickMode ? LabelQuickEditActivity.class : LabelEditActivity.class);
        intent.putExtra("label_create_device", AppUtils.toDeviceCode(deviceModel));
        intent.putExtra("label_create_paper_shape", paperShape);
        intent.putExtra("label_create_name", getTrimmedText(nameEdit));
        intent.putExtra("label_create_width", widthValue);
        intent.putExtra("label_create_height", heightValue);
        intent.putExtra("label_create_diameter", diameterValue);
        intent.putExtra("label_create_paper_type", paperType);
        intent.putExtra("label_create_paper_gap_interval", gapInterval);
        intent.putExtra("label_create_rotate", printRotate);
        // Sizes are stored cast to int, which drops the fraction (12.7 is stored as 12).
        // setDeviceModel reads these values back the next time this model is chosen.
        PrefsHelper.setPtLastParams(deviceModel, (int) widthValue, (int) heightValue, paperType.getValue(), paperShape.getValue(), (int) diameterValue);
        startActivity(intent);
    }

    /**
     * Copies views from the generated binding; must run before any handler, ensureActivity or a
     * setDeviceModel call that touches views.
     */
    @Override
    public void bindViews() {
        titleText = binding.tvLabel9510SettingsTitle;
        batLayout = binding.llMainDlBat;
        ptTypeText = binding.tvLabel9510PtType;
        batIcon = binding.ivMainDlBat;
        batText = binding.tvMainDlBat;
        draftsText = binding.tvLabel9510Drafts;
        deviceText = binding.tvLabel9510SettingsDevice;
        paperShapeGroup = binding.rgLabelCreateSettingsPaperShape;
        nameEdit = binding.etLabel9510SettingsName;
        widthHeightLayout = binding.llLabelCreateSettingsWidthHeight;
        widthLayout = binding.rlLabel9510SettingsWidth;
        widthEdit = binding.etLabel9510SettingsWidth;
        heightLayout = binding.rlLabel9510SettingsHeight;
        heightEdit = binding.etLabel9510SettingsHeight;
        diameterLayout = binding.rlLabelCreateSettingsDiameter;
        diameterEdit = binding.etLabelCreateSettingsDiameter;
        paperTypeLayout = binding.rlLabel9510SettingsPaperType;
        paperTypeGroup = binding.rgLabel9510SettingsPaperType;
        gapGroup = binding.rgLabel9510SettingsGap;
        rotateGroup = binding.rgLabel9510SettingsRotate;
        settingsText = binding.tvLabel9510Settings;
        quickCreateText = binding.tvLabelCreateQuick;
        templateCard = binding.cvLabelCreateTemplate9510;
        draftList = binding.rvLabel9510Draft;
        draftEmptyText = binding.tvLabel9510DraftEmpty;
    }

    /**
     * Resets the sizes to the model defaults and redraws through resetSettings, then syncs the gap
     * and rotation radio groups with the fields.
     */
    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        nameEdit.setHint(getString(R.string.label_create_settings_label_name));
        deviceText.setText(deviceModel);
        widthValue = defaultWidth;
        heightValue = defaultHeight;
        // A null interval would make the switch on it throw NullPointerException, so the default
        // is put back first.
        if (gapInterval == null) {
            gapInterval = DEFAULT_P_GAP_INTERVAL;
        }
        PrintState.setModel(deviceModel);
        resetSettings();
        // Checks the button matching gapInterval with the same offset as onGapChecked; for
        // example, gap9 checks button gap2.
        switch (gapInterval) {
            case gap2:
                gapGroup.check(R.id.rb_label_9510_paper_type_gap1);
                break;
            case gap9:
                gapGroup.check(R.id.rb_label_9510_paper_type_gap2);
                break;
            case gap10:
                gapGroup.check(R.id.rb_label_9510_paper_type_gap3);
                break;
        }
        // Rotation is forced to no right before the switch, so only the no button gets checked
        // here, whatever printRotate held before.
        printRotate = Constant.LabelPrintRotate.no;
        switch (printRotate) {
            case no:
                rotateGroup.check(R.id.rg_label_9510_rotate_no);
                break;
            case left:
                rotateGroup.check(R.id.rg_label_9510_rotate_left);
                break;
            case btm:
                rotateGroup.check(R.id.rg_label_9510_rotate_btm);
                break;
            case right:
                rotateGroup.check(R.id.rg_label_9510_rotate_right);
                break;
        }
    }

    /**
     * Click observables call the method-reference handlers; those handlers may throw, because they
     * are declared with throws Exception.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        clickObservableById(R.id.tv_label_9510_pt_type)
                .subscribe(this::onPtTypeClicked);
        clickObservableById(R.id.ll_main_dl_bat)
                .subscribe(this::onDlBatClicked);
        clickObservableById(R.id.iv_label_9510_scan)
                .subscribe(this::onScanClicked);
        clickObservableById(R.id.tv_label_9510_drafts)
                .subscribe(this::onDraftsClicked);
        // When the keyboard hides, clearing focus on width and height runs their focus-loss
        // handlers, which parse, clamp and store the typed values.
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
            }
            @Override
            public void onKeyboardHidden() {
                // The listener can fire before views are bound, so it returns while widthEdit is
                // still null.
                if (widthEdit == null) {
                    return;
                }
                widthEdit.clearFocus();
                heightEdit.clearFocus();
            }
        });
        // Size fields get both a click and a focus listener. Clicks open pickers while the fields
        // are not focusable in touch mode, and focus handling takes over for continuous paper,
        // where applyPaperType makes them focusable.
        paperShapeGroup.setOnCheckedChangeListener((group, checkedId) -> onPaperShapeChecked(group, checkedId));
        widthEdit.setOnClickListener(this::onWidthClicked);
        widthEdit.setOnFocusChangeListener((v, hasFocus) -> onWidthFocusChanged(v, hasFocus));
        heightEdit.setOnClickListener(this::onHeightClicked);
        heightEdit.setOnFocusChangeListener((v, hasFocus) -> onHeightFocusChanged(v, hasFocus));
        diameterEdit.setOnFocusChangeListener((v, hasFocus) -> onDiameterFocusChanged(v, hasFocus));
        diameterEdit.setOnClickListener(this::onDiameterClicked);
        paperTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onPaperTypeChecked(group, checkedId));
        gapGroup.setOnCheckedChangeListener((group, checkedId) -> onGapChecked(group, checkedId));
        rotateGroup.setOnCheckedChangeListener((group, checkedId) -> onRotateChecked(group, checkedId));
        clickObservableById(R.id.tv_label_9510_settings)
                .subscribe(this::onSettingsClicked);
        clickObservableById(R.id.cv_label_create_quick)
                .subscribe(this::onQuickCreateClicked);
        templateCard.setOnClickListener(this::onTemplateClicked);
    }

    /**
     * Takes a raw model code. Two PrintState-related flags are set from the code before it is
     * changed to a display name. The stored paper settings for the model then replace the
     * defaults, and the UI is refreshed only when views already exist.
     */
    public void setDeviceModel(String deviceModel) {
        // Only the exact codes "95101", "9510" and "95231" turn on PrintState.specialModel; any
        // other code turns it off.
        if ("95101".equals(deviceModel) || "9510".equals(deviceModel)
                || "95231".equals(deviceModel)) {
            PrintState.specialModel = true;
        } else {
            PrintState.specialModel = false;
        }
        // Battery display applies only to codes "95102" and "95104", compared before the
        // display-name conversion below.
        if ("95102".equals(deviceModel)
                || "95104".equals(deviceModel)) {
            hasBattery = true;
        } else {
            hasBattery = false;
        }
        // Restore the last used paper settings of this model
        this.deviceModel = AppUtils.displayNameForCode(deviceModel);
        // Stored parameters are keyed by display name, the same key startLabelEdit uses when
        // saving.
        int[] lastParams = PrefsHelper.getPtLastParams(this.deviceModel);
        this.defaultWidth = lastParams[0];
        this.defaultHeight = lastParams[1];
        // Any stored paper-type value other than continuous's value counts as gap. Likewise, any
        // shape other than square's value counts as circle.
        this.paperType = lastParams[2] != Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.gap : Constant.LabelPaperType.continuous;
        this.paperShape = lastParams[4] == Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.square : Constant.LabelPaperShape.circle;
        this.diameterValue = lastParams[5];
        // Without bound views only the fields change; the UI picks them up when ensureActivity
        // calls resetSettings.
        if (deviceText != null) {
            deviceText.setText(this.deviceModel);
            ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
            if (hasBattery) {
                getDialogHelper().showView(batLayout);
                getDialogHelper().hideView(titleText);
                batText.setText("");
                batIcon.setImageResource(R.mipmap.dl_printer_state_disconnetced);
            } else {
                getDialogHelper().hideView(batLayout);
                getDialogHelper().showView(titleText);
            }
            // Redraws the sizes and paper type from the values just restored, and starts a draft
            // reload for the new model.
            resetSettings();
        }
    }

    /**
     * Registers for EventBus only when not already registered, since registering twice throws.
     * onDestroy undoes this.
     */
    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        deviceModels = new ArrayList<>();
        // Must run before resetSettings or applyPaperType, which look up sizeTable and
        // diameterTable by deviceModel.
        loadDeviceSizes();
        PrintState.labelEditing = true;
        PrintState.setModel(deviceModel);
        // With touch focus disabled, taps on the size fields act as clicks that open pickers.
        // applyPaperType turns touch focus back on only for continuous paper.
        widthEdit.setFocusableInTouchMode(false);
        heightEdit.setFocusableInTouchMode(false);
        diameterEdit.setFocusableInTouchMode(false);
        // Drafts show in two columns, and the adapter shares draftInfos, so loadDraftInfos updates
        // the list in place.
        draftList.setLayoutManager(new GridLayoutManager(activity, 2));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_label_edit_draft_item_divider_line_vertical_bg));
        draftList.addItemDecoration(divider);
        draftAdapter = new LabelDraftAdapter(true);
        draftAdapter.setItems(draftInfos);
        draftList.setAdapter(draftAdapter);
        draftAdapter.setOnDraftClickListener((view, position, draft) -> openDraftDetail(view, position, draft));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Event arrays are acted on only while the top activity name is empty or one of the five
     * listed screens; otherwise the event is ignored. tag[0] chooses the branch, so an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] tag) {
        String topActivity = ActivityTracker.getInstance().getActivityName();
        if (!TextUtils.isEmpty(topActivity) && !MainActivity.class.getSimpleName().equals(topActivity) &&
                !ConnectPrinterActivity.class.getSimpleName().equals(topActivity) &&
                !LabelEditActivity.class.getSimpleName().equals(topActivity) &&
                !PrinterDraftDetailActivity.class.getSimpleName().equals(topActivity) &&
                !LabelQuickEditActivity.class.getSimpleName().equals(topActivity)) {
            return;
        }
        // After a successful print check, a battery request is posted and the level is read 500 ms
        // later, leaving time for the reply to update PrintState.batteryLevel.
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(tag[0])) {
            if (hasBattery) {
                batIcon.setImageResource(R.mipmap.dl_printer_state_connected);
                EventBus.getDefault().post(new String[]{"DO_PT_DL_GET_BATTERY", "0"});
                getHandler().postDelayed(this::refreshBatteryPercent, 500);
            }
            // The connected printer's name replaces the disconnected text whether or not the model
            // has a battery.
            ptTypeText.setText(AppUtils.getDeviceDisplayName(activity, false));
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(tag[0])) {
            ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
            if (hasBattery) {
                batText.setText("");
                batIcon.setImageResource(R.mipmap.dl_printer_state_disconnetced);
            }
        } else if ("DO_LABEL_DRAFT_ADD".equals(tag[0]) || "DO_LABEL_DRAFT_UPDATE".equals(tag[0]) ||
                "DO_LABEL_DRAFT_DELETE".equals(tag[0])) {
            // Any draft add, update or delete reloads the preview after 200 ms, on a worker
            // thread.
            getHandler().postDelayed(this::reloadDraftsLater, 200);
        } else if ("sp_skip_guid_reset".equals(tag[0])) {
            // After a guide reset, step one starts again after 500 ms, but only if the skip flag
            // is currently clear.
            if (!PrefsHelper.isSkipGuide(2)) {
                getHandler().postDelayed(this::postGuideStep1, 500);
            }
        } else if ("Constant.BT_STATE_ON".equals(tag[0])) {
            if (ptTypeText != null && activity != null && !activity.isFinishing()) {
                if (hasBattery) {
                    batIcon.setImageResource(R.mipmap.dl_printer_state_connected);
                    EventBus.getDefault().post(new String[]{"DO_PT_DL_GET_BATTERY", "0"});
                    getHandler().postDelayed(this::refreshBatteryPercentLater, 500);
                }
                // A non-cancellable info dialog appears when the LX-048 check in AppUtils passes
                // or when the selected model is "LX-048".
                if (AppUtils.isLx048Connected() || "LX-048".equals(deviceModel)) {
                    new InfoTipsDialog.Builder(activity).setCancelable(false).show();
                }
                ptTypeText.setText(AppUtils.getDeviceDisplayName(activity, false));
            }
        } else if ("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN".equals(tag[0])) {
            if (ptTypeText != null && activity != null && !activity.isFinishing()) {
                ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
                if (hasBattery) {
                    batText.setText("");
                    batIcon.setImageResource(R.mipmap.dl_printer_state_disconnetced);
                }
            }
        }
    }

    /**
     * The guide starts 1000 ms after resume if it is not yet skipped; showGuideStep1 checks both
     * conditions again when it runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PrefsHelper.isSkipGuide(2) && isVisible()) {
            getHandler().postDelayed(this::resumeGuide, 1000L);
        }

    }

    /**
     * Handles the disconnect string when it is posted as a plain String, as resetSettings does,
     * rather than inside an array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        if ("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN".equals(str) && ptTypeText != null && activity != null && !activity.isFinishing()) {
            ptTypeText.setText(getText(R.string.txt_main_device_pt_disconnect));
            if (hasBattery) {
                batText.setText("");
                batIcon.setImageResource(R.mipmap.dl_printer_state_disconnetced);
            }
        }
    }

    private void resumeGuide() {
        showGuideStep1();
    }

    private void postGuideStep1() {
        showGuideStep1();
    }

    /**
     * Shows the battery level as a percentage, for example 80 becomes "80%"; used by the
     * Bluetooth-on branch, 500 ms after the battery request.
     */
    private void refreshBatteryPercentLater() {
        batText.setText(String.format("%d%%", PrintState.batteryLevel));
    }

    /**
     * Only the first picker column is used; the index points into diameterOptions as shown by
     * showDiameterPicker.
     */
    private void onDiameterPicked(int i1, int i2, int i3, View view){
        selectedDiameter = diameterOptions.get(i1);
        diameterValue = selectedDiameter.getSize();
        diameterEdit.setText(AppUtils.formatSizeMm(diameterValue));
    }

    /**
     * Picking a width re-runs applyPaperType, which checks the current height against the new
     * width's list and falls back to the default or first height if needed. Picking a height takes
     * the index from the selected width's list.
     */
    private void onSizePicked(boolean widthSelected, int i1, int i2, int i3, View view) {
        if (widthSelected) {
            selectedWidth = widthOptions.get(i1);
            widthValue = selectedWidth.getSize();
            widthEdit.setText(AppUtils.formatSizeMm(widthValue));
        }
        if (widthSelected) {
            applyPaperType(paperType == Constant.LabelPaperType.gap);
            return;
        }
        // Every table loadDeviceSizes builds maps all widths of a model to one shared height list,
        // so this list matches the one showSizePicker displayed from the first width.
        selectedHeight = sizeTable.get(deviceModel).get(selectedWidth).get(i1);
        heightValue = selectedHeight.getSize();
        heightEdit.setText(AppUtils.formatSizeMm(heightValue));
    }

    /**
     * Redraws every setting from the current defaults and values, then re-runs applyPaperType and
     * starts a draft reload, so it needs bound views and filled size tables.
     */
    private void resetSettings() {
        widthOptions.clear();
        PrintState.setModel(deviceModel);
        // Text comes from defaultWidth and defaultHeight; applyPaperType reads it back into
        // widthValue and heightValue right after.
        widthEdit.setText(AppUtils.formatSizeMm(defaultWidth));
        heightEdit.setText(AppUtils.formatSizeMm(defaultHeight));
        diameterEdit.setHint("40mm");
        diameterEdit.setText(AppUtils.formatSizeMm(diameterValue));
        // Checking a shape button fires onPaperShapeChecked when the shape changes; the visibility
        // is also set directly below, so it is correct even when the button was already checked.
        paperShapeGroup.check(paperShape == Constant.LabelPaperShape.circle
                ? R.id.rb_label_create_paper_shape_circle : R.id.rb_label_create_paper_shape_square);
        if (paperShape == Constant.LabelPaperShape.circle) {
            widthHeightLayout.setVisibility(View.GONE);
            diameterLayout.setVisibility(View.VISIBLE);
        } else {
            widthHeightLayout.setVisibility(View.VISIBLE);
            diameterLayout.setVisibility(View.GONE);
        }
        // The connected printer does not belong to the selected model
        if (!TextUtils.isEmpty(PrintState.model) && !PrintState.modelCodes.contains(PrintState.model)) {
            EventBus.getDefault().post("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN");
        }
        applyPaperType(paperType == Constant.LabelPaperType.gap);
        // The draft query runs on a worker thread; loadDraftInfos posts its results back through
        // the handler.
        ThreadUtils.execute(this::loadDraftInfos);
    }

    /**
     * Shows a bottom-sheet picker of diameterOptions starting at selectedDiameter; it does nothing
     * for square paper or an empty option list.
     */
    private void showDiameterPicker() {
        if (BaseFragment.isListEmpty(diameterOptions) || paperShape != Constant.LabelPaperShape.circle) {
            return;
        }
        activity.hideSoftInput();
        diameterPicker = new OptionsPickerBuilder(activity, this::onDiameterPicked)
                .setSelectOptions(diameterOptions.indexOf(selectedDiameter))
                .setTitleText(getString(R.string.label_diameter))
                .setLineSpacingMultiplier(3)
                .setLabels(" mm", "", "")
                .isDialog(true)
                .setTextColor(Color.BLACK)
                .build();
        Dialog dialog = diameterPicker.getDialog();
        if (dialog != null) {
            // The picker container fills the width at 200 dp high, pinned to the bottom, and the
            // window below is dimmed to 0.3.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(activity, 200), Gravity.BOTTOM);
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            diameterPicker.getDialogContainerLayout().setLayoutParams(lp);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        diameterPicker.setPicker(diameterOptions);
        diameterPicker.show();
    }

    /**
     * Shows either the width list or a height list in a bottom-sheet picker. Gap paper is
     * required, because continuous mode leaves widthOptions empty and takes typed sizes instead.
     */
    private void showSizePicker(boolean widthSelected) {
        if (BaseFragment.isListEmpty(widthOptions) || paperType != Constant.LabelPaperType.gap) {
            return;
        }
        activity.hideSoftInput();
        // Start positions come from the current picks through indexOf, which gives -1 when the
        // bean is not in the list.
        widthHeightPicker = new OptionsPickerBuilder(activity, (i1, i2, i3, view) -> onSizePicked(widthSelected, i1, i2, i3, view))
                .setSelectOptions(widthSelected ? widthOptions.indexOf(selectedWidth) : sizeTable.get(deviceModel).get(selectedWidth).indexOf(selectedHeight))
                .setTitleText(getString(widthSelected ? R.string.label_create_settings_label_with : R.string.label_create_settings_label_height))
                .setLineSpacingMultiplier(3)
                .setLabels(" mm", "", "")
                .isDialog(true)
                .build();
        Dialog dialog = widthHeightPicker.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(activity, 200), Gravity.BOTTOM);
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            widthHeightPicker.getDialogContainerLayout().setLayoutParams(lp);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        if (widthSelected) {
            widthHeightPicker.setPicker(widthOptions);
        } else {
            // Heights are taken from the first width's list; in every table built here that is the
            // same shared list as the selected width's.
            widthHeightPicker.setPicker(sizeTable.get(deviceModel).get(widthOptions.get(0)));
        }
        widthHeightPicker.show();
    }

    /**
     * Sets the paper type and makes width, height and diameter valid for the model. A gap request
     * falls back to continuous when the model does not support gap paper. Gap mode snaps sizes to
     * the table, continuous mode sets a fixed width per model, and the diameter is always checked
     * against the diameter table.
     */
    private void applyPaperType(boolean gapSelected) {
        activity.hideSoftInput();
        if (supportsGapPaper() && gapSelected) {
            paperTypeGroup.check(R.id.rb_label_9510_paper_type_gap);
            widthEdit.setEnabled(true);
            paperType = Constant.LabelPaperType.gap;
        } else {
            paperTypeGroup.check(R.id.rb_label_9510_paper_type_continuous);
            widthEdit.setEnabled(supportsContinuousPaper());
            paperType = Constant.LabelPaperType.continuous;
            gapSelected = false;
        }
        // Touch focus is on only for continuous paper, where sizes are typed; gap paper keeps
        // click-to-picker behaviour.
        widthEdit.setFocusableInTouchMode(!gapSelected);
        heightEdit.setFocusableInTouchMode(!gapSelected);
        // Any text already in the fields is read back first, so the table checks below start from
        // what is shown.
        if (!isTextBlank(widthEdit)) {
            widthValue = Float.parseFloat(getTextWithoutUnit(widthEdit));
        }
        if (!isTextBlank(heightEdit)) {
            heightValue = Float.parseFloat(getTextWithoutUnit(heightEdit));
        }
        widthOptions.clear();
        if (gapSelected) {
            widthEdit.setEnabled(true);
            Set<PTSizeFloatBean> widthSet = sizeTable.get(deviceModel).keySet();
            widthOptions.addAll(widthSet);
            // The picks are seeded only when null; once set, they are kept and only checked for
            // membership below.
            if (selectedWidth == null) {
                selectedWidth = PTSizeFloatBean.newInstance(widthValue);
            }
            // Fallback order is the current width, then defaultWidth, then the table's first
            // width. For example, on "9512A", whose only width is 55, a width of 12 with default
            // 12 becomes 55.
            if (!widthOptions.contains(selectedWidth)) {
                PTSizeFloatBean fallbackWidth = PTSizeFloatBean.newInstance((float) defaultWidth);
                if (widthOptions.contains(fallbackWidth)) {
                    selectedWidth = fallbackWidth;
                    widthValue = defaultWidth;
                } else {
                    selectedWidth = widthOptions.get(0);
                    widthValue = selectedWidth.getSize();
                }
            }
            if (selectedHeight == null) {
                selectedHeight = PTSizeFloatBean.newInstance(heightValue);
            }
            // The height is checked in the selected width's list with the same fallback order. For
            // example, on "9510", a height of 40 is kept, since heights run 20 to 150 in steps of
            // 5.
            if (!sizeTable.get(deviceModel).get(selectedWidth).contains(selectedHeight)) {
                PTSizeFloatBean fallbackHeight = PTSizeFloatBean.newInstance((float) defaultHeight);
                if (sizeTable.get(deviceModel).get(selectedWidth).contains(fallbackHeight)) {
                    selectedHeight = fallbackHeight;
                    heightValue = defaultHeight;
                } else {
                    selectedHeight = sizeTable.get(deviceModel).get(selectedWidth).get(0);
                    heightValue = selectedHeight.getSize();
                }
            }
        } else {
            // Fixed widths for continuous paper: 57, or 12 for models PrintState.isKnownModel
            // accepts. The exact names "9520", "9506" and "9512A" override that with 56, 113 and
            // 55, since later checks win.
            widthValue = 57;
            if (PrintState.isKnownModel(deviceModel)) {
                widthValue = 12;
            }
            if ("9520".equals(deviceModel)) {
                widthValue = 56;
            }
            if ("9506".equals(deviceModel)) {
                widthValue = 113;
            }
            if ("9512A".equals(deviceModel)) {
                widthValue = 55;
            }
            widthEdit.setText(AppUtils.formatSizeMm(widthValue));
            widthEdit.setEnabled(supportsContinuousPaper());
        }
        // Both fields are written after either branch so the text always matches the values
        // applied.
        widthEdit.setText(AppUtils.formatSizeMm(widthValue));
        heightEdit.setText(AppUtils.formatSizeMm(heightValue));
        // The diameter list is rebuilt for the model on every call, whatever the paper type.
        diameterOptions.clear();
        diameterOptions.addAll(diameterTable.get(deviceModel));
        if (selectedDiameter == null) {
            selectedDiameter = PTSizeFloatBean.newInstance(diameterValue);
        }
        // Same fallback order as width. For example, "9510" offers only 12, so a diameter of 40
        // with default 40 becomes 12.
        if (!diameterOptions.contains(selectedDiameter)) {
            PTSizeFloatBean fallbackDiameter = PTSizeFloatBean.newInstance((float) defaultDiameter);
            if (diameterOptions.contains(fallbackDiameter)) {
                diameterValue = defaultDiameter;
                selectedDiameter = fallbackDiameter;
            } else {
                selectedDiameter = diameterOptions.get(0);
                diameterValue = selectedDiameter.getSize();
            }
        }
        diameterEdit.setText(AppUtils.formatSizeMm(diameterValue));
    }

    /**
     * Builds sizeTable and diameterTable for each listed model, then fills widthOptions from the
     * current model's widths. The tables are not cleared first, so a second call would add
     * duplicate models to deviceModels while the maps overwrite their own entries.
     */
    private void loadDeviceSizes() {
        deviceModels.add("8001");
        deviceModels.add("9510");
        deviceModels.add("9510A");
        deviceModels.add("9512A");
        deviceModels.add("9520");
        deviceModels.add("9523");
        deviceModels.add("9523A");

        deviceModels.add("9525");
        deviceModels.add("LX-048");
        deviceModels.add("9526");
        deviceModels.add("9528");
        deviceModels.add("LBP160");
        deviceModels.add("9529");
        deviceModels.add("9530");
        deviceModels.add("9539");
        deviceModels.add("JT-DA01");
        deviceModels.add("J-17");
        deviceModels.add("Q1A");
        deviceModels.add("Q1A_S");
        // Each model gets a new height list. All width keys of one model share that list, which
        // showSizePicker and onSizePicked rely on.
        for (int i = 0; i < deviceModels.size(); i++) {
            List<PTSizeFloatBean> sizeList = new ArrayList<>();
            switch (deviceModels.get(i)) {
                // "9530": heights 15 to 150 in steps of 5 (28 values), widths 24 to 50 (27 keys),
                // and diameters 20 to 50 (31 values).
                case "9530":
                    for (float height = 15; height < 151; height++) {
                        if (height % 5 == 0) {
                            sizeList.add(PTSizeFloatBean.newInstance(height));
                        }
                    }
                    Map<PTSizeFloatBean, List<PTSizeFloatBean>> widthSizeMap = new LinkedHashMap<>();
                    for (float width = 24; width < 51; width++) {
                        widthSizeMap.put(PTSizeFloatBean.newInstance(width), sizeList);
                    }
                    sizeTable.put(deviceModels.get(i), widthSizeMap);
                    List<PTSizeFloatBean> diameterSizes = new ArrayList<>();
                    for (float diameter = 20; diameter < 51; diameter++) {
                        diameterSizes.add(PTSizeFloatBean.newInstance(diameter));
                    }
                    diameterTable.put(deviceModels.get(i), diameterSizes);
                    break;
                // "9512A": one width of 55, heights 20 to 150 in steps of 5 (27 values), and
                // diameters 20 to 50.
                case "9512A":
                    for (float height = 20; height < 151; height++) {
                        if (height % 5 == 0) {
                            sizeList.add(PTSizeFloatBean.newInstance(height));
                        }
                    }
                    // Collections.singletonMap gives an immutable one-entry map, so widths for
                    // this model cannot be added later.
                    sizeTable.put(deviceModels.get(i), Collections.singletonMap(PTSizeFloatBean.newInstance(55), sizeList));
                    List<PTSizeFloatBean> diameterSizes2 = new ArrayList<>();
                    for (float diameter = 20; diameter < 51; diameter++) {
                        diameterSizes2.add(PTSizeFloatBean.newInstance(diameter));
                    }
                    diameterTable.put(deviceModels.get(i), diameterSizes2);
                    break;
                // These models offer one width of 12, heights 20 to 150 in steps of 5, and a
                // single diameter of 12.
                case "LBP160":
                case "LX-048":
                case "JT-DA01":
                case "Q1A":
                case "8001":
                case "9510":
                case "9523":
                case "9525":
                case "9526":
                case "9528":
                case "9529":
                case "9539":
                case "J-17":
                case "9510A":
                case "9523A":
                case "Q1A_S":
                    for (float height = 20; height < 151; height++) {
                        if (height % 5 == 0) {
                            sizeList.add(PTSizeFloatBean.newInstance(height));
                        }
                    }
                    sizeTable.put(deviceModels.get(i), Collections.singletonMap(PTSizeFloatBean.newInstance(12), sizeList));
                    diameterTable.put(deviceModels.get(i), Collections.singletonList(PTSizeFloatBean.newInstance(12)));
                    break;
                // "9520": widths 30 to 52 plus 54 (24 keys), heights 15 to 150 in steps of 5 (28
                // values), and diameters 20 to 50.
                case "9520":
                    Map<PTSizeFloatBean, List<PTSizeFloatBean>> smallWidthMap = new LinkedHashMap<>();
                    for (float height = 15; height < 151; height++) {
                        if (height % 5 == 0) {
                            sizeList.add(PTSizeFloatBean.newInstance(height));
                        }
                    }
                    for (float width = 30; width < 53; width++) {
                        smallWidthMap.put(PTSizeFloatBean.newInstance(width), sizeList);
                    }
                    smallWidthMap.put(PTSizeFloatBean.newInstance(54), sizeList);
                    sizeTable.put(deviceModels.get(i), smallWidthMap);
                    List<PTSizeFloatBean> diameterValues = new ArrayList<>();
                    for (float diameter = 20; diameter < 51; diameter++) {
                        diameterValues.add(PTSizeFloatBean.newInstance(diameter));
                    }
                    diameterTable.put(deviceModels.get(i), diameterValues);
                    break;
                // Only a model added to deviceModels without its own case gets here: width 57 with
                // one height of 30, and diameters 20 to 50.
                default:
                    List<PTSizeFloatBean> defaultDiameterSizes = new ArrayList<>();
                    for (float diameter = 20; diameter < 51; diameter++) {
                        defaultDiameterSizes.add(PTSizeFloatBean.newInstance(diameter));
                    }
                    diameterTable.put(deviceModels.get(i), defaultDiameterSizes);
                    sizeTable.put(deviceModels.get(i), Collections.singletonMap(PTSizeFloatBean.newInstance(57), Collections.singletonList(PTSizeFloatBean.newInstance(30))));
                    break;
            }
        }
        // The lookup uses the current deviceModel, which must be one of the models above, or
        // keySet throws NullPointerException.
        Set<PTSizeFloatBean> widthSet = sizeTable.get(deviceModel).keySet();
        widthOptions.clear();
        for (PTSizeFloatBean width : widthSet) {
            widthOptions.add(width);
        }
    }

    /**
     * True for the listed display names; applyPaperType drops a gap request to continuous for any
     * other model.
     */
    private boolean supportsGapPaper() {
        switch (deviceModel) {
            case "9509":
            case "8002":
            case "Q1A":
            case "Q1A_S":
            case "9510":
            case "9510A":
            case "9523":
            case "9523A":
            case "9525":
            case "LX-048":
            case "9526":
            case "9528":
            case "LBP160":
            case "9529":
            case "9539":
            case "JT-DA01":
            case "J-17":
            case "8001":
            case "9512":
            case "9530":
            case "9582":
            case "9512A":
            case "9516":
            case "9520":
                return true;
            default:
                return false;
        }
    }

    // Only these models allow editing the width on continuous paper
    private boolean supportsContinuousPaper() {
        switch (deviceModel) {
            case "9509":
            case "8002":
            case "9520":
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows PrintState.batteryLevel as a percentage, for example 75 becomes "75%"; scheduled 500
     * ms after a battery request in the print-check branch.
     */
    private void refreshBatteryPercent() {
        batText.setText(String.format("%d%%", PrintState.batteryLevel));
    }

    /**
     * Rebuilds the editor extras from a stored draft, turning its int fields back into the enums
     * that startLabelEdit sends.
     */
    private void openDraftDetail(View anchor, int position, LabelDraftInfoTable draft) {
        Intent intent = new Intent(activity, PrinterDraftDetailActivity.class);
        intent.putExtra("label_edit_draft_id", draft.id);
        intent.putExtra("label_edti_draft_rotation_90", draft.isRotate90());
        intent.putExtra("label_create_device", AppUtils.normalizeDeviceCode(draft.getDevice()));
        intent.putExtra("label_create_name", draft.getName());
        intent.putExtra("label_create_width", draft.getWidth());
        intent.putExtra("label_create_height", draft.getHeight());
        intent.putExtra("label_create_keep_corner", draft.getKeepCorner());
        // Paper type and shape use the same rule as setDeviceModel: anything not continuous is
        // gap, and anything not square is circle.
        intent.putExtra("label_create_paper_type", draft.getPaperType() != Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.gap : Constant.LabelPaperType.continuous);
        intent.putExtra("label_create_diameter", draft.getPaperDiameter());
        intent.putExtra("label_create_paper_shape", draft.getShape() != Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.circle : Constant.LabelPaperShape.square);
        // Stored gap interval 0 becomes gap2, 1 becomes gap9 and 2 becomes gap10; any other value
        // is sent as null.
        intent.putExtra("label_create_paper_gap_interval", draft.getPaperGapInterval() != 0 ? draft.getPaperGapInterval() != 1 ? draft.getPaperGapInterval() != 2 ? null : Constant.LabelPaperGapInterval.gap10 : Constant.LabelPaperGapInterval.gap9 : Constant.LabelPaperGapInterval.gap2);
        Constant.LabelPrintRotate rotate = null;
        // Stored rotation 0 to 3 maps to no, left, btm and right; any other value leaves the extra
        // null.
        switch (draft.getRotate()) {
            case 0:
                rotate = Constant.LabelPrintRotate.no;
                break;
            case 1:
                rotate = Constant.LabelPrintRotate.left;
                break;
            case 2:
                rotate = Constant.LabelPrintRotate.btm;
                break;
            case 3:
                rotate = Constant.LabelPrintRotate.right;
                break;
        }
        PrintState.labelEditing = true;
        intent.putExtra("label_create_rotate", rotate);
        startActivity(intent);
    }

    /**
     * Runs on a worker thread and does nothing until the adapter exists. Results are handed to the
     * main thread through the handler, and exceptions are logged rather than rethrown.
     */
    @WorkerThread
    public void loadDraftInfos() {
        try {
            if (draftAdapter != null) {
                // Drafts are queried by the strict device code of the current model, so switching
                // models changes the preview.
                List<LabelDraftInfoTable> drafts = DbQueries.getLabelDraftsByDevice(AppUtils.toDeviceCodeStrict(deviceModel));
                // Only the two latest drafts are shown here
                getHandler().post(() -> {
                    // The shared list is cleared and the adapter notified before refilling. At
                    // most the first two query results are shown, and the empty-state text
                    // replaces the list when there are none.
                    draftInfos.clear();
                    draftAdapter.notifyDataSetChanged();
                    if (!BaseFragment.isListEmpty(drafts)) {
                        draftInfos.add(drafts.get(0));
                        if (drafts.size() > 1) {
                            draftInfos.add(drafts.get(1));
                        }
                        getDialogHelper().showView(draftList);
                        getDialogHelper().hideView(draftEmptyText);
                    } else {
                        getDialogHelper().showView(draftEmptyText);
                        getDialogHelper().hideView(draftList);
                    }

                    draftAdapter.notifyDataSetChanged();
                });
            }
        } catch (Exception e) {
            LogUtils.error("queryDraftInfo-->" + e.toString());
        }
    }

    /**
     * Posted 200 ms after a draft event, this reload moves the query off the main thread.
     */
    private void reloadDraftsLater() {
        ThreadUtils.execute(this::loadDraftInfos);
    }
}
