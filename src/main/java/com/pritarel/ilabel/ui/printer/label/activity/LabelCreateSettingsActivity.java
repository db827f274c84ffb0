/*
 * Collects the settings for a label before editing: device model, paper shape, width and height or
 * diameter, paper type, gap interval, rotation and name. In create mode it then starts an editor;
 * in settings mode it returns the same extras as a result. ensureActivityReference reads the
 * arguments, initSizeOptions builds per-device size tables, and refreshDeviceUi with
 * applyPaperMode snaps the current sizes to entries in those tables. Pickers and focus listeners
 * change the fields, and goToEditor packs them into an Intent and stores them through PrefsHelper.
 * Drafts for the device load on a worker thread and are shown on the main handler. The PrintState
 * static fields are shared with other screens.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.PTSizeFloatBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelDraftAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.JsonCache;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.widget.SwitchButton;

import app.ui.binding.LabelCreateSettingsBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelCreateSettingsActivity extends BaseActivity<LabelCreateSettingsBinding> {

    /**
     * The incoming extras, or the copy restored after recreation. onSaveInstanceState writes this
     * same Bundle back under "bundle".
     */
    private Bundle arguments;

    CardView deviceCard;
    CardView quickCard;
    CardView templateCard;
    CardView fixedRulerCard;
    ImageView backButton;
    TextView titleView;
    TextView deviceView;
    RadioGroup shapeGroup;
    LinearLayout widthHeightLayout;
    EditText nameInput;
    EditText widthInput;
    RelativeLayout heightLayout;
    EditText heightInput;
    RelativeLayout diameterLayout;
    EditText diameterInput;
    RelativeLayout paperTypeLayout;
    RadioGroup paperTypeGroup;
    RelativeLayout gapLayout;
    RadioGroup gapGroup;
    RadioGroup rotateGroup;
    SwitchButton fixedRulerSwitch;
    TextView doneView;

    LinearLayout draftLayout;
    RecyclerView draftList;
    TextView draftEmptyView;

    /**
     * Each picker is rebuilt every time it is shown, so these hold only the most recent instance.
     */
    private OptionsPickerView devicePicker, sizePicker, diameterPicker;
    /**
     * Filled by initSizeOptions. The device picker's first index is a position in this list, and
     * the list order is also the picker order.
     */
    private List<String> deviceNames;
    private Constant.LabelPaperShape paperShape = Constant.LabelPaperShape.square;
    /**
     * Fallback sizes used when the current size is not in the device's table.
     * ensureActivityReference overwrites them from the incoming sizes, and onDeviceSelected
     * overwrites them from the stored last parameters.
     */
    private int defaultWidth = 40, defaultHeight = 30, defaultDiameter = 40;
    /**
     * savedWidth and savedHeight keep the incoming float sizes before they are truncated to int
     * for the defaults and the current size.
     */
    private float width = defaultWidth, height = defaultHeight, savedWidth, savedHeight;
    private float diameter = defaultDiameter;
    /**
     * The currently chosen table entries. contains and indexOf match them against table entries
     * through the bean's equals, so a bean built from a typed size counts as listed only when it
     * equals an entry.
     */
    private PTSizeFloatBean widthBean, heightBean, diameterBean;
    private Constant.LabelPaperType paperType = Constant.LabelPaperType.gap;
    private Constant.LabelPaperGapInterval gapInterval = Constant.LabelPaperGapInterval.gap9;
    private Constant.LabelPrintRotate rotate = Constant.LabelPrintRotate.left;

    /**
     * Read from "label_create_or_settins". True starts an editor and shows drafts, quick edit and
     * template cards. False returns the settings as a result and locks the device.
     */
    private boolean createMode = true;
    /**
     * Device name to a map of width entries, each with its allowed heights. LinkedHashMap keeps
     * insertion order, so width picker order follows the order initSizeOptions used.
     */
    private final Map<String, Map<PTSizeFloatBean, List<PTSizeFloatBean>>> heightsByDevice = new LinkedHashMap<>();

    /**
     * Device name to its allowed diameters; applyPaperMode copies the current device's list into
     * diameterOptions.
     */
    private final Map<String, List<PTSizeFloatBean>> diametersByDevice = new LinkedHashMap<>();

    /**
     * Width keys for the current device's table. The list is emptied when sizeUnchanged is set or
     * on continuous paper, and showSizePicker then does nothing.
     */
    private final List<PTSizeFloatBean> widthOptions = new ArrayList<>();

    private final List<PTSizeFloatBean> diameterOptions = new ArrayList<>();
    /**
     * Backing list shared with draftAdapter; loadDrafts keeps at most two entries in it.
     */
    private List<LabelDraftInfoTable> drafts = new ArrayList<>();
    private LabelDraftAdapter draftAdapter;
    /**
     * Held as a display name. It is converted with AppUtils.toDeviceCode wherever it leaves this
     * screen.
     */
    private String device = "9509";
    /**
     * Chooses LabelQuickEditActivity when true and LabelEditActivity when false in goToEditor.
     */
    protected boolean quickEdit = false;
    /**
     * When set, the width input is disabled, the shape radio group snaps back to the current
     * shape, and applyPaperMode stops before any snapping.
     */
    private boolean sizeUnchanged = false;
    /**
     * Loaded from JsonCache and changed by the switch. It is written back to JsonCache only in
     * settings mode.
     */
    private boolean fixedDisplayRuler = false;

    /**
     * Device picker callback. options1 indexes deviceNames. The stored last parameters for that
     * device then become the defaults: index 0 width, 1 height, 2 paper type, 4 shape, 5 diameter.
     */
    private void onDeviceSelected(int options1, int option2, int options3, View v) {
        device = deviceNames.get(options1);
        if (PrintState.isKnownModel(device)) {
            height = 30;
            heightInput.setText(AppUtils.formatSizeMm(height));
        }
        int[] ptLastParams = PrefsHelper.getPtLastParams(AppUtils.toDeviceCode(device));
        defaultWidth = ptLastParams[0];
        defaultHeight = ptLastParams[1];
        // Any stored value other than the continuous value maps to gap, and on the next line any
        // value other than square maps to circle.
        paperType = ptLastParams[2] == Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.continuous : Constant.LabelPaperType.gap;
        paperShape = ptLastParams[4] == Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.square : Constant.LabelPaperShape.circle;
        diameter = ptLastParams[5];
        // The draft list exists only in create mode, so drafts are reloaded for the new device
        // only there.
        if (createMode) {
            ThreadUtils.execute(this::loadDrafts);
        }
        refreshDeviceUi();
    }

    /**
     * Picker callback for both size pickers. A new width goes through applyPaperMode so that the
     * current height is checked against the height list for that width.
     */
    private void onSizeSelected(boolean isWidth, int options1, int option2, int options3, View v) {
        if (isWidth) {
            widthBean = widthOptions.get(options1);
            this.width = widthBean.getSize();
            widthInput.setText(AppUtils.formatSizeMm(this.width));
        }
        if (isWidth) {
            applyPaperMode(paperType == Constant.LabelPaperType.gap);
        } else {
            // Every width key of a device maps to the same height list object in initSizeOptions.
            // Indexing the widthBean's list therefore gives the same entry showSizePicker
            // displayed from the first width's list.
            heightBean = heightsByDevice.get(device).get(widthBean).get(options1);
            float selectedHeight = heightBean.getSize();
            height = selectedHeight;
            heightInput.setText(AppUtils.formatSizeMm(this.height));
        }
    }

    /**
     * Writes the default sizes into the inputs and sets the shape views. It then calls
     * applyPaperMode, which parses those texts back into width and height and snaps them to the
     * tables.
     */
    private void refreshDeviceUi() {
        deviceView.setText(device);
        // Emptied here and refilled by applyPaperMode for gap paper.
        widthOptions.clear();
        PrintState.setModel(device);
        widthInput.setText(AppUtils.formatSizeMm(defaultWidth));
        heightInput.setText(AppUtils.formatSizeMm(defaultHeight));
        diameterInput.setHint("40mm");
        shapeGroup.check(paperShape == Constant.LabelPaperShape.circle ? R.id.rb_label_create_paper_shape_circle :
                R.id.rb_label_create_paper_shape_square);
        if (paperShape == Constant.LabelPaperShape.circle) {
            widthHeightLayout.setVisibility(View.GONE);
            diameterLayout.setVisibility(View.VISIBLE);
        } else {
            widthHeightLayout.setVisibility(View.VISIBLE);
            diameterLayout.setVisibility(View.GONE);
        }
        // A non-empty model that is missing from PrintState.modelCodes causes a disconnect event
        // to be posted on the EventBus.
        if (!TextUtils.isEmpty(PrintState.model) && !PrintState.modelCodes.contains(PrintState.model)) {
            EventBus.getDefault().post("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN");
        }
        applyPaperMode(paperType == Constant.LabelPaperType.gap);
    }

    /**
     * Only circle labels use a diameter, and the picker cannot open without a listed diameter.
     */
    private void showDiameterPicker() {
        if (isListEmpty(diameterOptions) || paperShape != Constant.LabelPaperShape.circle) {
            return;
        }
        hideSoftInput();
        diameterPicker = new OptionsPickerBuilder(this, this::onDiameterSelected)
                .setSelectOptions(diameterOptions.indexOf(diameterBean))
                .setTitleText(getString(R.string.label_diameter))
                .setLineSpacingMultiplier(3).setLabels(" mm", "", "").isDialog(true).build();
        Dialog mDialog = diameterPicker.getDialog();
        if (mDialog != null) {
            // The picker container is pinned to the bottom at 200 dp high, and the window slides
            // in with a 0.3 dim.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(activityContext, 200), Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            diameterPicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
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
     * Same bottom-dialog setup as the size pickers, but the container wraps its content instead of
     * using a fixed 200 dp height.
     */
    private void showDevicePicker() {
        if (isListEmpty(deviceNames)) {
            return;
        }
        hideSoftInput();
        devicePicker = new OptionsPickerBuilder(this, this::onDeviceSelected)
                .setSelectOptions(deviceNames.indexOf(device))
                .setTitleText(getString(R.string.label_create_settings_device_type))
                .setLineSpacingMultiplier(3).isDialog(true).build();
        Dialog mDialog = devicePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            devicePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        devicePicker.setPicker(deviceNames);
        devicePicker.show();
    }

    /**
     * Picker sizes apply only to gap paper; on continuous paper the inputs take typed values
     * instead.
     */
    private void showSizePicker(boolean isWidth) {
        if (isListEmpty(widthOptions) || paperType != Constant.LabelPaperType.gap) {
            return;
        }
        hideSoftInput();
        sizePicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onSizeSelected
                (isWidth, options1, option2, options3, v))
                .setSelectOptions(isWidth ? widthOptions.indexOf(widthBean) : heightsByDevice.get(device).get(widthBean).indexOf(heightBean))
                .setTitleText(getString(isWidth ? R.string.label_create_settings_label_with : R.string.label_create_settings_label_height))
                .setLineSpacingMultiplier(3).setLabels(" mm", "", "").isDialog(true).build();
        Dialog mDialog = sizePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(activityContext, 200), Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            sizePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        if (isWidth) {
            sizePicker.setPicker(widthOptions);
        } else {
            // The height picker always shows the first width's list. Because all widths of a
            // device share one list, this matches the list onSizeSelected indexes.
            sizePicker.setPicker(heightsByDevice.get(device).get(widthOptions.get(0)));
        }
        sizePicker.show();
    }

    // Devices whose width stays editable on continuous paper
    private boolean isSpecialDevice() {
        switch (device) {
            case "9509":
            case "8002":
            case "9520":
                return true;
            default:
                return false;
        }
    }

    /**
     * Of the names in deviceNames, 9501, 9503, 9505, 9506 and 9508 are not listed here, so
     * applyPaperMode forces continuous paper for them.
     */
    private boolean supportsGapPaper() {
        switch (device) {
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

    /**
     * Wires every view listener. The drafts click goes through a throttled click stream, and its
     * subscription result is not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClick);
        throttleClicksById(R.id.tv_label_create_drafts).subscribe(this::onDraftsClick);
        deviceView.setOnClickListener(this::onDeviceClick);
        shapeGroup.setOnCheckedChangeListener(this::onShapeChanged);
        widthInput.setOnClickListener(this::onWidthClick);
        widthInput.setOnFocusChangeListener(this::onWidthFocusChanged);
        heightInput.setOnClickListener(this::onHeightClick);
        heightInput.setOnFocusChangeListener(this::onHeightFocusChanged);
        // When the keyboard hides, width and height lose focus, so their focus-lost handlers parse
        // and clamp whatever was typed. The diameter input is not cleared here.
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onKeyboardHidden() {
                if (widthInput != null) {
                    widthInput.clearFocus();
                    heightInput.clearFocus();
                }
            }
        });
        diameterInput.setOnFocusChangeListener(this::onDiameterFocusChanged);
        diameterInput.setOnClickListener(this::onDiameterClick);
        paperTypeGroup.setOnCheckedChangeListener(this::onPaperTypeChanged);
        fixedRulerSwitch.setOnCheckedChangeListener(this::onFixedRulerChanged);
        gapGroup.setOnCheckedChangeListener(this::onGapIntervalChanged);
        rotateGroup.setOnCheckedChangeListener(this::onRotateChanged);
        doneView.setOnClickListener(this::onEditClick);
        quickCard.setOnClickListener(this::onQuickEditClick);
        templateCard.setOnClickListener(this::onTemplateClick);
    }

    /**
     * Arguments come from the intent on first start, and from the bundle stored by
     * onSaveInstanceState after recreation. The size tables are built after the device and sizes
     * are read from the arguments, so the build sees the saved defaultWidth and defaultHeight.
     */
    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads the launch intent. After recreation the Bundle stored by
        // onSaveInstanceState is read instead.
        if (isFreshStart) {
            arguments = getIntent().getExtras();
        } else {
            arguments = savedInstanceState.getBundle("bundle");
        }
        createMode = arguments.getBoolean("label_create_or_settins", true);
        sizeUnchanged = arguments.getBoolean("label_create_size_unchanged", false);
        fixedDisplayRuler = (Boolean) JsonCache.get(this, "label_settings_fixed_display_ruler", Boolean.FALSE);
        titleView.setText(createMode ? getString(R.string.label_create_settings_title) :
                getString(R.string.label_create_settings_title_set));
        device = arguments.getString("label_create_device", device);
        // The incoming value may be a device code. It is turned into a display name here, which
        // both the label and the device field hold from then on.
        deviceView.setText(device = AppUtils.displayNameForCode(device));
        diameter = arguments.getFloat("label_create_diameter", defaultDiameter);
        // Enum extras arrive as Serializable values; a missing shape becomes square.
        paperShape = (Constant.LabelPaperShape) arguments.get("label_create_paper_shape");
        if (paperShape == null) {
            paperShape = Constant.LabelPaperShape.square;
        }
        // The default name is the screen title string; an empty name leaves the field blank with a
        // hint.
        String name = arguments.getString("label_create_name", getString(R.string.label_create_settings_title));
        if (TextUtils.isEmpty(name)) {
            nameInput.setHint(getString(R.string.label_create_settings_label_name));
        } else {
            nameInput.setText(name);
        }
        findViewById(R.id.tv_label_create_drafts).setVisibility(createMode ? View.VISIBLE : View.GONE);
        quickCard.setVisibility(createMode ? View.VISIBLE : View.GONE);
        templateCard.setVisibility(createMode ? View.VISIBLE : View.GONE);
        savedWidth = arguments.getFloat("label_create_width", defaultWidth);
        savedHeight = arguments.getFloat("label_create_height", defaultHeight);
        // Truncation drops fractions, so an incoming 40.5 mm width becomes 40 for both the default
        // and the current width.
        defaultWidth = (int) savedWidth;
        defaultHeight = (int) savedHeight;
        width = (int) savedWidth;
        height = (int) savedHeight;
        // This runs after defaultWidth and defaultHeight are set, because some table entries in
        // settings mode depend on them.
        initSizeOptions();
        paperType = (Constant.LabelPaperType) arguments.get("label_create_paper_type");
        if (paperType == null) {
            paperType = Constant.LabelPaperType.gap;
        }
        gapInterval = (Constant.LabelPaperGapInterval) arguments.get("label_create_paper_gap_interval");
        if (gapInterval == null) {
            gapInterval = Constant.LabelPaperGapInterval.gap9;
        }
        // Sets a shared PrintState field, which goToEditor passes on as it stands.
        PrintState.rotate90 = arguments.getBoolean("label_edti_draft_rotation_90", false);
        PrintState.setModel(device);
        // Runs after paperType is read, since applyPaperMode uses paperType to pick between gap
        // and continuous paper.
        refreshDeviceUi();
        // Radio buttons map gap2 to the first button, gap9 to the second and gap10 to the third.
        switch (gapInterval) {
            case gap2:
                gapGroup.check(R.id.rb_label_create_paper_type_gap1);
                break;
            case gap9:
                gapGroup.check(R.id.rb_label_create_paper_type_gap2);
                break;
            case gap10:
                gapGroup.check(R.id.rb_label_create_paper_type_gap3);
                break;
            default:
                break;
        }

        rotate = (Constant.LabelPrintRotate) arguments.get("label_create_rotate");
        switch (rotate) {
            case no:
                rotateGroup.check(R.id.rg_label_create_rotate_no);
                break;
            case left:
                rotateGroup.check(R.id.rg_label_create_rotate_left);
                break;
            case btm:
                rotateGroup.check(R.id.rg_label_create_rotate_btm);
                break;
            case right:
                rotateGroup.check(R.id.rg_label_create_rotate_right);
                break;
            default:
                break;
        }
        // The fixed ruler option is offered only when adjusting an existing label.
        if (!createMode) {
            fixedRulerCard.setVisibility(View.VISIBLE);
            fixedRulerSwitch.setChecked(fixedDisplayRuler);
        }
        doneView.setText(getString(createMode ? R.string.label_create_settings_done1 : R.string.label_create_settings_done2));
        if (createMode) {
            // Drafts show in a two-column grid backed by the shared drafts list; tapping one opens
            // it through openDraft.
            draftList.setLayoutManager(new GridLayoutManager(activity, 2));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, RecyclerView.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_label_edit_draft_item_divider_line_vertical_bg));
            draftList.addItemDecoration(itemDecoration);
            draftAdapter = new LabelDraftAdapter(true);
            draftAdapter.setItems(drafts);
            draftList.setAdapter(draftAdapter);
            draftAdapter.setOnDraftClickListener((view, position, draft) -> openDraft(view, position, draft));
            ThreadUtils.execute(this::loadDrafts);
        } else {
            // In settings mode the device cannot be changed and the draft section is hidden.
            deviceView.setEnabled(false);
            draftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        // Copies the generated binding's views into the fields the other methods use.
        backButton = binding.ivLabelCreateSettingsBack;
        titleView = binding.tvLabelCreateSettingsTitle;
        deviceView = binding.tvLabelCreateSettingsDevice;
        deviceCard = binding.cvLabelCreateSettingsDevice;
        shapeGroup = binding.rgLabelCreateSettingsPaperShape;
        nameInput = binding.etLabelCreateSettingsName;
        widthHeightLayout = binding.llLabelCreateSettingsWidthHeight;
        widthInput = binding.etLabelCreateSettingsWidth;
        heightLayout = binding.rlLabelCreateSettingsHeight;
        heightInput = binding.etLabelCreateSettingsHeight;
        diameterLayout = binding.rlLabelCreateSettingsDiameter;
        diameterInput = binding.etLabelCreateSettingsDiameter;
        paperTypeLayout = binding.rlLabelCreateSettingsPaperType;
        paperTypeGroup = binding.rgLabelCreateSettingsPaperType;
        gapLayout = binding.rlLabelCreateSettingsGap;
        gapGroup = binding.rgLabelCreateSettingsGap;
        rotateGroup = binding.rgLabelCreateSettingsRotate;
        fixedRulerCard = binding.cvLabelCreateFixedDisplayRuler;
        fixedRulerSwitch = binding.sbLabelCreateFixedDisplayRuler;
        doneView = binding.tvLabelCreateSettings;
        quickCard = binding.cvLabelCreateQuick;
        templateCard = binding.cvLabelCreateTemplate;
        draftLayout = binding.llLabelAllTypeDraft;
        draftList = binding.rvLabelAllTypeDraft;
        draftEmptyView = binding.tvLabelDraftEmpty;
        draftLayout = binding.llLabelAllTypeDraft;
        draftList = binding.rvLabelAllTypeDraft;
        draftEmptyView = binding.tvLabelDraftEmpty;
    }

    @Override
    public void initViews() {
        // initSizeOptions appends to this list, so it must exist before that call.
        deviceNames = new ArrayList<>();
        PrintState.hasDevice = true;
        // While not focusable in touch mode, a tap fires the click listener and opens a picker
        // instead of taking focus for typing. applyPaperMode turns typing on for continuous paper.
        widthInput.setFocusableInTouchMode(false);
        heightInput.setFocusableInTouchMode(false);
        diameterInput.setFocusableInTouchMode(false);
    }

    /**
     * Applies gap or continuous paper and snaps width, height and diameter to the current device's
     * tables. Gap is used only when both requested and supported; otherwise useGap is reset so
     * every later step follows the continuous path.
     */
    private void applyPaperMode(boolean useGap) {
        activity.hideSoftInput();
        if (supportsGapPaper() && useGap) {
            paperTypeGroup.check(R.id.rb_label_create_paper_type_gap);
            widthInput.setEnabled(true);
            paperType = Constant.LabelPaperType.gap;
        } else {
            useGap = false;
            paperTypeGroup.check(R.id.rb_label_create_paper_type_continuous);
            widthInput.setEnabled(isSpecialDevice());
            paperType = Constant.LabelPaperType.continuous;
        }
        // Continuous paper allows typing sizes; gap paper keeps taps routed to the pickers.
        widthInput.setFocusableInTouchMode(!useGap);
        heightInput.setFocusableInTouchMode(!useGap);
        // The inputs are the source of truth here: refreshDeviceUi and the pickers write text
        // first, and this step parses it back.
        if (!isEditTextEmpty(widthInput)) {
            width = Float.parseFloat(getTextWithoutUnit(widthInput));
        }
        if (!isEditTextEmpty(heightInput)) {
            height = Float.parseFloat(getTextWithoutUnit(heightInput));
        }
        widthOptions.clear();
        // A locked size is left exactly as given. Returning here also skips the diameter refresh
        // below and leaves widthOptions empty, so the width picker stays closed.
        if (sizeUnchanged) {
            widthInput.setEnabled(false);
            return;
        }
        if (useGap) {
            widthInput.setEnabled(!sizeUnchanged);
            Set<PTSizeFloatBean> keySet = heightsByDevice.get(device).keySet();
            widthOptions.addAll(keySet);
            // A bean kept from an earlier device is not replaced. It goes through the same check
            // against the new device's table.
            if (widthBean == null) {
                widthBean = PTSizeFloatBean.newInstance(width);
            }
            // Snapping order: keep the current width if it is listed, else the default width, else
            // the first key. For 9512, whose only key is 55, a width of 40 with default 40 becomes
            // 55.
            if (!widthOptions.contains(widthBean)) {
                PTSizeFloatBean defaultWidthBean = PTSizeFloatBean.newInstance((float) defaultWidth);
                if (widthOptions.contains(defaultWidthBean)) {
                    widthBean = defaultWidthBean;
                    width = defaultWidth;
                } else {
                    widthBean = widthOptions.get(0);
                    width = widthBean.getSize();
                }
            }
            if (heightBean == null) {
                heightBean = PTSizeFloatBean.newInstance(height);
            }
            // Heights snap the same way within the chosen width's list. For 9509, a height of 33
            // is not listed, so a default of 30 is used, which is listed.
            if (!heightsByDevice.get(device).get(widthBean).contains(heightBean)) {
                PTSizeFloatBean defaultHeightBean = PTSizeFloatBean.newInstance((float) defaultHeight);
                if (heightsByDevice.get(device).get(widthBean).contains(defaultHeightBean)) {
                    heightBean = defaultHeightBean;
                    height = defaultHeight;
                } else {
                    heightBean = heightsByDevice.get(device).get(widthBean).get(0);
                    height = heightBean.getSize();
                }
            }
        } else {
            // Continuous paper uses a fixed width per model. Later checks override earlier ones,
            // so 9530 ends at 50 even though 57 was set first.
            width = 57;
            if (PrintState.isKnownModel(device)) {
                width = 12;
            }
            if ("9520".equals(device)) {
                width = 56;
            }
            if ("9530".equals(device)) {
                width = 50;
            }
            if ("9506".equals(device)) {
                width = 113;
            }
            if ("9512A".equals(device)) {
                width = 55;
            }
            widthInput.setText(AppUtils.formatSizeMm(width));
            widthInput.setEnabled(isSpecialDevice());
        }
        widthInput.setText(AppUtils.formatSizeMm(width));
        heightInput.setText(AppUtils.formatSizeMm(height));
        diameterOptions.clear();
        // Diameter choices come from diametersByDevice. For the group built with a single 12 mm
        // entry, a diameter of 40 is not listed, the default 40 is not either, so it becomes 12.
        diameterOptions.addAll(diametersByDevice.get(device));
        if (diameterBean == null) {
            diameterBean = PTSizeFloatBean.newInstance(diameter);
        }
        // Same fallback chain as width and height: current diameter, then the default diameter,
        // then the first listed entry.
        if (!diameterOptions.contains(diameterBean)) {
            PTSizeFloatBean defaultDiameterBean = PTSizeFloatBean.newInstance((float) defaultDiameter);
            if (diameterOptions.contains(defaultDiameterBean)) {
                diameter = defaultDiameter;
                diameterBean = defaultDiameterBean;
            } else {
                diameterBean = diameterOptions.get(0);
                diameter = diameterBean.getSize();
            }
        }
        diameterInput.setText(AppUtils.formatSizeMm(diameter));
    }

    /**
     * Passes every setting as extras with the device converted back to a code. Sizes go out as
     * floats but are stored as ints in the last parameters, so 40.0 becomes 40.
     */
    private void goToEditor() {
        Intent intent = new Intent(this, quickEdit ? LabelQuickEditActivity.class : LabelEditActivity.class);
        intent.putExtra("label_create_device", AppUtils.toDeviceCode(device));
        intent.putExtra("label_create_size_unchanged", sizeUnchanged);
        intent.putExtra("label_create_paper_shape", paperShape);
        intent.putExtra("label_create_name", getTextWithoutUnit(nameInput));
        intent.putExtra("label_create_width", width);
        intent.putExtra("label_create_height", height);
        intent.putExtra("label_create_diameter", diameter);
        intent.putExtra("label_create_paper_type", paperType);
        intent.putExtra("label_create_paper_gap_interval", gapInterval);
        intent.putExtra("label_create_rotate", rotate);
        // rotate90 is read from PrintState rather than from a field of this screen.
        intent.putExtra("label_edti_draft_rotation_90", PrintState.rotate90);
        intent.putExtra("label_fixed_display_ruler", fixedDisplayRuler);

        PrefsHelper.setPtLastParams(device, (int) width, (int) height, paperType.getValue(), paperShape.getValue(), (int) diameter);
        // Create mode starts the editor. Settings mode saves the ruler flag and hands the Intent
        // back as the result. finish runs in both cases.
        if (createMode) {
            startActivity(intent);
        } else {
            JsonCache.put(this, "label_settings_fixed_display_ruler", fixedDisplayRuler);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Builds two things for every device name: a width-to-heights table (heightsByDevice) and a
     * diameter list (diametersByDevice). Height lists run 20..150 mm in steps of 5 (27 entries), or
     * 15..150 (28 entries) for 9520 and 9530. Diameter lists run 20..50 mm in steps of 1 (31
     * entries). Each call appends to deviceNames, so it must run only once per screen and after
     * deviceNames exists.
     */
    private void initSizeOptions() {
        // The insertion order here is the device picker order and the order in which tables are
        // built below.
        deviceNames.add("8001");
        deviceNames.add("8002");
        deviceNames.add("9501");
        deviceNames.add("9503");
        deviceNames.add("9505");
        deviceNames.add("9506");
        deviceNames.add("9508");
        deviceNames.add("9509");
        deviceNames.add("Q1A");
        deviceNames.add("Q1A_S");
        deviceNames.add("9510");
        deviceNames.add("9510A");
        deviceNames.add("9512");
        deviceNames.add("9512A");
        deviceNames.add("9516");
        deviceNames.add("9520");
        deviceNames.add("9523");
        deviceNames.add("9523A");
        deviceNames.add("9525");
        deviceNames.add("LX-048");
        deviceNames.add("9526");
        deviceNames.add("9528");
        deviceNames.add("LBP160");
        deviceNames.add("9529");
        deviceNames.add("9530");
        deviceNames.add("JT-DA01");
        deviceNames.add("J-17");
        deviceNames.add("9539");
        deviceNames.add("9582");
        // Each device gets a fresh sizeList1. All width keys of that device point to this one
        // list, so a height added later is available under every width.
        for (int index = 0; index < deviceNames.size(); index++) {
            List<PTSizeFloatBean> sizeList1 = new ArrayList<>();
            switch (deviceNames.get(index)) {
                // This group has a single 12 mm width and heights 20..150 step 5. In settings mode
                // with a default width of 14, both 12 and 14 are offered. The only diameter is 12.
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
                case "Q1A_S": {
                    // Whole-number float steps are exact, so the modulo test is exact and keeps
                    // 20, 25, and so on up to 150.
                    for (float size = 20.0F; size < 151.0F; size += 1.0F) {
                        if (size % 5.0F == 0.0F) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                        }
                    }
                    if (!createMode && 14 == defaultWidth) {
                        Map<PTSizeFloatBean, List<PTSizeFloatBean>> map = new LinkedHashMap<>();
                        map.put(PTSizeFloatBean.newInstance(12f), sizeList1);
                        map.put(PTSizeFloatBean.newInstance(14f), sizeList1);
                        heightsByDevice.put(deviceNames.get(index), map);
                    } else {
                        heightsByDevice.put(deviceNames.get(index), Collections.singletonMap(PTSizeFloatBean.newInstance(12f), sizeList1));
                    }
                    diametersByDevice.put(deviceNames.get(index), Collections.singletonList(PTSizeFloatBean.newInstance(12f)));
                    break;
                }
                // These two devices offer widths 20, 30, 40, 55 and 57, and diameters 20..50.
                case "8002":
                case "9509": {
                    for (float size = 20.0F; size < 151.0F; size += 1.0F) {
                        if (size % 5.0F == 0.0F) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                        }
                    }
                    Map<PTSizeFloatBean, List<PTSizeFloatBean>> map = new LinkedHashMap<>();
                    // In settings mode a last height of 21, 24 or 29 is appended after 150 so it
                    // stays selectable. Width 54 is added first only with that height and a
                    // default width of 54.
                    if (!createMode) {
                        int lastHeight = defaultHeight;
                        if (21 == lastHeight || 24 == lastHeight || 29 == lastHeight) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(lastHeight)));
                            if (defaultWidth == 54) {
                                map.put(PTSizeFloatBean.newInstance(54f), sizeList1);
                            }
                        }
                    }
                    map.put(PTSizeFloatBean.newInstance(20f), sizeList1);
                    map.put(PTSizeFloatBean.newInstance(30f), sizeList1);
                    map.put(PTSizeFloatBean.newInstance(40f), sizeList1);
                    map.put(PTSizeFloatBean.newInstance(55f), sizeList1);
                    map.put(PTSizeFloatBean.newInstance(57f), sizeList1);
                    heightsByDevice.put(deviceNames.get(index), map);
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    break;
                }
                // A single fixed size: width 113 with height 30.
                case "9506": {
                    heightsByDevice.put(deviceNames.get(index),
                            Collections.singletonMap(PTSizeFloatBean.newInstance(113f),
                                    Collections.singletonList(PTSizeFloatBean.newInstance(30f))));
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    break;
                }
                // These devices offer only a 55 mm width, with heights 20..150 step 5.
                case "9512":
                case "9516":
                case "9582":
                case "9512A": {
                    for (float size = 20.0F; size < 151.0F; size += 1.0F) {
                        if (size % 5.0F == 0.0F) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                        }
                    }
                    heightsByDevice.put(deviceNames.get(index), Collections.singletonMap(PTSizeFloatBean.newInstance(55f), sizeList1));
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    break;
                }
                // Heights run 15..150 step 5, plus 21, 24 or 33 in settings mode. Widths are
                // 30..52 and 54, which makes 24 keys.
                case "9520": {
                    Map<PTSizeFloatBean, List<PTSizeFloatBean>> map = new LinkedHashMap<>();
                    for (float size = 15.0F; size < 151.0F; size += 1.0F) {
                        if (size % 5.0F == 0.0F) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                        }
                    }
                    if (!createMode) {
                        int lastHeight = defaultHeight;
                        if (21 == lastHeight || 24 == lastHeight || 33 == lastHeight) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(lastHeight)));
                        }
                    }
                    for (float size = 30.0F; size < 53.0F; size += 1.0F) {
                        map.put(PTSizeFloatBean.newInstance(size), sizeList1);
                    }
                    map.put(PTSizeFloatBean.newInstance(54f), sizeList1);
                    heightsByDevice.put(deviceNames.get(index), map);
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    break;
                }
                // Widths 24..50 (27 keys) share heights 15..150 step 5.
                case "9530": {
                    Map<PTSizeFloatBean, List<PTSizeFloatBean>> map = new LinkedHashMap<>();
                    for (float size = 15.0F; size < 151.0F; size += 1.0F) {
                        if (size % 5.0F == 0.0F) {
                            sizeList1.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                        }
                    }
                    for (float size = 24.0F; size < 51.0F; size += 1.0F) {
                        map.put(PTSizeFloatBean.newInstance(size), sizeList1);
                    }
                    heightsByDevice.put(deviceNames.get(index), map);
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    break;
                }
                // Names without their own case, which among deviceNames are 9501, 9503, 9505 and
                // 9508, get one width of 57 with one height of 30.
                default: {
                    List<PTSizeFloatBean> diameters = new ArrayList<>();
                    for (float size = 20.0F; size < 51.0F; size += 1.0F) {
                        diameters.add(PTSizeFloatBean.newInstance(Float.valueOf(size)));
                    }
                    diametersByDevice.put(deviceNames.get(index), diameters);
                    heightsByDevice.put(deviceNames.get(index),
                            Collections.singletonMap(PTSizeFloatBean.newInstance(57f),
                                    Collections.singletonList(PTSizeFloatBean.newInstance(30f))));
                    break;
                }
            }
        }
        // The width options start from the current device's keys; applyPaperMode rebuilds them
        // later from the same table.
        List<PTSizeFloatBean> widths = new ArrayList<>(heightsByDevice.get(device).keySet());
        widthOptions.clear();
        for (PTSizeFloatBean sizeF : widths) {
            widthOptions.add(sizeF);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] action) {
        if ("DO_LABEL_DRAFT_ADD".equals(action[0]) ||
                "DO_LABEL_DRAFT_UPDATE".equals(action[0]) ||
                "DO_LABEL_DRAFT_DELETE".equals(action[0])
        ) {
            getOrCreateMessageHandler().postDelayed(this::reloadDrafts, 200L);
        }
    }

    /**
     * Opens a draft's detail screen, turning the draft's stored ints back into the enum extras
     * this screen also uses. Paper type becomes gap unless it is continuous, and shape becomes
     * circle unless it is square.
     */
    private void openDraft(View view, int position, LabelDraftInfoTable labelDraftInfo) {
        Intent intent = new Intent(activity, PrinterDraftDetailActivity.class);
        intent.putExtra("label_edit_draft_id", labelDraftInfo.id);
        intent.putExtra("label_edti_draft_rotation_90", labelDraftInfo.isRotate90());
        intent.putExtra("label_create_device", AppUtils.normalizeDeviceCode(labelDraftInfo.getDevice()));
        intent.putExtra("label_create_name", labelDraftInfo.getName());
        intent.putExtra("label_create_width", labelDraftInfo.getWidth());
        intent.putExtra("label_create_height", labelDraftInfo.getHeight());
        intent.putExtra("label_create_paper_type", labelDraftInfo.getPaperType() == Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.continuous : Constant.LabelPaperType.gap);
        intent.putExtra("label_create_diameter", labelDraftInfo.getPaperDiameter());
        intent.putExtra("label_create_paper_shape", labelDraftInfo.getShape() == Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.square : Constant.LabelPaperShape.circle);
        Constant.LabelPaperGapInterval gapInterval = null;
        // Stored intervals 0, 1 and 2 map to gap2, gap9 and gap10; any other value sends null.
        switch (labelDraftInfo.getPaperGapInterval()) {
            case 0:
                gapInterval = Constant.LabelPaperGapInterval.gap2;
                break;
            case 1:
                gapInterval = Constant.LabelPaperGapInterval.gap9;
                break;
            case 2:
                gapInterval = Constant.LabelPaperGapInterval.gap10;
                break;
        }
        intent.putExtra("label_create_paper_gap_interval", gapInterval);
        Constant.LabelPrintRotate rotate = null;
        // Stored rotations 0 to 3 map to no, left, btm and right; any other value sends null.
        switch (labelDraftInfo.getRotate()) {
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
        PrintState.hasDevice = true;
        intent.putExtra("label_create_rotate", rotate);
        startActivity(intent);
    }

    /**
     * Used as the delayed callback from onEventMainThread; the database read itself still runs on
     * a worker thread.
     */
    private void reloadDrafts() {
        ThreadUtils.execute(this::loadDrafts);
    }

    private void onBackClick(View backView) {
        // Only create mode resets the shared paper state when leaving.
        if (createMode) {
            PrintState.resetPaperState();
        }
        finish();
    }


    private void onDiameterClick(View diameterView) {
        // Square labels take width and height, so a tap on the diameter input does nothing.
        if (paperShape == Constant.LabelPaperShape.square) {
            return;
        }
        showDiameterPicker();
    }

    /**
     * applyPaperMode checks a radio button itself, which calls this listener again when the
     * checked button changes. The nested call ends because the second check targets the button
     * already checked.
     */
    private void onPaperTypeChanged(RadioGroup group, int typeId) {
        hideSoftInput();
        applyPaperMode(typeId == R.id.rb_label_create_paper_type_gap);
    }

    private void onFixedRulerChanged(boolean checked) {
        // Only kept in the field; goToEditor passes it on and saves it in settings mode.
        fixedDisplayRuler = checked;
    }

    private void onGapIntervalChanged(RadioGroup group, int typeId) {
        // An unknown id leaves the interval as it was.
        switch (typeId) {
            case R.id.rb_label_create_paper_type_gap1:
                gapInterval = Constant.LabelPaperGapInterval.gap2;
                break;
            case R.id.rb_label_create_paper_type_gap2:
                gapInterval = Constant.LabelPaperGapInterval.gap9;
                break;
            case R.id.rb_label_create_paper_type_gap3:
                gapInterval = Constant.LabelPaperGapInterval.gap10;
                break;
        }
    }

    private void onRotateChanged(RadioGroup group, int typeId) {
        // An unknown id leaves the rotation as it was.
        switch (typeId) {
            case R.id.rg_label_create_rotate_no:
                rotate = Constant.LabelPrintRotate.no;
                break;
            case R.id.rg_label_create_rotate_left:
                rotate = Constant.LabelPrintRotate.left;
                break;
            case R.id.rg_label_create_rotate_btm:
                rotate = Constant.LabelPrintRotate.btm;
                break;
            case R.id.rg_label_create_rotate_right:
                rotate = Constant.LabelPrintRotate.right;
                break;
        }
    }

    private void onEditClick(View editView) {
        // Moving focus to the name takes it off any size input, so that input's focus-lost handler
        // clamps the typed value before goToEditor reads it.
        nameInput.requestFocus();
        quickEdit = false;
        PrintState.hasDevice = true;
        PrintState.setModel(device);
        goToEditor();
    }

    /**
     * Same flow as onEditClick, but the editor opened is the quick editor.
     */
    private void onQuickEditClick(View quickView) {
        nameInput.requestFocus();
        quickEdit = true;
        PrintState.hasDevice = true;
        PrintState.setModel(device);
        goToEditor();
    }

    private void onTemplateClick(View templateView) {
        // Templates open only for devices listed in the label_template_device string array; others
        // get a warning toast.
        if (!Arrays.asList(getResources().getStringArray(R.array.label_template_device)).contains(device)) {
            showWarningToast(getString(R.string.create_label_template_not_support));
            return;
        }
        Intent intent = new Intent(activityContext, LabelTemplateListActivity.class);
        intent.putExtra("label_create_device", AppUtils.toDeviceCode(device));
        startActivity(intent);
    }

    /**
     * Fed by the throttled click stream set up in onPostInit.
     */
    private void onDraftsClick(Object command) throws Exception {
        openActivity(LabelDraftsActivity.class);
    }

    private void onDeviceClick(View deviceViewClick) {
        showDevicePicker();
    }

    private void onShapeChanged(RadioGroup group, int checkedId) {
        // With a locked size, the group is reset to the current shape. The listener then fires
        // once more, and that nested call's check targets the already-checked button, so nothing
        // further happens.
        if (sizeUnchanged) {
            shapeGroup.check(paperShape == Constant.LabelPaperShape.circle ? R.id.rb_label_create_paper_shape_circle :
                    R.id.rb_label_create_paper_shape_square);
            return;
        }
        paperShape = checkedId == R.id.rb_label_create_paper_shape_circle ? Constant.LabelPaperShape.circle :
                Constant.LabelPaperShape.square;
        if (paperShape == Constant.LabelPaperShape.circle) {
            widthHeightLayout.setVisibility(View.GONE);
            diameterLayout.setVisibility(View.VISIBLE);
        } else {
            widthHeightLayout.setVisibility(View.VISIBLE);
            diameterLayout.setVisibility(View.GONE);
        }
    }

    private void onWidthClick(View view) {
        // Continuous paper takes a typed width, so a tap does not open the picker.
        if (paperType == Constant.LabelPaperType.continuous) {
            return;
        }
        showSizePicker(true);
    }

    private void onWidthFocusChanged(View view, boolean hasFocus) {
        // Gaining focus empties the field for typing. Losing it either shows the default as a
        // hint, leaving width as it was, or parses and clamps the typed value.
        if (hasFocus) {
            showKeyboard(view, activityContext);
            widthInput.setText(null);
            widthInput.setHint(null);
        } else {
            if (isEditTextEmpty(widthInput)) {
                widthInput.setHint(AppUtils.formatSizeMm(defaultWidth));
            } else {
                width = Float.parseFloat(getTextWithoutUnit(widthInput));
                // Values of 10 or less, or over 57, become 57. On 9520, 60 becomes 57 and then 56;
                // on 9512A anything from 55 up becomes 55.
                if (width <= 10 || width > 57) {
                    width = 57;
                }
                if ("9520".equals(device) && width >= 57) {
                    width = 56;
                }
                if ("9512A".equals(device) && width >= 55) {
                    width = 55;
                }
                widthInput.setText(AppUtils.formatSizeMm(width));
            }
        }
    }

    private void onHeightClick(View view) {
        // Like the width input, continuous paper takes a typed height instead of a picker.
        if (paperType == Constant.LabelPaperType.continuous) {
            return;
        }
        showSizePicker(false);
    }

    private void onHeightFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(view, activityContext);
            heightInput.setText(null);
            heightInput.setHint(null);
        } else {
            if (isEditTextEmpty(heightInput)) {
                heightInput.setHint(AppUtils.formatSizeMm(defaultHeight));
            } else {
                height = Float.parseFloat(getTextWithoutUnit(heightInput));
                // Zero or negative heights fall back to the default, and anything above 480 is
                // capped, so 500 becomes 480.
                if (height <= 0) {
                    height = defaultHeight;
                }
                if (height > 480) {
                    height = 480;
                }
                heightInput.setText(AppUtils.formatSizeMm(height));
            }
        }
    }

    private void onDiameterFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(view, activityContext);
            diameterInput.setText(null);
            diameterInput.setHint(null);
        } else {
            if (isEditTextEmpty(diameterInput)) {
                diameterInput.setHint(AppUtils.formatSizeMm(defaultDiameter));
            } else {
                diameter = Float.parseFloat(getTextWithoutUnit(diameterInput));
                // The typed diameter is clamped to 20..50, so 15 becomes 20 and 60 becomes 50.
                if (diameter <= 20) {
                    diameter = 20;
                }
                if (diameter >= 50) {
                    diameter = 50;
                }
                diameterInput.setText(AppUtils.formatSizeMm(diameter));
            }
        }
    }

    private void onDiameterSelected(int options1, int option2, int options3, View v) {
        // options1 indexes diameterOptions, the list showDiameterPicker handed to the picker.
        diameterBean = diameterOptions.get(options1);
        this.diameter = diameterBean.getSize();
        diameterInput.setText(AppUtils.formatSizeMm(this.diameter));
    }

    @WorkerThread
    public void loadDrafts() {
        // Runs on a worker thread and queries by the strict device code. The view changes are
        // posted to the main handler.
        List<LabelDraftInfoTable> result = DbQueries.getLabelDraftsByDevice(AppUtils.toDeviceCodeStrict(device));
        getOrCreateMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and the adapter notified before the new entries are added.
                // At most the first two query results are kept, and the list or the empty view is
                // shown accordingly.
                drafts.clear();
                draftAdapter.notifyDataSetChanged();
                if (!isListEmpty(result)) {
                    drafts.add(result.get(0));
                    if (result.size() > 1) {
                        drafts.add(result.get(1));
                    }
                    getProgressHelper().showView(draftList);
                    getProgressHelper().hideView(draftEmptyView);
                } else {
                    getProgressHelper().showView(draftEmptyView);
                    getProgressHelper().hideView(draftList);
                }
                draftAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The original arguments are saved, not the edited fields, so recreation rebuilds the
        // screen from the values it was opened with.
        outState.putBundle("bundle", arguments);
        super.onSaveInstanceState(outState);
    }
}
