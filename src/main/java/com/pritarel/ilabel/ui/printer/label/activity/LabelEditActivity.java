/*
 * Runs the label editor screen. It reads paper size, shape, gap, rotation, draft id and template
 * attributes from the launching intent, sizes the canvas once layout has run, and lets the user
 * add, select and style text, date, serial number, image, barcode, QR code, shape, line, border
 * and Excel-driven children on a LabelDragViewGroup. Selecting a child sets currentMode, which
 * picks the tab titles from indicatorTitles and the property panels from modeViews; each panel
 * control then writes straight back to the canvas's current edit child. Paper settings go into the
 * static PrintState fields through applyPaperSettings, and PrintState.rotate90 is shared with the
 * settings screen, the drafts and the canvas orientation toggle. Drafts, with the imported Excel
 * column configs and rows, are saved and loaded through DbQueries, while results from other
 * screens arrive in onActivityResult and printer-check replies arrive as EventBus string arrays in
 * onEventMainThread.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ComponentBarBinding;
import app.ui.binding.LabelEditBinding;

import logging.LogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftExcelDataTable;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.LabelExcelColumnConfigBean;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.device.activity.CtMaterialActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelPagerAdapter;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTitleAdapter;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTypefaceAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.BarQRCodeEncoderUtils;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.dialog.FullHeightBottomSheetDialog;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.label.DrawableCenterCheckBox;
import com.pritarel.ilabel.widget.label.LabelBarCodeView;
import com.pritarel.ilabel.widget.label.LabelBorderView;
import com.pritarel.ilabel.widget.label.LabelDateTextView;
import com.pritarel.ilabel.widget.label.LabelDragViewGroup;
import com.pritarel.ilabel.widget.label.LabelEditViewGroup;
import com.pritarel.ilabel.widget.label.LabelExcelBarCodeView;
import com.pritarel.ilabel.widget.label.LabelExcelQrCodeView;
import com.pritarel.ilabel.widget.label.LabelExcelTextView;
import com.pritarel.ilabel.widget.label.LabelImageView;
import com.pritarel.ilabel.widget.label.LabelLineStyle;
import com.pritarel.ilabel.widget.label.LabelQrCodeView;
import com.pritarel.ilabel.widget.label.LabelSerialNumberTextView;
import com.pritarel.ilabel.widget.label.LabelShapeView;
import com.pritarel.ilabel.widget.label.LabelSolidDottedLineView;
import com.pritarel.ilabel.widget.label.LabelTextView;
import com.pritarel.ilabel.widget.label.LongClickImageView;
import com.yalantis.ucrop.UCrop;
import com.zhpan.indicator.IndicatorView;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Label edit activity.
 */
public class LabelEditActivity extends BaseActivity<LabelEditBinding> {
    /**
     * Editing modes, chosen from the class of the selected child. Each value is a key into
     * modeViews and indicatorTitles, and both maps hold an entry for every mode except MODE_SCAN
     * and MODE_BORDER. MODE_SCAN is set only when the scan screen is launched, and for MODE_BORDER
     * updateEditState hides the tabs and moves the menu pager to its second page instead.
     */
    private static final int MODE_TEXT = 0;
    private static final int MODE_IMAGE = 1;
    private static final int MODE_BARCODE = 2;
    private static final int MODE_QRCODE = 3;
    private static final int MODE_SHAPE = 4;
    private static final int MODE_ICON = 5;
    private static final int MODE_SCAN = 6;
    private static final int MODE_DATE = 7;
    private static final int MODE_LINE = 8;
    private static final int MODE_SERIAL_NUMBER = 9;
    private static final int MODE_BORDER = 10;
    private static final int MODE_EXCEL = 11;
    /**
     * Request codes that onActivityResult switches on. The typeface library uses a literal 1001,
     * and image picker results arrive as 6001 or 6002, so those values must not be reused here.
     */
    private static final int REQUEST_CREATE_SETTINGS = 1002;
    private static final int REQUEST_SCAN = 1003;
    private static final int REQUEST_BORDER = 1004;
    public static final int REQUEST_EXCEL = 1005;
    /**
     * Folder for the per-row Excel images. writeExcelImages deletes and recreates it on every
     * print, and the preview screen is given this path together with the name of the first file,
     * label_excel_1.png.
     */
    public static final String excelDirPath = Constant.PICTURE_DIR.getAbsolutePath() + "/Excel/";

    /**
     * Shortcuts to views from the generated bindings, all assigned in bindViews. The listener
     * setup in onPostInit and every handler below read these fields, so bindViews has to have run
     * first.
     */
    ImageView backIcon;
    TextView titleText;
    TextView paperSizeText;
    TextView scaleText;
    AppCompatCheckBox rulerCheckBox;
    ImageView bgRotateIcon;
    ImageView settingsIcon;
    LabelDragViewGroup labelEditGroup;
    FrameLayout bgFrame;
    ImageView componentBarShowIcon;
    LinearLayout componentBar;
    LinearLayout menuShowLayout;
    ImageView menuArrowIcon;
    LinearLayout revokeRecoverLayout;
    LinearLayout revokeLayout;
    LinearLayout recoverLayout;
    LinearLayout editLayout;
    LinearLayout editCenterLayout;
    LinearLayout editLockLayout;
    ImageView editLockIcon;
    TextView editLockText;
    LinearLayout editCopyLayout;
    LinearLayout editRotateLayout;
    LinearLayout editRevokeLayout;
    LinearLayout editRecoverLayout;
    LinearLayout editDeleteLayout;
    FrameLayout menuPaperLayout;
    ViewPager componentBarPager;
    IndicatorView componentBarIndicator;
    ImageView menuPager1Icon;
    ImageView menuPager2Icon;
    LinearLayout alignLayout;
    LinearLayout textExcelLayout;
    ImageView alignLeftIcon;
    ImageView alignHCenterIcon;
    ImageView alignRightIcon;
    ImageView alignTopIcon;
    ImageView alignVCenterIcon;
    ImageView alignBottomIcon;
    LongClickImageView directionUpButton;
    LongClickImageView directionLeftButton;
    LongClickImageView directionRightButton;
    LongClickImageView directionDownButton;
    MagicIndicator componentBarTab;
    NestedScrollView textStyleScroll;
    DrawableCenterCheckBox boldCheckBox;
    DrawableCenterCheckBox underlineCheckBox;
    DrawableCenterCheckBox italicCheckBox;
    RadioGroup gravityGroup;
    RadioButton gravityLeftButton;
    RadioButton gravityCenterButton;
    RadioButton gravityRightButton;
    ImageView sizeReduceIcon;
    SeekBar textSizeSeekBar;
    TextView textSizeValue;
    ImageView sizeAddIcon;
    RadioGroup directionGroup;
    View directionDivider;
    LinearLayout directionCurveLayout;
    SeekBar curveSeekBar;
    TextView curveText;
    SwitchButton antiWhiteSwitch;
    SwitchButton wrapByWordSwitch;
    RecyclerView typefaceRecycler;
    LinearLayout spacingLayout;
    SeekBar lineSpacingSeekBar;
    SeekBar letterSpacingSeekBar;
    TextView lineSpacingText;
    TextView letterSpacingText;
    LinearLayout iconPicPropertyLayout;
    SeekBar claritySeekBar;
    TextView clarityText;
    SwitchButton stretchSwitch;
    FrameLayout shapeFrame;
    RadioGroup shapeStyleGroup;
    LinearLayout barCodeLayout;
    LinearLayout barcodeStyleLayout;
    TextView barCodeContentText;
    TextView barCodeEncodingText;
    RadioGroup barcodeStyleGroup;
    ImageView barcodeSizeReduceIcon;
    SeekBar barcodeSizeSeekBar;
    TextView barcodeSizeText;
    ImageView barcodeSizeAddIcon;
    LinearLayout dateLayout;
    TextView dateText;
    TextView dateFormatText;
    LinearLayout timeLayout;
    TextView timeText;
    TextView timeFormatText;
    LinearLayout lineLayout;
    RadioGroup lineStyleGroup;
    SeekBar lineWidthSeekBar;
    TextView lineWidthText;
    LinearLayout serialNumberLayout;
    EditText serialPrefixEdit;
    EditText serialSuffixEdit;
    EditText serialStartEdit;
    EditText serialIncrementEdit;
    TextView excelTitleText;
    TextView excelContentText;
    LinearLayout bottomSaveLayout;
    LinearLayout bottomPrintLayout;

    /**
     * Mode of the selected child, one of the MODE_ constants. It starts at MODE_TEXT, which is why
     * initIndicatorTitles first shows the text titles. updateEditState and selectTab use it to
     * choose the visible panel, and showEncodingPicker and applyBarcodeFormat use it to pick the
     * barcode or the 2D lists and to cast the edit child.
     */
    private int currentMode = 0;
    /**
     * One decimal with ENGLISH symbols, so the line width always shows a dot whatever the device
     * locale; progress 3 gives 3 * 0.1 + 0.2, shown as 0.5.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Property panels per mode, in tab order. Index 0 is alignLayout in every entry, index 1 is
     * the panel updateEditState shows when a child is selected, and selectTab shows the element at
     * the tapped tab's position.
     */
    private final Map<Integer, View[]> modeViews = new HashMap<>();
    /**
     * Tab titles per mode from string arrays. A title at position p switches to modeViews element
     * p, so both lists for a mode must have the same order.
     */
    private final Map<Integer, List<String>> indicatorTitles = new HashMap<>();
    /**
     * Display names for the text sizes, parallel to typefaceSizes. A seek bar progress is an index
     * into both lists, and outside a Chinese locale the name gets a "pt" suffix.
     */
    private List<String> typefaceSizeNames = new ArrayList<>();
    /**
     * Text sizes from an integer resource array. Selecting a child turns its size back into a
     * progress with indexOf; a size not in the list gives -1, which the SeekBar clamps to its
     * minimum.
     */
    private final List<Integer> typefaceSizes = new ArrayList<>();
    /**
     * Typeface entries shown by typefaceAdapter. The list object is shared with the adapter and
     * refilled in place with clear and addAll, so the adapter sees new entries after
     * notifyDataSetChanged.
     */
    private List<TypefaceLibBean> typefaces = new ArrayList<>();
    /**
     * Display names of the barcode encodings, read from resources. Position i must name
     * barcodeFormats[i], because the picker result index and indexOf lookups are used on both
     * lists.
     */
    private List<String> barcodeEncodingNames;
    /**
     * 条形码支持的编码格式集合.
     */
    private List<BarcodeFormat> barcodeFormats;
    /**
     * Display names of the 2D code encodings, parallel by index to qrFormats.
     */
    private List<String> qrEncodingNames;
    private List<BarcodeFormat> qrFormats;
    /**
     * Date patterns from resources. Index 0 is the default after a date is picked, index 9 the
     * default outside a Chinese locale, and an entry equal to the component_bar_time_none string
     * means the date part is hidden.
     */
    private List<String> dateFormats;
    /**
     * Time patterns, used like dateFormats: index 0 becomes the format when a time is picked while
     * the none entry is set.
     */
    private List<String> timeFormats;
    /**
     * Column id to column config for the imported sheet. It is filled from the Excel import result
     * or from a draft, edited by the encoding picker and the title input, and stored as JSON with
     * a draft.
     */
    private final Map<Integer, LabelExcelColumnConfigBean> excelColumnConfigs = new HashMap<>();
    /**
     * Imported sheet as rows of cells. Row 0 holds the column titles, since title edits write
     * there, and rows 1 onward are data; row 1 is what the canvas shows, and the print preview
     * gets size - 1 pages.
     */
    private final List<List<String>> excelData = new ArrayList<>();
    /**
     * Whether imported columns show their titles. It decides the layout of new Excel children (one
     * full-width child per line, or two half-width children per line) and is saved as 1 or 0.
     */
    private boolean columnNameShown = false;
    private LabelTitleAdapter tabAdapter;
    private LabelTypefaceAdapter typefaceAdapter;
    /**
     * One animator reused for every collapse and expand of the component bar; animateToolbar
     * cancels and retargets it, and onDestroy cancels it.
     */
    private ValueAnimator scrollAnimator;
    // One listener object, so alignSizeLabel can remove the very listener it was added as.
    private final ViewTreeObserver.OnGlobalLayoutListener sizeLabelAligner = this::alignSizeLabel;
    /**
     * Kept in fields so the confirm buttons and the scan dialog's cancel and confirm handlers can
     * dismiss the dialog they belong to.
     */
    private BottomSheetDialog textInputDialog;
    private BottomSheetDialog excelInputDialog;
    /**
     * Scan result dialog shown by showScanResult; addCodeToCanvas dismisses it after placing the
     * chosen code.
     */
    private AlertDialog scanResultDialog;
    /**
     * Label name from the extras. saveDraft uses it when no name is given, and updateDraft always
     * writes it.
     */
    private String defaultName;
    /**
     * Device name after displayNameForCode converts the code from the extras. It feeds
     * PrintState.setModel, and the draft methods convert it back with toDeviceCodeStrict.
     */
    private String deviceName;
    /**
     * Paper size in millimetres as passed in. These values go into drafts and the size label,
     * while the canvas uses the display copies below.
     */
    private float paperWidth;
    private float paperHeight;
    /**
     * Canvas size in millimetres: the paper size with the width clamped, possibly swapped by
     * applyPaperSettings, and swapped again at use when PrintState.rotate90 is set.
     */
    private float displayWidth;
    private float displayHeight;
    /**
     * Paper enums from the extras, which may be null; the draft methods substitute defaults when
     * they are.
     */
    private Constant.LabelPaperType paperType;
    private Constant.LabelPaperGapInterval gapInterval;
    private Constant.LabelPrintRotate printRotate;
    /**
     * Launch bundle, from the intent on a fresh start or from the saved state under "bundle". It
     * is saved again in onSaveInstanceState, passed on to the settings screen and replaced by the
     * settings result.
     */
    private Bundle extras;
    /**
     * Template children, used in initAfterLayout only when no draft id was given.
     */
    private ArrayList<LabelDraftViewAttrsTable> templateAttrs;
    /**
     * Subscription of the Excel image export; disposed in onDestroy.
     */
    private Disposable saveDisposable;
    private AlertDialog saveDialog;
    /**
     * Set from the extras in ensureActivityReference, so the square default is replaced by
     * whatever the intent carries, null included; code that compares shapes then matches neither
     * square nor circle.
     */
    private Constant.LabelPaperShape paperShape = Constant.LabelPaperShape.square;
    /**
     * Diameter in millimetres for circular paper; 40 when the extras lack it.
     */
    private float paperDiameter;
    /**
     * Draft being edited, or -1 for a new label. saveDraft stores the new row id here, so a later
     * Save updates that draft instead of inserting another.
     */
    private long draftId = -1L;
    /**
     * Whether the ruler is drawn; applied after the first layout and after settings return.
     */
    private boolean fixedRuler;
    /**
     * Height of the component bar measured after layout, passed to every setLabelBgSize call so
     * the canvas can size itself around the bar.
     */
    private int toolbarHeight = 0;

    /**
     * Copies views out of the generated bindings. Nested layouts come through the include fields,
     * and the component bar through a second binding bound to the same root.
     */
    @Override
    public void bindViews() {
        backIcon = binding.ivLabelEditBack;
        titleText = binding.tvLabelEditTitle;
        paperSizeText = binding.tvLabelEditSize;
        scaleText = binding.tvLabelEditScale;
        rulerCheckBox = binding.cbLabelEditRuler;
        bgRotateIcon = binding.ivLabelBgRotate;
        settingsIcon = binding.ivLabelEditSettings;
        labelEditGroup = binding.dvgLabelEdit;
        bgFrame = binding.flLabelEditBg;
        componentBarShowIcon = binding.ivLabelEditComponentBarShow;
        componentBar = binding.llLabelEditComponentBar;
        menuShowLayout = binding.llLabelEditComponentBarMenuShow;
        menuArrowIcon = binding.ivLabelEditComponentBarMenuArrow;
        revokeRecoverLayout = binding.includeLabelEditComponentBarRevokeRecover.llLabelEditComponentBarRevokeRecover;
        revokeLayout = binding.includeLabelEditComponentBarRevokeRecover.llLabelEditComponentBarRevoke;
        recoverLayout = binding.includeLabelEditComponentBarRevokeRecover.llLabelEditComponentBarRecover;
        editLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEdit;
        editCenterLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditCenter;
        editLockLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditLock;
        editLockIcon = binding.includeLabelEditComponentBarEdit.ivLabelEditComponentBarEditLock;
        editLockText = binding.includeLabelEditComponentBarEdit.tvLabelEditComponentBarEditLock;
        editCopyLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditCopy;
        editRotateLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditRotate;
        editRevokeLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditRevoke;
        editRecoverLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditRecover;
        editDeleteLayout = binding.includeLabelEditComponentBarEdit.llLabelEditComponentBarEditDelete;
        menuPaperLayout = binding.flLabelEditComponentBarMenuPaper;
        componentBarPager = binding.vpLabelEditComponentBarMenu;
        componentBarIndicator = binding.ivLabelEditComponentBarMenu;
        menuPager1Icon = binding.ivLabelEditComponentBarMenuPager1;
        menuPager2Icon = binding.ivLabelEditComponentBarMenuPager2;
        // ComponentBarBinding.bind looks the component bar ids up under the activity root, so that
        // layout must be included in the activity layout; view binding throws when a required id
        // is missing.
        ComponentBarBinding labelEditComponentBar = ComponentBarBinding.bind(binding.getRoot());
        alignLayout = labelEditComponentBar.llLabelEditComponentBarAlign;
        textExcelLayout = labelEditComponentBar.llComponentBarTextExcel;
        alignLeftIcon = labelEditComponentBar.ivLabelEditComponentBarAlignLeft;
        alignHCenterIcon = labelEditComponentBar.ivLabelEditComponentBarAlignHorizontalCenter;
        alignRightIcon = labelEditComponentBar.ivLabelEditComponentBarAlignRight;
        alignTopIcon = labelEditComponentBar.ivLabelEditComponentBarAlignTop;
        alignVCenterIcon = labelEditComponentBar.ivLabelEditComponentBarAlignVerticalCenter;
        alignBottomIcon = labelEditComponentBar.ivLabelEditComponentBarAlignBottom;
        directionUpButton = labelEditComponentBar.ivLabelEditComponentBarDirectionUp;
        directionLeftButton = labelEditComponentBar.ivLabelEditComponentBarDirectionLeft;
        directionRightButton = labelEditComponentBar.ivLabelEditComponentBarDirectionRight;
        directionDownButton = labelEditComponentBar.ivLabelEditComponentBarDirectionDown;
        componentBarTab = binding.midComponentBarTab;
        textStyleScroll = labelEditComponentBar.nsvComponentBarTextStyle;
        boldCheckBox = labelEditComponentBar.cbComponentBarTextStyleBold;
        underlineCheckBox = labelEditComponentBar.cbComponentBarTextStyleUnderline;
        italicCheckBox = labelEditComponentBar.cbComponentBarTextStyleItalic;
        gravityGroup = labelEditComponentBar.rgComponentBarTextStyleGravity;
        gravityLeftButton = labelEditComponentBar.rbComponentBarTextStyleGravityLeft;
        gravityCenterButton = labelEditComponentBar.rbComponentBarTextStyleGravityCenter;
        gravityRightButton = labelEditComponentBar.rbComponentBarTextStyleGravityRight;
        sizeReduceIcon = labelEditComponentBar.ivComponentBarTextStyleSizeReduce;
        textSizeSeekBar = labelEditComponentBar.sbComponentBarTextStyleSize;
        textSizeValue = labelEditComponentBar.tvComponentBarTextStyleSize;
        sizeAddIcon = labelEditComponentBar.ivComponentBarTextStyleSizeAdd;
        directionGroup = labelEditComponentBar.rgComponentBarTextStyleDirection;
        directionDivider = labelEditComponentBar.vComponentBarTextStyleDirection;
        directionCurveLayout = labelEditComponentBar.llComponentBarTextStyleDirectionCurve;
        curveSeekBar = labelEditComponentBar.sbComponentBarTextStyleDirectionCurve;
        curveText = labelEditComponentBar.tvComponentBarTextStyleDirectionCurve;
        antiWhiteSwitch = labelEditComponentBar.sbComponentBarTextStyleAntiWhite;
        wrapByWordSwitch = labelEditComponentBar.sbComponentBarTextStyleWrapByWord;
        typefaceRecycler = labelEditComponentBar.rvComponentBarTextTypeface;
        spacingLayout = labelEditComponentBar.llComponentBarTextSpacing;
        lineSpacingSeekBar = labelEditComponentBar.sbComponentBarTextSpacingLine;
        lineSpacingText = labelEditComponentBar.tvComponentBarTextSpacingLine;
        letterSpacingSeekBar = labelEditComponentBar.sbComponentBarTextSpacingFont;
        letterSpacingText = labelEditComponentBar.tvComponentBarTextSpacingFont;
        iconPicPropertyLayout = labelEditComponentBar.llComponentBarIconPicProperty;
        claritySeekBar = labelEditComponentBar.sbComponentBarIconPicClarity;
        clarityText = labelEditComponentBar.tvComponentBarIconPicClarity;
        stretchSwitch = labelEditComponentBar.swbComponentBarIconPicStretch;
        shapeFrame = labelEditComponentBar.flComponentBarShape;
        shapeStyleGroup = labelEditComponentBar.rgComponentBarShapeStyle;
        barCodeLayout = labelEditComponentBar.llComponentBarCode;
        barcodeStyleLayout = labelEditComponentBar.llComponentBarBarcodeStyle;
        barCodeContentText = labelEditComponentBar.tvComponentBarCodeContent;
        barCodeEncodingText = labelEditComponentBar.tvComponentBarCodeEncoding;
        barcodeStyleGroup = labelEditComponentBar.rgComponentBarBarcodeStyle;
        barcodeSizeReduceIcon = labelEditComponentBar.ivComponentBarBarcodeStyleSizeReduce;
        barcodeSizeSeekBar = labelEditComponentBar.sbComponentBarBarcodeStyleSize;
        barcodeSizeText = labelEditComponentBar.tvComponentBarBarcodeStyleSize;
        barcodeSizeAddIcon = labelEditComponentBar.ivComponentBarBarcodeStyleSizeAdd;
        dateLayout = labelEditComponentBar.llComponentBarDate;
        dateText = labelEditComponentBar.tvComponentBarDate;
        dateFormatText = labelEditComponentBar.tvComponentBarDateFormat;
        timeLayout = labelEditComponentBar.llComponentBarTime;
        timeText = labelEditComponentBar.tvComponentBarTime;
        timeFormatText = labelEditComponentBar.tvComponentBarTimeFormat;
        lineLayout = labelEditComponentBar.llComponentBarLine;
        lineStyleGroup = labelEditComponentBar.rgComponentBarLineStyle;
        lineWidthSeekBar = labelEditComponentBar.sbComponentBarLineWidth;
        lineWidthText = labelEditComponentBar.tvComponentBarLineWidth;
        serialNumberLayout = labelEditComponentBar.llComponentBarSerialNumber;
        serialPrefixEdit = labelEditComponentBar.etComponentBarSerialNumberPrefix;
        serialSuffixEdit = labelEditComponentBar.etComponentBarSerialNumberSuffix;
        serialStartEdit = labelEditComponentBar.etComponentBarSerialNumberStartingValue;
        serialIncrementEdit = labelEditComponentBar.etComponentBarSerialNumberIncrementValue;
        excelTitleText = labelEditComponentBar.tvComponentBarTextExcelTitle;
        excelContentText = labelEditComponentBar.tvComponentBarTextExcelContent;
        bottomSaveLayout = binding.llLabelEditBottomBarSave;
        bottomPrintLayout = binding.llLabelEditBottomBarPrint;
    }

