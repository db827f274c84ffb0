/*
 * Previews a document passed in as a VsonDocument and lets the user pick pages to print. Word and
 * plain-text files are converted to a PDF in the app's external files dir, and a native PDF is
 * used in place. ensureActivityReference works out pdfPath and starts checkPdfFile on a worker
 * thread, which converts when needed and posts openPdf to the UI thread; onPageCountLoaded then
 * builds the page lists and page size. The selection lives in selectedPages as 0-based page
 * indexes stored as strings, shared by the checkbox, the range radio buttons and the range picker.
 * A print-check event renders the selected pages into one bitmap on a worker thread and hands it
 * on through PrintState.previewBitmap.
 */
package com.pritarel.ilabel.ui.scanpic;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.ScanFileDetailBinding;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.itextpdf.text.DocumentException;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.scanpic.documentutil.PdfPageRenderer;
import com.pritarel.ilabel.ui.scanpic.documentutil.TextToPdfConverter;
import com.pritarel.ilabel.ui.scanpic.documentutil.WordToPdfConverter;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.VsonPdfView;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import logging.LogUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanFileDetailActivity extends BaseActivity<ScanFileDetailBinding> {
    /** 传递文件对象的key */
    public static final String KEY_FILE_BEAN = "file_bean";

    /** 当前Pdf选中的页码列表 */
    private List<String> selectedPages;

    private String fileName;
    /**
     * Rebuilt on every showPagePicker call; onPickerButtonClick only dismisses it.
     */
    private OptionsPickerView pickerView;
    private VsonDocument document;
    private String filePath;
    private String pdfPath;

    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    /**
     * 1-based page numbers 1..pageCount, the first picker column (start page).
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    /**
     * Second picker column: for each start index, the candidate end pages as subList views of
     * pageNumbers.
     */
    private List<List<Integer>> pageRanges = new ArrayList<>();
    /** 二值化阈值 */
    private int threshold = 180;

    VsonPdfView pdfView;

    CheckBox cbCurrentPage;

    TextView tvPrintTotal;

    RadioGroup rgMode;

    RadioGroup rgSetting;

    TextView tvSettingInfo;

    /** 字体设置区域 */
    RelativeLayout fontLayout;
    /** 打印范围设置区域 */
    LinearLayout settingLayout;

    /** 页数 */
    private int pageCount = 0;
    /** 文件字号 */
    private int fontSize = 30;
    /** pdf页面页面高度 */
    private int pageHeight = 500;
    /** pdf页面宽度 */
    private int pageWidth = 1152;
    /** 选择开始页码 */
    private int selectedStart = 0;
    /** 选择结束页码 */
    private int selectedEnd = 0;
    /** 标识是否正在重新渲染页面 */
    private boolean isRendering = false;

    private void showReadFailure() {
        getProgressHelper().dismissLoading();
        getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
    }

    /**
     * Runs on a worker thread. It lowers the text size by 5 with a floor of 5 (30, 25, … 10, 5,
     * 5), regenerates the PDF, then posts openPdf so the view reloads with the new layout.
     */
    private void decreaseFontSize() {
        try {
            fontSize -= 5;
            if (fontSize < 5) {
                fontSize = 5;
            }

            prepareDocument(true);
        } catch (Exception e) {
            runOnUiThread(this::showReadFailure);
        }
        //刷新UI
        runOnUiThread(this::openPdf);
    }

    /**
     * 缩小字体
     */
    private void onFontSmallClick(Object clicked) throws Exception {
        // 判断是否含有pdf文件
        if (!TextUtils.isEmpty(pdfPath)) {
            //打开进度
            getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
            //释放资源重新渲染
            PdfPageRenderer.getInstance().release();
            // Conversion is file work, so it runs off the UI thread; the loading dialog is later
            // dismissed by onPageCountLoaded or by a read-failure toast.
            ThreadUtils.execute(this::decreaseFontSize);
        }
    }

    private void showReadFailureOnUi() {
        getProgressHelper().dismissLoading();
        getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
    }

    /**
     * Same steps as decreaseFontSize, but it raises the size by 5 with no upper limit.
     */
    private void increaseFontSize() {
        try {
            fontSize += 5;
            if (fontSize < 5) {
                fontSize = 5;
            }

            prepareDocument(true);
        } catch (Exception e) {
            runOnUiThread(this::showReadFailureOnUi);
        }
        runOnUiThread(this::openPdf);
    }

    /**
     * 放大字体
     */
    private void onFontLargeClick(Object clicked) throws Exception {
        // 判断是否含有pdf文件
        if (!TextUtils.isEmpty(pdfPath)) {
            //打开进度
            getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
            //释放资源重新渲染
            PdfPageRenderer.getInstance().release();
            ThreadUtils.execute(this::increaseFontSize);
        }
    }

    private void onSettingClick(Object clicked) throws Exception {
        // The range picker is the only place a start and end page can be chosen together.
        showPagePicker();
    }

    /**
     * 上一页
     */
    private void onPrevPageClick(Object clicked) throws Exception {
        // Hides both option panels and clears the mode choice, the same as hidePanels, before
        // turning the page.
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);

        rgMode.clearCheck();

        int prev = pdfView.getCurrentPage() - 1;
        pdfView.jumpTo(prev, true);
    }

    /**
     * Called as the picker wheels move. options1 indexes pageNumbers (start page) and option2
     * indexes pageRanges[options1] (end page). For 4 pages, pageRanges is [2,3,4],[3,4],[4],[4];
     * choosing 0 and 1 shows "1~3" and selects "0","1","2".
     */
    private void onOptionsSelected(int options1, int option2, int options3) {
        if (pageNumbers.isEmpty()) {
            return;
        }

        // When the start column moves, the end column goes back to its first entry so that option2
        // cannot point past the shorter list for the new start.
        if (selectedStart != options1) {
            pickerView.setSelectOptions(options1, 0);
            option2 = 0;
        }

        selectedStart = options1;
        selectedEnd = option2;

        try {
            tvSettingInfo.setText(pageNumbers.get(options1) + "~" + pageRanges.get(options1).get(option2));

            selectedPages.clear();
            // Turns the inclusive 1-based range into 0-based page indexes, the form selectedPages
            // uses everywhere else.
            for (int i = pageNumbers.get(options1); i < pageRanges.get(options1).get(option2) + 1; i++) {
                selectedPages.add(String.valueOf(i - 1));
            }
        } catch (Exception e) {
            logError("onOptionsSelectChanged--->" + e.toString());
        }
    }

    /**
     * Cancel and Submit both just close the picker, because onOptionsSelected has already applied
     * the choice while the wheels turned.
     */
    private void onPickerButtonClick(View clicked) {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    private void bindPickerView(View view) {
        View.OnClickListener btnListener = this::onPickerButtonClick;
        View buttonCancel = view.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(btnListener);
        View buttonSubmit = view.findViewById(R.id.btnSubmit);
        buttonSubmit.setOnClickListener(btnListener);
    }

    /**
     * Called from worker threads. It converts only when needConvert is true, and posts openPdf
     * whether or not conversion failed; openPdf shows its own read-failure toast if opening
     * throws.
     */
    private void prepareDocument(boolean needConvert) {
        if (needConvert) {
            try {
                convertDocument(this.document);
            } catch (Exception e) {
                runOnUiThread(this::showReadFailureMsg);
            }
        }
        runOnUiThread(this::openPdf);
    }

    private void showPagePicker() {
        // The last chosen columns are restored from selectedStart and selectedEnd.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, null);
        pickerBuilder.setOptionsSelectChangeListener(this::onOptionsSelected)
                .setSelectOptions(selectedStart, selectedEnd)
                .isDialog(true)
                .setLabels(getString(R.string.scan_file_select_page_mid_tex), "", "")
                .setLayoutRes(R.layout.pickerview_options_page_select, this::bindPickerView)
                .setItemVisibleCount(5);
        pickerView = pickerBuilder.build();

        // In dialog mode the container is stretched to full width and docked at the bottom, with a
        // slide animation and a light dim.
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // The third column is unused, so it gets null.
        pickerView.setPicker(pageNumbers, pageRanges, null);
        pickerView.show();
    }

    /**
     * Called from both onBackPressed and onDestroy; the isRecycled check and the nulling of
     * pdfDocument stop a second call from recycling or closing again.
     */
    private void releasePdf() {
        try {
            if (null != pdfView && !pdfView.isRecycled()) {
                pdfView.recycle();
                PdfPageRenderer.getInstance().release();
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
     * Produces the PDF that openPdf loads. Word types go to WordToPdfConverter with a path built
     * from fileName and the current fontSize, and plain text is written to pdfPath. A PDF is used
     * in place by pointing pdfPath at the source file, and other MIME types do nothing. A null
     * MIME type makes the switch throw, which prepareDocument reports as a read failure.
     */
    private void convertDocument(VsonDocument vsonDocument) throws DocumentException, IOException {
        String mimeType = vsonDocument.getMimeType();
        switch (mimeType) {
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/msword":
                WordToPdfConverter.getInstance().convert(filePath, getExternalFilesDir(null).getAbsolutePath().concat("/").concat(fileName), fontSize);
                break;
            case "text/plain":
                TextToPdfConverter.convert(filePath, pdfPath, fontSize);
                break;
            case "application/pdf":
                pdfPath = vsonDocument.getPath();
                break;
        }
    }

    /**
     * Must run on the UI thread; every caller posts it with runOnUiThread. Any previous
     * pdfiumCore/pdfDocument pair is passed to pdfiumCore.closeDocument before it is replaced.
     */
    private void openPdf() {
        // Reopens on each call so a re-converted file is picked up. The descriptor goes to
        // PdfiumCore for print rendering, while setupPdfView loads the same file into the view.
        if (!TextUtils.isEmpty(pdfPath)) {
            try {
                if (null != pdfiumCore && null != pdfDocument) {
                    pdfiumCore.closeDocument(pdfDocument);
                }

                ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(Uri.fromFile(new File(pdfPath)), "r");
                pdfiumCore = new PdfiumCore(activityContext);
                pdfDocument = pdfiumCore.newDocument(fd);
                setupPdfView(pdfPath);
            } catch (Exception e) {
                getProgressHelper().dismissLoading();
                getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
            }
        } else {
            getProgressHelper().dismissLoading();
            getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
        }
    }

    /**
     * Runs on a worker thread. It stacks the selected pages vertically, each pageHeight tall, then
     * binarizes with threshold and scales to 576 px wide. Returns null after any Exception. An
     * empty selection gives a height of 0, which createBitmap rejects.
     */
    private Bitmap renderSelectedPages() {
        try {
            Bitmap originBitmap = Bitmap.createBitmap(pageWidth , pageHeight*selectedPages.size() , Bitmap.Config.ARGB_8888);
            originBitmap.setHasAlpha(true);
            originBitmap.setHasMipMap(true);
            Canvas canvas = new Canvas(originBitmap);
            ImageUtils.setupCanvas(canvas);
            // While this is true, onPageChanged leaves the checkbox alone.
            isRendering = true;
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < selectedPages.size(); i++) {
                // Each page is rendered at pageWidth and drawn at y = pageHeight * i, so page i
                // fills its own band; a null page leaves its band white.
                Bitmap bitmap = PdfPageRenderer.getInstance().renderPage(pdfiumCore, pdfDocument, filePath, Integer.parseInt(selectedPages.get(i)), pageWidth);
                if (null != bitmap) {
                    canvas.drawBitmap(bitmap, 0, pageHeight *i, null);
                }
            }
            //标识所有页面全部重新渲染完毕
            isRendering = false;

            Bitmap binarizedBitmap = ImageUtils.binarizeForPrint(originBitmap.getWidth(), originBitmap, threshold, true);
            // Scales to 576 px wide and keeps the ratio with integer division; for example,
            // 1080x3200 becomes 576x1706.
            return Bitmap.createScaledBitmap(
                    binarizedBitmap,
                    576,
                    binarizedBitmap.getHeight() * 576 / binarizedBitmap.getWidth(),
                    true);
        } catch (Exception | OutOfMemoryError e) {
            isRendering = false;
            runOnUiThread(this::showSelectPageHint);
        }

        return null;
    }

    /**
     * onLoad passes the page count to onPageCountLoaded, onPageChange keeps the checkbox in step
     * with the page on screen, and touches on the view close the option panels.
     */
    private void setupPdfView(String pdfPath) {
        pdfView.fromFile(new File(pdfPath))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageChange(this::onPageChanged)
                // 加载完成监听
                .onLoad(this::onPageCountLoaded)
                .spacing(20)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
        pdfView.setPdfViewTouchCallBack(this::hidePanels);
    }

    private void showSelectPageHint() {
        //呼出提示
        getProgressHelper().showToastDialog("请选择少一点页面打印", ToastDialog.Type.ERROR);
    }

    /**
     * 隐藏Radio
     */
    private void hideRadioOption() {
        // Posted from ensureActivityReference only for documents whose MIME type is
        // application/pdf.
        rgMode.getChildAt(0).setVisibility(View.GONE);
    }

    /**
     * Runs on a worker thread. A cached PDF under 100 bytes is deleted, so conversion runs again;
     * a larger cached file is opened without converting.
     */
    private void checkPdfFile() {
        File tempFile = new File(pdfPath);
        if (tempFile.exists() && tempFile.length() < 100) {
            tempFile.delete();
        }

        prepareDocument(!tempFile.exists());
    }

    /** pdf view 页码改变监听 */
    private void onPageChanged(int currPage, int totalPage) {
        // Skipped while pages are rendering and before the page count is known. currPage is
        // 0-based like selectedPages, while the label shows it 1-based.
        if (!isRendering && pageCount != 0) {
            cbCurrentPage.setChecked(selectedPages.contains(String.valueOf(currPage)));
            cbCurrentPage.setText(String.format(getString(R.string.scan_file_detail_print_current_txt),  currPage + 1, pageCount));
        }
    }

    /**
     * Load callback: it clears all selection and picker lists for the new page count, selects only
     * the first page, and records the view size used when stacking pages for print.
     */
    private void onPageCountLoaded(int total) {
        getProgressHelper().dismissLoading();
        pageCount = total;
        int viewWidth = pdfView.getWidth();
        int viewHeight = pdfView.getHeight();
        //设定页码
        pageNumbers.clear();
        pageRanges.clear();
        selectedPages.clear();
        if (null != pageNumbers) {
            for (int i = 0; i < total; i++) {
                pageNumbers.add(i + 1);
            }
            // pageRanges[i] runs from page i+2 to the end, except for the last entry, which is the
            // last page alone; for 3 pages that gives [2,3],[3],[3].
            for (int i = 0; i < pageNumbers.size(); i++) {
                if (i == pageNumbers.size() - 1) {
                    pageRanges.add(pageNumbers.subList(i, pageNumbers.size()));
                    break;
                }
                pageRanges.add(pageNumbers.subList(i+1, pageNumbers.size()));
            }
        }
        //呼出总打印时间
        tvPrintTotal.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() + 1, (int)((selectedPages.size() + 1) * 8.4f + 1)));
        //设置当前页码
        cbCurrentPage.setText(String.format(getString(R.string.scan_file_detail_print_current_txt), 1, pageCount));
        selectedPages.add(String.valueOf(0));
        pageWidth = viewWidth;
        // This gives pageHeight the view's height; for example, a 1080x1600 view gives pageWidth
        // 1080 and pageHeight 1600.
        pageHeight = viewHeight * viewWidth / viewWidth;
    }

    private void hidePanels() {
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        rgMode.clearCheck();
    }

    /**
     * The total text is updated from the size before the list changes, hence size + 1 and size -
     * 1; adding a second page shows 2 pages and (int)(2 * 8.4 + 1) = 17.
     */
    private void onCurrentPageChecked(CompoundButton button, boolean checked) {
        if (pageCount == 0) return;

        String page = String.valueOf(pdfView.getCurrentPage());
        if (checked) {
            // The contains check stops duplicates when onPageChanged sets the checkbox again for a
            // page that is already selected.
            if (!selectedPages.contains(page)) {
                tvPrintTotal.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() + 1, (int)((selectedPages.size() + 1) * 8.4f + 1)));
                selectedPages.add(page);
            }
        } else {
            if (!selectedPages.isEmpty()) {
                if (selectedPages.contains(page)) {
                    tvPrintTotal.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), selectedPages.size() - 1, (int)((selectedPages.size() - 1) * 8.4f + 1)));
                    selectedPages.remove(page);
                }
            }
        }
    }

    /** 打印模式改变 */
    private void onPrintModeChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rb1_scan_file_detail_detail) {
            fontLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
        } else if (checkId == R.id.rb2_scan_file_detail_detail) {
            fontLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
        } else if (checkId == R.id.rb3_scan_file_detail_detail) {
            settingLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            // Clearing the check hides the panels and lets the print option be tapped again later.
            rgMode.clearCheck();
            if (selectedPages.isEmpty()){
                getProgressHelper().showToastDialog(getString(R.string.scan_file_detail_print_page_0_hint), ToastDialog.Type.ERROR);
                return;
            }
            // Starts the inherited print check, but only with at least one page selected.
            startPrintCheckDefault();
        }
    }

    
    /**
     * Range shortcuts: the first option selects every page from 0 to pageCount-1, and the second
     * only the page on screen. The third option has no case here; it opens the picker through its
     * click handler in onPostInit.
     */
    private void onSettingChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.rb_scan_file_detail_setting1_detail -> {
                selectedPages.clear();
                for (int i = 0; i < pageCount; i++) {
                    selectedPages.add(String.valueOf(i));
                }
            }
            case R.id.rb_scan_file_detail_setting2_detail -> {
                selectedPages.clear();
                selectedPages.add(String.valueOf(pdfView.getCurrentPage()));
            }
        }
    }

    /**
     * Runs on the UI thread after rendering. A null bitmap means rendering failed, so no screen
     * opens; otherwise the bitmap is handed on through the static PrintState.previewBitmap.
     */
    private void navigateToPrinter(Bitmap bitmap) {
        getProgressHelper().dismissLoading();
        cancelMessage();

        if (null == bitmap) {
            showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }

        PrintState.previewBitmap = bitmap;
        openActivity(PrintState.getPrintActivityClass());
    }

    
    /**
     * Rendering stays on the worker thread; only the navigation is posted back to the UI thread.
     */
    private void renderAndNavigate() {
        Bitmap bitmap = renderSelectedPages();
        runOnUiThread(() -> navigateToPrinter(bitmap));
    }

    /**
     * Same as navigateToPrinter, except that it opens ConnectPrinterActivity.
     */
    private void navigateToConnectPrinter(Bitmap bitmap){
        getProgressHelper().dismissLoading();
        cancelMessage();

        if (null == bitmap) {
            showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            return;
        }

        PrintState.previewBitmap = bitmap;
        openActivity(ConnectPrinterActivity.class);
    }

    private void renderAndConnect(){
        Bitmap bitmap = renderSelectedPages();
        runOnUiThread(() -> navigateToConnectPrinter(bitmap));
    }

    private void showReadFailureMsg() {
        getProgressHelper().dismissLoading();
        getProgressHelper().showToastDialog(getString(R.string.scan_file_read_fail_hint), ToastDialog.Type.ERROR);
    }

    /**
     * 下一页
     */
    private void onNextPageClick(Object clicked) throws Exception {
        fontLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);

        rgMode.clearCheck();
        pdfView.jumpTo(pdfView.getCurrentPage() + 1, true);
    }

    @Override
    public void initViews() {
        pdfView = binding.pdfViewScanFileDetail;
        cbCurrentPage = binding.cbScanFileDetailDetail;
        tvPrintTotal = binding.tvScanFileDetailPrintTotalDetail;
        rgMode = binding.rgsScanFileDetailDetail;
        rgSetting = binding.rgsScanFileDetailSettingDetail;
        tvSettingInfo = binding.tvScanFileDetailSetting3Detail;
        fontLayout = binding.rlScanFileDetailFontDetail;
        settingLayout = binding.llScanFileDetailSettingDetail;
        
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.iv_scan_file_detail_left_detail).subscribe(this::onPrevPageClick);
        throttleClicksById(R.id.iv_scan_file_detail_right_detail).subscribe(this::onNextPageClick);
        throttleClicksById(R.id.bt_scan_file_detail_font_small_detail).subscribe(this::onFontSmallClick);
        throttleClicksById(R.id.bt_scan_file_detail_font_large_detail).subscribe(this::onFontLargeClick);
        throttleClicksById(R.id.rb_scan_file_detail_setting3_detail).subscribe(this::onSettingClick);
        
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads the document from a Bundle nested under KEY_FILE_BEAN; a recreation
        // reads the one onSaveInstanceState stored. Without a document the screen closes.
        if (isFreshStart) {
            Bundle bundle = getIntent().getBundleExtra(KEY_FILE_BEAN);
            document = bundle.getParcelable(KEY_FILE_BEAN);
        } else {
            document = savedInstanceState.getParcelable("vsonDocument");
        }
        if (null == document) {
            this.finish();
            return;
        }

        filePath = document.getPath();
        if (!TextUtils.isEmpty(filePath)) {
            //获取不带扩展名的文件名
            int nameStart = filePath.lastIndexOf("/") + 1;
            int extStart = filePath.lastIndexOf(".");
            // Takes the name between the last slash and the last dot: "/sdcard/docs/report.txt"
            // gives "report". When the last dot comes before the name, as in "/a.b/readme", the
            // whole name "readme" is kept.
            fileName = filePath.substring(nameStart, extStart < nameStart ? filePath.length() : extStart);
            //设置pdf路径
            pdfPath = getExternalFilesDir(null).getAbsolutePath().concat("/").concat(fileName).concat(".pdf");

            if ("application/pdf".equals(document.getMimeType())) {
                getOrCreateMessageHandler().post(this::hideRadioOption);
            }

            if (!TextUtils.isEmpty(pdfPath)) {
                getProgressHelper().showLoading(getString(R.string.scan_file_detail_loading_txt));
                ThreadUtils.execute(this::checkPdfFile);
            }
        }
    }

    @Override
    public void initDefaults() {
        // Placeholder text until onPageCountLoaded runs.
        tvPrintTotal.setText(String.format(getString(R.string.scan_file_detail_print_total_txt), 0, 9));
        cbCurrentPage.setText(String.format(getString(R.string.scan_file_detail_print_current_txt),  0, 0));

        // Created before the listeners that read it are attached.
        selectedPages = new ArrayList<>();
        cbCurrentPage.setOnCheckedChangeListener(this::onCurrentPageChecked);
        rgMode.setOnCheckedChangeListener(this::onPrintModeChanged);
        rgSetting.setOnCheckedChangeListener(this::onSettingChanged);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releasePdf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePdf();
    }

    /**
     * 接收打印检查结果消息,渲染后跳转打印页面
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] arrays) {
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(arrays[0])) {
            // Acts only when this screen is on top, or when no top name is known, so other screens
            // that get the same event do not render. OK renders and opens the print screen from
            // PrintState; NG renders and opens ConnectPrinterActivity.
            String topTask = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(topTask) || className.equals(topTask)) {
                printCheckResponded = true;
                //显示进度，开启打印渲染
                getProgressHelper().showLoading("");
                ThreadUtils.execute(this::renderAndNavigate);
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(arrays[0])) {
            String topTask = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(topTask) || className.equals(topTask)) {
                printCheckResponded = true;
                //显示进度，开启打印渲染
                getProgressHelper().showLoading("");
                ThreadUtils.execute(this::renderAndConnect);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the document is saved; the pages, selection and PDF are rebuilt from it on
        // recreation.
        outState.putParcelable("vsonDocument", document);
        outState.setClassLoader(VsonDocument.class.getClassLoader());
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
