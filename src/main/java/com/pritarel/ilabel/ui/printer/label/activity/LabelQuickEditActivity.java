/*
 * Runs the quick label editor: a scaled preview canvas holding one of three layouts of text fields
 * (one field, a left and right pair, or a top and bottom pair), a toolbar and component bar for
 * styling text and inserting dates and times, and save and print actions. Startup reads paper and
 * device settings from the launch extras, pushes them into the static PrintState, sizes the canvas
 * after layout and then, for an existing draft, restores each field from stored JSON rows. Focus
 * decides which field the styling controls, pickers and clear button act on, through
 * currentEditText. Saving writes a draft row with a PNG snapshot plus one attribute row per field.
 * Printing saves the snapshot to a file, keeps it in PrintState and, once a print-check event
 * arrives, opens the print or connect screen.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsBean;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTitleAdapter;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTypefaceAdapter;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ScreenUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.label.CircleFrameLayout;
import com.pritarel.ilabel.widget.label.DrawableCenterCheckBox;
import com.pritarel.ilabel.widget.label.LabelQuickEditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import app.ui.binding.ActivityLabelQuickEditBinding;
import app.ui.binding.LabelQuickEditComponentBarFunctionBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Label quick editor.
 *
 * @apiNote 标签快打编辑页
 */
public class LabelQuickEditActivity extends BaseActivity<ActivityLabelQuickEditBinding> {
    /**
     * Compared in onEventMainThread with the name ActivityTracker reports, so print-check events
     * are handled only while that name matches or is empty; renaming this constant changes which
     * events the screen accepts.
     */
    private static final String TAG = "LabelQuickEditActivity";

    /**
     * Slot keys for the five text fields. They are the keys of editTextMap and are stored as
     * typeName in each draft attribute row, and loadDraft and applyDraftAttrs switch on them, so
     * changing a value stops saved drafts from finding their field.
     */
    private static final String TYPE_ONE = "1";
    private static final String TYPE_TWO = "2";
    private static final String TYPE_THREE = "3";
    private static final String TYPE_FOUR = "4";
    private static final String TYPE_FIVE = "5";

    /**
     * Which component bar panel is open; MODE_NONE means the plain toolbar. The keyboard-shown
     * listener hides the toolbar only in MODE_NONE, and showComponentBar switches on this value.
     */
    private static final int MODE_NONE = -1;
    private static final int MODE_TEXT = 0;
    private static final int MODE_DATA = 1;
    private static final int MODE_TIME = 2;

    TextView titleText;
    TextView sizeText;

    /**
     * Preview canvas whose pixel size layoutLabelCanvas sets from the paper size;
     * captureLabelBitmap snapshots it for both drafts and printing.
     */
    CircleFrameLayout labelCanvas;
    /**
     * The five fields sit in three groups on the canvas: editOne alone, layoutTwo holding the left
     * and right pair, and layoutThree holding the top and bottom pair. onModelClick and
     * applyDraftAttrs show one group and hide the other two.
     */
    LabelQuickEditText editOne;
    LabelQuickEditText editTwoLeft;
    LabelQuickEditText editTwoRight;
    LinearLayout layoutTwo;
    LabelQuickEditText editThreeTop;
    LabelQuickEditText editThreeBottom;
    LinearLayout layoutThree;

    /**
     * Normal toolbar frame.
     *
     * @apiNote 普通状态下的工具栏容器
     */
    FrameLayout toolbarFrame;

    /**
     * Component bar function layout.
     *
     * @apiNote 组件栏功能布局
     */
    LinearLayout componentBarLayout;
    /**
     * Component bar title.
     *
     * @apiNote 组件栏标题
     */
    TextView componentBarTitle;

    /**
     * Text style layout.
     *
     * @apiNote 字体样式布局
     */
    LinearLayout textStyleLayout;
    /**
     * Bold checkbox.
     *
     * @apiNote 加粗
     */
    DrawableCenterCheckBox boldCheckBox;
    /**
     * Underline checkbox.
     *
     * @apiNote 下划线选择框
     */
    DrawableCenterCheckBox underlineCheckBox;
    /**
     * Italic checkbox.
     *
     * @apiNote 斜体
     */
    DrawableCenterCheckBox italicCheckBox;
    /**
     * Gravity options.
     *
     * @apiNote 重力样式
     */
    RadioGroup gravityGroup;
    /**
     * Size seek bar.
     *
     * @apiNote 大小
     */
    SeekBar sizeSeekBar;
    /**
     * Size value text.
     *
     * @apiNote 字体大小
     */
    TextView sizeValueText;
    /**
     * Typeface list.
     *
     * @apiNote 字体
     */
    RecyclerView typefaceRecycler;
    /**
     * Text style tabs.
     *
     * @apiNote 样式切换
     */
    MagicIndicator tabIndicator;

    /**
     * Date layout.
     *
     * @apiNote 日期布局
     */
    LinearLayout dateLayout;
    /**
     * Shows the value last inserted or picked in date mode; showComponentBar and onDatePicked
     * write it.
     */
    TextView dateText;
    /**
     * Holds the date pattern in use. onDatePicked and onDateFormatPicked read it back as the old
     * pattern to rebuild the text already in the field, so it is changed only after that text has
     * been formatted.
     */
    TextView dateFormatText;


    /**
     * Time layout.
     *
     * @apiNote 时间布局
     */
    LinearLayout timeLayout;
    /**
     * Shows the value last inserted or picked in time mode; showComponentBar and onTimePicked
     * write it.
     */
    TextView timeText;
    /**
     * Holds the time pattern in use and is read back as the old pattern by onTimePicked and
     * onTimeFormatPicked, in the same way as dateFormatText.
     */
    TextView timeFormatText;

    /**
     * Icon for the layout now shown; onModelClick swaps it as it cycles the groups.
     */
    ImageView modelImage;

    /**
     * Save and print bar. It appears 50 ms after the keyboard shows and is hidden when the
     * keyboard hides or switchMode closes the component bar.
     */
    LinearLayout bottomBar;
    TextView clearText;


    /**
     * Launch extras, or the copy restored from onSaveInstanceState. saveNewDraft and updateDraft
     * read paper type, rotation, name, width and height from it again, not from the fields below.
     */
    private Bundle arguments;

    private String labelName;
    private String deviceName;
    private Constant.LabelPaperType paperType;
    private Constant.LabelPrintRotate printRotate;
    /**
     * Overwritten in ensureActivityReference with whatever the extras hold, which can be null;
     * with null, neither shape branch there or in layoutLabelCanvas runs.
     */
    private Constant.LabelPaperShape paperShape = Constant.LabelPaperShape.square;
    private float paperDiameter;
    private Constant.LabelPaperGapInterval gapInterval;
    /**
     * Paper size from the extras. For a circle, ensureActivityReference sets paperWidth to 48, and
     * applyPaperSettings passes paperWidth to PrintState.needsLabelRotation.
     */
    private float paperWidth;
    private float paperHeight;
    /**
     * Canvas dimensions. They start as the paper size, the width is capped at 48 unless
     * PrintState.isKnownModel accepts the device, and applyPaperSettings(true) swaps them once
     * when the label must be rotated.
     */
    private float scaledWidth;
    private float scaledHeight;

    /**
     * -1 means the label has no saved draft yet. saveNewDraft sets it to the new row id; from then
     * on the plain save updates that row and the save-as option appears.
     */
    private long draftId = -1L;