    /**
     * Attaches listeners to the header, canvas, component bar and bottom bar. Work that needs
     * measured sizes is posted so it runs after layout, and the property panel listeners are bound
     * last in bindEditListeners.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        backIcon.setOnClickListener(this::onBackClick);
        // Posted so initAfterLayout runs after the first layout pass, when componentBar has a
        // height to read and the canvas can be sized.
        labelEditGroup.post(this::initAfterLayout);
        // Canvas callbacks: the zoom label follows the scale, and edit state changes are mirrored
        // into the ruler checkbox.
        labelEditGroup.setStateChangeListener(new LabelDragViewGroup.StateChangeListener() {
            @Override
            public void onScaleChanged(float newScale) {
                scaleText.setText(String.format("%sx", newScale));
            }

            @Override
            public void onEditStateChanged(boolean isChecked) {
                // setChecked only calls setRulerVisible when the state changes, so the ruler
                // drawing follows isChecked; when isChecked is false the bottom bar goes back to
                // the menu through updateEditState(true).
                rulerCheckBox.setChecked(isChecked);
                if (!isChecked) {
                    updateEditState(true);
                }
            }
        });
        scaleText.setOnClickListener(this::resetScale);
        rulerCheckBox.setOnCheckedChangeListener(this::setRulerVisible);
        bgRotateIcon.setOnClickListener(this::toggleCanvasOrientation);
        settingsIcon.setOnClickListener(this::openSettings);
        // Double-tapping a child opens the input that matches its class; date and serial number
        // children open nothing.
        labelEditGroup.setChildViewClickListener(new LabelDragViewGroup.ChildViewClickListener() {
            @Override
            public void onChildViewDoubleClick(LabelDragViewGroup group, LabelEditViewGroup childView) {
                // Checked before the plain text case because LabelExcelTextView is also a
                // LabelTextView; in the other order the Excel child would get the plain text
                // dialog.
                if (childView instanceof LabelExcelTextView) {
                    showExcelInput(group, true);
                    return;
                }
                if (childView instanceof LabelTextView && !(childView instanceof LabelDateTextView)
                        && !(childView instanceof LabelSerialNumberTextView)) {
                    showTextInputDialog(group);
                }
            }

            @Override
            public void onBlankAreaClick() {

            }

            // Syncs the property panels to the newly selected child. Subclasses of LabelTextView
            // are checked before the generic text case, and the controls are set after
            // updateEditState(false) has chosen the panels for the new mode.
            @Override
            public void onChildViewSelected(LabelEditViewGroup childView) {
                // Date, serial number and Excel text are all LabelTextView subclasses, so the mode
                // is refined inside this branch and the shared text style controls below are set
                // for all four.
                if (childView instanceof LabelTextView) {
                    if (childView instanceof LabelDateTextView) {
                        currentMode = MODE_DATE;
                    } else if (childView instanceof LabelSerialNumberTextView) {
                        currentMode = MODE_SERIAL_NUMBER;
                    } else if (childView instanceof LabelExcelTextView) {
                        currentMode = MODE_EXCEL;
                    } else {
                        currentMode = MODE_TEXT;
                    }
                    // updateEditState must run before the controls below are set, since it reads
                    // currentMode to pick the tab titles and the first panel.
                    updateEditState(false);
                    LabelTextView textView = (LabelTextView) childView;
                    // setChecked fires onBoldChanged and the other style listeners, which write
                    // the same value back to this child; they change nothing but do run.
                    boldCheckBox.setChecked(textView.getIsBold());
                    underlineCheckBox.setChecked(textView.getIsUnderline());
                    italicCheckBox.setChecked(textView.getIsItalic());
                    // Only exact CENTER and TOP|END are recognised; any other gravity, START
                    // included, selects the left button. onGravityChanged does not react because
                    // its button is not pressed.
                    int gravity = textView.getGravity();
                    int gravityButton;
                    if (gravity == Gravity.CENTER) {
                        gravityButton = R.id.rb_component_bar_text_style_gravity_center;
                    } else if (gravity == (Gravity.TOP | Gravity.END)) {
                        gravityButton = R.id.rb_component_bar_text_style_gravity_right;
                    } else {
                        gravityButton = R.id.rb_component_bar_text_style_gravity_left;
                    }
                    gravityGroup.check(gravityButton);
                    // Firing this listener also calls setTextSize on the child with
                    // typefaceSizes[progress], and a size missing from the list maps to progress
                    // 0.
                    textSizeSeekBar.setProgress(typefaceSizes.indexOf((int) textView.getTextSize()));
                    int directionButton = R.id.rb_component_bar_text_style_direction_horizontal;
                    // Orientation codes match onDirectionChanged: 0 horizontal, 1 horizontal_r, 2
                    // vertical, 3 curve. check() fires onDirectionChanged, which updates the align
                    // icons and the wrap switch and writes the same code back.
                    switch (textView.getTextOrientation()) {
                        case 1:
                            directionButton = R.id.rb_component_bar_text_style_direction_horizontal_r;
                            break;
                        case 2:
                            directionButton = R.id.rb_component_bar_text_style_direction_vertical;
                            break;
                        case 3:
                            directionButton = R.id.rb_component_bar_text_style_direction_curve;
                            break;
                    }
                    directionGroup.check(directionButton);
                    antiWhiteSwitch.setChecked(textView.getAntiWhite(), false);
                    wrapByWordSwitch.setChecked(textView.getWrapByWord(), false);
                    // Matches the child's typeface to the list by name; no typeface or no match
                    // selects position 0.
                    TypefaceLibBean typeface = textView.getTypeface();
                    int typefaceIndex = 0;
                    if (typeface != null) {
                        for (int i = 0; i < typefaces.size(); i++) {
                            if (typeface.getName().equals(typefaces.get(i).getName())) {
                                typefaceIndex = i;
                                break;
                            }
                        }
                    }
                    typefaceAdapter.setSelectedPosition(typefaceIndex);
                    typefaceAdapter.notifyDataSetChanged();
                    // Spacing is stored as a multiplier and shown as extra spacing times ten: a
                    // line spacing of 1.5 gives progress 5 and label 0.5. The listeners skip the
                    // write-back here because fromUser is false.
                    lineSpacingSeekBar.setProgress((int) ((textView.getLineSpacing() - 1) * 10));
                    letterSpacingSeekBar.setProgress((int) (textView.getLetterSpacing() * 10));
                    // A date child stores a format equal to the none string when its date or time
                    // part is hidden; in that case the none text stands in for both the value and
                    // the format label.
                    if (currentMode == MODE_DATE) {
                        LabelDateTextView dateTextView = (LabelDateTextView) childView;
                        String noTimeHint = getString(R.string.component_bar_time_none);
                        Date date = dateTextView.getDate();
                        if (noTimeHint.equals(dateTextView.getDateFormat())) {
                            dateText.setText(noTimeHint);
                            dateFormatText.setText(noTimeHint);
                        } else {
                            dateText.setText(AppUtils.formatDate(date, dateTextView.getDateFormat()));
                            dateFormatText.setText(dateTextView.getDateFormat());
                        }
                        if (noTimeHint.equals(dateTextView.getTimeFormat())) {
                            timeText.setText(noTimeHint);
                            timeFormatText.setText(noTimeHint);
                        } else {
                            timeText.setText(AppUtils.formatDate(date, dateTextView.getTimeFormat()));
                            timeFormatText.setText(dateTextView.getTimeFormat());
                        }
                    } else if (currentMode == MODE_SERIAL_NUMBER) {
                        LabelSerialNumberTextView serialNumberTextView = (LabelSerialNumberTextView) childView;
                        serialPrefixEdit.setText(serialNumberTextView.getPrefix());
                        serialSuffixEdit.setText(serialNumberTextView.getSuffix());
                        // The starting value goes through the watcher, which rejects more than 8
                        // characters, so it must be set as text.
                        serialStartEdit.setText(String.valueOf(serialNumberTextView.getStartingValue()));
                        serialIncrementEdit.setText(String.valueOf(serialNumberTextView.getIncrementValue()));
                    } else if (currentMode == MODE_EXCEL) {
                        LabelExcelTextView labelExcelTextView = (LabelExcelTextView) childView;
                        excelTitleText.setText(labelExcelTextView.getColumnName());
                        excelContentText.setText(labelExcelTextView.getContent());
                    }
                } else if (childView instanceof LabelImageView) {
                    currentMode = MODE_IMAGE;
                    updateEditState(false);
                    LabelImageView imageView = (LabelImageView) childView;
                    // Setting the progress runs the clarity listener, but fromUser is false so the
                    // bitmap is not recomputed.
                    claritySeekBar.setProgress(imageView.getBitmapClarity());
                    stretchSwitch.setChecked(imageView.getAdjustOrientation() == LabelEditViewGroup.AdjustOrientation.free);
                } else if (childView instanceof LabelBarCodeView) {
                    currentMode = MODE_BARCODE;
                    updateEditState(false);
                    LabelBarCodeView barCodeView = (LabelBarCodeView) childView;
                    // Content "0" is treated as empty: the content field is not updated and keeps
                    // its previous text.
                    if (!"0".equals(barCodeView.getContent())) {
                        barCodeContentText.setText(barCodeView.getContent());
                    }
                    BarcodeFormat barcodeFormat = barCodeView.getBarcodeFormat();
                    // The child's format must be one of barcodeFormats; indexOf gives -1 otherwise
                    // and get(-1) throws.
                    barCodeEncodingText.setText(barcodeEncodingNames.get(barcodeFormats.indexOf(barcodeFormat)));
                    // UPC-A, UPC-E, EAN-8 and EAN-13 have their style radios disabled;
                    // applyBarcodeFormat also forces those formats to the bottom text style.
                    if (barcodeFormat == BarcodeFormat.UPC_A || barcodeFormat == BarcodeFormat.UPC_E || barcodeFormat == BarcodeFormat.EAN_8 || barcodeFormat == BarcodeFormat.EAN_13) {
                        for (int i = 0; i < barcodeStyleGroup.getChildCount(); i++) {
                            barcodeStyleGroup.getChildAt(i).setEnabled(false);
                        }
                    } else {
                        for (int i = 0; i < barcodeStyleGroup.getChildCount(); i++) {
                            barcodeStyleGroup.getChildAt(i).setEnabled(true);
                        }
                    }
                    // The bottom radio stands for every style other than no and top.
                    int barcodeStyle = R.id.rb_component_bar_barcode_style_bottom;
                    switch (barCodeView.getBarCodeStyle()) {
                        case no:
                            barcodeStyle = R.id.rb_component_bar_barcode_style_no;
                            break;
                        case top:
                            barcodeStyle = R.id.rb_component_bar_barcode_style_top;
                            break;
                        default:
                            break;
                    }
                    barcodeStyleGroup.check(barcodeStyle);
                    // Firing this listener also resizes the human-readable text and calls
                    // refreshBarCode on the child.
                    barcodeSizeSeekBar.setProgress(typefaceSizes.indexOf((int) barCodeView.getTextSize()));
                } else if (childView instanceof LabelQrCodeView) {
                    currentMode = MODE_QRCODE;
                    updateEditState(false);
                    LabelQrCodeView qrCodeView = (LabelQrCodeView) childView;
                    String content = qrCodeView.getContent();
                    // For QR content "0" the field is cleared rather than left as it was.
                    barCodeContentText.setText("0".equals(content) ? null : qrCodeView.getContent());
                    barCodeEncodingText.setText(qrEncodingNames.get(qrFormats.indexOf(qrCodeView.getBarcodeFormat())));
                } else if (childView instanceof LabelShapeView) {
                    currentMode = MODE_SHAPE;
                    updateEditState(false);
                    LabelShapeView shapeView = (LabelShapeView) childView;
                    int shapeButton;
                    switch (shapeView.getShapeStyle()) {
                        case filletSquare:
                            shapeButton = R.id.rb_component_bar_shape_style_square_fillet;
                            break;
                        case oval:
                            shapeButton = R.id.rb_component_bar_shape_style_oval;
                            break;
                        case round:
                            shapeButton = R.id.rb_component_bar_shape_style_round;
                            break;
                        case rightSquare:
                        default:
                            shapeButton = R.id.rb_component_bar_shape_style_square_right;
                            break;
                    }
                    shapeStyleGroup.check(shapeButton);
                    // Solid stands for every line style other than dotted.
                    int lineButton = R.id.rb_component_bar_line_style_solid;
                    switch (shapeView.getLineStyle()) {
                        case dotted:
                            lineButton = R.id.rb_component_bar_line_style_dotted;
                            break;
                        default:
                            break;
                    }
                    lineStyleGroup.check(lineButton);
                    // Line width progress is stored on the child as is; the label shows it as
                    // progress * 0.1 + 0.2.
                    lineWidthSeekBar.setProgress(shapeView.getLineWidth());
                } else if (childView instanceof LabelSolidDottedLineView) {
                    currentMode = MODE_LINE;
                    updateEditState(false);
                    LabelSolidDottedLineView lineView = (LabelSolidDottedLineView) childView;
                    int lineButton = R.id.rb_component_bar_line_style_solid;
                    switch (lineView.getLineStyle()) {
                        case dotted:
                            lineButton = R.id.rb_component_bar_line_style_dotted;
                            break;
                        default:
                            break;
                    }
                    lineStyleGroup.check(lineButton);
                    lineWidthSeekBar.setProgress(lineView.getLineWidth());
                } else if (childView instanceof LabelBorderView) {
                    currentMode = MODE_BORDER;
                    updateEditState(false);
                }
                // The lock control always reflects the selected child, whatever its class.
                editLockIcon.setSelected(childView.getIsLock());
                editLockText.setText(getString(childView.getIsLock() ? R.string.label_edit_component_bar_edit_unlock : R.string.label_edit_component_bar_edit_lock));
            }
        });
        // Collapses or expands the component bar; the collapsed height is kept in its tag.
        componentBarShowIcon.setOnClickListener(this::toggleComponentBar);
        // Posted so the pager exists and is attached before its pages and indicator are built.
        componentBarPager.post(this::initComponentMenu);
        componentBarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // The arrow icons point to the other page: on page 0 only the icon to page 1 shows,
            // and on page 1 only the icon back to page 0.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    menuPager1Icon.setVisibility(View.GONE);
                    menuPager2Icon.setVisibility(View.VISIBLE);
                    return;
                }
                menuPager1Icon.setVisibility(View.VISIBLE);
                menuPager2Icon.setVisibility(View.GONE);
            }
        });
        // Tapping the menu header leaves child editing and shows the add menu again.
        menuShowLayout.setOnClickListener(this::showComponentMenu);
        revokeLayout.setOnClickListener(this::onRevokeClick);
        recoverLayout.setOnClickListener(this::onRecoverClick);
        editCenterLayout.setOnClickListener(this::alignChildCenter);
        editLockLayout.setOnClickListener(this::toggleEditLock);
        editCopyLayout.setOnClickListener(this::copyChild);
        editRotateLayout.setOnClickListener(this::rotateChild);
        editRevokeLayout.setOnClickListener(this::revokeEdit);
        editRecoverLayout.setOnClickListener(this::recoverEdit);
        editDeleteLayout.setOnClickListener(this::deleteChild);
        menuPager1Icon.setOnClickListener(this::showTextPage);
        menuPager2Icon.setOnClickListener(this::showIconPage);
        bottomSaveLayout.setOnClickListener(this::onSaveClick);
        bottomPrintLayout.setOnClickListener(this::onPrintClick);
        // Needs typefaceAdapter, so initViews must have run before this point.
        bindEditListeners();
    }

    /**
     * Opts this screen out of the base class immersion setting.
     */
    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    /**
     * Reads the launch settings. After a restart the bundle comes from the "bundle" entry that
     * onSaveInstanceState writes, so extras must exist in either case, or the getString calls
     * throw.
     */
    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            extras = getIntent().getExtras();
        } else {
            // Saved state only holds the original bundle, so the restored screen is rebuilt from
            // the same settings, not from later edits.
            extras = savedInstanceState.getBundle("bundle");
        }
        // The label name falls back to the settings title string when the extras lack it.
        defaultName = extras.getString("label_create_name", getString(R.string.label_create_settings_title));
        deviceName = extras.getString("label_create_device", "");
        deviceName = AppUtils.displayNameForCode(deviceName);
        paperShape = (Constant.LabelPaperShape) extras.get("label_create_paper_shape");
        paperWidth = extras.getFloat("label_create_width");
        paperHeight = extras.getFloat("label_create_height");
        displayWidth = paperWidth;
        displayHeight = paperHeight;
        // Missing diameter gives 40; a missing draft id keeps -1 below.
        paperDiameter = extras.getFloat("label_create_diameter", 40);
        // -1 stays when the key is missing, which initAfterLayout and the save dialog read as a
        // new label.
        draftId = extras.getLong("label_edit_draft_id", draftId);
        // The rotation flag is static on PrintState, so this screen, the settings screen and the
        // drafts share one value; onDestroy resets it to false.
        PrintState.rotate90 = extras.getBoolean("label_edti_draft_rotation_90");
        titleText.setText(defaultName);
        // These casts accept null when a key is missing; applyPaperSettings and the draft methods
        // handle null paperType and gapInterval.
        paperType = (Constant.LabelPaperType) extras.get("label_create_paper_type");
        gapInterval = (Constant.LabelPaperGapInterval) extras.get("label_create_paper_gap_interval");
        printRotate = (Constant.LabelPrintRotate) extras.get("label_create_rotate");
        templateAttrs = extras.getParcelableArrayList("label_edit_template_attrs");
        fixedRuler = extras.getBoolean("label_fixed_display_ruler", false);
        // Only the canvas width is clamped: a width of 113 becomes 110, any other width above 48
        // becomes 48 (60 gives 48), and 40 stays 40. The height is untouched.
        if (displayWidth == 113) {
            displayWidth = 110;
        } else if (displayWidth > 48) {
            displayWidth = 48;
        }
        // The size label shows the real paper size, not the clamped display size; a null shape
        // leaves it blank.
        if (paperShape == Constant.LabelPaperShape.circle) {
            paperSizeText.setText(AppUtils.formatSizeMmPair(paperDiameter, paperDiameter));
        } else if (paperShape == Constant.LabelPaperShape.square) {
            paperSizeText.setText(AppUtils.formatSizeMmPair(paperWidth, paperHeight));
        }
        // With true, displayWidth and displayHeight are swapped when PrintState decides the label
        // needs rotation; this happens before the canvas is sized in initAfterLayout.
        applyPaperSettings(true);
        // The scale is formatted as its float text plus "x", for example 1.0x.
        scaleText.setText(String.format("%sx", labelEditGroup.getScale()));
        // Every mode lists alignLayout first, and the second element is the panel shown right
        // after selection; serial number, Excel and date reuse the text style, typeface and
        // spacing panels after their own.
        modeViews.put(MODE_TEXT, new View[]{alignLayout, textStyleScroll, typefaceRecycler, spacingLayout});
        modeViews.put(MODE_IMAGE, new View[]{alignLayout, iconPicPropertyLayout});
        modeViews.put(MODE_BARCODE, new View[]{alignLayout, barCodeLayout, barcodeStyleLayout});
        modeViews.put(MODE_QRCODE, new View[]{alignLayout, barCodeLayout});
        modeViews.put(MODE_SHAPE, new View[]{alignLayout, shapeFrame, lineLayout});
        modeViews.put(MODE_ICON, new View[]{alignLayout, iconPicPropertyLayout});
        modeViews.put(MODE_DATE, new View[]{alignLayout, dateLayout, timeLayout, textStyleScroll, typefaceRecycler, spacingLayout});
        modeViews.put(MODE_LINE, new View[]{alignLayout, lineLayout});
        modeViews.put(MODE_SERIAL_NUMBER, new View[]{alignLayout, serialNumberLayout, textStyleScroll, typefaceRecycler, spacingLayout});
        modeViews.put(MODE_EXCEL, new View[]{alignLayout, textExcelLayout, textStyleScroll, typefaceRecycler, spacingLayout});
        // The names and sizes arrays must have the same length and order, since one progress
        // indexes both.
        typefaceSizeNames = Arrays.asList(getResources().getStringArray(R.array.label_edit_text_typeface_size_name));
        for (int typefaceSize : getResources().getIntArray(R.array.label_edit_text_typeface_size)) {
            typefaceSizes.add(typefaceSize);
        }
        barcodeEncodingNames = Arrays.asList(getResources().getStringArray(R.array.label_edit_barcode_encoding));
        qrEncodingNames = Arrays.asList(getResources().getStringArray(R.array.label_edit_qrcode_encoding));
        // Order must match the label_edit_barcode_encoding string array, because picker positions
        // and indexOf results index both lists.
        barcodeFormats = Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.CODE_93, BarcodeFormat.CODE_39,
                BarcodeFormat.CODABAR, BarcodeFormat.ITF);
        // Order must match the label_edit_qrcode_encoding string array.
        qrFormats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.PDF_417, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC);
        // Formats are loaded from resources here; addDateNow and addDateView read index 9, so the
        // date array needs at least ten entries.
        dateFormats = Arrays.asList(getResources().getStringArray(R.array.label_edit_date_format));
        timeFormats = Arrays.asList(getResources().getStringArray(R.array.label_edit_time_format));
    }

    /**
     * Loads the typeface list and builds the typeface grid. bindEditListeners later registers on
     * typefaceAdapter, so this method must run first.
     */
    @Override
    public void initViews() {
        typefaces.clear();
        typefaces.addAll(AppUtils.getTypefaceLibs(this.activityContext));
        // scale is static on LabelEditViewGroup, so it is reset here to stop a zoom from an
        // earlier editor carrying over.
        LabelEditViewGroup.scale = 1f;
        // Builds the tab navigator, which needs currentMode and the title map.
        initIndicatorTitles();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        typefaceRecycler.setLayoutManager(layoutManager);
        typefaceAdapter = new LabelTypefaceAdapter();
        typefaceRecycler.setAdapter(typefaceAdapter);
        // The adapter receives the same typefaces list that onActivityResult refills after the
        // typeface library closes.
        typefaceAdapter.setItems(typefaces);
    }

    /**
     * Connects every property control to the current edit child. Each handler reads
     * labelEditGroup.getEditChildView() at the time of the event and checks its class, so a
     * control does nothing when the selected child is of another kind.
     */
    private void bindEditListeners() {
        alignLeftIcon.setOnClickListener(this::alignChildStart);
        alignHCenterIcon.setOnClickListener(this::alignChildHCenter);
        alignRightIcon.setOnClickListener(this::alignChildEnd);
        alignTopIcon.setOnClickListener(this::alignChildTop);
        alignVCenterIcon.setOnClickListener(this::alignChildVCenter);
        alignBottomIcon.setOnClickListener(this::alignChildBottom);
        // A tap moves the child one step; a long press keeps calling the no-argument overload for
        // repeated steps.
        directionUpButton.setOnClickListener(this::moveChildUp);
        directionUpButton.setLongClickRepeatListener(this::moveChildUp);
        directionLeftButton.setOnClickListener(this::moveChildLeft);
        directionLeftButton.setLongClickRepeatListener(this::moveChildLeft);
        directionRightButton.setOnClickListener(this::moveChildRight);
        directionRightButton.setLongClickRepeatListener(this::moveChildRight);
        directionDownButton.setOnClickListener(this::moveChildDown);
        directionDownButton.setLongClickRepeatListener(this::moveChildDown);
        boldCheckBox.setOnCheckedChangeListener(this::onBoldChanged);
        underlineCheckBox.setOnCheckedChangeListener(this::onUnderlineChanged);
        italicCheckBox.setOnCheckedChangeListener(this::onItalicChanged);
        gravityGroup.setOnCheckedChangeListener(this::onGravityChanged);
        sizeReduceIcon.setOnClickListener(this::decreaseTextSize);
        sizeAddIcon.setOnClickListener(this::increaseTextSize);
        // Positions the size label once after the first layout; the listener removes itself
        // through the shared sizeLabelAligner field.
        textSizeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(sizeLabelAligner);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Chinese locale shows the raw size name; other locales append "pt", so names come
                // out like "12pt".
                if (AppUtils.isChineseLocale(LabelEditActivity.this)) {
                    textSizeValue.setText(typefaceSizeNames.get(progress));
                } else {
                    textSizeValue.setText(typefaceSizeNames.get(progress).concat("pt"));
                }
                // There is no fromUser check, so programmatic setProgress calls (selection, the
                // minus and plus buttons, addHintText) also resize the selected text child.
                LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                if (editViewGroup instanceof LabelTextView) {
                    ((LabelTextView) editViewGroup).setTextSize(typefaceSizes.get(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The direction group drives orientation, the align icon set and whether wrap-by-word is
        // available.
        directionGroup.setOnCheckedChangeListener(this::onDirectionChanged);
        // This listener is not removed, so the curve label is realigned after every layout pass.
        curveSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(this::alignCurveLabel);
        curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shown minus 360: progress 400 shows 40 and progress 0 shows -360.
                // Only the label changes; the child's curve is not touched here.
                curveText.setText(String.valueOf(progress - 360));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        antiWhiteSwitch.setOnCheckedChangeListener(this::setAntiWhite);
        wrapByWordSwitch.setOnCheckedChangeListener(this::setWrapByWord);
        // Typeface grid actions: adding opens the library screen, and picking applies the face to
        // the selected text child.
        typefaceAdapter.setOnTypefaceActionListener(new LabelTypefaceAdapter.TypefaceActionListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(LabelEditActivity.this, TypefaceLibActivity.class);
                // Result code 1001 makes onActivityResult reload the typeface list, so faces added
                // in the library appear here.
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onTypefaceClick(int position, TypefaceLibBean lib) {
                typefaceAdapter.setSelectedPosition(position);
                typefaceAdapter.notifyDataSetChanged();
                LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                if (editViewGroup instanceof LabelTextView) {
                    ((LabelTextView) editViewGroup).setTypeface(lib);
                }
            }
        });
        // Line spacing control: progress is tenths of extra spacing on top of a base of 1.
        lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 5 gives 0.5 on the label and 1.5 on the child.
                float lineSpacing = progress / 10F;
                lineSpacingText.setText(String.valueOf(lineSpacing));
                // Only user drags write to the child, so syncing the bar on selection does not
                // re-apply the value.
                if (fromUser) {
                    LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                    if (editViewGroup instanceof LabelTextView) {
                        ((LabelTextView) editViewGroup).setLineSpacing(lineSpacing + 1);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float letterSpacing = progress / 10F;
                letterSpacingText.setText(String.valueOf(letterSpacing));
                if (fromUser) {
                    LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                    if (editViewGroup instanceof LabelTextView) {
                        ((LabelTextView) editViewGroup).setLetterSpacing(letterSpacing);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Clarity control for image children; the progress is the value passed to the bitmap
        // conversion.
        claritySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                clarityText.setText(String.valueOf(progress));
                if (fromUser) {
                    LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                    if (editViewGroup instanceof LabelImageView) {
                        LabelImageView imageView = (LabelImageView) editViewGroup;
                        // Skipped when unchanged, so a drag that ends on the current value does
                        // not start another background conversion.
                        if (progress != imageView.getBitmapClarity()) {
                            imageView.setBitmapClarity(progress);
                            // Reconverts from the view's stored source bitmap and passes the view,
                            // so the result replaces its picture instead of adding a new child.
                            applyImageClarity(imageView.getBitmap(), imageView.getBitMapUrl(), progress, imageView);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Free adjustment lets the image stretch; off keeps the ratio.
        stretchSwitch.setOnCheckedChangeListener(this::setImageFree);
        // Barcode and QR content are edited in the shared text input dialog.
        barCodeContentText.setOnClickListener(this::onEditContentClick);
        barCodeEncodingText.setOnClickListener(this::showEncodingPicker);
        barcodeStyleGroup.setOnCheckedChangeListener(this::onBarcodeStyleChanged);
        barcodeSizeReduceIcon.setOnClickListener(this::decreaseBarcodeSize);
        barcodeSizeAddIcon.setOnClickListener(this::increaseBarcodeSize);
        barcodeSizeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(this::alignBarcodeSizeLabel);
        // Barcode text size control: moves its label over the thumb, shows the size name and
        // redraws the barcode.
        barcodeSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barcodeSizeText.getLayoutParams();
                // The label's left margin is the thumb centre minus half the label width plus 4.5
                // dp; a thumb centred at 200 px with a 60 px label at density 2 gives 200 - 30 + 9
                // = 179.
                params.leftMargin = seekBar.getThumb().getBounds().centerX() - barcodeSizeText.getWidth() / 2 + DensityUtils.dpToPx(LabelEditActivity.this, 4.5F);
                barcodeSizeText.setLayoutParams(params);
                if (AppUtils.isChineseLocale(LabelEditActivity.this)) {
                    barcodeSizeText.setText(typefaceSizeNames.get(progress));
                } else {
                    barcodeSizeText.setText(typefaceSizeNames.get(progress).concat("pt"));
                }
                // No fromUser check, so setting the progress during selection also redraws the
                // barcode.
                LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                if (editViewGroup instanceof LabelBarCodeView) {
                    ((LabelBarCodeView) editViewGroup).setTextSize(typefaceSizes.get(progress));
                    ((LabelBarCodeView) editViewGroup).refreshBarCode();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Date and time pickers open only when a date child is selected.
        dateText.setOnClickListener(this::showDatePicker);
        dateFormatText.setOnClickListener(this::showDateFormatPicker);
        timeText.setOnClickListener(this::showTimePicker);
        timeFormatText.setOnClickListener(this::showTimeFormatPicker);
        shapeStyleGroup.setOnCheckedChangeListener(this::onShapeStyleChanged);
        lineStyleGroup.setOnCheckedChangeListener(this::onLineStyleChanged);
        lineWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the width as progress * 0.1 + 0.2 with one decimal; progress 0 shows 0.2
                // and progress 8 shows 1.0.
                lineWidthText.setText(decimalFormat.format(progress * 0.1F + 0.2F));
                // Only user drags write to the child; the same progress value serves lines and
                // shapes.
                if (fromUser) {
                    LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                    if (editViewGroup instanceof LabelSolidDottedLineView) {
                        ((LabelSolidDottedLineView) editViewGroup).setLineWidth(progress);
                    } else if (editViewGroup instanceof LabelShapeView) {
                        ((LabelShapeView) editViewGroup).setLineWidth(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Prefix field: at most 15 characters, each accepted change redraws the serial child at
        // step 0.
        serialPrefixEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit the text is cut to the first 15 characters and the caret moved to
                // its end.
                if (s.length() > 15) {
                    // The watcher is removed around setText; otherwise setText would call
                    // afterTextChanged again from inside itself.
                    serialPrefixEdit.removeTextChangedListener(this);
                    ToastUtils.show(LabelEditActivity.this, getString(R.string.maximum_characters, "15"));
                    String content = s.toString().substring(0, 15);
                    serialPrefixEdit.setText(content);
                    serialPrefixEdit.setSelection(content.length());
                    serialPrefixEdit.addTextChangedListener(this);
                } else {
                    // Within the limit the prefix is applied and the child shows step 0, the
                    // starting value.
                    if (labelEditGroup != null) {
                        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                        if (editViewGroup instanceof LabelSerialNumberTextView) {
                            LabelSerialNumberTextView serialView = (LabelSerialNumberTextView) editViewGroup;
                            serialView.setPrefix(s.toString());
                            // showNumber(0) redraws from the starting value so the preview on the
                            // canvas stays at the first number.
                            serialView.showNumber(0);
                        }
                    }
                }
            }
        });
        // Suffix field, with the same 15-character limit and redraw as the prefix.
        serialSuffixEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 15) {
                    serialSuffixEdit.removeTextChangedListener(this);
                    ToastUtils.show(LabelEditActivity.this, getString(R.string.maximum_characters, "15"));
                    String content = s.toString().substring(0, 15);
                    serialSuffixEdit.setText(content);
                    serialSuffixEdit.setSelection(content.length());
                    serialSuffixEdit.addTextChangedListener(this);
                } else {
                    if (labelEditGroup != null) {
                        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                        if (editViewGroup instanceof LabelSerialNumberTextView) {
                            LabelSerialNumberTextView serialView = (LabelSerialNumberTextView) editViewGroup;
                            serialView.setSuffix(s.toString());
                            serialView.showNumber(0);
                        }
                    }
                }
            }
        });
        // Starting value field: at most 8 characters, empty counts as 0.
        serialStartEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eight digits keep the value within int: 99,999,999 is below Integer.MAX_VALUE of
                // 2,147,483,647, so parseInt on digit input cannot overflow.
                if (s.length() > 8) {
                    serialStartEdit.removeTextChangedListener(this);
                    ToastUtils.show(LabelEditActivity.this, getString(R.string.maximum_characters, "8"));
                    String content = s.toString().substring(0, 8);
                    serialStartEdit.setText(content);
                    serialStartEdit.setSelection(content.length());
                    serialStartEdit.addTextChangedListener(this);
                } else {
                    if (labelEditGroup != null) {
                        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                        if (editViewGroup instanceof LabelSerialNumberTextView) {
                            LabelSerialNumberTextView serialView = (LabelSerialNumberTextView) editViewGroup;
                            // An empty field stores 0 instead of passing an empty string to
                            // parseInt.
                            serialView.setStartingValue(TextUtils.isEmpty(s.toString()) ? 0 : Integer.parseInt(s.toString()));
                            serialView.showNumber(0);
                        }
                    }
                }
            }
        });
        // Done on an empty field writes "0" and closes the keyboard.
        serialStartEdit.setOnEditorActionListener(this::onStartingEditorAction);
        // Increment field: parsed on every change, empty counts as 0 and values above 1000 are cut
        // down.
        serialIncrementEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (labelEditGroup != null) {
                    LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
                    if (editViewGroup instanceof LabelSerialNumberTextView) {
                        LabelSerialNumberTextView serialView = (LabelSerialNumberTextView) editViewGroup;
                        // Increment text is parsed on each keystroke; 1000 itself is still
                        // accepted.
                        int increment = TextUtils.isEmpty(s.toString()) ? 0 : Integer.parseInt(s.toString());
                        // Above 1000 the first three digits are kept: 1234 becomes 123, and 1001
                        // becomes 100.
                        if (increment > 1000) {
                            increment = Integer.parseInt(String.valueOf(increment).substring(0, 3));
                            // setText here calls this watcher again with the shortened value,
                            // which is at most 999 and so passes straight through; the outer call
                            // then stores the same number.
                            serialIncrementEdit.setText(String.valueOf(increment));
                            serialIncrementEdit.setSelection(0);
                            ToastUtils.show(LabelEditActivity.this, getString(R.string.upper_limit_of_increment_value));
                        }
                        serialView.setIncrementValue(increment);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Done on an empty increment writes "0", like the starting value.
        serialIncrementEdit.setOnEditorActionListener(this::onIncrementEditorAction);
        excelTitleText.setOnClickListener(this::showExcelTitleInput);
        // Placeholder handling for the Excel title label.
        excelTitleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty, setText re-enters this watcher with the placeholder, and
                // that inner call sets black; control then returns here and the grey applied next
                // is the colour that stays.
                if (TextUtils.isEmpty(s.toString())) {
                    excelTitleText.setText(getString(R.string.excel_title));
                    excelTitleText.setTextColor(getColor(R.color.color_CCCCCC));
                } else {
                    excelTitleText.setTextColor(getColor(R.color.black));
                }
            }
        });
        excelContentText.setOnClickListener(this::showExcelContentInput);
        // Content label placeholder, handled the same way and using the same excel_title string.
        excelContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    excelContentText.setText(getString(R.string.excel_title));
                    excelContentText.setTextColor(getColor(R.color.color_CCCCCC));
                } else {
                    excelContentText.setTextColor(getColor(R.color.black));
                }
            }
        });
    }

    /**
     * Alignment buttons pass a Gravity value to the canvas, which positions the selected child on
     * the label.
     */
    private void alignChildStart(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.START);
    }

    private void alignChildHCenter(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.CENTER_HORIZONTAL);
    }

    private void alignChildEnd(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.END);
    }

    private void alignChildTop(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.TOP);
    }

    private void alignChildVCenter(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.CENTER_VERTICAL);
    }

    private void alignChildBottom(View view) {
        labelEditGroup.setEditChildViewAlign(Gravity.BOTTOM);
    }

    /**
     * Centre alignment from the edit bar sets both axes at once.
     */
    private void alignChildCenter(View view) {
        if (labelEditGroup != null) {
            labelEditGroup.setEditChildViewAlign(Gravity.CENTER);
        }
    }

    /**
     * Each direction has a View overload for taps and a no-argument overload for
     * LongClickImageView's repeat callback; both make the same one-step move.
     */
    private void moveChildUp(View view) {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.up);
    }

    /**
     * Used by the long-press repeat listener registered in bindEditListeners.
     */
    private void moveChildUp() {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.up);
    }

    private void moveChildLeft(View view) {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.left);
    }

    private void moveChildLeft() {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.left);
    }

    private void moveChildRight(View view) {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.right);
    }

    private void moveChildRight() {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.right);
    }

    private void moveChildDown(View view) {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.down);
    }

    private void moveChildDown() {
        labelEditGroup.adjustEditChildViewPosition(LabelDragViewGroup.AdjustDirection.down);
    }

    /**
     * Flips the canvas between portrait and landscape by swapping the displayed width and height.
     */
    private void toggleCanvasOrientation(View view) {
        if (labelEditGroup != null) {
            // The static flag flips for every shape, but only square paper changes the canvas and
            // the size label.
            PrintState.rotate90 = !PrintState.rotate90;
            // The flag is flipped before the check, so the true branch draws the swapped size: 40
            // by 30 paper becomes 30 by 40.
            if (paperShape == Constant.LabelPaperShape.square) {
                if (PrintState.rotate90) {
                    paperSizeText.setText(AppUtils.formatSizeMmPair(paperHeight, paperWidth));
                    labelEditGroup.setLabelBgSize(displayHeight, displayWidth, paperShape, toolbarHeight, false);
                    return;
                }
                paperSizeText.setText(AppUtils.formatSizeMmPair(paperWidth, paperHeight));
                labelEditGroup.setLabelBgSize(displayWidth, displayHeight, paperShape, toolbarHeight, false);
            }
        }
    }

    /**
     * Loads the tab titles for every mode and attaches the tab navigator. Titles start with
     * currentMode's list, which is the text list at this point.
     */
    private void initIndicatorTitles() {
        indicatorTitles.put(MODE_TEXT, Arrays.asList(getResources().getStringArray(R.array.label_edit_text_indicator_title_list)));
        indicatorTitles.put(MODE_IMAGE, Arrays.asList(getResources().getStringArray(R.array.label_edit_icon_pic_indicator_title_list)));
        indicatorTitles.put(MODE_BARCODE, Arrays.asList(getResources().getStringArray(R.array.label_edit_bar_code_indicator_title_list)));
        indicatorTitles.put(MODE_QRCODE, Arrays.asList(getResources().getStringArray(R.array.label_edit_qr_code_indicator_title_list)));
        indicatorTitles.put(MODE_SHAPE, Arrays.asList(getResources().getStringArray(R.array.label_edit_shape_indicator_title_list)));
        indicatorTitles.put(MODE_ICON, Arrays.asList(getResources().getStringArray(R.array.label_edit_icon_pic_indicator_title_list)));
        indicatorTitles.put(MODE_DATE, Arrays.asList(getResources().getStringArray(R.array.label_edit_date_indicator_title_list)));
        indicatorTitles.put(MODE_LINE, Arrays.asList(getResources().getStringArray(R.array.label_edit_line_indicator_title_list)));
        indicatorTitles.put(MODE_SERIAL_NUMBER, Arrays.asList(getResources().getStringArray(R.array.label_edit_serial_number_indicator_title_list)));
        indicatorTitles.put(MODE_EXCEL, Arrays.asList(getResources().getStringArray(R.array.label_edit_excel_text_indicator_title_list)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        tabAdapter = new LabelTitleAdapter();
        // initViews runs this, so currentMode is still its initial MODE_TEXT here.
        tabAdapter.setTitles(indicatorTitles.get(currentMode));
        commonNavigator.setAdapter(tabAdapter);
        componentBarTab.setNavigator(commonNavigator);
        // Tab taps go to selectTab, which swaps the visible panel.
        tabAdapter.setOnTitleClickListener(this::selectTab);
    }

    /**
     * Moves the tab indicator and shows the panel for the tapped position in the current mode.
     */
    private void selectTab(int position) {
        componentBarTab.onPageSelected(position);
        componentBarTab.onPageScrolled(position, 0, 0);
        // Hides the panels of every mode first, since different modes share views such as
        // alignLayout and textStyleScroll.
        for (Map.Entry<Integer, View[]> entry : modeViews.entrySet()) {
            View[] array = entry.getValue();
            for (View view : array) {
                view.setVisibility(View.GONE);
            }
        }
        View[] array = modeViews.get(currentMode);
        // A position past the mode's panel array leaves every panel hidden.
        if (array != null && position < array.length) {
            array[position].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the lock of the selected child; the icon's selected state is the source of truth for
     * the current value.
     */
    private void toggleEditLock(View view) {
        if (editLockIcon.isSelected()) {
            editLockIcon.setSelected(false);
            editLockText.setText(getString(R.string.label_edit_component_bar_edit_lock));
            // Requires a selected child; the lock buttons only show while one is being edited.
            labelEditGroup.getEditChildView().setIsLock(false);
            return;
        }
        editLockIcon.setSelected(true);
        editLockText.setText(getString(R.string.label_edit_component_bar_edit_unlock));
        labelEditGroup.getEditChildView().setIsLock(true);
    }

    /**
     * Copy is done by the canvas on its selected child.
     */
    private void copyChild(View view) {
        if (labelEditGroup != null) {
            labelEditGroup.copyView();
        }
    }

    /**
     * Rotation step is chosen by the canvas.
     */
    private void rotateChild(View view) {
        labelEditGroup.setEditChildViewRotation();
    }

    /**
     * revoke returns true when something was undone; the bar then returns to the menu because the
     * selected child may have changed.
     */
    private void revokeEdit(View view) {
        if (labelEditGroup != null && labelEditGroup.revoke()) {
            updateEditState(true);
        }
    }

    private void recoverEdit(View view) {
        if (labelEditGroup != null && labelEditGroup.recover()) {
            updateEditState(true);
        }
    }

    /**
     * Same undo as revokeEdit, from the menu bar instead of the edit bar.
     */
    private void onRevokeClick(View view) {
        if (labelEditGroup != null && labelEditGroup.revoke()) {
            updateEditState(true);
        }
    }

    private void onRecoverClick(View view) {
        if (labelEditGroup != null && labelEditGroup.recover()) {
            updateEditState(true);
        }
    }

    /**
     * Removes the selected child and returns to the menu.
     */
    private void deleteChild(View view) {
        if (labelEditGroup != null) {
            labelEditGroup.removeView(labelEditGroup.getEditChildView());
            updateEditState(true);
        }
    }

    /**
     * Page arrows switch the add menu between its two pages.
     */
    private void showTextPage(View view) {
        componentBarPager.setCurrentItem(0);
    }

    private void showIconPage(View view) {
        componentBarPager.setCurrentItem(1);
    }

    /**
     * The menu header leaves child editing; updateEditState(true) also clears the canvas edit
     * state.
     */
    private void showComponentMenu(View view) {
        updateEditState(true);
    }

    /**
     * Style toggles apply to any text-type child, date, serial number and Excel text included.
     */
    private void onBoldChanged(CompoundButton compoundButton, boolean isBold) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setTextBold(isBold);
        }
    }

    private void onUnderlineChanged(CompoundButton compoundButton, boolean isUnderline) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setTextUnderline(isUnderline);
        }
    }

    private void onItalicChanged(CompoundButton compoundButton, boolean isItalic) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setTextItalic(isItalic);
        }
    }

    /**
     * Gravity radio handler. Acting only while the button is pressed keeps the check() calls made
     * during selection from writing back.
     */
    private void onGravityChanged(RadioGroup group, int checkedId) {
        // isPressed is true only for a touch on that button, so programmatic checks pass through
        // silently.
        if (findViewById(checkedId).isPressed()) {
            int gravity = Gravity.START;
            switch (checkedId) {
                case R.id.rb_component_bar_text_style_gravity_center:
                    gravity = Gravity.CENTER;
                    break;
                case R.id.rb_component_bar_text_style_gravity_right:
                    // Right alignment is stored as END; onChildViewSelected maps only TOP|END back
                    // to the right button.
                    gravity = Gravity.END;
                    break;
                default:
                    break;
            }
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelTextView) {
                ((LabelTextView) editViewGroup).setGravity(gravity);
            }
        }
    }

    /**
     * Steps down by one with 0 as the floor; setProgress then fires the size listener, which
     * resizes the text.
     */
    private void decreaseTextSize(View view) {
        int newProgress = Math.max(textSizeSeekBar.getProgress() - 1, 0);
        textSizeSeekBar.setProgress(newProgress);
    }

    /**
     * Steps up by one, capped at 18: progress 18 stays 18.
     */
    private void increaseTextSize(View view) {
        int newProgress = Math.min(textSizeSeekBar.getProgress() + 1, 18);
        textSizeSeekBar.setProgress(newProgress);
    }

    /**
     * Centres the size label over the thumb once the bar has been measured.
     */
    private void alignSizeLabel() {
        // Removes itself first so this realignment happens only after the first layout.
        textSizeSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(sizeLabelAligner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textSizeValue.getLayoutParams();
        params.leftMargin = textSizeSeekBar.getThumb().getBounds().centerX() - textSizeValue.getWidth() / 2 + DensityUtils.dpToPx(this, 4.5F);
        textSizeValue.setLayoutParams(params);
    }

    /**
     * Maps the direction radios to orientation codes, shows the curve controls for the curve
     * option and writes the code to the selected text child.
     */
    private void onDirectionChanged(RadioGroup group, int checkedId) {
        directionDivider.setVisibility(View.GONE);
        directionCurveLayout.setVisibility(View.GONE);
        int direction;
        switch (checkedId) {
            case R.id.rb_component_bar_text_style_direction_curve:
                directionDivider.setVisibility(View.VISIBLE);
                directionCurveLayout.setVisibility(View.VISIBLE);
                direction = 3;
                break;
            case R.id.rb_component_bar_text_style_direction_horizontal_r:
                direction = 1;
                break;
            case R.id.rb_component_bar_text_style_direction_vertical:
                direction = 2;
                break;
            default:
                direction = 0;
                break;
        }
        // Vertical text (code 2) gets top, centre and bottom icons on the gravity buttons; the
        // other directions keep left, centre and right.
        updateTextAlignIcons(direction != 2);
        // Wrap-by-word is enabled for plain horizontal text only (code 0).
        wrapByWordSwitch.setEnabled(direction == 0);
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setTextOrientation(direction);
        }
    }

    /**
     * Replaces the top drawable of the three gravity buttons; the same three buttons serve both
     * sets of icons.
     */
    private void updateTextAlignIcons(boolean isHorizontal) {
        int alignLeftRes = isHorizontal ? R.drawable.selector_label_edit_text_align_left : R.drawable.selector_label_edit_text_align_top;
        int centerRes = isHorizontal ? R.drawable.selector_label_edit_text_align_center_horizontal : R.drawable.selector_label_edit_text_align_center_vertical;
        int rightRes = isHorizontal ? R.drawable.selector_label_edit_text_align_right : R.drawable.selector_label_edit_text_align_bottom;
        Drawable alignLeftDrawable = ContextCompat.getDrawable(this, alignLeftRes);
        Drawable centerDrawable = ContextCompat.getDrawable(this, centerRes);
        Drawable rightDrawable = ContextCompat.getDrawable(this, rightRes);
        gravityLeftButton.setCompoundDrawablesWithIntrinsicBounds(null, alignLeftDrawable, null, null);
        gravityCenterButton.setCompoundDrawablesWithIntrinsicBounds(null, centerDrawable, null, null);
        gravityRightButton.setCompoundDrawablesWithIntrinsicBounds(null, rightDrawable, null, null);
    }

    /**
     * Flips the child's own flag; the boolean passed in is not read.
     */
    private void setAntiWhite(boolean isAntiWhite) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setAntiWhite(!((LabelTextView) editViewGroup).getAntiWhite());
        }
    }

    /**
     * Likewise flips the child's wrap flag, whatever the switch passes in.
     */
    private void setWrapByWord(boolean isWrapByWord) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelTextView) {
            ((LabelTextView) editViewGroup).setWrapByWord(!((LabelTextView) editViewGroup).getWrapByWord());
        }
    }

    /**
     * Converts a bitmap to the label's black-and-white form off the main thread; a null source
     * does nothing.
     */
    private void applyImageClarity(Bitmap source, String imgUrl, int clarity, LabelImageView targetView) {
        if (source != null) {
            ThreadUtils.execute(() -> compressImage(source, clarity, targetView, imgUrl));
        }
    }

    /**
     * Runs on the ThreadUtils worker; the finished view update is posted to the main handler
     * because views may only be touched there.
     */
    private void compressImage(Bitmap source, int clarity, LabelImageView targetView, String imgUrl) {
        Bitmap bitmap = ImageUtils.toBinaryBitmap(source, clarity, false);
        // A null targetView makes the task create and add a new image child instead of updating
        // one.
        getOrCreateMessageHandler().post(new AddLabelImageTask(this, targetView, bitmap, source, imgUrl));
    }

    /**
     * Free adjustment unlocks the aspect ratio; off switches back to ratio.
     */
    private void setImageFree(boolean isImageFree) {
        LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
        if (editViewGroup instanceof LabelImageView) {
            ((LabelImageView) editViewGroup).setAdjustOrientation(isImageFree ? LabelEditViewGroup.AdjustOrientation.free : LabelEditViewGroup.AdjustOrientation.ratio);
        }
    }

    /**
     * Shape radio handler; reacts only to pressed buttons, and any id not listed falls back to a
     * right-angled square.
     */
    private void onShapeStyleChanged(RadioGroup group, int checkedId) {
        if (findViewById(checkedId).isPressed()) {
            LabelShapeView.ShapeStyle style = LabelShapeView.ShapeStyle.rightSquare;
            switch (checkedId) {
                case R.id.rb_component_bar_shape_style_oval:
                    style = LabelShapeView.ShapeStyle.oval;
                    break;
                case R.id.rb_component_bar_shape_style_round:
                    style = LabelShapeView.ShapeStyle.round;
                    break;
                case R.id.rb_component_bar_shape_style_square_fillet:
                    style = LabelShapeView.ShapeStyle.filletSquare;
                    break;
                default:
                    break;
            }
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelShapeView) {
                ((LabelShapeView) editViewGroup).setShapeStyle(style);
            }
        }
    }

    /**
     * Barcode and QR content use the same dialog as text, which reads the canvas's selected child.
     */
    private void onEditContentClick(View view) {
        showTextInputDialog(labelEditGroup);
    }

    /**
     * Opens a one-column picker with the barcode or 2D list, picked by currentMode; the selected
     * child must be of the matching class for the casts to succeed.
     */
    private void showEncodingPicker(View view) {
        if (labelEditGroup != null) {
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                    (options1, options2, options3, v) -> applyBarcodeFormat(editViewGroup, options1, options2, options3, v))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                    .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                    .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                    .setContentTextSize(18).build();
            // The picker opens on the child's current format; the index comes from the format list
            // and lines up with the names list.
            if (currentMode == MODE_BARCODE) {
                pvOptions.setPicker(barcodeEncodingNames);
                pvOptions.setSelectOptions(barcodeFormats.indexOf(((LabelBarCodeView) editViewGroup).getBarcodeFormat()));
            } else {
                pvOptions.setPicker(qrEncodingNames);
                pvOptions.setSelectOptions(qrFormats.indexOf(((LabelQrCodeView) editViewGroup).getBarcodeFormat()));
            }
            pvOptions.show();
        }
    }

    /**
     * Applies a picked encoding to the selected code child, redraws it and updates the label;
     * Excel code children also record the format in their column config.
     */
    private void applyBarcodeFormat(LabelEditViewGroup editViewGroup, int options1, int option2, int options3, View v) {
        String encodingName;
        BarcodeFormat barcodeFormat;
        if (currentMode == MODE_BARCODE) {
            encodingName = barcodeEncodingNames.get(options1);
            barcodeFormat = barcodeFormats.get(options1);
            ((LabelBarCodeView) editViewGroup).setBarcodeFormat(barcodeFormat);
            // UPC and EAN formats lock the style to bottom text, so the radios are disabled and
            // the child is switched as well.
            if (barcodeFormat == BarcodeFormat.UPC_A || barcodeFormat == BarcodeFormat.UPC_E || barcodeFormat == BarcodeFormat.EAN_8 || barcodeFormat == BarcodeFormat.EAN_13) {
                for (int i = 0; i < barcodeStyleGroup.getChildCount(); i++) {
                    barcodeStyleGroup.getChildAt(i).setEnabled(false);
                }
                barcodeStyleGroup.check(R.id.rb_component_bar_barcode_style_bottom);
                ((LabelBarCodeView) editViewGroup).setBarCodeStyle(BarQRCodeEncoderUtils.BarCodeStyle.bottom);
            } else {
                for (int i = 0; i < barcodeStyleGroup.getChildCount(); i++) {
                    barcodeStyleGroup.getChildAt(i).setEnabled(true);
                }
            }
            ((LabelBarCodeView) editViewGroup).refreshBarCode();
        } else {
            encodingName = qrEncodingNames.get(options1);
            barcodeFormat = qrFormats.get(options1);
            ((LabelQrCodeView) editViewGroup).setBarcodeFormat(barcodeFormat);
            ((LabelQrCodeView) editViewGroup).updateBarcode();
        }
        // Excel code children store the format per column, so later rows rendered from that column
        // use it too.
        if (editViewGroup instanceof LabelExcelBarCodeView || editViewGroup instanceof LabelExcelQrCodeView) {
            int columnId;
            if (editViewGroup instanceof LabelExcelBarCodeView) columnId = ((LabelExcelBarCodeView) editViewGroup).getColumnId();
            else columnId = ((LabelExcelQrCodeView) editViewGroup).getColumnId();
            // Column id 0 and an empty config map skip the update.
            if (columnId != 0 && excelColumnConfigs != null && excelColumnConfigs.size() > 0) {
                excelColumnConfigs.get(columnId).setBarcodeFormat(barcodeFormat);
            }
        }
        barCodeEncodingText.setText(encodingName);
    }

    /**
     * Barcode size steps stay within 0 to 18, like the text size buttons; the seek bar listener
     * redraws the barcode.
     */
    private void decreaseBarcodeSize(View view) {
        int newProgress = Math.max(barcodeSizeSeekBar.getProgress() - 1, 0);
        barcodeSizeSeekBar.setProgress(newProgress);
    }

    private void increaseBarcodeSize(View view) {
        int newProgress = Math.min(barcodeSizeSeekBar.getProgress() + 1, 18);
        barcodeSizeSeekBar.setProgress(newProgress);
    }

    /**
     * Barcode style radio handler; "no" hides the text and disables the size controls, while top
     * and bottom enable them.
     */
    private void onBarcodeStyleChanged(RadioGroup group, int checkedId) {
        if (findViewById(checkedId).isPressed()) {
            BarQRCodeEncoderUtils.BarCodeStyle barCodeStyle = BarQRCodeEncoderUtils.BarCodeStyle.bottom;
            switch (checkedId) {
                case R.id.rb_component_bar_barcode_style_bottom:
                    barcodeSizeReduceIcon.setEnabled(true);
                    barcodeSizeAddIcon.setEnabled(true);
                    barcodeSizeSeekBar.setEnabled(true);
                    break;
                // Without text there is nothing to size, so the size controls are switched off.
                case R.id.rb_component_bar_barcode_style_no:
                    barCodeStyle = BarQRCodeEncoderUtils.BarCodeStyle.no;
                    barcodeSizeReduceIcon.setEnabled(false);
                    barcodeSizeAddIcon.setEnabled(false);
                    barcodeSizeSeekBar.setEnabled(false);
                    break;
                case R.id.rb_component_bar_barcode_style_top:
                    barCodeStyle = BarQRCodeEncoderUtils.BarCodeStyle.top;
                    barcodeSizeReduceIcon.setEnabled(true);
                    barcodeSizeAddIcon.setEnabled(true);
                    barcodeSizeSeekBar.setEnabled(true);
                    break;
                default:
                    break;
            }
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelBarCodeView) {
                ((LabelBarCodeView) editViewGroup).setBarCodeStyle(barCodeStyle);
                ((LabelBarCodeView) editViewGroup).refreshBarCode();
            }
        }
    }

    /**
     * Realigns the barcode size label after each layout; this listener is not removed.
     */
    private void alignBarcodeSizeLabel() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barcodeSizeText.getLayoutParams();
        params.leftMargin = barcodeSizeSeekBar.getThumb().getBounds().centerX() - barcodeSizeText.getWidth() / 2 + DensityUtils.dpToPx(this, 4.5F);
        barcodeSizeText.setLayoutParams(params);
    }

    /**
     * Same realignment for the curve label, using the same 4.5 dp offset.
     */
    private void alignCurveLabel() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) curveText.getLayoutParams();
        params.leftMargin = curveSeekBar.getThumb().getBounds().centerX() - curveText.getWidth() / 2 + DensityUtils.dpToPx(this, 4.5F);
        curveText.setLayoutParams(params);
    }

    /**
     * Opens a date picker limited to year, month and day, seeded with the child's stored date.
     */
    private void showDatePicker(View v) {
        if (labelEditGroup != null) {
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelDateTextView) {
                LabelDateTextView dateTextView = (LabelDateTextView) editViewGroup;
                TimePickerView pvTime = new TimePickerBuilder(this, (date, view) -> onDatePicked(dateTextView, date, view))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                        .setContentTextSize(18).build();
                Calendar calendar = Calendar.getInstance();
                // Seeding from the child keeps the time of day it already holds; only the date
                // columns are shown.
                calendar.setTime(dateTextView.getDate());
                pvTime.setDate(calendar);
                pvTime.show();
            }
        }
    }

    /**
     * Stores the picked date and shows it; a hidden date part is turned back on with
     * dateFormats[0].
     */
    private void onDatePicked(LabelDateTextView dateTextView, Date date, View v) {
        dateTextView.setDate(date);
        // A child whose date format is the none text would stay hidden after picking, so the first
        // format is applied.
        if (getString(R.string.component_bar_time_none).equals(dateTextView.getDateFormat())) {
            dateTextView.setDateFormat(dateFormats.get(0));
        }
        dateText.setText(AppUtils.formatDate(date, dateTextView.getDateFormat()));
        dateFormatText.setText(dateTextView.getDateFormat());
    }

    /**
     * Opens a picker over dateFormats, starting at the child's current format.
     */
    private void showDateFormatPicker(View v) {
        if (labelEditGroup != null) {
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelDateTextView) {
                LabelDateTextView dateTextView = (LabelDateTextView) editViewGroup;
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        (options1, options2, options3, dateFormatView) -> onDateFormatPicked(dateTextView, options1, options2, options3, dateFormatView))
                        .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                        .setContentTextSize(18).build();
                pvOptions.setPicker(dateFormats);
                pvOptions.setSelectOptions(dateFormats.indexOf(dateTextView.getDateFormat()));
                pvOptions.show();
            }
        }
    }

    /**
     * Applies a picked date format; the none entry hides the date part and shows the none text in
     * both labels.
     */
    private void onDateFormatPicked(LabelDateTextView dateTextView, int options1, int option2, int options3, View v) {
        String dateFormat = dateFormats.get(options1);
        dateTextView.setDateFormat(dateFormat);
        String noTimeHint = getString(R.string.component_bar_time_none);
        // Choosing none returns before formatting, since the none text is not a date pattern.
        if (noTimeHint.equals(dateFormat)) {
            dateText.setText(noTimeHint);
            dateFormatText.setText(noTimeHint);
            return;
        }
        dateText.setText(AppUtils.formatDate(dateTextView.getDate(), dateFormat));
        dateFormatText.setText(dateFormat);
    }

    /**
     * Opens a time picker limited to hour, minute and second, seeded with the child's stored date.
     */
    private void showTimePicker(View v) {
        if (labelEditGroup != null) {
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelDateTextView) {
                LabelDateTextView timeTextView = (LabelDateTextView) editViewGroup;
                TimePickerView pvTime = new TimePickerBuilder(this, (date, view) -> onTimePicked(timeTextView, date, view))
                        .setType(new boolean[]{false, false, false, true, true, true})
                        .setLabel("", "", "", "", "", "")
                        .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                        .setContentTextSize(18).build();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(timeTextView.getDate());
                pvTime.setDate(calendar);
                pvTime.show();
            }
        }
    }

    /**
     * Merges the picked time into the child's date so the day part is kept.
     */
    private void onTimePicked(LabelDateTextView timeTextView, Date date, View v) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar old = Calendar.getInstance();
        old.setTime(timeTextView.getDate());
        // Only hour, minute and second are copied: a child at 08:00:00 picked as 14:30:15 ends at
        // 14:30:15 on its original day.
        old.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        old.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        old.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        timeTextView.setDate(old.getTime());
        // A hidden time part is switched on with timeFormats[0], as onDatePicked does for the
        // date.
        if (getString(R.string.component_bar_time_none).equals(timeTextView.getTimeFormat())) {
            timeTextView.setTimeFormat(timeFormats.get(0));
        }
        timeText.setText(AppUtils.formatDate(timeTextView.getDate(), timeTextView.getTimeFormat()));
        timeFormatText.setText(timeTextView.getTimeFormat());
    }

    /**
     * Opens a picker over timeFormats, starting at the child's current time format.
     */
    private void showTimeFormatPicker(View v) {
        if (labelEditGroup != null) {
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            if (editViewGroup instanceof LabelDateTextView) {
                LabelDateTextView timeTextView = (LabelDateTextView) editViewGroup;
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        (options1, options2, options3, timeFormatView) -> onTimeFormatPicked(timeTextView, options1, options2, options3, timeFormatView))
                        .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimaryBefore))
                        .setTextColorOut(ContextCompat.getColor(this, R.color.color_9E9E9E))
                        .setContentTextSize(18).build();
                pvOptions.setPicker(timeFormats);
                pvOptions.setSelectOptions(timeFormats.indexOf(timeTextView.getTimeFormat()));
                pvOptions.show();
            }
        }
    }

    /**
     * Applies a picked time format; the none entry hides the time part.
     */
    private void onTimeFormatPicked(LabelDateTextView timeTextView, int options1, int option2, int options3, View v) {
        String timeFormat = timeFormats.get(options1);
        timeTextView.setTimeFormat(timeFormat);
        String noTimeHint = getString(R.string.component_bar_time_none);
        if (noTimeHint.equals(timeFormat)) {
            timeText.setText(noTimeHint);
            timeFormatText.setText(noTimeHint);
            return;
        }
        timeText.setText(AppUtils.formatDate(timeTextView.getDate(), timeFormat));
        timeFormatText.setText(timeFormat);
    }

    /**
     * Line style handler shared by lines and shapes; reacts only to pressed buttons.
     */
    private void onLineStyleChanged(RadioGroup group, int checkedId) {
        if (findViewById(checkedId).isPressed()) {
            LabelLineStyle lineStyle = LabelLineStyle.solid;
            if (checkedId == R.id.rb_component_bar_line_style_dotted) {
                lineStyle = LabelLineStyle.dotted;
            }
            LabelEditViewGroup editViewGroup = labelEditGroup.getEditChildView();
            // Returns after the line case because a child is either a line or a shape.
            if (editViewGroup instanceof LabelSolidDottedLineView) {
                ((LabelSolidDottedLineView) editViewGroup).setLineStyle(lineStyle);
                return;
            }
            if (editViewGroup instanceof LabelShapeView) {
                ((LabelShapeView) editViewGroup).setLineStyle(lineStyle);
            }
        }
    }

    /**
     * Builds the add menu pages; posted from onPostInit.
     */
    private void initComponentMenu() {
        initMenuPagers();
    }

    /**
     * Inflates the two add-menu pages, binds the pager and its indicator, and wires each menu
     * entry to its add action.
     */
    private void initMenuPagers() {
        List<View> pagerViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View pager1 = inflater.inflate(R.layout.layout_label_edit_component_bar_menu_pager_1, null, false);
        View pager2 = inflater.inflate(R.layout.layout_label_edit_component_bar_menu_pager_2, null, false);
        pagerViews.add(pager1);
        pagerViews.add(pager2);
        componentBarPager.setAdapter(new LabelPagerAdapter(pagerViews));
        componentBarPager.setCurrentItem(0);
        // The indicator is tied to the pager, so its slider follows page changes.
        componentBarIndicator.setSliderColor(getColor(R.color.color_CCCCCC), getColor(R.color.color_1482D2))
                .setSliderWidth(17F)
                .setSliderHeight(5F)
                .setSlideMode(3)
                .setIndicatorStyle(0)
                .setupWithViewPager(componentBarPager);
        // Entries are looked up inside each inflated page, since these views are not in the
        // activity layout until the adapter attaches them.
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_text).setOnClickListener(this::addHintText);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_icon).setOnClickListener(this::openMaterialActivity);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_barcode).setOnClickListener(this::addBarCode);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_qrcode).setOnClickListener(this::addQrCode);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_pic).setOnClickListener(this::openImagePickerClick);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_scan).setOnClickListener(this::startScan);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_date).setOnClickListener(this::addDateNow);
        pager1.findViewById(R.id.ll_tl_label_edit_component_bar_menu_line).setOnClickListener(this::addLine);
        pager2.findViewById(R.id.ll_tl_label_edit_component_bar_menu_shape).setOnClickListener(this::addShape);
        pager2.findViewById(R.id.ll_tl_label_edit_component_bar_menu_serial_number).setOnClickListener(this::addSerialNumber);
        pager2.findViewById(R.id.ll_tl_label_edit_component_bar_menu_excel).setOnClickListener(this::openExcelImport);
        // The border entry opens the border picker; onActivityResult applies the chosen border.
        pager2.findViewById(R.id.ll_tl_label_edit_component_bar_menu_border).setOnClickListener(
                v -> startActivityForResult(new Intent(this, LabelBorderActivity.class), REQUEST_BORDER));
    }

    /**
     * Adds a 300 dp wide text child holding the double-click hint, which the text dialog treats as
     * empty.
     */
    private void addHintText(View v) {
        if (labelEditGroup != null) {
            LabelTextView textView = new LabelTextView(this);
            textView.setText(getString(R.string.ct_sticker_txt_double_click_hint));
            textView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            labelEditGroup.addViewToCenter(textView);
            // Setting progress 5 resizes the selected text child to typefaceSizes[5] through the
            // size listener; if progress is already 5 SeekBar does not notify and nothing is
            // resized.
            textSizeSeekBar.setProgress(5);
        }
    }

    /**
     * Adds a date child set to now, centred, and fills the date labels for it.
     */
    private void addDateNow(View v) {
        if (labelEditGroup != null) {
            Date date = new Date();
            LabelDateTextView dateTextView = new LabelDateTextView(this);
            dateTextView.setDate(date);
            // Chinese locale uses dateFormats[0], others dateFormats[9].
            dateTextView.setDateFormat(dateFormats.get(AppUtils.isChineseLocale(activityContext) ? 0 : 9));
            dateTextView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            labelEditGroup.addViewToCenter(dateTextView);
            String format = AppUtils.formatDate(date, dateTextView.getDateFormat());
            dateText.setText(format);
            dateFormatText.setText(dateTextView.getDateFormat());
        }
    }

    /**
     * Adds a date child set to now through plain addView, without centring and without filling the
     * date labels.
     */
    private void addDateView() {
        Date date = new Date();
        LabelDateTextView dateTextView = new LabelDateTextView(this);
        dateTextView.setDate(date);
        dateTextView.setDateFormat(dateFormats.get(AppUtils.isChineseLocale(this) ? 0 : 9));
        dateTextView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        labelEditGroup.addView(dateTextView);
    }

    /**
     * Runs on the main thread after a background conversion and puts the converted bitmap on the
     * canvas. It updates the given image view when one was passed and still exists, and otherwise
     * creates a new image child sized from the converted bitmap.
     */
    class AddLabelImageTask implements Runnable {

        /**
         * Weak references let a posted task drop its work when the activity or the target view has
         * been collected before it runs.
         */
        final WeakReference<LabelEditActivity> weakReference;
        final WeakReference<LabelImageView> originalImageView;
        final Bitmap binaryBitmap;
        final Bitmap source;
        final String imgUrl;

        public AddLabelImageTask(LabelEditActivity hostActivity, LabelImageView child, Bitmap binaryBitmap, Bitmap source, String imgUrl) {
            this.weakReference = new WeakReference<>(hostActivity);
            this.originalImageView = new WeakReference<>(child);
            this.binaryBitmap = binaryBitmap;
            this.source = source;
            this.imgUrl = imgUrl;
        }

        /**
         * Does nothing when the activity is gone or finishing, so a late conversion does not touch
         * a closed screen.
         */
        @Override
        public void run() {
            LabelEditActivity hostActivity = weakReference.get();
            // A null weak reference result and isFinishing both end the task.
            if (hostActivity != null && !hostActivity.isFinishing()) {
                // A null target at construction or a collected one both lead to the new-child
                // branch.
                if (originalImageView != null && originalImageView.get() != null) {
                    LabelImageView current = originalImageView.get();
                    current.setBitmapShow(source, binaryBitmap);
                } else {
                    LabelImageView item = new LabelImageView(hostActivity);
                    item.setBitmapShow(source, binaryBitmap);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        item.setBitMapUrl(imgUrl);
                    }
                    // Width is capped at 140 dp and height scaled by the same ratio: a 560 by 280
                    // bitmap with 140 dp = 420 px gives 420 by round(280 * 420 / 560) = 210.
                    int maxSize = DensityUtils.dpToPx(hostActivity, 140);
                    int width = Math.min(binaryBitmap.getWidth(), maxSize);
                    int height = binaryBitmap.getHeight();
                    if (width != binaryBitmap.getWidth()) {
                        height = Math.round(height * (width / (float) binaryBitmap.getWidth()));
                    }
                    item.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                    labelEditGroup.addViewToCenter(item);
                }
            }
        }
    }

    /**
     * The chosen material comes back as a READY_SEND_CT_MATERIAL_PIC event, handled in
     * onEventMainThread.
     */
    private void openMaterialActivity(View v) {
        if (labelEditGroup != null) {
            openActivity(CtMaterialActivity.class);
        }
    }

    /**
     * Adds a square QR child with sample content "123456" and encodes it after it is on the
     * canvas.
     */
    private void addQrCode(View v) {
        if (labelEditGroup != null) {
            LabelQrCodeView qrCodeView = new LabelQrCodeView(this);
            // Side in dp is min(min(paperWidth, displayHeight) * 6, 120): 40 by 30 paper gives
            // min(180, 120) = 120, and 15 by 10 gives 60.
            int maxSize = DensityUtils.dpToPx(this, Math.min(Math.min(paperWidth, displayHeight) * 6, 120));
            qrCodeView.setLayoutParams(new FrameLayout.LayoutParams(maxSize, maxSize));
            qrCodeView.setContent("123456");
            labelEditGroup.addViewToCenter(qrCodeView);
            qrCodeView.updateBarcode();
        }
    }

    /**
     * Adds a barcode child with sample content "123456", redrawn after it is on the canvas.
     */
    private void addBarCode(View v) {
        if (labelEditGroup != null) {
            LabelBarCodeView barCodeView = new LabelBarCodeView(this);
            // Size in dp is displayWidth * 9 by displayHeight * 6: a 40 by 30 canvas gives 360 by
            // 180.
            barCodeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, displayWidth * 9), DensityUtils.dpToPx(this, displayHeight * 6)));
            barCodeView.setContent("123456");
            labelEditGroup.addViewToCenter(barCodeView);
            barCodeView.refreshBarCode();
        }
    }

    /**
     * The helper's result comes back in onActivityResult as request 6001 or 6002.
     */
    private void openImagePicker() {
        new ImagePickerHelper(this.activity).show();
    }

    private void setRulerVisible(CompoundButton button, boolean isChecked) {
        if (labelEditGroup != null) {
            labelEditGroup.setIsDrawRuler(isChecked);
        }
    }

    /**
     * The image flow continues through the picker, the crop screen and onActivityResult.
     */
    private void openImagePickerClick(View v) {
        if (labelEditGroup != null) {
            openImagePicker();
        }
    }

    /**
     * Resets the zoom and refreshes the label from the canvas's new scale.
     */
    private void resetScale(View view) {
        if (labelEditGroup != null) {
            labelEditGroup.restoreDefaultScale();
            scaleText.setText(String.format("%sx", labelEditGroup.getScale()));
        }
    }

    /**
     * Marks scan mode, then waits for REQUEST_SCAN in onActivityResult.
     */
    private void startScan(View v) {
        if (labelEditGroup != null) {
            currentMode = MODE_SCAN;
            startActivityForResult(new Intent(this, LabelEditScanActivity.class), REQUEST_SCAN);
        }
    }

    /**
     * Opens the settings screen with the current bundle plus the edit flag, draft id and rotation;
     * a RESULT_OK reply replaces the bundle in onActivityResult.
     */
    private void openSettings(View view) {
        Intent intent = new Intent(this, LabelCreateSettingsActivity.class);
        intent.putExtras(extras);
        intent.putExtra("label_create_or_settins", false);
        intent.putExtra("label_edit_draft_id", draftId);
        intent.putExtra("label_edti_draft_rotation_90", PrintState.rotate90);
        startActivityForResult(intent, REQUEST_CREATE_SETTINGS);
    }

    /**
     * Handles replies from the crop screen, image picker, typeface library, settings, scan, border
     * picker and Excel import. The crop and picker checks come before the switch because their
     * request codes are not among its cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // A successful crop is compressed, scaled, greyed, contrast-enhanced and binarised, then
        // added as a new image child.
        if (requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR) {
            if (RESULT_OK == resultCode) {
                Uri resultUri = UCrop.getOutput(data);
                String imgPath = ImageUtils.getPathFromUri(resultUri);
                // Without a readable path there is no file to compress, so the result is dropped.
                if (TextUtils.isEmpty(imgPath)) {
                    LogUtils.w(className, "获取到裁剪后的图片绝对路径为空！");
                    return;
                }
                File croppedFile;
                // Android 10+ without legacy storage: copy the cropped image into the pictures directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(imgPath) && imgPath.contains("/") && !Environment.isExternalStorageLegacy()) {
                    if (!TextUtils.isEmpty(imgPath)) {
                        path = imgPath;
                    }
                    // The file name is the text after the last slash; a path ending in "/" gives
                    // an empty name.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    croppedFile = FileUtils.copyUriToFile(resultUri, Environment.DIRECTORY_PICTURES, fileName, this);
                } else {
                    croppedFile = new File(imgPath);
                }
                // A failed copy leaves nothing to compress.
                if (croppedFile == null) {
                    LogUtils.w(className, "获取到裁剪后的图片为空！");
                    return;
                }
                // Compressed copies go to a ZipPictures folder next to the pictures; mkdir creates
                // one level only.
                String compressedPath = Constant.PICTURE_DIR + "/ZipPictures";
                File compressedDir = new File(compressedPath);
                if (!compressedDir.exists()) {
                    compressedDir.mkdir();
                }
                try {
                    //1-bit黑白色模式;
                    File compressedFile = new Compressor(this)
                            .setQuality(90)
                            .setDestinationDirectoryPath(compressedPath)
                            .compressToFile(croppedFile, croppedFile.getName());
                    // Decoded from the compressed copy with 576 passed to decodeScaledBitmap, then
                    // greyed and contrast-enhanced before binarising.
                    Bitmap inputBitmap = ImageUtils.decodeScaledBitmap(compressedFile.getAbsolutePath(), 576);
                    Bitmap grayBitmap = BitmapUtils.toGrayscale(inputBitmap);
                    inputBitmap = ImageUtils.enhanceContrast(grayBitmap, false);
                    // No URL and no target: the task adds a new image child, converted with
                    // clarity 127.
                    applyImageClarity(inputBitmap, null, 127, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Crop errors are logged and nothing else happens.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            LogUtils.w(className, "UCrop Error:" + UCrop.getError(data));
            return;
        }
        // Picker results start the crop step; a cancelled pick or a null URI ends here.
        if (requestCode == 6001 || requestCode == 6002) {
            if (RESULT_OK == resultCode) {
                Uri uri = ImagePickerHelper.getResultUri(requestCode, data);
                if (uri != null) {
                    startCrop(uri);
                }
            }
            return;
        }
        // The remaining requests are handled by code.
        switch (requestCode) {
            // Reloads the typefaces in place after the library screen, whatever its result, so
            // newly added faces appear.
            case 1001:
                typefaces.clear();
                typefaces.addAll(AppUtils.getTypefaceLibs(this.activityContext));
                typefaceAdapter.notifyDataSetChanged();
                break;
            // Settings changed: re-reads every value like ensureActivityReference, resizes the
            // canvas and redraws the ruler.
            case REQUEST_CREATE_SETTINGS:
                if (RESULT_OK == resultCode) {
                    componentBarPager.requestLayout();
                    // Copies the returned extras into the launching intent, so the current intent
                    // carries the new settings.
                    getIntent().putExtras(data);
                    extras = data.getExtras();
                    defaultName = extras.getString("label_create_name", getString(R.string.label_create_settings_title));
                    titleText.setText(defaultName);
                    deviceName = extras.getString("label_create_device", "");
                    deviceName = AppUtils.displayNameForCode(deviceName);
                    paperWidth = extras.getFloat("label_create_width");
                    paperHeight = extras.getFloat("label_create_height");
                    paperShape = (Constant.LabelPaperShape) extras.get("label_create_paper_shape");
                    paperDiameter = extras.getFloat("label_create_diameter", 40);
                    // Unlike the launch path, the display sizes are truncated to whole millimetres
                    // first: 40.5 by 30.8 becomes 40 by 30 before the width clamp.
                    displayWidth = (int) paperWidth;
                    displayHeight = (int) paperHeight;
                    fixedRuler = extras.getBoolean("label_fixed_display_ruler", false);
                    if (displayWidth == 113) {
                        displayWidth = 110;
                    } else if (displayWidth > 48) {
                        displayWidth = 48;
                    }
                    draftId = extras.getLong("label_edit_draft_id", draftId);
                    PrintState.rotate90 = extras.getBoolean("label_edti_draft_rotation_90");
                    paperType = (Constant.LabelPaperType) extras.get("label_create_paper_type");
                    gapInterval = (Constant.LabelPaperGapInterval) extras.get("label_create_paper_gap_interval");
                    printRotate = (Constant.LabelPrintRotate) extras.get("label_create_rotate");
                    // Must run before setLabelBgSize, since it may swap the display axes the calls
                    // below use.
                    applyPaperSettings(true);
                    // Circles use the diameter on both axes; squares use the display sizes,
                    // swapped when rotate90 is set.
                    if (paperShape == Constant.LabelPaperShape.circle) {
                        paperSizeText.setText(AppUtils.formatSizeMmPair(paperDiameter, paperDiameter));
                        labelEditGroup.setLabelBgSize(paperDiameter, paperDiameter, paperShape, toolbarHeight, false);
                    } else if (paperShape == Constant.LabelPaperShape.square) {
                        if (PrintState.rotate90) {
                            paperSizeText.setText(AppUtils.formatSizeMmPair(paperHeight, paperWidth));
                            labelEditGroup.setLabelBgSize(displayHeight, displayWidth, paperShape, toolbarHeight, false);
                        } else {
                            paperSizeText.setText(AppUtils.formatSizeMmPair(paperWidth, paperHeight));
                            labelEditGroup.setLabelBgSize(displayWidth, displayHeight, paperShape, toolbarHeight, false);
                        }
                    }
                    // The ruler flag from settings is applied directly; the ruler checkbox is not
                    // updated.
                    if (labelEditGroup != null) {
                        labelEditGroup.setIsDrawRuler(fixedRuler);
                    }
                }
                break;
            // Shows the scanned text with text, barcode and QR options.
            case REQUEST_SCAN:
                if (RESULT_OK == resultCode) {
                    showScanResult(data.getStringExtra("label_edit_scan_result"));
                }
                break;
            // Applies the chosen border resource name to the canvas.
            case REQUEST_BORDER:
                if (RESULT_OK == resultCode && data != null) {
                    String borderRes = data.getStringExtra("label_frame_res_name");
                    if (labelEditGroup != null) {
                        labelEditGroup.setBorder(borderRes);
                    }
                }
                break;
            // Excel import: replaces any previous sheet, stores configs and rows, then lays out
            // one child per enabled column using the values of row 1.
            case REQUEST_EXCEL:
                if (RESULT_OK == resultCode && data != null) {
                    // Removes the old Excel children and data first, so a second import does not
                    // mix two sheets.
                    clearExcelData();
                    columnNameShown = data.getBooleanExtra("excel_column_name_show", false);
                    ArrayList<LabelExcelColumnConfigBean> configBeans = data.getParcelableArrayListExtra("excel_column_config");
                    if (!isListEmpty(configBeans)) {
                        for (LabelExcelColumnConfigBean configBean : configBeans) {
                            excelColumnConfigs.put(configBean.getColumnId(), configBean);
                        }
                    }
                    // Rows arrive as a JSON array of string arrays and are parsed with a TypeToken
                    // to keep the nested list type.
                    String json = data.getStringExtra("excel_data");
                    if (!TextUtils.isEmpty(json)) {
                        List<List<String>> dataFromIntent = GsonUtil.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<List<String>>>() {
                        }.getType());
                        if (!isListEmpty(dataFromIntent)) {
                            excelData.addAll(dataFromIntent);
                        }
                    }
                    // Needs at least one config and more than one row, since row 0 holds the
                    // titles and row 1 the first data.
                    if (excelColumnConfigs.size() > 0 && excelData.size() > 1 && !isListEmpty(excelData)) {
                        // Child 0 of the canvas is taken as the label frame; all positions are
                        // relative to its bounds.
                        FrameLayout labelBorder = (FrameLayout) labelEditGroup.getChildAt(0);
                        int labelBorderPadding = LabelEditViewGroup.adjustViewSize;
                        // Start points sit half the adjust padding outside the frame: left 100
                        // with padding 40 gives x 80.
                        int itemStartX = labelBorder.getLeft() - labelBorderPadding / 2;
                        int itemStartY = labelBorder.getTop() - labelBorderPadding / 2;
                        // The second column starts at the frame's midpoint minus half the padding:
                        // left 100, right 500, padding 40 gives 280.
                        int secondColumnX = (labelBorder.getLeft() + labelBorder.getRight() - labelBorderPadding) / 2;
                        int itemPadding = DensityUtils.dpToPx(this, 20);
                        List<String> values = excelData.get(1);
                        int validCount = 0;
                        // Walks row 1 by column index and lays out only columns that have a config
                        // with state 1.
                        for (int i = 0; i < values.size(); i++) {
                            if (excelColumnConfigs.containsKey(i)) {
                                String value = values.get(i);
                                LabelExcelColumnConfigBean configBean = excelColumnConfigs.get(i);
                                if (labelEditGroup != null && configBean.getState() == 1) {
                                    Point point = new Point();
                                    if (columnNameShown) {
                                        point.set(itemStartX, itemStartY);
                                        itemStartY += itemPadding;
                                    } else if (validCount % 2 == 0) {
                                        point.set(itemStartX, itemStartY);
                                    } else {
                                        point.set(secondColumnX, itemStartY);
                                        itemStartY += itemPadding;
                                    }
                                    // The config's type name decides the child class; unknown
                                    // names add nothing but still count towards validCount.
                                    switch (configBean.getTypeName()) {
                                        case "LabelExcelTextView": {
                                            LabelExcelTextView excelTextView = new LabelExcelTextView(this);
                                            excelTextView.setColumnId(configBean.getColumnId());
                                            int viewWidth;
                                            if (columnNameShown) {
                                                excelTextView.setColumnName(configBean.getColumnName());
                                                // With titles the child spans the frame width plus
                                                // the adjust padding; without, half the width plus
                                                // the padding.
                                                viewWidth = labelBorder.getWidth() + LabelEditViewGroup.adjustViewSize;
                                            } else {
                                                excelTextView.setGravity(Gravity.CENTER);
                                                viewWidth = labelBorder.getWidth() / 2 + LabelEditViewGroup.adjustViewSize;
                                            }
                                            excelTextView.setText(value);
                                            excelTextView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            labelEditGroup.addDraftOrExcelView(excelTextView, point);
                                            break;
                                        }
                                        case "LabelExcelBarCodeView": {
                                            LabelExcelBarCodeView barCodeView = new LabelExcelBarCodeView(this);
                                            barCodeView.setColumnId(configBean.getColumnId());
                                            // Code children get fixed sizes, 120 by 100 dp for
                                            // barcodes and 120 by 120 dp for 2D codes, and are
                                            // drawn after they join the canvas.
                                            barCodeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 120), DensityUtils.dpToPx(this, 100)));
                                            barCodeView.setContent(value);
                                            barCodeView.setBarcodeFormat(configBean.getBarcodeFormat());
                                            labelEditGroup.addDraftOrExcelView(barCodeView, point);
                                            barCodeView.refreshBarCode();
                                            break;
                                        }
                                        case "LabelExcelQrCodeView": {
                                            LabelExcelQrCodeView qrCodeView = new LabelExcelQrCodeView(this);
                                            qrCodeView.setColumnId(configBean.getColumnId());
                                            qrCodeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 120), DensityUtils.dpToPx(this, 120)));
                                            qrCodeView.setContent(value);
                                            qrCodeView.setBarcodeFormat(configBean.getBarcodeFormat());
                                            labelEditGroup.addDraftOrExcelView(qrCodeView, point);
                                            qrCodeView.updateBarcode();
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    // Counts placed columns, which drives the left and right
                                    // alternation.
                                    validCount++;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the crop screen for a picked image, writing to one fixed file in the app's pictures
     * folder, so each crop overwrites the last.
     */
    private void startCrop(Uri uri) {
        int white = ContextCompat.getColor(this, R.color.white);
        int black = ContextCompat.getColor(this, R.color.black);
        int transparent = ContextCompat.getColor(this, R.color.transparent);
        UCrop.Options options = new UCrop.Options();
        // UCrop.of takes the source and the output URI; the result returns as UCrop.REQUEST_CROP.
        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "label_edit_image.jpg")));
        options.setAllowedGestures(3, 0, 3);
        options.setToolbarTitle(getString(R.string.ucrop_pic));
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(5);
        options.setShowCropGrid(true);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(white);
        options.setStatusBarColor(transparent);
        options.setToolbarWidgetColor(black);
        options.setActiveControlsWidgetColor(white);
        options.setRootViewBackgroundColor(white);
        ucrop.withOptions(options);
        ucrop.start(this);
    }

    /**
     * Clears the shared paper state and cancels downloads before leaving, as the back icon does.
     */
    @Override
    public void onBackPressed() {
        PrintState.resetPaperState();
        FileDownloader.cancelAll();
        super.onBackPressed();
    }

    /**
     * Opens a full-height input sheet for the selected text, barcode or QR child and applies each
     * keystroke to it live.
     */
    private void showTextInputDialog(LabelDragViewGroup group) {
        if (group != null) {
            View editChild = group.getEditChildView();
            if (editChild != null) {
                textInputDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_input, null);
                EditText contentInput = view.findViewById(R.id.et_label_input_content);
                TextView confirmButton = view.findViewById(R.id.tv_label_input_confirm);
                // The hint placeholder and the "0" content count as empty, so the field starts
                // blank for them.
                String childText = group.getEditChildViewText();
                if (editChild instanceof LabelTextView) {
                    // Text children other than the placeholder get their text, with the caret at
                    // the end.
                    if (!getString(R.string.ct_sticker_txt_double_click_hint).equals(childText)) {
                        contentInput.setText(childText);
                        contentInput.setSelection(childText.length());
                    }
                } else if ((editChild instanceof LabelBarCodeView || editChild instanceof LabelQrCodeView) && !"0".equals(childText)) {
                    contentInput.setText(childText);
                    contentInput.setSelection(childText.length());
                }
                // Changes are applied on every keystroke; the confirm button only closes the
                // sheet.
                contentInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The canvas applies the text to its selected child, whatever its class.
                        group.setEditChildViewText(s.toString());
                        if (editChild instanceof LabelBarCodeView || editChild instanceof LabelQrCodeView) {
                            barCodeContentText.setText(s.toString().trim());
                        }
                        // Excel code children also update row 1 of the sheet so the first data row
                        // matches the canvas; column id 0 is skipped.
                        if (editChild instanceof LabelExcelBarCodeView || editChild instanceof LabelExcelQrCodeView) {
                            int columnId;
                            if (editChild instanceof LabelExcelBarCodeView) columnId = ((LabelExcelBarCodeView) editChild).getColumnId();
                            else columnId = ((LabelExcelQrCodeView) editChild).getColumnId();
                            if (columnId != 0 && !isListEmpty(excelData)) {
                                excelData.get(1).set(columnId, s.toString());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Confirm only dismisses, since changes are already applied.
                confirmButton.setOnClickListener(this::dismissTextInput);
                showKeyboard(contentInput, this.activityContext);
                textInputDialog.setContentView(view);
                textInputDialog.show();
            }
        }
    }

    /**
     * Dismisses the text input sheet when one has been shown.
     */
    private void dismissTextInput(View view) {
        if (textInputDialog != null) {
            textInputDialog.dismiss();
        }
    }

    /**
     * Adds a 300 dp wide text child with the given text at the canvas centre.
     */
    private void addTextView(String content) {
        LabelTextView textView = new LabelTextView(this);
        textView.setText(content);
        textView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        labelEditGroup.addViewToCenter(textView);
    }

    /**
     * Builds a fixed sample label: sets the name, adds two texts and three asset icons, and sets a
     * border.
     */
    private void addTemplateSample() {
        defaultName = "典雅白";
        addTextView("保质期至");
        addTextView("12月20日");
        loadMaterialIcon("100800014.png");
        loadMaterialIcon("100800014.png");
        loadMaterialIcon("102300041.png");
        labelEditGroup.setBorder("ic_label_border_36");
    }

    /**
     * Loads an icon from the app assets with Glide, binarises it at 127 and adds it as a new image
     * child on the main thread.
     */
    private void loadMaterialIcon(String iconFileName) {
        String url = "file:///android_asset/material/icon/".concat(iconFileName);
        GlideUtils.loadBitmap(activityContext, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Runs in the Glide callback; the binary copy is made here before posting.
                Bitmap bitmap = ImageUtils.toBinaryBitmap(resource, 127, false);
                // Sized like AddLabelImageTask: width capped at 140 dp and height scaled by the
                // same ratio.
                getOrCreateMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        int width = Math.min(bitmap.getWidth(), DensityUtils.dpToPx(activityContext, 140));
                        int height = bitmap.getHeight();
                        if (width != bitmap.getWidth()) {
                            height = Math.round(height * (width / (float) bitmap.getWidth()));
                        }
                        LabelImageView item = new LabelImageView(activityContext);
                        item.setBitmapShow(resource, bitmap);
                        if (!TextUtils.isEmpty(url)) {
                            item.setBitMapUrl(url);
                        }
                        item.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        labelEditGroup.addViewToCenter(item);
                    }
                });
            }
        });
    }

    /**
     * Asks before scanning; confirming starts the printer connection with no follow-up action.
     */
    private void showScanTips() {
        new MessageDialog.Builder(this.activity)
                .setTitle(R.string.message_dialog_title)
                .setMessage(getString(R.string.message_dialog_scan_tips_msg))
                .setConfirmText(getString(R.string.message_dialog_scan_tips_confirm))
                .setCancelText(getString(R.string.message_dialog_scan_tips_cancel))
                .setAutoDismiss(true)
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // connectPrinter comes from the base class; false and two nulls are passed
                        // as given.
                        connectPrinter(false, null, null);
                    }
                }).show();
    }

    /**
     * Shows the scanned text and lets the user add it as text, a barcode or a QR code. Both code
     * images are rendered on the io scheduler as soon as the dialog opens.
     */
    @SuppressLint("CheckResult")
    private void showScanResult(String result) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_edit_scan_result, null, false);
        SwitchMultiButton typeItem = view.findViewById(R.id.smb_result_type);
        TextView textContent = view.findViewById(R.id.tv_result_type_text);
        ImageView codeContent = view.findViewById(R.id.iv_result_type_code);
        TextView cancelButton = view.findViewById(R.id.tv_result_cancel);
        TextView confirmButton = view.findViewById(R.id.tv_result_confirm);
        textContent.setVisibility(View.VISIBLE);
        textContent.setText(result);
        // Slot 0 holds the barcode and slot 1 the QR image; each is filled when its render
        // completes on the main thread, and until then setImageBitmap receives null.
        Bitmap[] bitmaps = new Bitmap[2];
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> createBarcodeBitmap(result, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    bitmaps[0] = bitmap;
                }, this::logError);
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> createQrBitmap(result, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    bitmaps[1] = bitmap;
                });
        // Tab 0 shows the text and tabs 1 and 2 the rendered images; every switch hides both views
        // first.
        typeItem.setOnSwitchListener((position, name) -> {
            textContent.setVisibility(View.GONE);
            codeContent.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText(result);
                    break;
                case 1:
                    codeContent.setVisibility(View.VISIBLE);
                    codeContent.setImageBitmap(bitmaps[0]);
                    break;
                case 2:
                    codeContent.setVisibility(View.VISIBLE);
                    codeContent.setImageBitmap(bitmaps[1]);
                    break;
                default:
                    break;
            }
        });
        cancelButton.setOnClickListener(this::dismissScanDialog);
        // The chosen tab at confirm time decides what is added.
        confirmButton.setOnClickListener(v -> addCodeToCanvas(typeItem, result, v));
        scanResultDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // An empty BitmapDrawable makes the window background transparent so only the inflated
        // layout shows.
        scanResultDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        scanResultDialog.show();
    }

    /**
     * Adds the scanned content as the selected kind of child and closes the dialog.
     */
    private void addCodeToCanvas(SwitchMultiButton typeItem, String content, View v) {
        if (labelEditGroup != null) {
            switch (typeItem.getSelectedTab()) {
                case 0:
                    LabelTextView textView = new LabelTextView(this);
                    textView.setText(content);
                    // Text from a scan wraps its content instead of the 300 dp width used
                    // elsewhere.
                    textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    labelEditGroup.addViewToCenter(textView);
                    break;
                case 1:
                    LabelBarCodeView barCodeView = new LabelBarCodeView(this);
                    barCodeView.setContent(content);
                    barCodeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, displayWidth * 9), DensityUtils.dpToPx(this, displayHeight * 6)));
                    labelEditGroup.addViewToCenter(barCodeView);
                    barCodeView.refreshBarCode();
                    break;
                case 2:
                    LabelQrCodeView qrCodeView = new LabelQrCodeView(this);
                    int maxSize = DensityUtils.dpToPx(this, Math.min(Math.min(paperWidth, displayHeight) * 6, 120));
                    qrCodeView.setLayoutParams(new FrameLayout.LayoutParams(maxSize, maxSize));
                    qrCodeView.setContent(content);
                    labelEditGroup.addViewToCenter(qrCodeView);
                    qrCodeView.updateBarcode();
                    break;
                default:
                    break;
            }
            // Dismisses the dialog for any tab, including one that added nothing.
            scanResultDialog.dismiss();
        }
    }

    private void dismissScanDialog(View v) {
        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
    }

    /**
     * Done on an empty starting value writes "0" and consumes the action; any other action goes on
     * to the default handling.
     */
    private boolean onStartingEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && TextUtils.isEmpty(getTextWithoutUnit(serialStartEdit))) {
            serialStartEdit.setText("0");
            serialStartEdit.setSelection(1);
            hideSoftInput();
            return true;
        }
        return false;
    }

    /**
     * Same rule for the increment field.
     */
    private boolean onIncrementEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && TextUtils.isEmpty(getTextWithoutUnit(serialIncrementEdit))) {
            serialIncrementEdit.setText("0");
            serialIncrementEdit.setSelection(1);
            hideSoftInput();
            return true;
        }
        return false;
    }

    /**
     * Adds a 200 dp wide serial number child at step 0, refused while Excel children exist.
     */
    private void addSerialNumber(View v) {
        if (labelEditGroup != null) {
            // Serial numbers and Excel import both number the printed copies, so each blocks the
            // other; the check here and in openExcelImport keeps them apart.
            if (labelEditGroup.hasExcelView()) {
                getProgressHelper().showToastDialog("不能同时用流水号和Excle导入功能", ToastDialog.Type.ERROR);
                return;
            }
            LabelSerialNumberTextView serialNumberTextView = new LabelSerialNumberTextView(this);
            // Draws the starting value before the child is placed.
            serialNumberTextView.showNumber(0);
            serialNumberTextView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 200), ViewGroup.LayoutParams.WRAP_CONTENT));
            labelEditGroup.addViewToCenter(serialNumberTextView);
        }
    }

    /**
     * Adds a 240 dp wide line child with its default style.
     */
    private void addLine(View v) {
        if (labelEditGroup != null) {
            LabelSolidDottedLineView solidDottedLineView = new LabelSolidDottedLineView(this);
            solidDottedLineView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT));
            labelEditGroup.addViewToCenter(solidDottedLineView);
        }
    }

    /**
     * Adds a 140 dp square shape child with its default style.
     */
    private void addShape(View v) {
        if (labelEditGroup != null) {
            LabelShapeView shapeView = new LabelShapeView(this);
            shapeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 140), DensityUtils.dpToPx(this, 140)));
            labelEditGroup.addViewToCenter(shapeView);
        }
    }

    /**
     * Switches the bottom bar between two states. True shows the menu with undo and redo and
     * clears the canvas selection; false shows the edit bar and the tabs and panels for
     * currentMode.
     */
    private void updateEditState(boolean canRevoke) {
        revokeRecoverLayout.setVisibility(View.GONE);
        menuArrowIcon.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        menuPaperLayout.setVisibility(View.GONE);
        // Hides every panel of every mode that is visible, since modes share views.
        for (Map.Entry<Integer, View[]> entry : modeViews.entrySet()) {
            View[] array = entry.getValue();
            for (View view : array) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        componentBarTab.setVisibility(View.GONE);
        // The menu state also clears the canvas edit state, so no child stays selected.
        if (canRevoke) {
            menuArrowIcon.setVisibility(View.VISIBLE);
            revokeRecoverLayout.setVisibility(View.VISIBLE);
            menuPaperLayout.setVisibility(View.VISIBLE);
            // clearEditState runs for every undo, redo, delete and menu tap that reaches this
            // branch.
            labelEditGroup.clearEditState();
            return;
        }
        // Edit bar state: the lock control starts unlocked; onChildViewSelected sets it to the
        // child's value afterwards.
        editLayout.setVisibility(View.VISIBLE);
        editLockIcon.setSelected(false);
        editLockText.setText(getString(R.string.label_edit_component_bar_edit_lock));
        // Borders have no tabs or copy; the menu stays visible and the pager moves to page 1,
        // where the border entry is.
        if (currentMode == MODE_BORDER) {
            editCopyLayout.setVisibility(View.GONE);
            menuArrowIcon.setVisibility(View.VISIBLE);
            menuPaperLayout.setVisibility(View.VISIBLE);
            componentBarPager.setCurrentItem(1);
            return;
        }
        editCopyLayout.setVisibility(View.VISIBLE);
        componentBarTab.setVisibility(View.VISIBLE);
        // Tabs are reloaded for the new mode and tab 1 is highlighted, matching the panel shown
        // below.
        tabAdapter.setTitles(indicatorTitles.get(currentMode));
        tabAdapter.notifyDataSetChanged();
        // The indicator is moved by hand because it is not tied to a pager.
        componentBarTab.onPageSelected(1);
        componentBarTab.onPageScrolled(1, 0, 0);
        View[] array = modeViews.get(currentMode);
        // Element 1 is the mode's first own panel, so a mode with fewer than two panels shows
        // none.
        if (array != null && array.length >= 2) {
            array[1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the component bar to height 0 or expands it back to its previous height.
     */
    private void toggleComponentBar(View view) {
        // Height 0 means collapsed, and expanding reads the height stored in the tag by the last
        // collapse, so the first tap must be a collapse.
        if (componentBar.getHeight() == 0) {
            componentBarShowIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tool_bar_hide));
            animateToolbar(componentBar, 0, (Integer) componentBar.getTag());
            return;
        }
        componentBarShowIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tool_bar_show));
        // Stores the current height so the next expand restores it exactly.
        componentBar.setTag(componentBar.getHeight());
        animateToolbar(componentBar, componentBar.getHeight(), 0);
    }

    /**
     * Runs after the first layout: measures the component bar, sizes the canvas, restores a draft
     * or template and applies the ruler flag.
     */
    private void initAfterLayout() {
        // Measured here because the bar has no height before layout; this value is reused by every
        // later setLabelBgSize call.
        toolbarHeight = componentBar.getHeight();
        if (paperShape == Constant.LabelPaperShape.square) {
            if (PrintState.rotate90) {
                paperSizeText.setText(AppUtils.formatSizeMmPair(paperHeight, paperWidth));
                labelEditGroup.setLabelBgSize(displayHeight, displayWidth, paperShape, toolbarHeight, false);
            } else {
                paperSizeText.setText(AppUtils.formatSizeMmPair(paperWidth, paperHeight));
                labelEditGroup.setLabelBgSize(displayWidth, displayHeight, paperShape, toolbarHeight, false);
            }
        } else if (paperShape == Constant.LabelPaperShape.circle) {
            labelEditGroup.setLabelBgSize(paperDiameter, paperDiameter, paperShape, toolbarHeight, false);
        }
        // A draft takes precedence over template attributes; with neither the canvas stays empty.
        if (draftId != -1) {
            loadDraft(draftId);
        } else if (labelEditGroup != null && !isListEmpty(templateAttrs)) {
            labelEditGroup.initFromTemplate(templateAttrs);
        }
        // The ruler follows the fixed flag from the extras, default false.
        if (labelEditGroup != null) {
            labelEditGroup.setIsDrawRuler(fixedRuler);
        }
    }

    /**
     * Renders a 200 by 120 dp barcode with bottom text for the scan dialog; 28 and 1 are passed
     * through as given.
     */
    private void createBarcodeBitmap(String content, ObservableEmitter<Bitmap> emitter) throws Exception {
        emitter.onNext(BarQRCodeEncoderUtils.createBarCode(content, null, DensityUtils.dpToPx(this, 200), DensityUtils.dpToPx(this, 120), 28, 1, BarQRCodeEncoderUtils.BarCodeStyle.bottom));
        emitter.onComplete();
    }

    /**
     * Renders a 120 dp QR code for the scan dialog.
     */
    private void createQrBitmap(String content, ObservableEmitter<Bitmap> emitter) throws Exception {
        emitter.onNext(BarQRCodeEncoderUtils.encodeBitmap(content, null, DensityUtils.dpToPx(this, 120)));
        emitter.onComplete();
    }

    /**
     * Stops the toolbar animation and the Excel export, and resets the shared rotation flag so the
     * next editor starts unrotated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (saveDisposable != null) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
        // rotate90 is static, so it is reset here rather than left to the next screen.
        PrintState.rotate90 = false;
    }

    /**
     * Animates a view's height between values[0] and values[1] over 500 ms, reusing one animator.
     */
    private void animateToolbar(View view, int... values) {
        // The listeners are added once; later calls only cancel and retarget, so listeners never
        // pile up.
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator.ofInt(values[0], values[1]);
            scrollAnimator.addUpdateListener(valueAnimator -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            });
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (componentBarShowIcon != null) {
                        componentBarShowIcon.setEnabled(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (componentBarShowIcon != null) {
                        componentBarShowIcon.setEnabled(false);
                    }
                }
            });
        } else {
            // Cancelling first stops a running animation before the new range is set.
            scrollAnimator.cancel();
            scrollAnimator.setIntValues(values[0], values[1]);
        }
        scrollAnimator.setDuration(500);
        scrollAnimator.start();
    }

    /**
     * Saves only when the label has content: a child count of 1 with no border means only the
     * label frame is present, and nothing happens.
     */
    private void onSaveClick(View view) {
        // Child 0 is the frame, so one child means an empty label.
        if (labelEditGroup.getChildCount() == 1 && !labelEditGroup.hasBorder()) {
            return;
        }
        // A template background marks PrintState as canceled and records the template name before
        // the draft is written.
        if (!TextUtils.isEmpty(labelEditGroup.getTemplateBgName())) {
            PrintState.isCanceled = true;
            PrintState.templatePath = labelEditGroup.getTemplateBgName();
        }
        showSaveDialog();
    }

    /**
     * Starts printing if the label has content and the selected device matches the allowed models.
     * Excel labels go to the multi-page preview; others are saved as one preview image and go
     * through the print check.
     */
    private void onPrintClick(View view) {
        if (labelEditGroup != null && (labelEditGroup.getChildCount() != 1 || labelEditGroup.hasBorder())) {
            // The model check runs only when both a model list and a model are known; a model
            // outside a non-empty list gets a warning and stops here.
            if (!isListEmpty(PrintState.modelCodes) && !TextUtils.isEmpty(PrintState.model)
                    && !PrintState.modelCodes.contains(PrintState.model)) {
                getProgressHelper().showToastDialog(getString(R.string.label_print_device_type_error), ToastDialog.Type.WARN);
                return;
            }
            // These flags tell the print side what the label contains.
            PrintState.hasDevice = true;
            PrintState.hasSerialNumber = labelEditGroup.hasSerialNumberView();
            PrintState.hasExcelData = labelEditGroup.hasExcelView();
            if (!TextUtils.isEmpty(labelEditGroup.getTemplateBgName())) {
                PrintState.isCanceled = true;
                PrintState.templatePath = labelEditGroup.getTemplateBgName();
            }
            String previewImgPath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "label_print_preview.png").getAbsolutePath();
            // Excel labels are printed as one image per data row; the preview is opened while the
            // images are still being written.
            if (labelEditGroup.hasExcelView()) {
                Intent intent = new Intent(this, PreviewPageActivity.class);
                // Page count is rows minus the title row: a sheet with a title and 5 rows gives 5.
                intent.putExtra("print_preview_excel_pic_total", excelData.size() - 1);
                intent.putExtra("print_preview_excel_pic_path", excelDirPath);
                String path = excelDirPath.concat("label_excel_1.png");
                // Writes label_excel_1.png onward in the background; the preview is pointed at the
                // first file by name.
                saveLabelImageAsync();
                intent.putExtra("print_preview_pic_path", path);
                intent.putExtra("print_preview_title", getString(R.string.pt_print_show_first));
                startActivity(intent);
                return;
            }
            // Saves the rendered label before changing paper settings; printing goes on only if
            // the file was written.
            Bitmap bitmap = labelEditGroup.saveLabelToBitmap();
            if (BitmapUtils.saveBitmap(bitmap, previewImgPath)) {
                // False keeps the display axes as they are, since they were already swapped on
                // load.
                applyPaperSettings(false);
                PrintState.previewBitmap = bitmap;
                startPrintCheckDefault();
            }
        }
    }

    /**
     * Shows the save sheet at the bottom; Save as appears only for an existing draft.
     */
    private void showSaveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_edit_save_draft, null, false);
        TextView saveButton = view.findViewById(R.id.tv_label_edit_save);
        View line = view.findViewById(R.id.v_label_edit_line);
        TextView saveAsButton = view.findViewById(R.id.tv_label_edit_save_as);
        TextView cancelButton = view.findViewById(R.id.tv_label_edit_save_cancel);
        // A new label has only Save, because saving as a copy needs an existing draft.
        if (draftId != -1) {
            line.setVisibility(View.VISIBLE);
            saveAsButton.setVisibility(View.VISIBLE);
        }
        saveButton.setOnClickListener(this::onSaveDraftClick);
        saveAsButton.setOnClickListener(this::showSaveAsDialog);
        cancelButton.setOnClickListener(this::dismissSaveDialog);
        saveDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // Bottom gravity, a transparent background and the bottom animation make the dialog a
        // bottom sheet.
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnim);
        saveDialog.show();
    }

    /**
     * Pushes the paper settings into the static PrintState fields the printer code reads. The
     * rotation decision also decides whether the display axes are swapped when asked and which
     * display axis becomes the label width.
     */
    private void applyPaperSettings(boolean swapDisplayAxes) {
        // Every assignment to gapInterval in this activity is followed by a call here, so a
        // missing interval ends up as gap9, and that is what drafts then store.
        if (gapInterval == null) {
            gapInterval = Constant.LabelPaperGapInterval.gap9;
        }
        // The model is set first because the rotation and quality checks below depend on it.
        PrintState.setModel(deviceName);
        // Gap sizes in mm: gap2 gives 2, gap9 gives 8.5, gap10 gives 10; other values leave gapMm
        // as it was.
        switch (gapInterval) {
            case gap2:
                PrintState.gapMm = 2;
                break;
            case gap9:
                PrintState.gapMm = 8.5F;
                break;
            case gap10:
                PrintState.gapMm = 10;
                break;
            default:
                break;
        }
        // Anything other than gap paper, null included, counts as continuous.
        PrintState.paperType = Constant.LabelPaperType.gap != paperType ? Constant.LabelPaperType.continuous : Constant.LabelPaperType.gap;
        // needsLabelRotation is given the paper width truncated to int, for example 40.8 becomes
        // 40. Its result also decides the axis swap below.
        boolean needsLabelRotation = PrintState.needsLabelRotation((int) paperWidth);
        PrintState.isLabelRotated = needsLabelRotation;
        // swap the displayed width and height for such papers
        if (swapDisplayAxes && needsLabelRotation) {
            // When requested, the display width and height are swapped. For example, 48 by 30
            // becomes width 30 and height 48.
            float swap = displayWidth;
            displayWidth = displayHeight;
            displayHeight = swap;
        }
        // With the swap, labelWidthMm takes the new display height and labelHeightMm the new display
        // width. In the 48 by 30 example that gives 48 and 30. Without the flag the display width
        // goes to labelWidthMm and the height to labelHeightMm.
        if (needsLabelRotation) {
            PrintState.labelWidthMm = (int) displayHeight;
            PrintState.labelHeightMm = (int) displayWidth;
        } else {
            PrintState.labelWidthMm = (int) displayWidth;
            PrintState.labelHeightMm = (int) displayHeight;
        }
        // Quality starts at 2 and depends on the real paper height, not the display height.
        PrintState.printQuality = 2;
        // The series check raises quality to 3 for paper taller than 30 mm that is not rotated.
        if (PrintState.is9520Series() && paperHeight > 30 && !PrintState.isLabelRotated) {
            PrintState.printQuality = 3;
        }
        // The model check sets quality back to 2 for paper at least 20 mm high that is not
        // rotated, and circular paper overrides both below.
        if (PrintState.isPrinter9530() && paperHeight >= 20 && !PrintState.isLabelRotated) {
            PrintState.printQuality = 2;
        }
        // Circular paper uses the diameter for both labelWidthMm and labelHeightMm, and sets quality 0
        // whatever the earlier checks chose.
        if (paperShape == Constant.LabelPaperShape.circle) {
            PrintState.printQuality = 0;
            PrintState.labelWidthMm = (int) paperDiameter;
            PrintState.labelHeightMm = (int) paperDiameter;
            PrintState.isCanceled = true;
        }
        // Marks printing in progress for the printer side.
        PrintState.isPrinting = true;
    }

    /**
     * A new label inserts a draft; an existing one updates it in place.
     */
    private void onSaveDraftClick(View v) {
        if (draftId == -1) {
            saveDraft(null);
            return;
        }
        updateDraft();
    }

    private void dismissSaveDialog(View view) {
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    /**
     * Replaces the save sheet with a rename dialog; confirming saves a new draft under the entered
     * name.
     */
    private void showSaveAsDialog(View view) {
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_label_edit_save_as_draft_rename, null, false);
        EditText contentInput = dialogView.findViewById(R.id.et_save_as_content);
        TextView cancelButton = dialogView.findViewById(R.id.tv_save_as_cancel);
        TextView confirmButton = dialogView.findViewById(R.id.tv_save_as_confirm);
        AlertDialog nameDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        nameDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        cancelButton.setOnClickListener(v -> {
            if (nameDialog != null) {
                nameDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> confirmDraftName(contentInput, nameDialog, v));
        nameDialog.show();
    }

    /**
     * Empty names are ignored and the dialog stays open; a name saves a new draft and closes the
     * dialog.
     */
    private void confirmDraftName(EditText contentInput, AlertDialog nameDialog, View v) {
        String name = getTextWithoutUnit(contentInput);
        if (!TextUtils.isEmpty(name)) {
            saveDraft(name);
            if (nameDialog != null) {
                nameDialog.dismiss();
            }
        }
    }

    /**
     * Writes one PNG per Excel data row. writeExcelImages runs on io and emits file paths,
     * saveLabelBitmap renders the canvas to each path on the main thread, and completion restores
     * row 1 on the canvas.
     */
    @SuppressLint("CheckResult")
    private void saveLabelImageAsync() {
        if (labelEditGroup != null) {
            // Bound to the DESTROY event so the export stops with the activity.
            saveDisposable = Observable.create((ObservableOnSubscribe<String>) this::writeExcelImages)
                    .compose(RxSchedulers.ioToMain())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(this::saveLabelBitmap, this::logError, this::postExcelBitmapRefresh);
        }
    }

    /**
     * Prepares the output folder and emits one path per data row, refreshing the canvas with each
     * row first.
     */
    private void writeExcelImages(ObservableEmitter<String> emitter) throws Exception {
        File file = new File(excelDirPath);
        // The folder is deleted and recreated, so files from a larger earlier sheet do not linger.
        FileUtils.deleteRecursive(file);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            // Data rows start at 1; a sheet with 4 rows gives label_excel_1.png to
            // label_excel_3.png.
            for (int i = 1; i < excelData.size(); i++) {
                // Row 1 is already on the canvas, so only later rows refresh it; the 100 ms sleeps
                // space the UI update and the main-thread save apart, and nothing else orders
                // them.
                if (i != 1) {
                    updateExcelViews(excelData.get(i), i);
                    Thread.sleep(100);
                }
                // The file number matches the row number, so page n is data row n.
                String photoName = String.format("label_excel_%s.png", i);
                emitter.onNext(new File(file, photoName).getAbsolutePath());
                Thread.sleep(100);
            }
            emitter.onComplete();
        } catch (Exception e) {
        }
    }

    /**
     * Renders the canvas as it is at that moment and writes it to the given path.
     */
    private void saveLabelBitmap(String filePath) throws Exception {
        BitmapUtils.saveBitmap(labelEditGroup.saveLabelToBitmap(), filePath);
    }

    /**
     * On completion the preview is told to refresh and the canvas goes back to row 1.
     */
    private void postExcelBitmapRefresh() throws Exception {
        EventBus.getDefault().post(new String[]{"refresh_excel_view_bitmap"});
        updateExcelViews(excelData.get(1), 1);
    }

    /**
     * The export runs on a worker thread, so view changes are moved to the UI thread.
     */
    private void updateExcelViews(List<String> values, int row) {
        runOnUiThread(() -> refreshExcelChildren(values, row));
    }

    /**
     * Refills every Excel child with its column's value from the given row. A serial number child
     * shows row - 1, so row 3 shows step 2.
     */
    private void refreshExcelChildren(List<String> values, int row) {
        if (labelEditGroup != null) {
            // Column ids index into the row, so every Excel child's id must be smaller than the
            // row's size, or values.get throws.
            for (int i = 0; i < labelEditGroup.getChildCount(); i++) {
                View child = labelEditGroup.getChildAt(i);
                if (child instanceof LabelExcelTextView) {
                    LabelExcelTextView excelTextView = (LabelExcelTextView) child;
                    // Text children take the cell text; code children also redraw their code.
                    excelTextView.setText(values.get(excelTextView.getColumnId()));
                } else if (child instanceof LabelExcelBarCodeView) {
                    LabelExcelBarCodeView barCodeView = (LabelExcelBarCodeView) child;
                    barCodeView.setContent(values.get(barCodeView.getColumnId()));
                    barCodeView.refreshBarCode();
                } else if (child instanceof LabelExcelQrCodeView) {
                    LabelExcelQrCodeView qrCodeView = (LabelExcelQrCodeView) child;
                    qrCodeView.setContent(values.get(qrCodeView.getColumnId()));
                    qrCodeView.updateBarcode();
                } else if (child instanceof LabelSerialNumberTextView) {
                    ((LabelSerialNumberTextView) child).showNumber(row - 1);
                }
            }
        }
    }

    /**
     * Logs the throwable under this class name; used as the Rx error callback.
     */
    private void logError(Throwable throwable) throws Exception {
        LogUtils.e(className, "throwable:" + throwable.toString());
    }

    /**
     * Opens whichever print screen PrintState picks for the current device.
     */
    private void startPrintActivity() {
        openActivity(PrintState.getPrintActivityClass());
    }

    /**
     * Inserts a new draft with its rendered thumbnail, child attributes and Excel data, then
     * broadcasts the new id.
     */
    @SuppressLint("CheckResult")
    private void saveDraft(String name) {
        if (this.labelEditGroup != null) {
            // An empty name falls back to defaultName, and an empty defaultName to the settings
            // title string.
            if (TextUtils.isEmpty(name)) {
                name = defaultName;
            }
            LabelDraftInfoTable draft = new LabelDraftInfoTable();
            // Nothing ends up unnamed: the second fallback is a fixed resource string.
            draft.name = TextUtils.isEmpty(name) ? getString(R.string.label_create_settings_title) : name;
            draft.type = Constant.LabelType.creative.getValue();
            draft.device = AppUtils.toDeviceCodeStrict(deviceName);
            draft.isSNView = labelEditGroup.hasSerialNumberView();
            draft.isExcelView = labelEditGroup.hasExcelView();
            draft.keepCorner = PrintState.isCanceled;
            draft.templateBgName = labelEditGroup.getTemplateBgName();
            draft.width = paperWidth;
            draft.height = paperHeight;
            // Null paper values are stored as continuous, square, gap2 and left.
            draft.paperType = (paperType == null ? Constant.LabelPaperType.continuous : paperType).getValue();
            draft.shape = (paperShape == null ? Constant.LabelPaperShape.square : paperShape).getValue();
            draft.paperDiameter = paperDiameter;
            draft.paperGapInterval = (gapInterval == null ? Constant.LabelPaperGapInterval.gap2 : gapInterval).getValue();
            draft.rotate = (printRotate == null ? Constant.LabelPrintRotate.left : printRotate).getValue();
            draft.rotate90 = PrintState.rotate90;
            draft.time = AppUtils.getUtcTimeMillis();
            // The thumbnail is a full-quality PNG stored as Base64 text.
            draft.img = BitmapUtils.bitmapToBase64(labelEditGroup.saveLabelToBitmap(), Bitmap.CompressFormat.PNG, 100);
            // The new id is kept in draftId, so the next Save updates this draft.
            long id = draftId = DbQueries.saveObject(draft);
            // Child attributes are tied to the new draft id before being saved one row at a time.
            List<LabelDraftViewAttrsTable> attrs = labelEditGroup.saveLabelToDraft(id);
            for (int i = 0; i < attrs.size(); i++) {
                DbQueries.saveObject(attrs.get(i));
            }
            // Excel drafts also store the title flag, the configs and the rows as JSON.
            if (labelEditGroup != null && labelEditGroup.hasExcelView()) {
                DbQueries.saveObject(new LabelDraftExcelDataTable(draftId, columnNameShown ? 1 : 0,
                        GsonUtil.getInstance().getGson().toJson(excelColumnConfigs), GsonUtil.getInstance().getGson().toJson(excelData)));
            }
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
            // Listeners read the event name and the draft id as text.
            EventBus.getDefault().post(new String[]{"DO_LABEL_DRAFT_ADD", String.valueOf(draftId)});
            getProgressHelper().showToastDialog(getString(R.string.save_success), ToastDialog.Type.FINISH);
        }
    }

    /**
     * Rewrites an existing draft: the main row is saved with its id, then the old child and Excel
     * rows are replaced.
     */
    @SuppressLint("CheckResult")
    private void updateDraft() {
        if (this.labelEditGroup != null) {
            LabelDraftInfoTable draft = new LabelDraftInfoTable();
            draft.id = draftId;
            draft.isSNView = labelEditGroup.hasSerialNumberView();
            draft.isExcelView = labelEditGroup.hasExcelView();
            draft.keepCorner = PrintState.isCanceled;
            draft.templateBgName = labelEditGroup.getTemplateBgName();
            // The name is always defaultName; renaming goes through Save as instead.
            draft.name = defaultName;
            draft.type = Constant.LabelType.creative.getValue();
            draft.device = AppUtils.toDeviceCodeStrict(deviceName);
            draft.width = paperWidth;
            draft.height = paperHeight;
            draft.paperType = (paperType == null ? Constant.LabelPaperType.continuous : paperType).getValue();
            draft.shape = (paperShape == null ? Constant.LabelPaperShape.square : paperShape).getValue();
            draft.paperDiameter = paperDiameter;
            draft.paperGapInterval = (gapInterval == null ? Constant.LabelPaperGapInterval.gap2 : gapInterval).getValue();
            draft.rotate = (printRotate == null ? Constant.LabelPrintRotate.left : printRotate).getValue();
            draft.rotate90 = PrintState.rotate90;
            draft.time = AppUtils.getUtcTimeMillis();
            draft.img = BitmapUtils.bitmapToBase64(labelEditGroup.saveLabelToBitmap(), Bitmap.CompressFormat.PNG, 100);
            // saveObject returns -1 when the row is not written, and nothing further is changed
            // then.
            long id = DbQueries.saveObject(draft);
            // A failed save stops before the old child rows are deleted.
            if (-1 != id) {
                // Old rows are deleted first so removed children and a dropped sheet do not come
                // back on load.
                DbQueries.deleteLabelDraftViewAttrs(id);
                DbQueries.deleteLabelDraftExcelData(id);
                List<LabelDraftViewAttrsTable> attrs = labelEditGroup.saveLabelToDraft(id);
                if (!isListEmpty(attrs)) {
                    for (int i = 0; i < attrs.size(); i++) {
                        DbQueries.saveObject(attrs.get(i));
                    }
                }
                if (labelEditGroup != null && labelEditGroup.hasExcelView()) {
                    DbQueries.saveObject(new LabelDraftExcelDataTable(id, columnNameShown ? 1 : 0,
                            GsonUtil.getInstance().getGson().toJson(excelColumnConfigs), GsonUtil.getInstance().getGson().toJson(excelData)));
                }
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
                // Same event shape as saveDraft, with the update event name.
                EventBus.getDefault().post(new String[]{"DO_LABEL_DRAFT_UPDATE", String.valueOf(draftId)});
                getProgressHelper().showToastDialog(getString(R.string.save_success), ToastDialog.Type.FINISH);
            }
        }
    }

    /**
     * Restores children and Excel data of a stored draft. Children are restored only when rows
     * exist, and the Excel fields are always cleared first.
     */
    @SuppressLint("CheckResult")
    private void loadDraft(long draftId) {
        List<LabelDraftViewAttrsTable> attrs = DbQueries.getLabelDraftViewAttrs(draftId);
        if (labelEditGroup != null && !isListEmpty(attrs)) {
            // Without attribute rows the canvas stays empty.
            labelEditGroup.restoreFromDraft(attrs);
        }
        // Excel data is read even when there are no children.
        LabelDraftExcelDataTable table = DbQueries.getLabelDraftExcelData(draftId);
        excelColumnConfigs.clear();
        excelData.clear();
        // No Excel row means no title flag and an empty sheet.
        if (table == null) {
            columnNameShown = false;
            return;
        }
        columnNameShown = table.getColumnNameShow() == 1;
        if (!TextUtils.isEmpty(table.getColumnConfig())) {
            // Gson writes map keys as strings; the Integer key type in the TypeToken turns them
            // back into column ids for the map lookups.
            Map<Integer, LabelExcelColumnConfigBean> configMap = GsonUtil.getInstance().getGson().fromJson(table.getColumnConfig(), new TypeToken<Map<Integer, LabelExcelColumnConfigBean>>() {
            }.getType());
            if (configMap != null && configMap.size() > 0) {
                excelColumnConfigs.putAll(configMap);
            }
        }
        if (!TextUtils.isEmpty(table.getData())) {
            List<List<String>> dataFromDb = GsonUtil.getInstance().getGson().fromJson(table.getData(), new TypeToken<ArrayList<List<String>>>() {
            }.getType());
            if (!isListEmpty(dataFromDb)) {
                excelData.addAll(dataFromDb);
            }
        }
    }

    /**
     * Clears the shared paper state and closes the screen.
     */
    private void onBackClick(View v) {
        PrintState.resetPaperState();
        finish();
    }

    /**
     * Handles EventBus string arrays. The print-check replies are ignored when ActivityTracker
     * reports another activity as current; serial number and material events carry their value in
     * event[1].
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] event) {
        switch (event[0]) {
            case "VSON_BLE_DO_PRINT_CHECK_NG": {
                String activityName = ActivityTracker.getInstance().getActivityName();
                // A reply meant for another screen falls through to the end of the switch.
                if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                    break;
                }
                // Both replies need the preview bitmap set by onPrintClick; without it a message
                // is shown.
                printCheckResponded = true;
                if (PrintState.previewBitmap == null) {
                    this.activity.showMessage(this.activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                // Failed check on gap paper shows the scan tip; on other paper the connect screen
                // opens.
                if (paperType == Constant.LabelPaperType.gap) {
                    showScanTips();
                    return;
                }
                this.activity.startActivity(new Intent(this.activity, ConnectPrinterActivity.class));
                return;
            }
            // Successful check: gap paper connects first and then opens the print screen; other
            // paper opens it straight away.
            case "VSON_BLE_DO_PRINT_CHECK_OK": {
                String activityName = ActivityTracker.getInstance().getActivityName();
                if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                    break;
                }
                printCheckResponded = true;
                if (PrintState.previewBitmap == null) {
                    this.activity.showMessage(this.activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                // This branch reads PrintState.paperType, which applyPaperSettings set, while the
                // failed branch reads this activity's paperType field.
                if (PrintState.paperType == Constant.LabelPaperType.gap) {
                    connectionReady = false;
                    connectPrinter(true, this::startPrintActivity, null);
                    return;
                }
                openActivity(PrintState.getPrintActivityClass());
                return;
            }
            // Renders the label for one serial step: event[1] is the 1-based copy index, and each
            // serial child shows index - 1 while the bitmap is saved.
            case "create_serial_number_bitmap":
                if (labelEditGroup.hasSerialNumberView()) {
                    getProgressHelper().showLoading();
                    List<LabelSerialNumberTextView> viewList = new ArrayList<>();
                    // Copy 3 shows step 2; a non-numeric index makes parseInt throw.
                    int index = Integer.parseInt(event[1]);
                    for (int i = 0; i < labelEditGroup.getChildCount(); i++) {
                        View child = labelEditGroup.getChildAt(i);
                        if (child instanceof LabelSerialNumberTextView) {
                            LabelSerialNumberTextView serialNumberTextView = (LabelSerialNumberTextView) child;
                            // Every serial child is switched before the one bitmap is taken, so
                            // all show the same step.
                            serialNumberTextView.showNumber(index - 1);
                            viewList.add(serialNumberTextView);
                        }
                    }
                    // The refresh event goes out only for copy 1 and only when the file was
                    // written.
                    if (BitmapUtils.saveBitmap(labelEditGroup.saveLabelToBitmap(), Constant.SERIAL_NUMBER_PNG_PATH) && index == 1) {
                        EventBus.getDefault().post("refresh_serial_number_final_bitmap");
                    }
                    if (!isListEmpty(viewList)) {
                        // Resets the children to step 0 so the canvas shows the first number
                        // again.
                        for (LabelSerialNumberTextView view : viewList) {
                            view.showNumber(0);
                        }
                        viewList.clear();
                    }
                    getProgressHelper().dismissLoading();
                    return;
                }
                break;
            // A picked material arrives as a path in event[1], is loaded with Glide and added as a
            // new image child at clarity 127.
            case "READY_SEND_CT_MATERIAL_PIC":
                GlideUtils.loadBitmap(activityContext, event[1], new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The path is kept on the view as its URL.
                        applyImageClarity(resource, event[1], 127, null);
                    }
                });
                return;
            default:
                break;
        }
    }

    /**
     * Excel import is refused while a serial number child exists; otherwise LabelMyFileActivity
     * returns through REQUEST_EXCEL.
     */
    private void openExcelImport(View v) {
        if (labelEditGroup.hasSerialNumberView()) {
            getProgressHelper().showToastDialog("不能同时用流水号和Excle导入功能", ToastDialog.Type.ERROR);
            return;
        }
        openActivityForResult(LabelMyFileActivity.class, REQUEST_EXCEL);
    }

    /**
     * Opens the Excel input with the title focused.
     */
    private void showExcelTitleInput(View v) {
        showExcelInput(labelEditGroup, true);
    }

    private void showExcelContentInput(View v) {
        showExcelInput(labelEditGroup, false);
    }

    /**
     * Opens a sheet for editing the selected Excel text child's column title and content. Edits
     * apply live to the child, the side labels, the sheet rows and the column config.
     */
    private void showExcelInput(LabelDragViewGroup group, boolean autoFocusTitle) {
        if (group != null) {
            LabelEditViewGroup editViewGroup = group.getEditChildView();
            // The instanceof check also rules out null.
            if (editViewGroup != null && editViewGroup instanceof LabelExcelTextView) {
                LabelExcelTextView excelTextView = (LabelExcelTextView) editViewGroup;
                excelInputDialog = new FullHeightBottomSheetDialog(this, R.style.BottomInputDialogStyle);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_excel_input, null);
                EditText titleEditText = view.findViewById(R.id.et_excel_input_title);
                EditText contentEditText = view.findViewById(R.id.et_excel_input_content);
                TextView confirmButton = view.findViewById(R.id.et_excel_input_confirm);
                String oldTitle = excelTextView.getColumnName();
                String oldContent = excelTextView.getContent();
                if (!TextUtils.isEmpty(oldTitle)) {
                    titleEditText.setText(oldTitle);
                    titleEditText.setSelection(oldTitle.length());
                }
                if (!TextUtils.isEmpty(oldContent)) {
                    contentEditText.setText(oldContent);
                    contentEditText.setSelection(oldContent.length());
                }
                // Focus goes to the field that was tapped; a double-click on the child focuses the
                // title.
                if (autoFocusTitle) {
                    titleEditText.requestFocus();
                } else {
                    contentEditText.requestFocus();
                }
                // Title edits are trimmed and applied live.
                titleEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String title = s.toString().trim();
                        excelTextView.setColumnName(title);
                        excelTitleText.setText(title);
                        if (!isListEmpty(excelData)) {
                            // Titles go into row 0, the title row, at the child's column.
                            excelData.get(0).set(excelTextView.getColumnId(), title);
                        }
                        if (excelColumnConfigs != null && excelColumnConfigs.size() > 0) {
                            // The config for this column must exist, or get returns null.
                            excelColumnConfigs.get(excelTextView.getColumnId()).setColumnName(title);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Content edits are trimmed and applied live.
                contentEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String content = s.toString().trim();
                        excelTextView.setText(content);
                        excelContentText.setText(content);
                        if (!isListEmpty(excelData)) {
                            // Content goes into row 1, the row shown on the canvas.
                            excelData.get(1).set(excelTextView.getColumnId(), content);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Confirm only closes the sheet, as edits are already applied.
                confirmButton.setOnClickListener(this::dismissExcelInput);
                excelInputDialog.setContentView(view);
                excelInputDialog.show();
            }
        }
    }

    private void dismissExcelInput(View v) {
        if (excelInputDialog != null) {
            excelInputDialog.dismiss();
        }
    }

    /**
     * Drops the imported sheet and removes its children from the canvas.
     */
    private void clearExcelData() {
        excelColumnConfigs.clear();
        excelData.clear();
        if (labelEditGroup != null) {
            labelEditGroup.removeExcelView();
        }
    }

    /**
     * Saves the current bundle under "bundle", which ensureActivityReference reads when the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBundle("bundle", extras);
        super.onSaveInstanceState(outState);
    }
}
