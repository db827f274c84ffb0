/*
 * Converts the chosen document to a PDF and lets the user pick pages to send to a label printer.
 * On start the document comes from the intent or saved state and is converted on a worker thread.
 * The PDF is then opened twice on the UI thread: once in the swipeable PDF view and once as a
 * Pdfium document used for print rendering. The selection lives in selectedPages as zero-based
 * page indices stored as strings, and the per-page check box, the all/current radio buttons and
 * the range picker all change it. Printing starts the base class print check; its OK or NG event
 * renders the selected pages into one 576-pixel-wide black-and-white strip on a worker thread and
 * passes it on through PrintState.previewBitmap.
 */
package com.pritarel.ilabel.ui.scanpic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.scanpic.documentutil.PptToHtmlConverter;
import com.pritarel.ilabel.ui.scanpic.documentutil.PdfPageRenderer;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.VsonPdfView;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import app.ui.binding.ScanFileDetailBinding;
import logging.LogUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanFilePptDetailActivity extends BaseActivity<ScanFileDetailBinding> {

    /**
     * Key of the Bundle extra in the launching intent, and also of the VsonDocument parcelable
     * inside that Bundle.
     */
    public final static String EXTRA_FILE_BEAN = "file_bean";

    VsonPdfView pdfView;
    CheckBox printCheckBox;
    TextView printTotalText;
    RadioGroup printRadioGroup;
    RadioGroup settingRadioGroup;
    TextView pageRangeText;
    RelativeLayout fontLayout;
    LinearLayout settingLayout;

    /**
     * Key under which onSaveInstanceState stores the document so ensureActivityReference can read
     * it back after recreation.
     */
    private final static String VSON_DOCUMENT_KEY = "vsonDocument";
    private VsonDocument vsonDocument;

    private String filePath;
    private String fileName;

    /**
     * Page count reported by the PDF view; it stays 0 until onPdfLoaded, and while it is 0 the
     * check-box handlers do nothing.
     */
    private int totalPages = 0;
    String pdfPath;

    /**
     * Height in pixels of each page's band in the print strip; onPdfLoaded replaces the default
     * with 576 scaled by the view's aspect ratio.
     */
    private int pageHeight = 500;
    private int defaultPageGap = 30;

    /**
     * Separate Pdfium handle on the same PDF, used only to render pages for printing and closed in
     * releasePdf.
     */
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    /**
     * One-based page numbers, used as the start column of the range picker.
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    /**
     * End column of the picker: for each start entry, a subList view of pageNumbers holding the
     * allowed end pages, so both lists are rebuilt together.
     */
    private List<List<Integer>> pageGroups = new ArrayList<>();
    /**
     * Zero-based page indices chosen for printing, kept as strings so contains and remove(Object)
     * compare by value.
     */
    private List<String> selectedPages;
    /**
     * Last picker positions, so a reopened picker starts at the previous range.
     */
    private int selectedOption1 = 0;
    private int selectedOption2 = 0;
    private OptionsPickerView pagePicker;

    /**
     * Grey level passed to binarizeForPrint when the print strip is made black and white.
     */
    private int threshold = 180;
    private boolean isRenderingPrint = false;

    /**
     * Runs from both onBackPressed and onDestroy; on the second call the isRecycled check and the
     * nulled pdfDocument make it do nothing.
     */
    private void releasePdf() {
        try {
            if (null != pdfView && !pdfView.isRecycled()) {
                pdfView.recycle();
                //释放PDF自定义缓存
                PdfPageRenderer.getInstance().clearCache();
            }
            if (null != pdfiumCore && null != pdfDocument) {
                pdfiumCore.closeDocument(pdfDocument);
                pdfDocument = null;
            }
        } catch (Exception e) {
            LogUtils.log("txt---onDestroy-->" + e.toString());
        }
    }

    /**
     * Must run on the UI thread because it drives the PDF view; an empty path or any failure while
     * opening ends loading with the read-failure toast.
     */
    private void openPdf() {

        if (TextUtils.isEmpty(pdfPath)) {
            getProgressHelper().dismissLoading();
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
            return;
        }

        try {
            //初始化PDFDocument
            setupPdfView(pdfPath);

            // The view loads the file by itself; this second open gives Pdfium its own descriptor
            // for print rendering.
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.fromFile(new File(pdfPath)), "r");
            pdfiumCore = new PdfiumCore(activityContext);
            pdfDocument = pdfiumCore.newDocument(parcelFileDescriptor);
        } catch (Exception e) {
            getProgressHelper().dismissLoading();
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
        }

    }

    /**
     * Stacks the selected pages top to bottom in selection order, one pageHeight band each; three
     * pages with pageHeight 768 give a 576 x 2304 bitmap. A page whose render returns null leaves
     * its band white. Returns null after showing a toast if allocation or rendering fails.
     */
    private Bitmap renderPrintBitmap() {
        try {
            Bitmap printBitmap = Bitmap.createBitmap(576, pageHeight * selectedPages.size(), Bitmap.Config.ARGB_8888);
            printBitmap.setHasAlpha(true);
            printBitmap.setHasMipMap(true);
            Canvas canvas = new Canvas(printBitmap);
            ImageUtils.setupCanvas(canvas);
            isRenderingPrint = true;

            // 画布填充白色
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < selectedPages.size(); i++) {
                // selectedPages holds zero-based indices, so parseInt gives the page index that
                // the renderer takes directly.
                Bitmap bitmap = PdfPageRenderer.getInstance().renderPage(pdfiumCore, pdfDocument, filePath, Integer.parseInt(selectedPages.get(i)), 4 * 288);
                if (null != bitmap) {
                    // Drawn at x 0 and y pageHeight * i, so the i-th selected page fills the i-th
                    // band.
                    canvas.drawBitmap(bitmap, 0, pageHeight * i, null);
                }
            }
            isRenderingPrint = false;
            // The binarization with threshold runs on the finished strip, not on each page.
            printBitmap = ImageUtils.binarizeForPrint(576, printBitmap, threshold, false);
            return printBitmap;
        } catch (Exception | OutOfMemoryError e) {
            // This runs on a worker thread, so the dialog is shown from the UI thread.
            runOnUiThread(() -> getProgressHelper().showToastDialog("请选择少一点页面打印", ToastDialog.Type.ERROR));
        }
        return null;
    }

    /**
     * onLoad and onPageChange feed onPdfLoaded and onPageChanged, and any touch on the view closes
     * the setting panels.
     */
    private void setupPdfView(String pdfPath) {
        pdfView.fromFile(new java.io.File(pdfPath)).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true).defaultPage(0).onPageChange((page, pageCount) -> onPageChanged(page, pageCount)).onLoad(nbPages -> onPdfLoaded(nbPages)).spacing(20).enableAnnotationRendering(false).password(null)
                .scrollHandle(null).enableAntialiasing(true).spacing(0).load();
        pdfView.setPdfViewTouchCallBack(()->hideSettingPanels());
    }

    /**
     * Runs on a worker thread. The PDF is expected at <external files dir>/<fileName>.pdf, and the
     * converter gets that same path without the extension plus an html subfolder as its outputs.
     */
    private void convertToPdf() {
        pdfPath = getExternalFilesDir(null).getAbsolutePath().concat("/").concat(fileName) + ".pdf";
        PptToHtmlConverter pptToHtmlConverter = new PptToHtmlConverter();
        pptToHtmlConverter.convert(filePath, "5", getExternalFilesDir(null).getAbsolutePath().concat("/").concat(fileName), getExternalFilesDir(null).getAbsolutePath().concat("/").concat(fileName) + "/html/");

        // openPdf touches views, so it is posted back to the UI thread once conversion returns.
        runOnUiThread(this::openPdf);
    }

    /**
     * setChecked only mirrors the selection: if it fires onPrintCheckChanged, the add or remove
     * there finds the list already in that state. The label is one-based, so index 2 of 5 pages
     * reads 3 and 5.
     */
    private void onPageChanged(int page, int pageCount) {
        if (0 != totalPages) {
            printCheckBox.setChecked(selectedPages.contains(String.valueOf(page)));
            printCheckBox.setText(String.format(getString(R.string.scan_file_detail_print_current_txt), page + 1, totalPages));
        }
    }

    /**
     * Resets all selection state for the newly loaded document and then preselects the first page.
     */
    private void onPdfLoaded(int nbPages) {
        getProgressHelper().dismissLoading();
        //总页数
        totalPages = nbPages;
        //计算pdf图片尺寸/原布局尺寸 = 位图尺寸/实际尺寸
        int viewWidth = pdfView.getWidth();
        int viewHeight = pdfView.getHeight();
        pageNumbers.clear();
        pageGroups.clear();
        selectedPages.clear();
        //生成页码数组
        if (null != pageNumbers) {
            // For 3 pages pageNumbers becomes [1, 2, 3] and pageGroups becomes [[2, 3], [3], [3]]:
            // each start lists the later pages as its possible ends.
            for (int i = 0; i < nbPages; i++) {
                pageNumbers.add(i + 1);
            }
            //生成页码分组
            for (int i = 0; i < pageNumbers.size(); i++) {
                // The last start has no later page, so it gets a list holding only itself;
                // otherwise its end column in the picker would be empty.
                if (i == pageNumbers.size() - 1) {
                    pageGroups.add(pageNumbers.subList(i, pageNumbers.size()));
                    break;
                }
                pageGroups.add(pageNumbers.subList(i + 1, pageNumbers.size()));
            }
        }
        //计算打印耗材
        printTotalText.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() + 1, (int) ((selectedPages.size() + 1) * 8.4f + 1)));
        printCheckBox.setText(String.format(getString(R.string.scan_file_detail_print_current_txt), 1, totalPages));
        // The total text above already counted this first-page selection: (int)(1 * 8.4 + 1) gives
        // 9.
        selectedPages.add(String.valueOf(0));
        // Keeps the view's aspect ratio at the strip width of 576; a 1080 x 1440 view gives 576 *
        // 1440 / 1080 = 768. Multiplying before dividing keeps integer precision.
        pageHeight = 576 * viewHeight / viewWidth;
    }

    /**
     * Both arrows close the panels and clear the print radio group before moving one page from the
     * current one.
     */
    private void onPrevPageClick(Object o) throws Exception {
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        printRadioGroup.clearCheck();
        pdfView.jumpTo(pdfView.getCurrentPage() - 1, true);
    }

    private void onNextPageClick(Object o) throws Exception {
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        printRadioGroup.clearCheck();
        pdfView.jumpTo(pdfView.getCurrentPage() + 1, true);
    }

    private void onPageRangeClick(Object o) throws Exception {
        showPagePicker();
    }

    /**
     * The same panel reset the arrows do, run whenever the PDF view is touched.
     */
    private void hideSettingPanels() {
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        printRadioGroup.clearCheck();
    }

    /**
     * Adds or removes the current page index. The total text is set before the list changes, so it
     * uses size plus or minus one; going from 2 to 3 pages shows 3 and (int)(3 * 8.4 + 1) = 26.
     */
    private void onPrintCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (0 == totalPages) {
            return;
        }
        // 获取到选中的页码
        String pageNumber = String.valueOf(pdfView.getCurrentPage());
        if (isChecked) {
            if (!selectedPages.contains(pageNumber)) {
                printTotalText.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() + 1, (int) ((selectedPages.size() + 1) * 8.4f + 1)));
                selectedPages.add(pageNumber);
            }
        } else {
            if (!selectedPages.isEmpty() && selectedPages.contains(pageNumber)) {
                printTotalText.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() - 1, (int) ((selectedPages.size() - 1) * 8.4f + 1)));
                selectedPages.remove(pageNumber);
            }
        }
    }

    /**
     * rb1 and rb2 act as tabs for the font and setting panels, and rb3 acts as a print button.
     * clearCheck fires this listener again with -1, which matches no case, and leaves rb3 ready to
     * be pressed again.
     */
    private void onPrintGroupChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1_scan_file_detail_detail:
                fontLayout.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.GONE);
                break;
            case R.id.rb2_scan_file_detail_detail:
                fontLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb3_scan_file_detail_detail:
                settingLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                printRadioGroup.clearCheck();
                if (selectedPages.isEmpty()) {
                    getProgressHelper().showToastDialog(getString(R.string.scan_file_detail_print_page_0_hint), ToastDialog.Type.ERROR);
                    return;
                }
                // Starts the base class print check; its outcome arrives as an event handled in
                // onEventMainThread.
                startPrintCheckDefault();
                break;
        }
    }

    /**
     * Replaces the whole selection, either with every page index from 0 to totalPages - 1 or with
     * just the current page.
     */
    private void onSettingGroupChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_scan_file_detail_setting1_detail:
                selectedPages.clear();
                for (int i = 0; i < totalPages; i++) {
                    selectedPages.add(String.valueOf(i));
                }
                break;
            case R.id.rb_scan_file_detail_setting2_detail:
                selectedPages.clear();
                selectedPages.add(String.valueOf(pdfView.getCurrentPage()));
                break;
        }
    }

    /**
     * The static PrintState.previewBitmap carries the bitmap to the next activity, so it is set
     * before that activity opens.
     */
    private void openPrinterPage(Bitmap bitmap) {
        cancelMessage();
        PrintState.previewBitmap = bitmap;
        openActivity(PrintState.getPrintActivityClass());
    }

    /**
     * Runs on a worker thread after the OK event; the print screen opens only when a bitmap was
     * produced.
     */
    private void printCurrentPages() {
        Bitmap bitmap = renderPrintBitmap();
        if (null == bitmap) {
            showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }
        runOnUiThread(() -> openPrinterPage(bitmap));
    }

    private void openConnectPrinter(Bitmap bitmap) {
        cancelMessage();
        PrintState.previewBitmap = bitmap;
        openActivity(ConnectPrinterActivity.class);
    }

    /**
     * Runs on a worker thread after the NG event and renders the same selected pages, but opens
     * the printer connection screen instead, passing the result even when it is null.
     */
    private void printAllPages() {
        Bitmap bitmap = renderPrintBitmap();
        runOnUiThread(() -> openConnectPrinter(bitmap));
    }

    /**
     * Called as the picker wheels move. When the start column changes, the end column is reset to
     * its first entry because each start has its own end list. One-based picks map back to
     * zero-based indices: start 2 and end 4 select "1", "2" and "3".
     */
    private void onOptionsSelected(int options1, int options2, int options3) {
        if (pageNumbers.isEmpty()) {
            return;
        }
        if (selectedOption1 != options1) {
            pagePicker.setSelectOptions(options1, 0);
            options2 = 0;
        }
        selectedOption1 = options1;
        selectedOption2 = options2;
        try {
            pageRangeText.setText(pageNumbers.get(options1) + "~" + pageGroups.get(options1).get(options2));
            //清除所有选中页码数
            selectedPages.clear();
            //循环添加选中的页码
            for (int i = pageNumbers.get(options1); i < pageGroups.get(options1).get(options2) + 1; i++) {
                //对应的pdf页码
                selectedPages.add(String.valueOf(i - 1));
            }
        } catch (Exception e) {
            // An out-of-range picker position ends here with only a log entry.
            logError("onOptionsSelectChanged--->" + e.toString());
        }
    }

    /**
     * Builds a new picker on each open, starting at the remembered positions and shown as a bottom
     * sheet with a 30% dim.
     */
    private void showPagePicker() {
        android.app.Dialog dialog;
        pagePicker = new OptionsPickerBuilder(this, null).setOptionsSelectChangeListener((options1, options2, options3) -> onOptionsSelected(options1, options2, options3)).setSelectOptions(selectedOption1, selectedOption2).isDialog(true).setLabels(
                getString(R.string.scan_file_select_page_mid_tex), "", "").setItemVisibleCount(5).build();

        dialog = pagePicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pagePicker.getDialogContainerLayout().setLayoutParams(params);

            android.view.Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.30f);
            }
        }
        // The start column is pageNumbers, and pageGroups supplies the end column for each start.
        pagePicker.setPicker(pageNumbers, pageGroups, null);
        pagePicker.show();
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public void bindViews() {
        pdfView = binding.pdfViewScanFileDetail;
        printCheckBox = binding.cbScanFileDetailDetail;
        printTotalText = binding.tvScanFileDetailPrintTotalDetail;
        printRadioGroup = binding.rgsScanFileDetailDetail;
        settingRadioGroup = binding.rgsScanFileDetailSettingDetail;
        pageRangeText = binding.tvScanFileDetailSetting3Detail;
        fontLayout = binding.rlScanFileDetailFontDetail;
        settingLayout = binding.llScanFileDetailSettingDetail;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        // The base class throttles these click streams; the setting3 button opens the range picker
        // rather than changing the selection directly.
        throttleClicksById(R.id.iv_scan_file_detail_left_detail).subscribe(o -> onPrevPageClick(o));
        throttleClicksById(R.id.iv_scan_file_detail_right_detail).subscribe(o -> onNextPageClick(o));
        throttleClicksById(R.id.rb_scan_file_detail_setting3_detail).subscribe(o -> onPageRangeClick(o));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] ev) {
        // OK and NG both mark the check as answered, show a blocking loader and render on a worker
        // thread; they differ only in which screen receives the bitmap.
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(ev[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            // The event is ignored when another tracked activity is in front, so that screen's
            // print check does not start rendering here.
            if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                return;
            }

            printCheckResponded = true;
            showLoading(activity, "", false);
            ThreadUtils.execute(() -> printCurrentPages());

        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(ev[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (!TextUtils.isEmpty(activityName) && !className.equals(activityName)) {
                return;
            }

            printCheckResponded = true;
            showLoading(activity, "", false);
            ThreadUtils.execute(() -> printAllPages());
        }
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads the document from the intent's Bundle; a recreation reads what
        // onSaveInstanceState stored.
        if (isFreshStart) {
            Bundle bundle = getIntent().getBundleExtra(EXTRA_FILE_BEAN);
            vsonDocument = bundle.getParcelable(EXTRA_FILE_BEAN);
        } else {
            vsonDocument = savedInstanceState.getParcelable(VSON_DOCUMENT_KEY);
        }
        // Without a document there is nothing to show, so the activity closes.
        if (null == vsonDocument) {
            finish();
            return;
        }
        filePath = vsonDocument.getPath();
        if (!TextUtils.isEmpty(filePath)) {
            // Takes the text between the last "/" and the last ".", so "/a/b/deck.pptx" gives
            // "deck". A file name with no dot is taken whole.
            int nameStart = filePath.lastIndexOf("/") + 1;
            int extStart = filePath.lastIndexOf(".");
            fileName = filePath.substring(nameStart, extStart < nameStart ? filePath.length() : extStart);

            // These process-wide properties choose the StAX factory classes and are set before the
            // conversion thread starts.
            System.setProperty("javax.xml.stream.XMLInputFactory", "com.sun.xml.stream.ZephyrParserFactory");
            System.setProperty("javax.xml.stream.XMLOutputFactory", "com.sun.xml.stream.ZephyrWriterFactory");
            System.setProperty("javax.xml.stream.XMLEventFactory", "com.sun.xml.stream.events.ZephyrEventFactory");

            getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
            // Conversion runs off the UI thread with the loader shown; onPdfLoaded or the failure
            // paths in openPdf dismiss it.
            ThreadUtils.execute(this::convertToPdf);
        }
    }

    @Override
    public void initView() {
        // Placeholder text until onPdfLoaded; 9 is what the total formula gives for one page.
        printTotalText.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), 0, 9));
        printCheckBox.setText(String.format(getString(R.string.scan_file_detail_print_current_txt), 0, 0));
        // selectedPages is created here, and onPdfLoaded and the listeners set up below depend on
        // it existing.
        selectedPages = new ArrayList<>();

        printCheckBox.setOnCheckedChangeListener(this::onPrintCheckChanged);

        printRadioGroup.setOnCheckedChangeListener(this::onPrintGroupChanged);

        settingRadioGroup.setOnCheckedChangeListener(this::onSettingGroupChanged);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the PDF resources after the base back handling; the later onDestroy call finds
        // them already released.
        releasePdf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePdf();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the document is saved; conversion and page selection are redone when the activity
        // is recreated.
        outState.putParcelable(VSON_DOCUMENT_KEY, vsonDocument);
        // The class loader is set so VsonDocument can be unparcelled when the state is read back.
        outState.setClassLoader(VsonDocument.class.getClassLoader());
        super.onSaveInstanceState(outState);
    }
}