    /**
     * The field that the style controls, pickers and the clear and done buttons act on.
     * initAdapters sets it to editOne, and it changes when a field gains focus or a loaded draft
     * marks a field as the one being edited.
     */
    private LabelQuickEditText currentEditText;
    /**
     * sizeNames and sizeValues are parallel lists indexed by the size seek bar's progress: the
     * name is shown in sizeValueText and the value goes to setTextSize.
     */
    private List<String> sizeNames = new ArrayList<>();
    private final List<Integer> sizeValues = new ArrayList<>();
    private final List<TypefaceLibBean> typefaces = new ArrayList<>();
    private LabelTypefaceAdapter typefaceAdapter;
    /**
     * Maps each slot key to its field. It is iterated to attach focus listeners, toggle
     * backgrounds, prepare a capture and build draft rows; as a HashMap it guarantees no iteration
     * order.
     */
    private Map<String, LabelQuickEditText> editTextMap;
    /**
     * The bottom save sheet built by showSaveDialog; dismissDialog, showSaveAsDialog and both save
     * methods close it.
     */
    private AlertDialog dialog;

    /**
     * Dates last inserted into the current field. The pickers format them with the current pattern
     * to find that text and replace it, and switchMode(false) sets both to null when the component
     * bar closes.
     */
    private Date dateValue;
    private Date timeValue;
    /**
     * Pattern lists loaded from resources with their last entry removed. showComponentBar takes
     * index 0 for time and index 0 or 9 for dates, so the date array needs at least eleven
     * entries.
     */
    private final List<String> dateFormats = new ArrayList<>();
    private final List<String> timeFormats = new ArrayList<>();

    /**
     * Panel selected by the toolbar buttons; switchMode(false) sets it back to MODE_NONE through
     * onConfirmClick.
     */
    private int mode = MODE_NONE;

