/*
 * Shows an A4 document or a single preview image as page images in a pager, lets the user choose
 * pages, copies and print options, and sends the chosen pages to the printer one at a time through
 * EventBus. With PrintState.previewBitmap set, one page is saved from that bitmap and processed
 * into workDir. Otherwise the document is turned into a PDF when needed, each PDF page is rendered
 * to a raw PNG in workDir, and once every page is listed in convertedPaths each one is processed
 * with the current settings into changedDir. Changing orientation, spacing or page numbering
 * cancels background work, deletes the processed images and reruns that step. Printing expands the
 * adapter's selection into printQueue, then loads, encodes and posts each page, and the next page
 * starts when PRINT_DATA_FINISH arrives.
 */
package com.pritarel.ilabel.ui.scanpic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.itextpdf.text.DocumentException;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.scanpic.adapter.CheckablePictureAdapter;
import com.pritarel.ilabel.ui.scanpic.documentutil.PdfPageRenderer;
import com.pritarel.ilabel.ui.scanpic.documentutil.TextToPdfConverter;
import com.pritarel.ilabel.ui.scanpic.documentutil.WordToPdfConverter;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.KeyboardVisibilityListener;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import app.ui.binding.ScanFileA4DetailBinding;
import logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A4文档预览打印Activity<p>
 */

public class ScanFileA4DetailActivity extends BaseActivity<ScanFileA4DetailBinding> implements View.OnFocusChangeListener {

    /**
     * A4详情传文件的Key
     */
    public static final String FILE_BEAN_KEY = "file_bean";
    /**
     * Folder of intermediate images: PDF_DIR_PATH plus the fixed preview folder in preview mode,
     * or plus the document name in document mode, where it holds the raw PDF page renders that are
     * reused when their count matches the page count.
     */
    private String workDir;
    /**
     * Reused buffer for the comma-separated 1-based page list shown in printPagesText;
     * updatePrintSummary empties it before each rebuild.
     */
    private StringBuffer printText;
    /**
     * Source document in document mode and null in preview mode; onSaveInstanceState stores it and
     * ensureActivityReference reads it back under the same key.
     */
    private VsonDocument document;
    private String fileName;
    /**
     * pdfPath is the PDF that PdfRenderer opens, which is the source itself for PDF input;
     * documentPath is the source file; changedDir is the workDir subfolder holding the processed
     * page images that pagePaths point at in document mode.
     */
    private String pdfPath, documentPath, changedDir;
    /**
     * Built once, on first use, by showPagePickerDialog and reused afterwards; the parity buttons
     * dismiss it through this field.
     */
    private OptionsPickerView pickerView;
    ViewPager2 pageViewPager;
    TextView totalPagesText;
    RadioGroup settingGroup;
    TextView printPagesText;
    NestedScrollView printSettingPanel;
    EditText printNumEdit;
    SeekBar pageSpaceSeekBar;
    /**
     * Created in onResume, then released and nulled in onPause, so each resume builds a fresh
     * lock.
     */
    private PowerManager.WakeLock wakeLock;
    SwitchButton printPageNumSwitch;
    /**
     * Open only while raw pages are being rendered; closePdfRenderer releases it once every page
     * has a raw image.
     */
    private PdfRenderer pdfRenderer;
    private CheckablePictureAdapter pageAdapter;
    /**
     * Font size passed to the Word and plain-text converters when a non-PDF document is turned
     * into a PDF.
     */
    private int textSize = 30;
    /**
     * 打印设置
     */
    private int printWidth = PrintState.printerWidth;
    /**
     * Copy count being edited, kept between 1 and the limit computed in applyCopies; it becomes
     * PrintState.speed only when applyCopies runs with updateUi true.
     */
    private int copies = 1;
    /**
     * Conversion settings passed to PdfPageRenderer.convertImage for every page; changing any of
     * them through the listeners regenerates the processed images.
     */
    private boolean originalOrientation = true, pageNumberEnabled = false, centerPosition = true;
    /**
     * Spacing value from the seek bar, passed unchanged to the image conversion.
     */
    private int pageSpace = 1;
    /**
     * 已转化完成的pdf每一页的图片文件
     */
    private List<String> convertedPaths = new ArrayList<>();
    /**
     * Processed image path for each page index, in page order; the adapter shows these files and
     * printing reads them. Entries are added before the files exist, so isFileExists tells whether
     * a page is ready.
     */
    private List<String> pagePaths = new ArrayList<>();
    /**
     * Paths still to print, in print order; nextPrintBitmap fills it and takes from the front.
     */
    private List<String> printQueue = new ArrayList<>();
    /**
     * Number of pages: 1 in preview mode, or the PDF page count in document mode. It is 0 until
     * loading finishes, and the selection listeners ignore input while it is 0.
     */
    private int pageCount = 0;
    /**
     * 有预览图片时为true，否则打印传入的文档
     */
    private boolean fromPrintData = true;
    /**
     * 待发送的打印数据
     */
    private byte[][] printData;
    /**
     * Fixed subfolder of PDF_DIR_PATH used as workDir in preview mode.
     */
    private String tempDirName = "a4PicTemp";

    /**
     * 首次进入页面时，直接开始准备全部页面图片
     */
    private void initPageImages() {
        // Preview mode starts from an empty workDir, so no processed image from an earlier run is
        // taken as up to date.
        workDir = Constant.PDF_DIR_PATH.concat(tempDirName).concat(File.separator);
        FileUtils.deleteRecursive(new File(workDir));
        getProgressHelper().showLoading("正在保存图片.....");
        // generatePageFiles runs off the UI thread; the loading indicator stays up until a page
        // refresh dismisses it.
        ThreadUtils.execute(this::generatePageFiles);
    }

    /**
     * Returns the next page to print as a bitmap loaded for printWidth, or null when nothing is
     * left. The queue is built only when it is empty and PrintState.lineCount is 0: each selected
     * page is added once per copy, with copies as the outer loop, so pages 0 and 2 with speed 2
     * give [p0, p2, p0, p2]. Any exception shows a toast and yields null, which onPrintBitmapReady
     * treats as the end of the job.
     */
    private Bitmap nextPrintBitmap() {
        try {
            if (isListEmpty(printQueue) && PrintState.lineCount == 0) {
                PrintState.lineCount = pageAdapter.getSelectedPositions().size();
                PrintState.jobCount = 1;
                for (int i = 0; i < PrintState.speed; i++) {
                    for (int j = 0; j < pageAdapter.getSelectedPositions().size(); j++) {
                        printQueue.add(pagePaths.get(Integer.parseInt(pageAdapter.getSelectedPositions().get(j))));
                    }
                }
            }
            if (isListEmpty(printQueue)) {
                return null;
            } else {
                String tempImagePath = printQueue.get(0);
                Bitmap bitmap = ImageUtils.loadBitmap(tempImagePath, printWidth);
                // Derived from how many copy rounds are left. With lineCount 2, speed 2 and four
                // queued paths, ceil(4/2)=2 gives 2-2+1=1; with two paths left, ceil(2/2)=1 gives
                // 2.
                PrintState.retryCount = PrintState.lineCount - (int) Math.ceil(printQueue.size() * 1f / PrintState.speed) + 1;
                LogUtils.log(PrintState.retryCount + ",Math:" + (int) Math.ceil(printQueue.size() * 1f / PrintState.speed) + "--" + printQueue.size() + "--打印图片：" + tempImagePath.split("/")[1]);
                // 移除此前几页图片
                printQueue.remove(tempImagePath);
                // remove(Object) drops the first equal entry, which is the head just read, so
                // later copies of the same page stay queued.
                return bitmap;
            }
        } catch (Exception e) {
            getProgressHelper().showToastDialog("请选择少一点页面打印", ToastDialog.Type.ERROR);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wires every settings control. Orientation, spacing, page numbering, and position while
     * numbering is on all call resetPrintState; paper type and density only write PrintState;
     * copies go through applyCopies. The print button needs a non-empty selection and then calls
     * startPrintCheckDefault, and a VSON_BLE_DO_PRINT_CHECK_OK event is what leads to printPages.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // The first button selects every page, the second follows the page shown in the pager, and
        // the third turns on checkboxes and the range picker. Selectability is set before the
        // early return, so it applies even while pages load or the pager scrolls.
        settingGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkId = R.id.rb_scan_file_a4_detail_setting1_detail;
            pageAdapter.setSelectable(R.id.rb_scan_file_a4_detail_setting3_detail == checkedId);
            if (pageCount == 0 || pageViewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            // Only the first button takes the select-all branch, which adds every index from 0 to
            // pageCount-1.
            boolean selectAll = checkId == checkedId;
            List<String> list = pageAdapter.getSelectedPositions();
            if (selectAll) {
                list.clear();
                for (int i = 0; i < pageCount; i++)
                    list.add(String.valueOf(i));
            } else {
                list.clear();
                // 按页选择，当前定位第0页
                currentRangeIndex = 0;
                // The picker is reset to start page 1 with its last end option, so it reopens at
                // its first range; pageRanges has an entry here because pageCount is not 0.
                currentRangeEnd = pageRanges.get(0).size() - 1;
                // In both the single-page mode and the range mode the selection starts as just the
                // page now shown.
                list.add(String.valueOf(pageViewPager.getCurrentItem()));
            }
            // Passing true also redraws the pager, so the check marks match the new selection.
            updatePrintSummary(true);
        });
        ((RadioGroup) findView(R.id.rg_pt_paper)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two listed buttons map to paper types; any other id leaves
                // PrintState.paperType as it was.
                switch (checkedId) {
                    case R.id.rb_pt_paper_1:// 折叠标签纸
                        PrintState.paperType = Constant.LabelPaperType.fold;
                        break;
                    case R.id.rb_pt_paper_2:
                        PrintState.paperType = Constant.LabelPaperType.single;
                        break;
                    default:
                        break;
                }
            }
        });
        // 打印浓度
        ((RadioGroup) findView(R.id.rg_pt_level)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pt_level_1:// 最浅
                        // Print density is stored in PrintState.a4Density (0 lightest, 2 darkest)
                        // and sent as the first value of DO_FINAL_PRINT.
                        PrintState.a4Density = 0;
                        break;
                    case R.id.rb_pt_level_2:
                        PrintState.a4Density = 1;
                        break;
                    case R.id.rb_pt_level_3:// 最深
                        PrintState.a4Density = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        // 画布方向
        ((RadioGroup) findView(R.id.rg_pt_origination)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pt_origination_1:// 原
                        originalOrientation = true;
                        break;
                    case R.id.rb_pt_origination_2:// 转
                        originalOrientation = false;
                        break;
                    default:
                        break;
                }
                // Orientation changes the processed image, so every page is regenerated.
                resetPrintState();
            }
        });
        // 打印位置
        ((RadioGroup) findView(R.id.rg_pt_position)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pt_position_center:// 居中
                        centerPosition = true;
                        break;
                    case R.id.rb_pt_position_right:// 靠右
                        centerPosition = false;
                        break;
                    default:
                        break;
                }
                // With page numbers off, a position change does not regenerate images; the
                // position group is visible only while numbering is on, as the switch listener
                // sets.
                if (pageNumberEnabled) {
                    resetPrintState();
                }
            }
        });
        pageSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar progress becomes pageSpace for image conversion, and all pages are
                // regenerated with it.
                pageSpace = seekBar.getProgress();
                resetPrintState();
            }
        });
        printNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // The listener is removed while handling so the change does not re-enter this
                // method. Typed values are clamped here but reach PrintState.speed only on
                // keyboard hide or the +/- buttons.
                printNumEdit.removeTextChangedListener(this);
                final String text = charSequence.toString();
                // An empty field leaves copies unchanged.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        copies = Integer.parseInt(text);
                        applyCopies(false);
                    } catch (NumberFormatException e) {
                        // Text that does not parse as an int, such as a value beyond
                        // Integer.MAX_VALUE, keeps the previous copies and writes that value back
                        // into the field.
                        applyCopies(true);
                    }
                }
                printNumEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        KeyboardVisibilityListener.register(pageViewPager.getRootView(), new KeyboardVisibilityListener.KeyboardCallback() {
            @Override
            public void onKeyboardHidden() {
                // Closing the keyboard commits the typed count to PrintState.speed and rewrites
                // the field with the clamped value.
                applyCopies(true);
                printNumEdit.clearFocus();
            }

            @Override
            public void onKeyboardShown() {
            }
        });
        printPageNumSwitch.setOnCheckedChangeListener(new SwitchButton.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Toggling numbering shows or hides the position choice and regenerates every
                // page.
                pageNumberEnabled = checked;
                findView(R.id.rg_pt_position).setVisibility(pageNumberEnabled ? View.VISIBLE : View.GONE);
                resetPrintState();
            }
        });

        throttleClicksById(R.id.bt_scan_file_a4_detail_print_setting).subscribe(event -> {
            // Toggles the settings panel; the print button, the back key and page taps also close
            // it.
            printSettingPanel.setVisibility(printSettingPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        throttleClicksById(R.id.rb_scan_file_a4_detail_setting3_detail).subscribe(event -> {
            // The picker opens only when pages exist and the pager is still, the same guard the
            // selection listeners use.
            if (pageCount != 0 && pageViewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                // 按页选择
                showPagePickerDialog();
            }
        });
        // 减1
        throttleClicksById(R.id.printer_show_print_set_sub_img).subscribe(event -> {
            // Going below 1 gives 0, which applyCopies raises back to 1 with a message.
            copies--;
            applyCopies(true);
        });
        // 加1
        throttleClicksById(R.id.printer_show_print_set_add_img).subscribe(event -> {
            // Going past the limit makes applyCopies clamp back down with a message.
            copies++;
            applyCopies(true);
        });
        // 打印
        throttleClicksById(R.id.bt_scan_file_a4_detail_print).subscribe(event -> {
            printSettingPanel.setVisibility(View.GONE);
            // The selection holds zero-based page indices as strings; an empty list means no page
            // is chosen.
            if (pageAdapter.getSelectedPositions().isEmpty()) {
                getProgressHelper().showToastDialog(getString(R.string.scan_file_detail_print_page_0_hint), ToastDialog.Type.ERROR);
                return;
            }
            startPrintCheckDefault();
        });
    }

    /**
     * Sets up the pager over pagePaths and the listeners that keep the adapter's selection list in
     * step with checks, taps and swipes.
     */
    @Override
    public void initView() {
        // The cursor shows only while the copies field has focus; onFocusChange switches it.
        printNumEdit.setCursorVisible(false);
        printNumEdit.setOnFocusChangeListener(this);
        // Placeholder of one page and one copy until updatePrintSummary or applyCopies writes real
        // values.
        totalPagesText.setText(String.format(getString(R.string.scan_file_a4_detail_print_total_txt), 1, 1));
        printText = new StringBuffer();
        pageAdapter = new CheckablePictureAdapter(activity, pagePaths);
        pageViewPager.setAdapter(pageAdapter);
        pageAdapter.setListener(new CheckablePictureAdapter.OnItemCheckListener() {
            @Override
            public void onCheckChanged(int position, boolean selected) {
                // Checks made before pages load or while swiping are ignored, so the selection
                // only follows settled pages.
                if (pageCount == 0 || pageViewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE)
                    return;
                String positionStr = String.valueOf(position);
                List<String> list = pageAdapter.getSelectedPositions();
                if (selected) {
                    // In the single-page mode a new check replaces the selection; in other modes
                    // the page is added once, with no duplicates.
                    boolean single = R.id.rb_scan_file_a4_detail_setting2_detail == settingGroup.getCheckedRadioButtonId();
                    if (!list.contains(positionStr)) {
                        if (single) {
                            list.clear();
                        }
                        list.add(positionStr);
                    }
                } else {
                    if (!list.isEmpty() && list.contains(positionStr)) {
                        list.remove(positionStr);
                    }
                }
                updatePrintSummary(false);
            }

            @Override
            public void onItemClick(int position) {
                // A tap while the settings panel is open only closes the panel.
                if (printSettingPanel.getVisibility() == View.VISIBLE) {
                    printSettingPanel.setVisibility(View.GONE);
                    return;
                }
                Intent intent = new Intent(activityContext, ScanFileA4PicDetailActivity.class);
                // Passes the processed image path; the file may not exist yet if that page is
                // still converting.
                intent.putExtra("picPath", pagePaths.get(position));
                startActivity(intent);
            }
        });
        pageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A page whose processed image is not written yet shows the loading indicator,
                // which a later page refresh dismisses.
                if (pagePaths.size() > position && !FileUtils.isFileExists(pagePaths.get(position))) {
                    getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
                }
                int checkId = R.id.rb_scan_file_a4_detail_setting2_detail;
                boolean listMode = checkId == settingGroup.getCheckedRadioButtonId();
                // Only the single-page mode follows swipes; the other modes keep their selection.
                if (listMode) {
                    // 单选的话默认选择滑动的页面
                    List<String> list = pageAdapter.getSelectedPositions();
                    list.clear();
                    list.add(String.valueOf(position));
                    updatePrintSummary(false);
                }
            }
        });
    }

    /**
     * 获取打印的图片信息
     */
    private void prepareBitmapData() {
        // Runs on a background thread. printData is set before the UI callback, so printPages
        // finds the data ready; a null bitmap still reaches onPrintBitmapReady, which ends the
        // job.
        Bitmap bitmap = nextPrintBitmap();
        printData = ImageUtils.encodeBitmapBytes(bitmap, PrintState.getLabelGap());
        runOnUiThread(() -> onPrintBitmapReady(bitmap));
    }

    /**
     * Stores the preview bitmap as the raw image for the page, then tries to process all pages;
     * convertPagesInOrder goes ahead only once convertedPaths has as many entries as pagePaths.
     */
    private void addTestPage(int currentPage) {
        String tempImagePath = ImageUtils.saveToAppDir(activity, "test" + currentPage, true, PrintState.previewBitmap);
        this.convertedPaths.add(tempImagePath);
        this.convertPagesInOrder(0);
    }

    /**
     * Preview-mode setup: registers workDir/0.png as the output for the single page, saves its raw
     * image on a background task and builds the picker ranges.
     */
    private void generatePageFiles() {
        // In preview mode there is always exactly one page, taken from
        // PrintState.previewBitmap.
        this.pageCount = 1;
        for (int i = 0; i < this.pageCount; i++) {
            pagePaths.add(workDir.concat(String.valueOf(i)).concat(".png"));
            int currentPage = i;
            ThreadUtils.execute(() -> addTestPage(currentPage));
        }
        buildPageRanges();
    }

    /**
     * Runs on the UI thread: clears the loading indicator and redraws every page.
     */
    private void refreshPageList() {
        getProgressHelper().dismissLoading();
        this.pageAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one page. Every caller here passes pageIndex 0, so 0 <= position holds and each page
     * refresh also dismisses the loading indicator.
     */
    private void refreshPageItem(int pageIndex, int position) {
        if (pageIndex <= position) {
            getProgressHelper().dismissLoading();
        }
        pageAdapter.notifyItemChanged(position);
    }

    /**
     * Preview-mode regeneration entry that resetPrintState schedules on a background task.
     */
    private void convertAllPages() {
        this.convertPagesInOrder(0);
    }

    /**
     * 根据pdf页码范围，循环展开每一页的范围-用于对话框滚动
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    /**
     * For each start index, the end page numbers offered by the picker's second wheel, built as
     * subList views of pageNumbers.
     */
    private List<List<Integer>> pageRanges = new ArrayList<>();

    // 首次打开页面时先转化的页数
    private int pendingPages = 4;

    /**
     * Builds the picker data from pageCount. With 4 pages, pageNumbers is [1,2,3,4] and pageRanges
     * is [[2,3,4],[3,4],[4],[4]]: each start is offered the pages after it, and the last page is
     * offered itself. With 1 page the ranges are [[1]].
     */
    private void buildPageRanges() {
        // Both lists are cleared together because each range is a subList view of pageNumbers, and
        // a structural change to pageNumbers invalidates views still held.
        pageNumbers.clear();
        pageRanges.clear();
        if (pageNumbers != null) {
            for (int i = 0; i < pageCount; i++) {
                pageNumbers.add(i + 1);
            }
            for (int i = 0; i < pageNumbers.size(); i++) {
                if (i == pageNumbers.size() - 1) {
                    pageRanges.add(pageNumbers.subList(i, pageNumbers.size()));
                    break;
                }
                pageRanges.add(pageNumbers.subList(i + 1, pageNumbers.size()));
            }
            // Keeps the current start and moves the end to its last option; pageCount must be at
            // least 1 and currentRangeIndex in range, or get throws.
            currentRangeEnd = pageRanges.get(currentRangeIndex).size() - 1;
        }
    }

    /**
     * Runs on the UI thread after prepareBitmapData. A non-null bitmap means printData was just
     * filled, so printPages now posts it instead of loading again.
     */
    private void onPrintBitmapReady(Bitmap bitmap) {
        getProgressHelper().dismissLoading();
        cancelMessage();
        if (bitmap == null) {
            // 如果bitmap为null，代表没有剩余图片啦
            PrintState.isPaused = false;
            EventBus.getDefault().post("PRINT_DATA_FINISH_A4_PIC");
        } else {
            printPages();
        }
    }

    private void showConvertingHint() {
        getProgressHelper().showLoading(getString(R.string.pt_dither_pic_ing));
    }

    /**
     * Preview-mode processing of one page: converts its raw image into pagePaths[currentPage] with
     * the current settings unless that file already exists, then refreshes the page. asyncReady
     * gives one unit back to pendingPages, capped at 4.
     */
    private void convertPageFile(int currentPage, int pageIndex, boolean asyncReady) {
        String outputPath = pagePaths.get(currentPage);
        if (!TextUtils.isEmpty(outputPath) && !FileUtils.isFileExists(outputPath)) {
            String sourcePic = convertedPaths.get(currentPage);
            boolean changed = false;
            PdfPageRenderer.getInstance().convertImage(sourcePic, printWidth, originalOrientation, pageSpace, pageNumberEnabled, centerPosition, currentPage, outputPath, changed);
        }
        this.refreshPageImage(pageIndex, currentPage);
        if (asyncReady) {
            pendingPages++;
            if (pendingPages > 4) {
                pendingPages = 4;
            }
        }
    }

    /**
     * 对选择的图片进行蓝牙打印
     */
    private void printPages() {
        // A paper width that differs from the printer width ends the job at once, without sending
        // anything.
        if (PrintState.paperWidth != PrintState.printerWidth) {
            PrintState.isPaused = false;
            EventBus.getDefault().post("PRINT_DATA_FINISH_A4_PIC");
            return;
        }
        // isPaused stays true while a job runs; finishing or cancelling clears it.
        PrintState.isPaused = true;
        if (this.printData != null) {
            LogUtils.log("打印测试11:" + printData.length + "--" + printData[0].length + "--图片打印浓度：" + PrintState.a4Density + ",图片打印张数" + copies + ",图片行数(含空行,a4 2334)：" + (8 * (printData[0].length - 4) / PrintState.paperWidth * printData.length));
            // The command carries the density from PrintState.a4Density, and it is posted before
            // the raster rows themselves.
            EventBus.getDefault().post(new String[]{"DO_FINAL_PRINT", String.valueOf(
                    PrintState.a4Density), String.valueOf(1)});
            EventBus.getDefault().post(printData);
        } else {
            // With nothing encoded yet, the next page is loaded on a background task, and
            // onPrintBitmapReady calls back here once printData is set.
            getProgressHelper().showLoading("");
            ThreadUtils.execute(this::prepareBitmapData);
        }
    }

    /**
     * Posts the refresh to the UI thread so background conversions can call it; does nothing until
     * the adapter and pager exist.
     */
    private void refreshPageImage(int pageIndex, int currentPage) {
        if (pageAdapter != null && pageViewPager != null) {
            runOnUiThread(() -> refreshPageItem(pageIndex, currentPage));
        }
    }

    /**
     * Regenerates processed images after a settings change. Pending background tasks are cancelled
     * first so no conversion with the old settings writes after the new one. Preview mode also
     * drops printData, so the next print encodes the new image, and deletes workDir where its
     * processed page lives; document mode deletes only changedDir and keeps the raw PDF renders.
     */
    private void resetPrintState() {
        ThreadUtils.cancelAll();
        printSettingPanel.setVisibility(View.GONE);
        if (fromPrintData) {
            // Reattaching the adapter makes the pager rebind its pages.
            this.pageViewPager.setAdapter(pageAdapter);
            this.printData = null;
            FileUtils.deleteRecursive(new File(workDir));
            ThreadUtils.execute(this::convertAllPages);
        } else {
            this.pageViewPager.setAdapter(pageAdapter);
            FileUtils.deleteRecursive(new File(changedDir));
            startPageConversion(0);
        }
    }

    // pdf-分页选择
    private int currentRangeIndex = 0;
    private int currentRangeEnd = 0;

    /**
     * Replaces the selection with the inclusive 1-based range from pageNumbers[currentRangeIndex]
     * to pageRanges[currentRangeIndex][currentRangeEnd], stored zero-based. With 4 pages, index 1
     * and end 1 give pages 2 to 4, stored as "1","2","3". An out-of-range index is caught and
     * logged, which leaves the selection empty.
     */
    private void applyPageRange() {
        try {
            List<String> list = pageAdapter.getSelectedPositions();
            list.clear();
            int start = pageNumbers.get(currentRangeIndex);
            int end = pageRanges.get(currentRangeIndex).get(currentRangeEnd);
            for (int i = start; i <= end; i++)
                list.add(String.valueOf(i - 1));
            updatePrintSummary(true);
        } catch (Exception e) {
            logError("onOptionsSelectChanged--->" + e.toString());
        }
    }

    /**
     * Selects by page parity: index i is page i+1, so an odd index is an even page. even set to
     * true gives pages 2, 4, 6 and so on; false gives pages 1, 3, 5.
     */
    private void selectPagesByParity(boolean even) {
        if (pickerView != null) {
            pickerView.dismiss();
        }
        List<String> list = pageAdapter.getSelectedPositions();
        list.clear();
        for (int i = 0; i < pageCount; i++) {
            boolean pageEven = (i % 2 != 0);
            if (even == pageEven)
                list.add(String.valueOf(i));
        }
        updatePrintSummary(true);
    }

    /**
     * Shows the selection as 1-based page numbers in the order they were added, not sorted, plus
     * the page count and PrintState.speed. With scrollToCurrent and an idle pager it redraws all
     * pages so the check marks match.
     */
    private void updatePrintSummary(boolean scrollToCurrent) {
        printText.setLength(0);
        for (String positionStr : pageAdapter.getSelectedPositions()) {
            if (printText.length() > 0) {
                printText.append(",");
            }
            int pageNumber = Integer.parseInt(positionStr) + 1;
            printText.append(String.valueOf(pageNumber));
        }
        printPagesText.setText(printText.toString());
        totalPagesText.setText(String.format(getString(R.string.scan_file_a4_detail_print_total_txt), pageAdapter.getSelectedPositions().size(), PrintState.speed));
        if (scrollToCurrent && pageViewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE)
            pageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the range picker once. On each call it reloads the data from pageNumbers and
     * pageRanges, restores the last range and applies it at once, so opening the picker already
     * sets the selection.
     */
    private void showPagePickerDialog() {
        if (pickerView == null) {

            int leftDecorationSize = 0;
            int gravity = Gravity.BOTTOM;
            int horizontalMargin = 0;
            // Each wheel movement goes to onPickerOptionsSelected, so the selection follows the
            // wheels without a confirm step.
            pickerView = new OptionsPickerBuilder(ScanFileA4DetailActivity.this, null)
                    .setOptionsSelectChangeListener((options1, option2, options3) -> {
                        onPickerOptionsSelected(options1, option2, options3);
                    })
                    .isDialog(true).setOutSideCancelable(false).setLabels(getString(R.string.scan_file_select_page_mid_tex), "", "")//单位
                    .setLayoutRes(R.layout.pickerview_options_a4_page_select, view -> bindPickerButtons(view)).setItemVisibleCount(5).build();

            Dialog dialog = pickerView.getDialog();
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
                params.leftMargin = leftDecorationSize;
                params.rightMargin = horizontalMargin;
                pickerView.getDialogContainerLayout().setLayoutParams(params);
                // The dialog slides up from the bottom, full width, with a light dim behind it.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
        // 添加数据
        pickerView.setPicker(pageNumbers, pageRanges, null);
        // 设置中间选中的位置-默认取第一条
        pickerView.setSelectOptions(currentRangeIndex, currentRangeEnd);
        pickerView.show();
        applyPageRange();
    }

    private void dismissPicker(View v) {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    /**
     * Cancel and confirm both only close the picker, because the selection is applied as the
     * wheels move; the two text buttons switch the selection to odd or even pages.
     */
    private void bindPickerButtons(View view) {
        View.OnClickListener dismissListener = this::dismissPicker;
        view.findViewById(R.id.btnCancel).setOnClickListener(dismissListener);
        view.findViewById(R.id.btnSubmit).setOnClickListener(dismissListener);
        view.findViewById(R.id.tv_a4_single).setOnClickListener(v -> selectSinglePages(v));
        view.findViewById(R.id.tv_a4_double).setOnClickListener(v -> selectDoublePages(v));
    }

    private void selectSinglePages(View v) {
        selectPagesByParity(false);
    }

    private void selectDoublePages(View v) {
        selectPagesByParity(true);
    }

    /**
     * When the start wheel moves, the end wheel jumps to the last option for the new start. With 4
     * pages, moving to start 2 sets end index 1, which is page 4, so the range is 2 to 4.
     */
    private void onPickerOptionsSelected(int options1, int option2, int options3) {
        if (pageNumbers.isEmpty())
            return;
        if (currentRangeIndex != options1) {
            // 更新页码范围滚轮
            pickerView.setSelectOptions(options1, pageRanges.get(options1).size() - 1);
            option2 = pageRanges.get(options1).size() - 1;
        }
        currentRangeIndex = options1;
        currentRangeEnd = option2;
        applyPageRange();
    }

    /**
     * Background step for a missing PDF: removes the raw renders of any earlier PDF, writes the
     * PDF for the document type, then reloads on the UI thread. A conversion error shows a toast
     * and does not reload.
     */
    private void convertDocumentToPdf() {
        LogUtils.log("删除之前转化的原始图片-->" + pdfPath);
        FileUtils.deleteRecursive(new File(workDir));
        try {
            this.convertDocumentFile(document);
            runOnUiThread(() -> loadPdfPages());
        } catch (DocumentException e) {
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint) + e.getMessage(), ToastDialog.Type.ERROR);

        } catch (IOException e) {
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint) + e.getMessage(), ToastDialog.Type.ERROR);
        }
    }

    /**
     * Document-mode processing: schedules each raw page for conversion into changedDir, where a
     * failure on one page is logged without stopping the rest, then refreshes the list if the page
     * at pageIndex already exists.
     */
    private void convertPendingPages(int pageIndex) {
        if (!isListEmpty(convertedPaths)) {
            // openPage异常捕捉
            for (int i = 0; i < convertedPaths.size(); i++) {
                try {
                    if (pendingPages > 0) {
                        pendingPages--;
                        convertPageAsync(pageIndex, i, true);
                    } else {
                        convertPageAsync(pageIndex, i, false);
                    }
                } catch (Exception e) {
                    LogUtils.log("openPage-->" + e.getMessage());
                }
            }
        }
        notifyPageLoaded(pageIndex);
    }

    /**
     * Called after each raw render; startPageConversion goes ahead only once every page has its
     * raw image.
     */
    private void onPageConverted() {
        startPageConversion(0);
    }

    /**
     * 把pdf的一页渲染成原始图片
     */
    private void renderPdfPage(int pageNumber, boolean keepWarm) {
        LogUtils.log("doChangePdfPageToOrgPng-->" + pageNumber);
        // The page is closed right after rendering because PdfRenderer allows only one open page
        // at a time.
        PdfRenderer.Page page = pdfRenderer.openPage(pageNumber);
        String tempImagePath = workDir.concat(String.valueOf(pageNumber)).concat(".png");
        PdfPageRenderer.getInstance().renderPageToFile(page, tempImagePath);
        page.close();
        // Paths are kept in page order. Later steps wait until this list has one entry
        // per page.
        synchronized (this.convertedPaths) {
            this.convertedPaths.add(tempImagePath);
            sortByPageNumber(this.convertedPaths);
        }
        // keepWarm gives one unit back to pendingPages, capped at 4, as in the other conversion
        // steps.
        if (keepWarm) {
            this.pendingPages++;
            if (this.pendingPages > 4) {
                this.pendingPages = 4;
            }
        }
        // The check for whether every page is rendered runs on the UI thread.
        runOnUiThread(() -> onPageConverted());
    }

    /**
     * 按当前打印设置处理原始图片，生成到changed目录
     *
     * @param currentPage
     * @param pageIndex
     * @param asyncReady
     */
    private void convertChangedPage(int currentPage, int pageIndex, boolean asyncReady) {
        // Same path as the pagePaths entry for this page, so the adapter shows the result. Unlike
        // convertPageFile it always writes, because convertPageAsync has already skipped pages
        // whose file exists.
        String outputPath = changedDir.concat(String.valueOf(currentPage)).concat(".png");
        String sourcePic = convertedPaths.get(currentPage);
        boolean changed = true;
        PdfPageRenderer.getInstance().convertImage(sourcePic, printWidth, originalOrientation, pageSpace, pageNumberEnabled, centerPosition, currentPage, outputPath, changed);
        this.refreshPageImage(pageIndex, currentPage);
        if (asyncReady) {
            pendingPages++;
            if (pendingPages > 4) {
                pendingPages = 4;
            }
        }
    }

    /**
     * Redraws the whole list only when the image for pageIndex is already on disk; otherwise the
     * per-page refreshes from the conversions do the work.
     */
    private void notifyPageLoaded(int pageIndex) {
        if (this.pagePaths.size() > pageIndex && FileUtils.isFileExists(pagePaths.get(pageIndex))) {
            if (pageAdapter != null && pageViewPager != null) {
                runOnUiThread(() -> refreshPageList());
                return;
            }
        }
    }

    /**
     * Writes the PDF for Word and plain-text input; for PDF input it only points pdfPath at the
     * source, and other types do nothing. getMimeType must not return null, since a switch on a
     * null String throws NullPointerException.
     */
    private void convertDocumentFile(VsonDocument file) throws DocumentException, IOException {
        String mimeType = file.getMimeType();
        switch (mimeType) {
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/msword":
                WordToPdfConverter.getInstance().convert(documentPath, getExternalFilesDir(null).getAbsolutePath().concat("/").concat(this.fileName), textSize);
                break;
            case "text/plain":
                TextToPdfConverter.convert(documentPath, pdfPath, textSize);
                break;
            case "application/pdf":
                this.pdfPath = file.getPath();
                break;
            default:
                break;
        }
    }

    /**
     * 根据转化好的图片顺序进行展示
     */
    private void convertPagesInOrder(int pageIndex) {
        // Goes ahead only when every page has a raw image; earlier calls return here, and the call
        // after the last raw image arrives starts the work.
        if (convertedPaths.size() != pagePaths.size()) {
            return;
        }
        runOnUiThread(() -> showConvertingHint());
        for (int i = 0; i < pagePaths.size(); i++) {
            try {
                // The first jobs, up to pendingPages of them, take a unit from the counter and
                // give it back when done; the flag changes only that bookkeeping, since both
                // branches schedule the same conversion.
                if (pendingPages > 0) {
                    pendingPages--;
                    scheduleImageConversion(pageIndex, i, true);
                } else {
                    scheduleImageConversion(pageIndex, i, false);
                }
            } catch (Exception e) {
                LogUtils.log("openPage-->" + e.getMessage());
            }
        }
        notifyPageLoaded(pageIndex);
    }

    /**
     * For ".../9.png" and ".../10.png" the shorter path sorts first, where plain string order
     * would put 10 first; paths of equal length fall back to string order.
     */
    private static void sortByPageNumber(List<String> paths) {
        // Names are "<page>.png" in one folder, so a shorter path holds a smaller page number.
        Collections.sort(paths, (a, b) -> a.length() != b.length() ? Integer.compare(a.length(), b.length()) : a.compareTo(b));
    }

    private void convertPdfPageAsync(int pageNumber, boolean keepWarm) {
        ThreadUtils.execute(() -> renderPdfPage(pageNumber, keepWarm));
    }

    private void convertPageAsync(int pageIndex, int currentPage, boolean asyncReady) {
        // If the image at currentPage already exists, only the item at currentPage is refreshed and
        // no conversion is queued.
        if (pagePaths.size() > currentPage && FileUtils.isFileExists(pagePaths.get(currentPage))) {
            // 图片路径已经存在
            // 直接刷新图片数据
            this.refreshPageImage(pageIndex, currentPage);
            return;
        }
        ThreadUtils.execute(() -> convertChangedPage(currentPage, pageIndex, asyncReady));
    }

    /**
     * Runs only when convertedPaths holds one raw image per page; the renderer is then closed, as
     * no more PDF reads are needed.
     */
    private void startPageConversion(int pageIndex) {
        if (convertedPaths.size() != pageCount)
            return;
        closePdfRenderer();
        getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
        ThreadUtils.execute(() -> convertPendingPages(pageIndex));
    }

    /**
     * Nulls the field so repeated calls do nothing and a later loadPdfPages opens a new renderer.
     */
    private void closePdfRenderer() {
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
    }

    /**
     * Opens the PDF, records the page count and output paths, then either reuses existing raw
     * images or renders each page on a background task. A missing PDF sends control to
     * convertDocumentToPdf, which calls back here.
     */
    private void loadPdfPages() {
        try {
            File pdfFile = new File(pdfPath);
            // A file under 100 bytes is deleted and treated as missing, so it is regenerated.
            if (pdfFile.exists() && pdfFile.length() < 100) {
                pdfFile.delete();
                LogUtils.log("原始pdf小于100-->");
            }
            if (!pdfFile.exists()) {
                // 没有PDF文件，先把文档转换成pdf
                ThreadUtils.execute(this::convertDocumentToPdf);
                return;
            }
            if (pdfRenderer == null) {
                pdfRenderer = new PdfRenderer(getContentResolver().openFileDescriptor(Uri.fromFile(new File(pdfPath)), "r"));
            }
            this.pageCount = pdfRenderer.getPageCount();
            File newWorkDir = new File(workDir);
            for (int i = 0; i < pageCount; i++) {
                // Output paths are registered now; their files appear as conversions finish.
                pagePaths.add(changedDir.concat(String.valueOf(i)).concat(".png"));
            }
            buildPageRanges();
            // Raw images are reused only when their count equals the page count; any other count
            // renders every page again.
            if (newWorkDir.exists() && newWorkDir.isDirectory()) {
                List<String> imgList = FileUtils.listFilePaths(workDir);
                if (!isListEmpty(imgList) && imgList.size() == pageCount) {
                    convertedPaths.addAll(imgList);
                    sortByPageNumber(convertedPaths);
                    startPageConversion(0);
                    LogUtils.log("原始图片已经存在了，不用再次转换，继续下一步-->");
                    return;
                }
            }
            for (int i = 0; i < pageCount; i++) {
                try {
                    if (pendingPages > 0) {
                        pendingPages--;
                        convertPdfPageAsync(i, true);
                    } else {
                        convertPdfPageAsync(i, false);
                    }
                } catch (Exception e) {
                    LogUtils.log("openPage-->" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.log("PdfRenderer-->" + e.getMessage());
        }
    }

    private void scheduleImageConversion(int pageIndex, int currentPage, boolean asyncReady) {
        ThreadUtils.execute(() -> convertPageFile(currentPage, pageIndex, asyncReady));
    }

    /**
     * Document-mode setup, run after the 200 ms delay: derives names and folders, then loads the
     * PDF. An empty path shows an error and stops.
     */
    private void initFromDocument() {
        documentPath = document.getPath();
        if (TextUtils.isEmpty(documentPath)) {
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
            return;
        }
        // The name is the text between the last "/" and the last "." of the path. For example,
        // "/sdcard/docs/report.docx" gives "report", workDir ".../report/" and changedDir
        // ".../report/changed/". A name with no "." is taken whole.
        int nameStart = documentPath.lastIndexOf("/") + 1;
        int extStart = documentPath.lastIndexOf(".");
        this.fileName = documentPath.substring(nameStart, extStart < nameStart ? documentPath.length() : extStart);
        workDir = Constant.PDF_DIR_PATH.concat(fileName).concat(File.separator);
        changedDir = workDir.concat("changed").concat(File.separator);
        // Converted documents go to the app's external files folder as <name>.pdf; PDF input keeps
        // its own path.
        pdfPath = getExternalFilesDir(null).getAbsolutePath().concat("/").concat(this.fileName).concat(".pdf");
        if ("application/pdf".equals(document.getMimeType())) {
            pdfPath = document.getPath();
        }
        if (!TextUtils.isEmpty(this.pdfPath)) {
            // Old processed images are removed so they are rebuilt with the current settings; the
            // raw renders in workDir are kept for reuse.
            FileUtils.deleteRecursive(new File(changedDir));
            getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
            loadPdfPages();
        } else {
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
        }
    }

    /**
     * Clamps copies: a value below 1 becomes 1 and a value above the limit becomes the limit, each
     * with a message. Typing 0 gives 1; typing 99 with a limit of 10 gives 10.
     */
    private void applyCopies(boolean updateUi) {
        if (copies < 1) {
            showMessage(activity, getString(R.string.pt_print_num_too_little));
            copies = 1;
        }
        // The copy limit is 50 when cutting and 10 otherwise. The special series allows 254, or on
        // continuous paper 65535/(labelGap+8·labelHeightMm); for example, gap 16 and margin 2 give
        // 65535/32 = 2047. Auto-detect overrides all of these with 1.
        int maxCopies = PrintState.hasSerialNumber ? 50 : 10;
        if (PrintState.isSpecialSeries()) {
            maxCopies = PrintState.paperType == Constant.LabelPaperType.continuous ? 65535 / (PrintState.getLabelGap() + 8 * PrintState.labelHeightMm) : 254;
        }
        if (PrintState.isAutoDetect) {
            maxCopies = 1;
        }
        if (copies > maxCopies) {
            showMessage(activity, getString(R.string.pt_print_num_too_much, maxCopies));
            copies = maxCopies;
        }
        if (updateUi) {
            // PrintState.speed is the copy count that nextPrintBitmap uses to fill the queue.
            // It is written only when updateUi is true.
            PrintState.speed = copies;
            totalPagesText.setText(String.format(getString(R.string.scan_file_a4_detail_print_total_txt), pageAdapter.getSelectedPositions().size(), PrintState.speed));
            printNumEdit.setText(String.valueOf(copies));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        printNumEdit.setCursorVisible(v.getId() == R.id.printer_show_print_set_num_tv && hasFocus);
    }

    /**
     * DO_FINISH_PRINT_PIC is posted on every back press, even one that only closes the settings
     * panel. Leaving the screen also cancels background tasks and closes the renderer.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("DO_FINISH_PRINT_PIC");
        if (printSettingPanel.getVisibility() == View.VISIBLE) {
            printSettingPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
        ThreadUtils.cancelAll();
        closePdfRenderer();
    }

    /**
     * Drives the print loop. After each page is sent, PRINT_DATA_FINISH clears printData and
     * either prints the next queued page or ends the job; a successful cancel clears the queue so
     * nothing more is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String data) {
        if ("PRINT_DATA_FINISH".equals(data)) {
            // 释放数据
            this.printData = null;
            if (isListEmpty(printQueue)) {
                PrintState.isPaused = false;
                EventBus.getDefault().post("PRINT_DATA_FINISH_A4_PIC");
            } else {
                this.printPages();
            }
        } else if ("DO_CANCEL_PRINT_PIC_SUCCESS".equals(data)) {
            // 释放数据
            this.printData = null;
            PrintState.isPaused = false;
            printQueue.clear();
        }
    }

    /**
     * Stops conversions and releases the renderer and the print data when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        printData = null;
        ThreadUtils.cancelAll();
        closePdfRenderer();
        System.gc();
    }

    /**
     * Keeps the document so a recreated activity can read it back in ensureActivityReference.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("vsonDocument", document);
        outState.setClassLoader(VsonDocument.class.getClassLoader());
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps the screen on while printing. It adds the keep-screen-on flag and holds a wake lock
     * that is not reference counted, with a 10-minute timeout, so one release in onPause frees it
     * however many times acquire ran.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //保持屏幕常亮
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, className);
        }
        wakeLock.setReferenceCounted(false);
        //设置屏幕10分钟不锁屏
        wakeLock.acquire(10 * 60 * 1000L);
    }

    /**
     * Releasing and nulling the lock here makes onResume create a new one next time; release
     * errors are logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelMessage();
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {
            logError(ex.toString());
        }
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    /**
     * Maps the view-binding views to the fields that the listeners use; those fields stay null
     * until this runs.
     */
    @Override
    public void bindViews() {
        pageViewPager = binding.rvScanFileA4Detail;
        totalPagesText = binding.tvScanFileA4DetailPrintTotalDetail;
        settingGroup = binding.rgsScanFileA4DetailSettingDetail;
        printPagesText = binding.tvScanFileA4DetailSetting3Detail;
        printSettingPanel = binding.llScanFileA4DetailPrintSetting;
        printNumEdit = binding.printerShowPrintSetNumTv;
        pageSpaceSeekBar = binding.sbPrinterSetPageSpace;
        printPageNumSwitch = binding.sbPrinterPrintPageNum;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A preview bitmap in PrintState selects preview mode; otherwise a document is read
        // from the intent or from saved state.
        fromPrintData = PrintState.previewBitmap != null;
        if (!fromPrintData) {
            if (isFreshStart) {
                Bundle bundle = getIntent().getBundleExtra(FILE_BEAN_KEY);
                document = bundle.getParcelable(FILE_BEAN_KEY);
            } else {
                document = savedInstanceState.getParcelable("vsonDocument");
            }
        }
        // In document mode, a missing document closes the screen at once.
        if (document == null && !fromPrintData) {
            showMessage(this, getString(R.string.albumPreview_at_picinfos_error));
            onBackPressed();
            return;
        }
        // Each visit starts at middle density and one copy in A4 mode, and printWidth takes the
        // current printer width.
        PrintState.a4Density = 1;
        PrintState.speed = 1;
        PrintState.isA4Mode = true;
        printWidth = PrintState.printerWidth;
        if (fromPrintData) {
            // Loading starts 200 ms later on the message handler, not inside this callback.
            getOrCreateMessageHandler().postDelayed(this::initPageImages, 200);
        } else {
            getOrCreateMessageHandler().postDelayed(this::initFromDocument, 200);
        }
    }

    /**
     * Handles the printer-check answer and the Bluetooth state. An answer counts only when this
     * activity is on top or the top activity is unknown. OK starts printPages. NG opens
     * ConnectPrinterActivity with do_conn_mac_only set and sets resumePrintOnConnect, so the next
     * BT_STATE_ON event starts printing once and clears the flag.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] eventData) {
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(eventData[0])) {
            String topActivityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(topActivityName) || className.equals(topActivityName)) {
                printCheckResponded = true;
                printPages();
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(eventData[0])) {
            String topActivityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(topActivityName) || className.equals(topActivityName)) {
                printCheckResponded = true;
                resumePrintOnConnect = true;
                Intent mIntent = new Intent(activityContext, ConnectPrinterActivity.class);
                mIntent.putExtra("do_conn_mac_only", true);
                startActivity(mIntent);
            }
        } else if ("Constant.BT_STATE_ON".equals(eventData[0])) {
            // 确定蓝牙已经打开
            if (resumePrintOnConnect) {
                resumePrintOnConnect = false;

                printPages();
            }
            if (resumePrintOnConnect) {
                resumePrintOnConnect = false;

                printPages();
            }
        }
    }
}