    /**
     * Wires the listeners. It reads editTextMap, typefaceAdapter and the bound views, so
     * initAdapters and bindViews must have run first.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // Focus is how a field becomes currentEditText and how the component bar controls pick up
        // that field's style.
        editTextMap.forEach((s, et) -> {
            if (null != et) {
                et.setOnFocusChangeListener(this::onEditFocusChanged);
            }
        });
        throttleClicksById(R.id.iv_label_quick_edit_back).subscribe(o -> onBackClick());


        // Posted to the canvas's queue instead of run now, so the sizing and any draft loading in
        // layoutLabelCanvas happen after this method has registered the focus listeners that
        // applyDraftAttrs relies on when it requests focus.
        labelCanvas.post(this::layoutLabelCanvas);
        ScreenUtils.setTransparentStatusBar(getWindow());
        KeyboardUtils.with(this).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                //软件盘隐藏
                ScreenUtils.setViewVisible(toolbarFrame, false);
                // With the keyboard gone, the component bar and bottom bar close, the toolbar
                // comes back and every field gets its editing background again.
                if (null != componentBarLayout) {
                    componentBarLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    toolbarFrame.setVisibility(View.VISIBLE);
                    editTextMap.forEach((s, et) -> {
                        if (null != et) {
                            et.setBackground(ContextCompat.getDrawable(LabelQuickEditActivity.this, R.drawable.selector_label_quick_edit_et_bg));
                        }
                    });
                }
            }

            @Override
            public void onKeyboardShown() {
                //软件盘弹出
                ScreenUtils.setViewVisible(toolbarFrame, true);
                // Only in MODE_NONE are the toolbar and the field backgrounds removed; with a
                // component bar mode active they are left as they are.
                if (mode == MODE_NONE) {
                    toolbarFrame.setVisibility(View.GONE);
                    editTextMap.forEach((s, et) -> {
                        if (null != et) {
                            et.setBackground(null);
                        }
                    });
                }

                // The bottom bar is revealed 50 ms later through the message handler instead of at
                // once.
                getOrCreateMessageHandler().postDelayed(this::showBottomBar, 50);
            }

            private void showBottomBar() {
                bottomBar.setVisibility(View.VISIBLE);
            }
        });

        throttleClicksById(R.id.ll_label_quick_edit_model).subscribe(o -> onModelClick());
        // Clears whichever field is current, not necessarily the one visibly focused.
        throttleClicksById(R.id.tv_label_quick_edit_toolbar_clear).subscribe(o -> {
            currentEditText.setText(null);
        });
        // Hides the keyboard through the current field when there is one, otherwise through the
        // activity.
        throttleClicksById(R.id.tv_label_quick_edit_toolbar_done).subscribe(o -> {
            if (currentEditText != null) {
                BaseActivity.hideKeyboard(currentEditText, this);
            } else {
                hideSoftInput();
            }
        });
        throttleClicksById(R.id.tv_label_quick_edit_toolbar_text_attributes).subscribe(o -> onTextAttributesClick());
        throttleClicksById(R.id.tv_label_quick_edit_toolbar_data).subscribe(o -> onDataClick());
        throttleClicksById(R.id.tv_label_quick_edit_toolbar_time).subscribe(o -> onTimeModeClick());

        throttleClicksById(R.id.tv_quick_edit_component_bar_confirm).subscribe(o -> onConfirmClick());
        boldCheckBox.setOnCheckedChangeListener(this::onBoldChanged);
        underlineCheckBox.setOnCheckedChangeListener(this::onUnderlineChanged);
        italicCheckBox.setOnCheckedChangeListener(this::onItalicChanged);
        // Radio changes go through onGravityChanged, which skips checks made from code.
        gravityGroup.setOnCheckedChangeListener(this::onGravityChanged);

        throttleClicksById(R.id.iv_quick_edit_component_bar_text_style_size_reduce).subscribe(o -> onSizeReduce());
        throttleClicksById(R.id.iv_quick_edit_component_bar_text_style_size_add).subscribe(o -> onSizeAdd());
        // Runs on every global layout, so the size label moves to follow the thumb after each
        // progress change or re-layout.
        sizeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSizeLabelPosition);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress indexes both size lists, so it must stay below their length. Outside a
                // Chinese locale the name gets a "pt" suffix. Every change, from the user or from
                // setProgress in onSizeAdd, onSizeReduce or onEditFocusChanged, also applies the
                // size to currentEditText.
                if (AppUtils.isChineseLocale(LabelQuickEditActivity.this)) {
                    sizeValueText.setText(sizeNames.get(progress));
                } else {
                    sizeValueText.setText(sizeNames.get(progress) + "pt");
                }
                currentEditText.setTextSize(sizeValues.get(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        typefaceAdapter.setOnTypefaceActionListener(new LabelTypefaceAdapter.TypefaceActionListener() {
            @Override
            public void onAddClick() {
                // Request code 1001 is the one onActivityResult matches to reload the typeface
                // list.
                Intent intent = new Intent(LabelQuickEditActivity.this, TypefaceLibActivity.class);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onTypefaceClick(int position, TypefaceLibBean item) {
                // Marks the tapped tile, redraws the grid and applies that typeface to the current
                // field.
                typefaceAdapter.setSelectedPosition(position);
                typefaceAdapter.notifyDataSetChanged();
                currentEditText.setTypeface(item);
            }
        });

        throttleClicksById(R.id.tv_quick_edit_component_bar_date).subscribe(o -> onDateClick());
        throttleClicksById(R.id.tv_quick_edit_component_bar_date_format).subscribe(o -> onDateFormatClick());
        throttleClicksById(R.id.tv_quick_edit_component_bar_time).subscribe(o -> onTimeClick());
        throttleClicksById(R.id.tv_quick_edit_component_bar_time_format).subscribe(o -> onTimeFormatClick());

        throttleClicksById(R.id.ll_label_quick_edit_bottom_bar_save).subscribe(o -> onSaveClick());
        throttleClicksById(R.id.ll_label_quick_edit_bottom_bar_print).subscribe(o -> onPrintClick());
    }

    /**
     * Copies the generated binding's views into fields. Each component bar view comes from binding
     * the root view again with LabelQuickEditComponentBarFunctionBinding, once per field.
     */
    @Override
    public void bindViews() {
        titleText = binding.tvLabelQuickEditTitle;
        sizeText = binding.tvLabelQuickEditSize;
        labelCanvas = binding.cflLabelQuickEditLayout;
        editOne = binding.etLabelQuickEditLayoutOne;
        editTwoLeft = binding.etLabelQuickEditLayoutTwoLeft;
        editTwoRight = binding.etLabelQuickEditLayoutTwoRight;
        layoutTwo = binding.llLabelQuickEditLayoutTwo;
        editThreeTop = binding.etLabelQuickEditLayoutThreeTop;
        editThreeBottom = binding.etLabelQuickEditLayoutThreeBottom;
        layoutThree = binding.llLabelQuickEditLayoutThree;
        toolbarFrame = binding.flLabelQuickEditToolbar;
        componentBarLayout = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).llLabelQuickEditComponentBarFunction;
        componentBarTitle = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarTitle;
        textStyleLayout = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).llQuickEditComponentBarTextStyle;
        boldCheckBox = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).cbQuickEditComponentBarTextStyleBold;
        underlineCheckBox = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).cbQuickEditComponentBarTextStyleUnderline;
        italicCheckBox = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).cbQuickEditComponentBarTextStyleItalic;
        gravityGroup = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).rgQuickEditComponentBarTextStyleGravity;
        sizeSeekBar = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).sbQuickEditComponentBarTextStyleSize;
        sizeValueText = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarTextStyleSize;
        typefaceRecycler = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).rvQuickEditComponentBarTextTypeface;
        tabIndicator = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).midLabelQuickEditComponentBarTab;

        dateLayout = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).llQuickEditComponentBarDate;
        dateText = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarDate;
        dateFormatText = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarDateFormat;
        timeLayout = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).llQuickEditComponentBarTime;
        timeText = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarTime;
        timeFormatText = LabelQuickEditComponentBarFunctionBinding.bind(binding.getRoot()).tvQuickEditComponentBarTimeFormat;

        modelImage = binding.ivLabelQuickEditModel;
        clearText = binding.tvLabelQuickEditToolbarClear;
        bottomBar = binding.llLabelQuickEditBottomBar;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads the intent extras; otherwise the bundle that onSaveInstanceState
        // stored under "bundle" is used, so a restart depends on that saved state.
        if (isFreshStart) {
            arguments = getIntent().getExtras();
        } else {
            arguments = savedInstanceState.getBundle("bundle");
        }

        labelName = arguments.getString("label_create_name", getString(R.string.label_create_settings_title));
        paperWidth = arguments.getFloat("label_create_width");
        paperHeight = arguments.getFloat("label_create_height");
        draftId = arguments.getLong("label_edit_draft_id", draftId);
        paperType = (Constant.LabelPaperType) arguments.get("label_create_paper_type");
        paperShape = (Constant.LabelPaperShape) arguments.get("label_create_paper_shape");
        paperDiameter = arguments.getFloat("label_create_diameter", 0);
        gapInterval = (Constant.LabelPaperGapInterval) arguments.get("label_create_paper_gap_interval");
        printRotate = (Constant.LabelPrintRotate) arguments.get("label_create_rotate");
        // 获取设备参数
        deviceName = arguments.getString("label_create_device", "");
        deviceName = AppUtils.displayNameForCode(deviceName);

        // Example: a 60 x 40 paper with a device PrintState.isKnownModel does not accept gives
        // scaledWidth 48 and scaledHeight 40; applyPaperSettings(true), called just below, may
        // then swap the two.
        scaledWidth = paperWidth;
        scaledHeight = paperHeight;
        if (scaledWidth > 48f) {
            if (!PrintState.isKnownModel(deviceName)) {
                scaledWidth = 48.f;
            }
        }

        titleText.setText(labelName);
        // A circle forces both widths to 48 and shows the diameter twice as the size. A square
        // shows paperWidth with scaledHeight, so the 60 x 40 example still reads 60 x 40 although
        // the canvas width is capped at 48.
        if (paperShape == Constant.LabelPaperShape.circle) {
            paperWidth = 48.f;
            scaledWidth = 48.f;
            sizeText.setText(AppUtils.formatSizeMmPair(paperDiameter, paperDiameter));
        } else if (paperShape == Constant.LabelPaperShape.square) {
            sizeText.setText(AppUtils.formatSizeMmPair(paperWidth, scaledHeight));
        }
        // 设置打印纸张参数
        applyPaperSettings(true);

        // Default sizes: editOne and the stacked pair take the entry at index 5 and the
        // side-by-side pair the entry at index 2, so the size array needs at least six entries.
        sizeNames = Arrays.asList(getResources().getStringArray(R.array.label_edit_text_typeface_size_name));
        int[] sizes = getResources().getIntArray(R.array.label_edit_text_typeface_size);
        for (int size : sizes) {
            sizeValues.add(size);
        }
        editOne.setTextSize(sizes[5]);
        editTwoLeft.setTextSize(sizes[2]);
        editTwoRight.setTextSize(sizes[2]);
        editThreeTop.setTextSize(sizes[5]);
        editThreeBottom.setTextSize(sizes[5]);

        // The last entry of each format array is dropped; the pickers and showComponentBar work
        // only with the rest.
        dateFormats.addAll(Arrays.asList(getResources().getStringArray(R.array.label_edit_date_format)));
        dateFormats.remove(dateFormats.size() - 1);
        timeFormats.addAll(Arrays.asList(getResources().getStringArray(R.array.label_edit_time_format)));
        timeFormats.remove(timeFormats.size() - 1);
    }

    /**
     * Builds the slot map, makes editOne the starting current field and loads the typeface library
     * into a two-column grid with its tab strip. onPostInit and onActivityResult rely on the map
     * and adapter created here.
     */
    @Override
    public void initAdapters() {
        editTextMap = new HashMap<String, LabelQuickEditText>(5) {
            {
                put(TYPE_ONE, editOne);
                put(TYPE_TWO, editTwoLeft);
                put(TYPE_THREE, editTwoRight);
                put(TYPE_FOUR, editThreeTop);
                put(TYPE_FIVE, editThreeBottom);
            }
        };
        currentEditText = editOne;

        typefaces.clear();
        typefaces.addAll(AppUtils.getTypefaceLibs(activityContext));
        initTypefaceTabs();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        typefaceRecycler.setLayoutManager(layoutManager);
        typefaceAdapter = new LabelTypefaceAdapter();
        typefaceRecycler.setAdapter(typefaceAdapter);
        typefaceAdapter.setItems(typefaces);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the typeface library with request 1001 reloads the list in place whatever
        // resultCode is, and the grid is redrawn.
        if (1001 == requestCode) {
            typefaces.clear();
            typefaces.addAll(AppUtils.getTypefaceLibs(activityContext));
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    private void onModelClick() {
        // The canvas stops taking focus so requestFocus below lands on a field, whose focus
        // listener then makes it currentEditText.
        labelCanvas.setFocusable(false);
        labelCanvas.setFocusableInTouchMode(false);
        editOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);
        layoutThree.setVisibility(View.GONE);

        // Cycles one field, then the pair, then the stack, then one field again, choosing the next
        // group from the group that holds currentEditText. Example: while editTwoRight is current,
        // layoutThree is shown and editThreeTop takes focus.
        if (currentEditText == editOne) {
            modelImage.setImageResource(R.mipmap.quickly_mode2);
            layoutTwo.setVisibility(View.VISIBLE);
            editTwoLeft.requestFocus();
        } else if (currentEditText == editTwoLeft || currentEditText == editTwoRight) {
            modelImage.setImageResource(R.mipmap.quickly_mode3);
            layoutThree.setVisibility(View.VISIBLE);
            editThreeTop.requestFocus();
        } else if (currentEditText == editThreeTop || currentEditText == editThreeBottom) {
            modelImage.setImageResource(R.mipmap.quickly_mode);
            editOne.setVisibility(View.VISIBLE);
            editOne.requestFocus();
        }
    }

    private void onTextAttributesClick() {
        // Each toolbar button sets mode before switchMode(true), because showComponentBar reads
        // mode when it runs 100 ms later.
        mode = MODE_TEXT;
        switchMode(true);
    }

    private void onDataClick() {
        mode = MODE_DATA;
        switchMode(true);
    }

    private void onTimeModeClick() {
        mode = MODE_TIME;
        switchMode(true);
    }

    private void onConfirmClick() {
        // Confirm goes back to the plain toolbar; switchMode(false) also drops the stored date and
        // time and brings the keyboard back.
        mode = MODE_NONE;
        switchMode(false);
    }

    private void onBoldChanged(CompoundButton buttonView, boolean isChecked) {
        // The style checkbox listeners also fire when onEditFocusChanged sets the boxes;
        // currentEditText is already the focused field by then, so they reapply that field's own
        // values.
        currentEditText.setTextBold(isChecked);
    }

    private void onUnderlineChanged(CompoundButton buttonView, boolean isChecked) {
        currentEditText.setTextUnderline(isChecked);
    }

    private void onItalicChanged(CompoundButton buttonView, boolean isChecked) {
        currentEditText.setTextItalic(isChecked);
    }

    private void onGravityChanged(RadioGroup group, int checkedId) {
        // Only taps change gravity: isPressed is false when onEditFocusChanged calls
        // gravityGroup.check, so syncing the group to a field does not rewrite that field's
        // gravity. Left and right keep vertical centring; any other id falls back to plain START.
        View checked = LabelQuickEditActivity.this.findViewById(checkedId);
        if (checked.isPressed()) {
            final int gravity;
            switch (checkedId) {
                case R.id.rb_quick_edit_component_text_style_gravity_center:
                    gravity = Gravity.CENTER;
                    break;
                case R.id.rb_quick_edit_component_text_style_gravity_left:
                    gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    break;
                case R.id.rb_quick_edit_component_text_style_gravity_right:
                    gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    break;
                default:
                    gravity = Gravity.START;
                    break;
            }
            currentEditText.setGravity(gravity);
        }
    }

    private void onSizeReduce() {
        int progress = sizeSeekBar.getProgress();
        // One step smaller, not below 0; setProgress fires the seek bar listener, which applies
        // the size to the current field.
        progress = Math.max(progress - 1, 0);
        sizeSeekBar.setProgress(progress);
    }

    private void onSizeAdd() {
        // One step larger, capped at progress 18, which has to stay within the size lists' last
        // index.
        int maxProgress = 18;
        int progress = sizeSeekBar.getProgress();
        progress = Math.min(progress + 1, maxProgress);
        sizeSeekBar.setProgress(progress);
    }

    private void updateSizeLabelPosition() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sizeValueText.getLayoutParams();
        // Centres the label over the thumb and adds a 4.5 dp offset. Example: thumb centre 200 px,
        // label 60 px wide, offset 9 px, gives a left margin of 200 - 30 + 9 = 179 px.
        layoutParams.leftMargin = (sizeSeekBar.getThumb().getBounds().centerX() - sizeValueText.getWidth() / 2) + DensityUtils.dpToPx(this, 4.5f);
        sizeValueText.setLayoutParams(layoutParams);
    }

    private void onDateClick() {
        // Date-only picker (year, month and day columns, no unit labels) starting at today;
        // onDatePicked receives the choice.
        TimePickerView pickerView = new TimePickerBuilder(this, this::onDatePicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                .setContentTextSize(18)
                .build();
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        pickerView.setDate(date);
        pickerView.show();
    }

    private void onDateFormatClick() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, this::onDateFormatPicked)
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                .setContentTextSize(18)
                .build();
        // Offers dateFormats and preselects the entry equal to the label's text; indexOf gives -1
        // when the label text is not in the list.
        pickerView.setPicker(dateFormats);
        pickerView.setSelectOptions(dateFormats.indexOf(dateFormatText.getText().toString()));
        pickerView.show();
    }

    private void onTimeClick() {
        // Time-only picker (hour, minute and second columns) starting at now; onTimePicked
        // receives the choice.
        TimePickerView pickerView = new TimePickerBuilder(this, this::onTimePicked)
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("", "", "", "", "", "")
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                .setContentTextSize(18)
                .build();
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        pickerView.setDate(date);
        pickerView.show();
    }

    private void onTimeFormatClick() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, this::onTimeFormatPicked)
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.color_1482D2))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                .setContentTextSize(18)
                .build();
        // Offers timeFormats and preselects the entry equal to timeFormatText, or -1 when none
        // matches.
        pickerView.setPicker(timeFormats);
        pickerView.setSelectOptions(timeFormats.indexOf(timeFormatText.getText().toString()));
        pickerView.show();
    }

    /**
     * Updates the date inside the current field. If the field contains the previously formatted
     * date, its last occurrence is replaced by the new date.
     * Example: with content "AB12", old text "12" and new text "34", the result is "AB34".
     * Otherwise the new date is appended, or it replaces the placeholder. Empty content stays
     * empty.
     */
    private void onDatePicked(Date date, View v) {
        if (null != currentEditText) {
            String oldText;
            String newText;
            // The old text is the stored date rendered with the pattern now shown, which is how it
            // was inserted, so it can be found in the field's content.
            String preForm = dateFormatText.getText().toString().trim();
            oldText = AppUtils.formatDate(dateValue, preForm);
            newText = AppUtils.formatDate(date, preForm);
            String editText = currentEditText.getContentText();

            if (!TextUtils.isEmpty(editText)) {
                if (editText.contains(oldText)) {
                    // lastIndexOf means only the last copy is replaced when the same text appears
                    // more than once.
                    editText = editText.substring(0, editText.lastIndexOf(oldText)).concat(newText).concat(editText.substring(editText.lastIndexOf(oldText) + oldText.length()));
                } else {
                    if (!getString(R.string.click_input_content).equals(editText)) {
                        editText = editText.concat(newText);
                    } else {
                        editText = newText;
                    }
                }
            } else {
                editText = "";
            }

            dateText.setText(newText);
            currentEditText.setContentText(editText);
            currentEditText.requestFocus();
            // Stored last, so the next pick or format change looks for the text just inserted.
            dateValue = date;
        }
    }

    private void onDateFormatPicked(int option1, int option2, int options3, View v) {
        String newText;
        // Same replacement as onDatePicked, except the date stays and the pattern changes: the old
        // text uses the pattern still shown and the new text the picked one. Example: a field
        // holding a prefix followed by the date in the old pattern keeps the prefix and gets the
        // date in the new pattern.
        String preForm = dateFormatText.getText().toString();
        String oldText = AppUtils.formatDate(dateValue, preForm);
        String newForm = dateFormats.get(option1);
        newText = AppUtils.formatDate(dateValue, newForm);
        String editText = currentEditText.getContentText();
        if (!TextUtils.isEmpty(editText)) {
            if (editText.contains(oldText)) {
                editText = editText.substring(0, editText.lastIndexOf(oldText)).concat(newText).concat(editText.substring(editText.lastIndexOf(oldText) + oldText.length()));
            } else {
                if (!getString(R.string.click_input_content).equals(editText)) {
                    editText = editText.concat(newText);
                } else {
                    editText = newText;
                }
            }
        } else {
            editText = "";
        }
        currentEditText.setContentText(editText);
        // The label changes only after both texts are built, because preForm was read from it.
        dateFormatText.setText(newForm);
        currentEditText.requestFocus();
    }

    private void onTimePicked(Date date, View v) {
        if (null != currentEditText) {
            String oldText;
            String newText;
            // Mirror of onDatePicked for timeValue and timeFormatText: empty content stays empty,
            // the placeholder is replaced, found text is replaced at its last occurrence and
            // anything else gets the new time appended.
            String preForm = timeFormatText.getText().toString();
            oldText = AppUtils.formatDate(timeValue, preForm);
            newText = AppUtils.formatDate(date, preForm);
            String editText = currentEditText.getContentText();

            if (!TextUtils.isEmpty(editText)) {
                if (editText.contains(oldText)) {
                    editText = editText.substring(0, editText.lastIndexOf(oldText)).concat(newText).concat(editText.substring(editText.lastIndexOf(oldText) + oldText.length()));
                } else {
                    if (!getString(R.string.click_input_content).equals(editText)) {
                        editText = editText.concat(newText);
                    } else {
                        editText = newText;
                    }
                }
            } else {
                editText = "";
            }

            timeText.setText(newText);
            currentEditText.setContentText(editText);
            currentEditText.requestFocus();
            // Stored last, so the next pick or format change searches for this value's text.
            timeValue = date;
        }
    }

    private void onTimeFormatPicked(int option1, int option2, int options3, View v) {
        String newText;
        // Mirror of onDateFormatPicked for the time pattern; the label is updated after the texts
        // are built.
        String preForm = timeFormatText.getText().toString();
        String oldText = AppUtils.formatDate(timeValue, preForm);
        String newForm = timeFormats.get(option1);
        newText = AppUtils.formatDate(timeValue, newForm);
        String editText = currentEditText.getContentText();
        if (!TextUtils.isEmpty(editText)) {
            if (editText.contains(oldText)) {
                editText = editText.substring(0, editText.lastIndexOf(oldText)).concat(newText).concat(editText.substring(editText.lastIndexOf(oldText) + oldText.length()));
            } else {
                if (!getString(R.string.click_input_content).equals(editText)) {
                    editText = editText.concat(newText);
                } else {
                    editText = newText;
                }
            }
        } else {
            editText = "";
        }
        currentEditText.setContentText(editText);
        timeFormatText.setText(newForm);
    }

    private void onSaveClick() {
        showSaveDialog();
    }

    private void onPrintClick() {
        hideSoftInput();
        // When PrintState has a list of model codes and a model is set that is not in it, a
        // warning is shown and nothing is captured or printed.
        if (!BaseActivity.isListEmpty(PrintState.modelCodes)) {
            if (!TextUtils.isEmpty(PrintState.model) && !PrintState.modelCodes.contains(PrintState.model)) {
                getProgressHelper().showToastDialog(getString(R.string.label_print_device_type_error), ToastDialog.Type.WARN);
                return;
            }
        }
        // These PrintState flags are set for every print started here, before the snapshot is
        // taken.
        PrintState.hasDevice = true;
        PrintState.hasSerialNumber = false;
        PrintState.hasExcelData = false;
        // The snapshot goes to label_print_preview.png in the app's external pictures folder. Only
        // when saving succeeds is the bitmap kept in PrintState and the print check started; a
        // failed save ends here without a message.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "label_print_preview.png");
        String path = file.getAbsolutePath();
        Bitmap bitmap = captureLabelBitmap();
        boolean isSuccess = BitmapUtils.saveBitmap(bitmap, path);

        if (isSuccess) {
            PrintState.previewBitmap = bitmap;
            startPrintCheckDefault();
        }
    }

    private void switchMode(boolean isEnterMode) {
        // All sub-panels are hidden first, so only the one for the new mode is shown afterwards.
        hideComponentBars();
        if (isEnterMode) {
            hideSoftInput();

            // The bar is revealed 100 ms after hideSoftInput. The keyboard-hidden listener in
            // onPostInit sets componentBarLayout to GONE, so showing the bar at once could be
            // undone by that listener.
            getOrCreateMessageHandler().postDelayed(() -> {
                showComponentBar();
            }, 100L);
        } else {
            // Leaving drops the stored date and time, so the next entry into a mode inserts fresh
            // text instead of replacing old text.
            dateValue = null;
            timeValue = null;
            componentBarLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            toolbarFrame.setVisibility(View.VISIBLE);
            showKeyboard(currentEditText, activityContext);
        }
    }

    private void showComponentBar() {
        toolbarFrame.setVisibility(View.GONE);
        componentBarLayout.setVisibility(View.VISIBLE);
        String currentTime;
        // Time and date modes store the current moment, format it with the default pattern, append
        // it to the current field and show value and pattern; each entry appends one more value.
        switch (mode) {
            case MODE_TIME:
                componentBarTitle.setText(getString(R.string.time));
                timeLayout.setVisibility(View.VISIBLE);
                timeValue = new Date();

                String timeFormat = timeFormats.get(0);
                currentTime = AppUtils.formatDate(timeValue, timeFormat);
                currentEditText.appendText(currentTime);
                timeText.setText(currentTime);
                timeFormatText.setText(timeFormat);
                break;
            case MODE_DATA:
                componentBarTitle.setText(getString(R.string.quick_data));
                dateLayout.setVisibility(View.VISIBLE);
                dateValue = new Date();

                // The default date pattern is index 0 in a Chinese locale and index 9 otherwise.
                String dateFormat = dateFormats.get(AppUtils.isChineseLocale(activityContext) ? 0 : 9);
                currentTime = AppUtils.formatDate(dateValue, dateFormat);
                currentEditText.appendText(currentTime);
                dateText.setText(currentTime);
                dateFormatText.setText(dateFormat);
                break;
            case MODE_TEXT:
                componentBarTitle.setText(getString(R.string.text_attributes));
                // Text mode opens on the first tab, the style controls; the typeface grid stays
                // hidden until another tab is picked.
                tabIndicator.onPageSelected(0);
                textStyleLayout.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideComponentBars() {
        // Hides every sub-panel, the tab strip and the typeface grid included; callers show again
        // what they need.
        textStyleLayout.setVisibility(View.GONE);
        typefaceRecycler.setVisibility(View.GONE);
        tabIndicator.setVisibility(View.GONE);
        dateLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        LabelQuickEditText et = (LabelQuickEditText) v;
        String hintStr = getString(R.string.click_input_content);
        // getTextWithoutUnit is compared with the placeholder string to tell an unedited field
        // from real content.
        String editStr = getTextWithoutUnit(et);
        if (hasFocus) {
            // Set before the controls below are synced, so their change listeners act on this
            // field rather than on the previous one.
            currentEditText = et;
            // The placeholder is cleared on focus so typing starts in an empty field.
            if (hintStr.equals(editStr)) {
                et.setText(null);
            }
            et.setTextColor(ContextCompat.getColor(this, R.color.black));
            boldCheckBox.setChecked(et.getIsBold());
            underlineCheckBox.setChecked(et.getIsUnderline());
            italicCheckBox.setChecked(et.getIsItalic());
            int gravity = et.getGravity();
            int id;
            switch (gravity) {
                case Gravity.CENTER:
                    id = R.id.rb_quick_edit_component_text_style_gravity_center;
                    break;
                case Gravity.START | Gravity.CENTER_VERTICAL:
                    id = R.id.rb_quick_edit_component_text_style_gravity_left;
                    break;
                case Gravity.END | Gravity.CENTER_VERTICAL:
                    id = R.id.rb_quick_edit_component_text_style_gravity_right;
                    break;
                default:
                    id = R.id.rb_component_bar_text_style_gravity_left;
                    break;
            }
            gravityGroup.check(id);
            // The seek bar position is found by looking up the field's size, cast to int, in
            // sizeValues; a size not in the list gives -1.
            sizeSeekBar.setProgress(sizeValues.indexOf((int) et.getTextSize()));
            // The typeface tile is matched by name; with no typeface info or no match the first
            // tile is selected.
            TypefaceLibBean typefaceInfo = et.getTypefaceInfo();
            int position = 0;
            if (null != typefaceInfo) {
                for (int i = 0; i < typefaces.size(); i++) {
                    TypefaceLibBean item = typefaces.get(i);
                    if (typefaceInfo.getName().equals(item.getName())) {
                        position = i;
                        break;
                    }
                }
            }
            typefaceAdapter.setSelectedPosition(position);
            typefaceAdapter.notifyDataSetChanged();
        } else {
            // Losing focus with empty text puts the placeholder back in the placeholder colour.
            if (TextUtils.isEmpty(editStr)) {
                et.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
                et.setText(hintStr);
            }
        }
    }

    private void loadDraft(long tid) {
        // The draft has one attribute row per field. Rows with empty attrs are skipped, the JSON's
        // typeName chooses the field, and an unknown typeName is ignored.
        List<LabelDraftViewAttrsTable> tables = DbQueries.getLabelDraftViewAttrs(tid);
        if (!BaseActivity.isListEmpty(tables)) {
            for (LabelDraftViewAttrsTable table : tables) {
                String attrs = table.getAttrs();
                if (!TextUtils.isEmpty(attrs)) {
                    LabelDraftViewAttrsBean bean = GsonUtil.getInstance().getGson().fromJson(attrs, LabelDraftViewAttrsBean.class);
                    if (null != bean) {
                        String typeName = bean.getTypeName();
                        switch (typeName) {
                            case TYPE_ONE:
                                applyDraftAttrs(editOne, bean);
                                break;
                            case TYPE_TWO:
                                applyDraftAttrs(editTwoLeft, bean);
                                break;
                            case TYPE_THREE:
                                applyDraftAttrs(editTwoRight, bean);
                                break;
                            case TYPE_FOUR:
                                applyDraftAttrs(editThreeTop, bean);
                                break;
                            case TYPE_FIVE:
                                applyDraftAttrs(editThreeBottom, bean);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    private void applyDraftAttrs(LabelQuickEditText et, LabelDraftViewAttrsBean bean) {
        String hintStr = getString(R.string.click_input_content);
        // Content, style, gravity, size and typeface come from the row; the colour depends on
        // whether the stored content is the placeholder.
        et.setContentText(bean.getContent());
        et.setTextBold(bean.isBold());
        et.setTextUnderline(bean.isUnderline());
        et.setTextItalic(bean.isItalic());
        et.setGravity(bean.getGravity());
        et.setTextSize(bean.getTextsize());
        et.setTypeface(bean.getTypeface());

        if (hintStr.equals(bean.getContent())) {
            et.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
        } else {
            et.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        // The row marked as edited decides the current field and the visible group; requestFocus
        // calls onEditFocusChanged, which syncs the controls. If no row is marked, the layout
        // stays as it was.
        if (bean.isEdit()) {
            currentEditText = et;
            currentEditText.requestFocus();
            editOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);

            String typeName = bean.getTypeName();
            switch (typeName) {
                case TYPE_ONE:
                    editOne.setVisibility(View.VISIBLE);
                    break;
                case TYPE_TWO:
                case TYPE_THREE:
                    layoutTwo.setVisibility(View.VISIBLE);
                    break;
                case TYPE_FOUR:
                case TYPE_FIVE:
                    layoutThree.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the bottom save sheet. The save-as choice and its divider appear only when a draft
     * already exists (draftId is not -1).
     */
    @SuppressLint("CheckResult")
    private void showSaveDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_label_edit_save_draft, null, false);
        TextView saveText = dialogView.findViewById(R.id.tv_label_edit_save);
        View lineView = dialogView.findViewById(R.id.v_label_edit_line);
        TextView saveAsText = dialogView.findViewById(R.id.tv_label_edit_save_as);
        TextView cancelText = dialogView.findViewById(R.id.tv_label_edit_save_cancel);
        if (draftId != -1) {
            lineView.setVisibility(View.VISIBLE);
            saveAsText.setVisibility(View.VISIBLE);
        }

        saveText.setOnClickListener(this::onSaveDraftClick);
        saveAsText.setOnClickListener(this::showSaveAsDialog);
        cancelText.setOnClickListener(this::dismissDialog);

        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        Window window = dialog.getWindow();
        // Anchored at the bottom with a slide animation and a plain drawable background.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(R.style.DialogBottomAnim);
        dialog.show();
    }

    private void onSaveDraftClick(View view) {
        // Without a saved draft the plain save creates one; otherwise it overwrites the existing
        // draft.
        if (draftId == -1) {
            saveNewDraft(null);
        } else {
            updateDraft();
        }
    }

    private void saveDraftWithName(EditText et, AlertDialog dialog, View view) {
        String nameStr = getTextWithoutUnit(et);
        // An empty name does nothing and leaves the rename dialog open. Otherwise a new draft is
        // saved, which moves draftId to the copy, so later plain saves update the copy.
        if (!TextUtils.isEmpty(nameStr)) {
            saveNewDraft(nameStr);
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    private void showSaveAsDialog(View view) {
        // The save sheet closes before the rename dialog opens; the rename dialog is local and
        // only its own buttons close it.
        if (null != dialog) {
            dialog.dismiss();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_label_edit_save_as_draft_rename, null, false);
        EditText et = dialogView.findViewById(R.id.et_save_as_content);
        TextView cancelText = dialogView.findViewById(R.id.tv_save_as_cancel);
        TextView okText = dialogView.findViewById(R.id.tv_save_as_confirm);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());

        cancelText.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        okText.setOnClickListener(v -> saveDraftWithName(et, alertDialog, v));
        alertDialog.show();
    }

    private void dismissDialog(View view) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @SuppressLint("CheckResult")
    private void saveNewDraft(String newName) {
        if (null != labelCanvas) {
            if (null != currentEditText) {
                // The cursor is hidden while the snapshot is taken and shown again once the image
                // is encoded.
                currentEditText.setCursorVisible(false);
            }
            // Settings come from the launch extras: a missing paper type becomes continuous, a
            // missing rotation left and a missing shape square. The name is newName if given, else
            // the extras' name, else the default title.
            Constant.LabelPaperType extraPaperType = (Constant.LabelPaperType) arguments.get("label_create_paper_type");
            Constant.LabelPrintRotate extraRotate = (Constant.LabelPrintRotate) arguments.get("label_create_rotate");
            String name = arguments.getString("label_create_name", getString(R.string.label_create_settings_title));
            if (!TextUtils.isEmpty(newName)) {
                name = newName;
            }
            LabelDraftInfoTable draft = new LabelDraftInfoTable();
            draft.name = TextUtils.isEmpty(name) ? getString(R.string.label_create_settings_title) : name;
            draft.type = Constant.LabelType.quick.getValue();
            draft.device = AppUtils.toDeviceCodeStrict(deviceName);
            draft.width = arguments.getFloat("label_create_width");
            draft.height = arguments.getFloat("label_create_height");
            // keepCorner copies PrintState.isCanceled, which applyPaperSettings sets to true for
            // circle paper.
            draft.keepCorner = PrintState.isCanceled;
            draft.paperType = extraPaperType == null ? Constant.LabelPaperType.continuous.getValue() : extraPaperType.getValue();
            draft.shape = paperShape == null ? Constant.LabelPaperShape.square.getValue() : paperShape.getValue();
            draft.paperDiameter = paperDiameter;
            draft.rotate = extraRotate == null ? Constant.LabelPrintRotate.left.getValue() : extraRotate.getValue();
            draft.time = AppUtils.getUtcTimeMillis();
            draft.img = BitmapUtils.bitmapToBase64(captureLabelBitmap(), Bitmap.CompressFormat.PNG, 100);
            if (null != currentEditText) {
                currentEditText.setCursorVisible(true);
            }

            // draftId is assigned before buildDraftAttrs runs, because each attribute row copies
            // it.
            draftId = DbQueries.saveObject(draft);
            List<LabelDraftViewAttrsTable> tables = buildDraftAttrs();
            for (int i = 0; i < tables.size(); i++) {
                DbQueries.saveObject(tables.get(i));
            }

            if (null != dialog) {
                dialog.dismiss();
            }
            // Posts DO_LABEL_DRAFT_ADD with the new id on the default EventBus, then shows the
            // success toast.
            EventBus.getDefault().post(new String[]{"DO_LABEL_DRAFT_ADD", String.valueOf(draftId)});
            getProgressHelper().showToastDialog(getString(R.string.save_success), ToastDialog.Type.FINISH);
        }
    }

    @SuppressLint("CheckResult")
    private void updateDraft() {
        if (null != labelCanvas) {
            if (null != currentEditText) {
                currentEditText.setCursorVisible(false);
            }
            Constant.LabelPaperType extraPaperType = (Constant.LabelPaperType) arguments.get("label_create_paper_type");
            Constant.LabelPrintRotate extraRotate = (Constant.LabelPrintRotate) arguments.get("label_create_rotate");
            String name = arguments.getString("label_create_name", getString(R.string.label_create_settings_title));
            LabelDraftInfoTable draft = new LabelDraftInfoTable();
            // Same record as saveNewDraft, but it carries the existing draftId and keeps the
            // extras' name.
            draft.id = draftId;
            draft.name = TextUtils.isEmpty(name) ? getString(R.string.label_create_settings_title) : name;
            draft.type = Constant.LabelType.quick.getValue();
            draft.device = AppUtils.toDeviceCodeStrict(deviceName);
            draft.width = arguments.getFloat("label_create_width");
            draft.height = arguments.getFloat("label_create_height");
            draft.keepCorner = PrintState.isCanceled;
            draft.paperType = extraPaperType == null ? Constant.LabelPaperType.continuous.getValue() : extraPaperType.getValue();
            draft.shape = paperShape == null ? Constant.LabelPaperShape.square.getValue() : paperShape.getValue();
            draft.paperDiameter = paperDiameter;
            draft.rotate = extraRotate == null ? Constant.LabelPrintRotate.left.getValue() : extraRotate.getValue();
            draft.time = AppUtils.getUtcTimeMillis();
            draft.img = BitmapUtils.bitmapToBase64(captureLabelBitmap(), Bitmap.CompressFormat.PNG, 100);
            if (null != currentEditText) {
                currentEditText.setCursorVisible(true);
            }

            long id = DbQueries.saveObject(draft);
            // When saveObject returns -1, no attribute rows change, the sheet stays open and no
            // toast appears.
            if (-1 != id) {
                // The draft's old attribute rows are deleted before the new ones are written, so
                // each save replaces the rows instead of adding to them.
                DbQueries.deleteLabelDraftViewAttrs(id);
                List<LabelDraftViewAttrsTable> tables = buildDraftAttrs();
                if (!BaseActivity.isListEmpty(tables)) {
                    for (int i = 0; i < tables.size(); i++) {
                        DbQueries.saveObject(tables.get(i));
                    }
                }
                if (null != dialog) {
                    dialog.dismiss();
                }
                EventBus.getDefault().post(new String[]{"DO_LABEL_DRAFT_UPDATE", String.valueOf(draftId)});
                getProgressHelper().showToastDialog(getString(R.string.save_success), ToastDialog.Type.FINISH);
            }
        }
    }


    /**
     * Callback handed to connectPrinter for gap paper; it opens the print screen that PrintState
     * names.
     */
    private void printAfterGapCheck() {
        openActivity(PrintState.getPrintActivityClass());
    }

    private void layoutLabelCanvas() {
        int screenWidth = ViewUtils.getScreenWidth(this);
        float margin = DensityUtils.dpToPx(this, 30);
        // Example: if dpToPx gives 144 px for scaledWidth, the margin is 90 px and the screen is
        // 1080 px, a 10x canvas plus margins needs 1620 px, so scaleRate becomes (1080 - 180) /
        // 144 = 6.25 and the canvas is 900 px wide.
        float scaleRate = 10;

        if ((margin * 2) + DensityUtils.dpToPx(this, scaledWidth) * scaleRate >= screenWidth) {
            scaleRate = (screenWidth - 2 * margin) / DensityUtils.dpToPx(this, scaledWidth);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelCanvas.getLayoutParams();

        // A circle is sized from paperDiameter with the rate worked out from scaledWidth, which is
        // 48 for circles, and its radius is half the width.
        if (paperShape == Constant.LabelPaperShape.circle) {
            labelCanvas.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_label_edit_circle_bg));
            layoutParams.width = (int) (DensityUtils.dpToPx(this, paperDiameter) * scaleRate);
            layoutParams.height = (int) (DensityUtils.dpToPx(this, paperDiameter) * scaleRate);
            labelCanvas.setRadius(layoutParams.width / 2);
        } else if (paperShape == Constant.LabelPaperShape.square) {
            labelCanvas.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_label_edit_square_bg));
            layoutParams.width = (int) (DensityUtils.dpToPx(this, scaledWidth) * scaleRate);
            layoutParams.height = (int) (DensityUtils.dpToPx(this, scaledHeight) * scaleRate);
        }
        labelCanvas.setLayoutParams(layoutParams);

        // An existing draft loads only after the canvas is sized, and after onPostInit's focus
        // listeners exist.
        if (draftId != -1) {
            loadDraft(draftId);
        }
    }

    private Bitmap captureLabelBitmap() {
        // Before the capture, cursors and field backgrounds are removed and fields holding only
        // the placeholder are emptied, so none of these appear in the image.
        currentEditText.setCursorVisible(false);
        String hintStr = getString(R.string.click_input_content);
        editTextMap.forEach((type, field) -> {
            if (null != field) {
                field.setBackground(null);
                field.setCursorVisible(false);
                if (hintStr.equals(getTextWithoutUnit(field))) {
                    field.setText("");
                }
            }
        });

        // Refreshes PrintState without swapping the canvas again, so isLabelRotated is current
        // when the rotation below is chosen.
        applyPaperSettings(false);
        Bitmap canvasBitmap = BitmapUtils.captureView(labelCanvas);

        Bitmap previewBitmap;

        // The capture is turned 90 degrees when applyPaperSettings set isLabelRotated, which matches
        // the swapped canvas orientation.
        int rotation = 0;
        if (PrintState.isLabelRotated) {
            rotation = 90;
        }
        previewBitmap = BitmapUtils.rotateBitmap(rotation, canvasBitmap);

        // The cursor comes back, and field backgrounds return only while the component bar is
        // visible; fields emptied above stay empty.
        currentEditText.setCursorVisible(true);
        if (componentBarLayout.getVisibility() == View.VISIBLE) {
            editTextMap.forEach((type, field) -> {
                if (null != field) {
                    field.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_label_quick_edit_et_bg));
                }
            });
        }
        return previewBitmap;
    }

    /**
     * Pushes paper settings into the shared PrintState. Pass true only once, at startup, so the
     * canvas swaps width and height. Later calls pass false to refresh the config without swapping
     * again.
     */
    private void applyPaperSettings(boolean rotateForCanvas) {
        // A missing gap interval defaults to gap9.
        if (gapInterval == null) {
            gapInterval = Constant.LabelPaperGapInterval.gap9;
        }
        // 设置打印机型号
        PrintState.setModel(deviceName);
        // gap10 gives 10 mm, gap9 gives 8.5 mm and gap2 gives 2 mm.
        switch (gapInterval) {
            case gap10:
                PrintState.gapMm = 10f;
                break;
            case gap9:
                PrintState.gapMm = 8.5f;
                break;
            case gap2:
                PrintState.gapMm = 2;
                break;
        }
        // Anything other than gap paper, null included, is sent as continuous.
        PrintState.paperType = paperType == Constant.LabelPaperType.gap ? Constant.LabelPaperType.gap : Constant.LabelPaperType.continuous;

        // Rotation is decided from paperWidth truncated to int; for a circle that is the forced
        // 48.
        boolean needsLabelRotation = PrintState.needsLabelRotation((int) paperWidth);
        PrintState.isLabelRotated = needsLabelRotation;
        // Example: with a 40 x 30 paper and needsLabelRotation true, the first call leaves
        // scaledWidth 30 and scaledHeight 40.
        if (rotateForCanvas && needsLabelRotation) {
            float temp = scaledWidth;
            scaledWidth = scaledHeight;
            scaledHeight = temp;
        }
        // After the startup swap this restores the paper's own orientation: the 40 x 30 example,
        // swapped to scaled 30 x 40, sends width 40 and height 30. Casts truncate, so 40.5 becomes
        // 40.
        if (needsLabelRotation) {
            PrintState.labelWidthMm = (int) scaledHeight;
            PrintState.labelHeightMm = (int) scaledWidth;
        } else {
            PrintState.labelWidthMm = (int) scaledWidth;
            PrintState.labelHeightMm = (int) scaledHeight;
        }

        PrintState.printQuality = 0;
        // A circle overrides both dimensions with the diameter and sets isCanceled, which the save
        // methods copy into keepCorner.
        if (paperShape == Constant.LabelPaperShape.circle) {
            PrintState.printQuality = 0;
            PrintState.labelWidthMm = (int) paperDiameter;
            PrintState.labelHeightMm = (int) paperDiameter;

            PrintState.isCanceled = true;
        }

        // Both flags are set to true on every call, startup and capture alike.
        PrintState.isPrinting = true;
        PrintState.isReady = true;
    }

    /**
     * Clears the shared paper settings this screen wrote into PrintState before leaving.
     */
    private void onBackClick() {
        PrintState.resetPaperState();
        finish();
    }

    private List<LabelDraftViewAttrsTable> buildDraftAttrs() {
        List<LabelDraftViewAttrsTable> tables = new ArrayList<LabelDraftViewAttrsTable>();
        // One row per map entry, each tied to draftId, so draftId must already hold the right id
        // when this runs.
        editTextMap.forEach((type, field) -> {
            LabelDraftViewAttrsTable table = new LabelDraftViewAttrsTable();
            table.setDraftId(draftId);
            // A null field still yields a row, but without attrs, which loadDraft skips.
            if (null != field) {
                LabelDraftViewAttrsBean bean = new LabelDraftViewAttrsBean();
                bean.setViewId(field.getId());
                bean.setTypeName(type);
                bean.setWidth(field.getWidth());
                bean.setHeight(field.getHeight());
                bean.setContent(field.getContentText());
                bean.setBold(field.getIsBold());
                bean.setUnderline(field.getIsUnderline());
                bean.setItalic(field.getIsItalic());
                bean.setGravity(field.getGravity());
                bean.setTextsize(field.getTextSize());
                bean.setTypeface(field.getTypefaceInfo());
                // The edit flag marks the current field, so reopening the draft restores its
                // layout and focus.
                bean.setEdit(field == currentEditText);
                table.setAttrs(GsonUtil.getInstance().getGson().toJson(bean));
            }
            tables.add(table);
        });
        return tables;
    }

    private void initTypefaceTabs() {
        // Adjust mode spreads the tabs across the width; no pager is attached, so
        // onTypefaceTabSelected moves the indicator by hand.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        LabelTitleAdapter adapter = new LabelTitleAdapter();
        adapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.label_quick_edit_text_style_typeface)));
        navigator.setAdapter(adapter);
        tabIndicator.setNavigator(navigator);

        adapter.setOnTitleClickListener(this::onTypefaceTabSelected);
    }

    private void onTypefaceTabSelected(int position) {
        // onPageSelected and onPageScrolled are called directly to move the highlight to the
        // tapped tab.
        tabIndicator.onPageSelected(position);
        tabIndicator.onPageScrolled(position, 0.f, 0);
        hideComponentBars();
        tabIndicator.setVisibility(View.VISIBLE);
        // Tab 0 shows the style controls; any other tab shows the typeface grid.
        if (position == 0) {
            textStyleLayout.setVisibility(View.VISIBLE);
            typefaceRecycler.setVisibility(View.GONE);
        } else {
            textStyleLayout.setVisibility(View.GONE);
            typefaceRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] msg) {
        // The first array element is the event key; other keys are ignored.
        switch (msg[0]) {
            case "VSON_BLE_DO_PRINT_CHECK_OK":
                String currentActivity1 = ActivityTracker.getInstance().getActivityName();
                // Skipped when ActivityTracker reports another non-empty screen name, so only the
                // screen that started the check reacts.
                if (!TextUtils.isEmpty(currentActivity1) && !TAG.equals(currentActivity1)) {
                    return;
                }
                printCheckResponded = true;
                // Without a stored snapshot a message is shown and nothing is opened.
                if (null == PrintState.previewBitmap) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                PrintState.isPrinting = true;
                // Gap paper resets connectionReady and reconnects first, opening the print screen
                // through printAfterGapCheck; continuous paper opens it at once.
                if (PrintState.paperType == Constant.LabelPaperType.gap) {
                    connectionReady = false;
                    connectPrinter(true, this::printAfterGapCheck, null);
                } else {
                    openActivity(PrintState.getPrintActivityClass());
                }
                break;
            case "VSON_BLE_DO_PRINT_CHECK_NG":
                // A failed check opens the printer connection screen, under the same
                // current-screen and snapshot checks as the success case.
                String currentActivity2 = ActivityTracker.getInstance().getActivityName();
                if (!TextUtils.isEmpty(currentActivity2) && !TAG.equals(currentActivity2)) {
                    return;
                }
                printCheckResponded = true;
                PrintState.isPrinting = true;
                if (null == PrintState.previewBitmap) {
                    activity.showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                activity.startActivity(new Intent(activity, ConnectPrinterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false to turn the base class's immersion handling off for this screen.
     */
    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the arguments under "bundle", the key ensureActivityReference reads when the
        // activity is recreated.
        outState.putBundle("bundle", arguments);
        super.onSaveInstanceState(outState);
    }
}
