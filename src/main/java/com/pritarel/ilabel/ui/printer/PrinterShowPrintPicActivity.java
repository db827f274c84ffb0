/*
 * Preview-and-print screen: it takes PrintState.previewBitmap, pads it to the label shape when a
 * device is set, then through ThreadUtils.execute scales, binarizes and encodes it into printData,
 * and shows a downscaled printBitmap as the preview. Printing is driven by EventBus messages. The
 * print button starts a printer check; a CHECK_OK reply posts a DO_FINAL_PRINT header and then
 * printData, or re-renders first when printData is null, and CHECK_NG opens the connect screen.
 * PRINT_DATA_FINISH events move serialIndex through serial-number or batch images and repeat A4
 * single-sheet pages. printData works as a cache, and setting it to null forces the next print to
 * re-render from the current PrintState.
 */
package com.pritarel.ilabel.ui.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;

import app.ui.binding.PrinterShowPrintBinding;

import logging.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterShowPrintPicActivity extends BaseActivity<PrinterShowPrintBinding> {

    /**
     * Both values are EventBus event names: the first makes this class reload the serial image and
     * re-render the preview without printing, and the second is posted as the first element of an
     * array whose second element is serialIndex.
     */
    public static final String REFRESH_SERIAL_NUMBER_FINAL_BITMAP = "refresh_serial_number_final_bitmap";  // 最终的序列化标签图片
    public static final String CREATE_SERIAL_NUMBER_BITMAP = "create_serial_number_bitmap";     // 创建序列化号码图;

    /**
     * Passed to startPrintCheckIfIdle each time the throttled print button fires.
     */
    private static final long CHECKTIME = 7000;
    NestedScrollView scrollView;
    ImageView imageView;
    /**
     * Target pixel width of printBitmap and of the encoded rows. initData replaces it with
     * PrintState.paperWidth, and a BT_STATE_ON event re-renders when the two differ.
     */
    private int printWidth = 384;
    private boolean invertColors;
    private Bitmap sourceBitmap;
    private Bitmap printBitmap;
    /**
     * Encoded output of the last render. Null means the next print must render again; it is
     * cleared on a width or invert change, on cancel, and between serial or batch images.
     */
    private byte[][] printData;
    private PowerManager.WakeLock wakeLock;
    private int density = 1;
    private int copyCount = 1;
    /**
     * Height cap for the rendered bitmap. ditherAndScale overwrites it with the source height
     * whenever PrintState.hasDevice is set, so that case is never capped.
     */
    private int maxHeight = 880;
    /**
     * One-based position of the next serial or batch image. Each render advances it, and it goes
     * back to 1 on DO_FINISH_PRINT_PIC and after the last image.
     */
    private int serialIndex = 1; // 初始化条码的索引

    /**
     * Lets PrintPicTarget read the private printBitmap once its template has loaded.
     */
    static Bitmap getPrintBitmap(PrinterShowPrintPicActivity activity) {
        return activity.printBitmap;
    }

    @Override
    public void initViews() {
        scrollView = binding.printPrintShowSl;
        imageView = binding.printPrintShowImg;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // Clicks on the print button are throttled before reaching onPrintButtonClicked, so rapid
        // taps do not start several checks.
        throttleClicksById(R.id.print_print_bt).subscribe(this::onPrintButtonClicked);
    }

    @Override
    public void initData() {
        // Density and copy count are read once here and are not read from PrintState again in this
        // class, so every print from this screen uses these values.
        density = PrintState.printDensity;
        copyCount = PrintState.copyCount;
        maxHeight = PrintState.maxPrintHeight;
        // A width of 0 counts as unset. The 384 default is written back to PrintState so later
        // readers see the same width.
        if (PrintState.paperWidth == 0) {
            PrintState.paperWidth = 384;
        }
        printWidth = PrintState.paperWidth;
        invertColors = PrintState.invertColors;
        // Without a preview bitmap only the error message is shown; sourceBitmap stays null, so
        // any later startDither returns at once.
        if (PrintState.previewBitmap != null) {
            loadSourceBitmap(false);
        } else {
            showMessage(this, getString(R.string.albumPreview_at_picinfos_error));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // DO_FINISH_PRINT_PIC is also an event this class handles, resetting serialIndex to 1.
        EventBus.getDefault().post("DO_CANCEL_PRINT_PIC");
        EventBus.getDefault().post("DO_FINISH_PRINT_PIC");
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // strings[0] carries the event name. The check replies are acted on only when no activity
        // is tracked or the tracked one is this class, so checks started from another screen are
        // ignored here.
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(strings[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                printCheckResponded = true;
                // A4 jobs go through doPrint, which sets up the page counters. Other jobs send the
                // cached data straight away, or re-render with doPrintFinal true so that
                // ditherAndScale posts the data when it finishes.
                if (PrintState.isA4Mode()) {
                    doPrint();
                } else {
                    if (printData != null) {
                        // The header always comes before the data: density, copy count, and "1"
                        // only when the source bitmap is exactly 576 pixels wide, otherwise "0".
                        // printData follows as a separate event.
                        EventBus.getDefault().post(new String[]{"DO_FINAL_PRINT",
                                String.valueOf(density),
                                String.valueOf(copyCount),
                                sourceBitmap.getWidth() == 576 ? "1" : "0"});

                        // Logged row count, traced for example: rows of 4804 bytes, printWidth 384
                        // and two rows give (4800 × 8 / 384) × 2 = 200.
                        LogUtils.debug(invertColors + "---" + printData[0].length + "--图片打印浓度：" + density + ",图片打印张数" + copyCount + ",图片行数(含空行)：" + ((printData[0].length - 4) * 8 / printWidth * printData.length));
                        EventBus.getDefault().post(printData);
                    } else {
                        boolean isNeedCreate = false;
                        // Serial-number and batch jobs both reload previewBitmap from
                        // SERIAL_NUMBER_PNG_PATH before rendering, so the print uses the file's
                        // current contents.
                        if (PrintState.hasSerialNumber || PrintState.hasExcelData) {
                            isNeedCreate = true;
                        }
                        if (isNeedCreate) {
                            PrintState.previewBitmap = BitmapFactory.decodeFile(Constant.SERIAL_NUMBER_PNG_PATH);
                        }
                        loadSourceBitmap(true);
                    }
                }
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(strings[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                // For A4 jobs resumePrintOnConnect is set, so the next BT_STATE_ON event calls
                // doPrint again after the connect screen has run.
                printCheckResponded = true;
                if (PrintState.isA4Mode()) {
                    resumePrintOnConnect = true;
                }
                Intent intent = new Intent(activityContext, ConnectPrinterActivity.class);
                intent.putExtra("do_conn_mac_only", true);
                startActivity(intent);
            }
        } else if ("Constant.BT_STATE_ON".equals(strings[0])) {
            // Gap paper is skipped unless PrintState.allowGapRefresh is set. Otherwise, if paper
            // width or inversion differ from what was rendered, the cache is dropped and the image
            // is re-rendered for preview only.
            if (PrintState.paperType != Constant.LabelPaperType.gap || PrintState.allowGapRefresh) {
                if (printWidth != PrintState.paperWidth || invertColors != PrintState.invertColors) {
                    printData = null;
                    printWidth = PrintState.paperWidth;
                    invertColors = PrintState.invertColors;
                    startDither(false);
                }
                if (PrintState.isA4Mode()) {
                    if (resumePrintOnConnect) {
                        // The flag is cleared before doPrint, so one reconnect resumes the job
                        // only once.
                        resumePrintOnConnect = false;
                        doPrint();
                    }
                    if (resumePrintOnConnect) {
                        resumePrintOnConnect = false;
                        doPrint();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if ("DO_FINISH_PRINT_PIC".equals(event)) {
            serialIndex = 1;
        } else if ("PRINT_DATA_FINISH".equals(event)) {
            if (PrintState.hasSerialNumber || PrintState.hasExcelData) {
                // serialIndex is still 1 here only when no render advanced it, which means
                // copyCount or the batch size is at most 1, so the job ends after a single image.
                if (serialIndex == 1) {
                    EventBus.getDefault().post("PRINT_DATA_FINISH_SERIAL_PIC");
                    return;
                }
                // The cache is dropped so that each following image is rendered and printed on its
                // own (doPrintFinal true).
                printData = null;
                //继续打印下一张图片
                if (PrintState.hasExcelData && serialIndex <= PrintState.batchImagePaths.size()) {
                    PrintState.previewBitmap = BitmapFactory.decodeFile(PrintState.batchImagePaths.get(serialIndex - 1));
                    loadSourceBitmap(true);
                    return;
                }
                // The serial image file is decoded again for each copy while serialIndex is at
                // most copyCount.
                if (PrintState.hasSerialNumber && serialIndex <= PrintState.copyCount) {
                    PrintState.previewBitmap = BitmapFactory.decodeFile(Constant.SERIAL_NUMBER_PNG_PATH);
                    loadSourceBitmap(true);
                    return;
                }
                // After the last image the index is reset, and CREATE_SERIAL_NUMBER_BITMAP is
                // posted with 1 so the next job starts from the first number. No return follows,
                // so the A4 check below still runs.
                serialIndex = 1;
                EventBus.getDefault().post(new String[]{CREATE_SERIAL_NUMBER_BITMAP, String.valueOf(serialIndex)});
                EventBus.getDefault().post("PRINT_DATA_FINISH_SERIAL_PIC");
            }
            if (PrintState.isA4Mode()) {
                // Single sheets call doPrint again, reusing any cached printData, while
                // PrintState.a4PageIndex is at most copyCount; otherwise A4 printing is marked
                // finished.
                if (!PrintState.isContinuousPaper() && PrintState.a4PageIndex <= PrintState.copyCount) {
                    doPrint();
                    return;
                }
                PrintState.isA4Printing = false;
                EventBus.getDefault().post("PRINT_DATA_FINISH_A4_PIC");
            }
        } else if ("DO_CANCEL_PRINT_PIC_SUCCESS".equals(event)) {
            // Clearing the cache and the A4 counters makes the next print render again; doPrint
            // then treats a4PageIndex 0 as a new job that starts at page 1.
            printData = null;
            PrintState.isA4Printing = false;
            PrintState.a4PageIndex = 0;
            PrintState.a4CurrentPage = 0;
        } else if (REFRESH_SERIAL_NUMBER_FINAL_BITMAP.equals(event)) {
            PrintState.previewBitmap = BitmapFactory.decodeFile(Constant.SERIAL_NUMBER_PNG_PATH);
            // Preview-only refresh: doPrintFinal is false, so nothing is sent to the printer.
            loadSourceBitmap(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelMessage();
        try {
            if (wakeLock != null) {
                // Released and set to null so that onResume builds a new lock; a failed release is
                // only logged.
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            logError(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//应用运行时，保持屏幕高亮，不锁屏
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, className);
        }
        // Reference counting is turned off, so repeated acquire calls from onResume need only one
        // release. The 10-minute timeout lets the lock lapse on its own if it is not released.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    private void loadSourceBitmap(boolean doPrintFinal) {
        sourceBitmap = BitmapUtils.copy(PrintState.previewBitmap);
        // With a device, the source is padded to the label's proportions before rendering, and the
        // scroll view background is removed.
        if (PrintState.hasDevice) {
            padBitmapForLabel();
            scrollView.setBackground(null);
        }
        scrollView.post(this::showDitherProgress);
        // The progress dialog is posted first; rendering starts 200 ms later on the message
        // handler.
        getOrCreateMessageHandler().postDelayed(() -> retryDither(doPrintFinal), 200);
    }

    /**
     * 进行打印
     */
    private void doPrint() {
        // Only A4 jobs print here. Any other mode just marks A4 printing finished and posts the A4
        // finish event. For single sheets, a4PageIndex 0 marks a new job, which is set up as page
        // 1 of 1.
        if (!PrintState.isA4Mode()) {
            PrintState.isA4Printing = false;
            EventBus.getDefault().post("PRINT_DATA_FINISH_A4_PIC");
            return;
        } else {
            if (!PrintState.isContinuousPaper()) {//单张纸
                if (PrintState.a4PageIndex == 0) {
                    PrintState.a4PageIndex = 1; //必须打印一页
                    PrintState.a4PageCount = 1;
                    PrintState.a4CurrentPage = 1;//当前打印第一页
                }
            }
            PrintState.isA4Printing = true;
        }
        // Cached data is sent at once with the same header format used by the check reply;
        // otherwise the image is re-rendered with doPrintFinal true, so ditherAndScale sends it
        // when done.
        if (printData != null) {
            EventBus.getDefault().post(new String[]{"DO_FINAL_PRINT",
                    String.valueOf(density),
                    String.valueOf(copyCount),
                    sourceBitmap.getWidth() == 576 ? "1" : "0"});

            LogUtils.debug(invertColors + "---" + printData[0].length + "--图片打印浓度：" + density + ",图片打印张数" + copyCount + ",图片行数(含空行)：" + ((printData[0].length - 4) * 8 / printWidth * printData.length));

            EventBus.getDefault().post(printData);
        } else {
            loadSourceBitmap(true);
        }
    }

    private void startDither(final boolean doPrintFinal) {
        try {
            // The progress dialog is dismissed on every path that does not start a render: no
            // source or view, data already cached, or an exception while scheduling.
            if (sourceBitmap == null || imageView == null) {
                getProgressHelper().dismissLoading();
                return;
            }
            if (printData == null) {
                ThreadUtils.execute(() -> ditherAndScale(doPrintFinal));
            } else {
                getProgressHelper().dismissLoading();
            }
        } catch (Exception e) {
            getProgressHelper().dismissLoading();
        }
    }

    private void showDitherProgress() {
        getProgressHelper().showLoading(getString(R.string.pt_dither_pic_ing));
    }

    private void retryDither(boolean doPrintFinal) {
        startDither(doPrintFinal);
    }

    private void showDitherProgressOnUi() {
        getProgressHelper().showLoading(getString(R.string.pt_dither_pic_ing));
    }

    private void showBitmapError() {
        getProgressHelper().dismissLoading();
        showMessage(activity, getString(R.string.albumPreview_at_picinfos_error));
    }

    private void showPreview() {
        // With a template path, the Glide load is asynchronous and PrintPicTarget sets the image
        // later. The progress dialog is dismissed right after the load is requested, not when it
        // completes.
        if (!TextUtils.isEmpty(PrintState.templatePath)) {
            GlideUtils.loadBitmap(activityContext, PrintState.templatePath, new PrintPicTarget(this));
        } else {
            imageView.setImageBitmap(printBitmap);
        }
        getProgressHelper().dismissLoading();
    }

    private void ditherAndScale(boolean doPrintFinal) {
        // The gap starts from PrintState.getLabelGap(). The threshold-only path (isJiji) is used
        // only for new-series printers without a device.
        int gap = PrintState.getLabelGap();
        boolean isJiji = false;
        if (PrintState.isNewSeries) {
            isJiji = true;
        }
        if (!PrintState.hasDevice) {
            // Without a device the source gets CLAHE contrast processing. With a device,
            // multi-copy gap-paper jobs that are not serial, batch or 9509 and allow extra gap
            // recompute the gap in dots, and the height cap is lifted.
            sourceBitmap = ImageUtils.applyClahe(sourceBitmap, false);
        } else {
            if (PrintState.paperType == Constant.LabelPaperType.gap) {
                if (copyCount > 1) {
                    if (!PrintState.hasSerialNumber && !PrintState.hasExcelData && !PrintState.isSpecial9509() && !PrintState.noExtraGap) {
                        int dotsPerMm = PrintState.getDotsPerMm();
                        // For example, 8 dots per mm and a gap of 2.0 mm give 16 dots, plus the
                        // paper offset.
                        gap = (int) (dotsPerMm * PrintState.gapMm) + PrintState.getPaperOffset();
                    }
                }
            }
            maxHeight = sourceBitmap.getHeight();
            isJiji = false;
        }
        // Running on the worker thread, the progress dialog is shown again through the scroll
        // view's UI queue.
        scrollView.post(this::showDitherProgressOnUi);
        if (isJiji) {
            printBitmap = ImageUtils.resizeAndThreshold(printWidth, sourceBitmap, 180);
        } else {
            // Projected height after fitting the width: a 768×1200 source at printWidth 384 gives
            // 600, which fits a cap of 880 and takes the binarize or resize branch. Taller results
            // are only scaled to width, or left as they are when the source already exceeds the
            // cap, and the cap step below handles them.
            if (printWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth() <= maxHeight) {
                if (PrintState.isSpecial9509()) {
                    if (!PrintState.ditherMode) {
                        printBitmap = ImageUtils.toBinaryBitmap(sourceBitmap, 80, true);
                    } else {
                        printBitmap = ImageUtils.binarizePictureForPrint(printWidth, sourceBitmap, 180, true);
                    }
                } else {
                    if (PrintState.hasDevice && PrintState.specialModel) {
                        printBitmap = ImageUtils.toBinaryBitmap(sourceBitmap, 80, true);
                    } else {
                        printBitmap = ImageUtils.resizeForPrint(printWidth, sourceBitmap, PrintState.transparentBackground);
                    }
                }
            } else {
                if (sourceBitmap.getHeight() <= maxHeight) {
                    printBitmap = Bitmap.createScaledBitmap(sourceBitmap, printWidth, sourceBitmap.getHeight() * printWidth / sourceBitmap.getWidth(), true);
                } else {
                    printBitmap = sourceBitmap;
                }
            }
        }
        if (printBitmap.getHeight() > maxHeight) {//截图
            // Over the cap, the image is scaled down to maxHeight, keeping its aspect, and drawn
            // right-aligned on a printWidth-wide canvas. For example, 384×1760 with a cap of 880
            // becomes 192×880 drawn at x = 192, and is then binarized again.
            Bitmap source = Bitmap.createScaledBitmap(printBitmap, printBitmap.getWidth() * maxHeight / printBitmap.getHeight(), maxHeight, true);
            printBitmap = Bitmap.createBitmap(printWidth, source.getHeight(), printBitmap.getConfig());
            Canvas canvas = new Canvas(printBitmap);
            if (!PrintState.transparentBackground) {
                canvas.drawColor(Color.WHITE);
            }
            canvas.drawBitmap(source, printBitmap.getWidth() - source.getWidth(), 0, null);
            if (isJiji) {
                printBitmap = ImageUtils.resizeAndThreshold(printWidth, printBitmap, 180);
            } else {
                printBitmap = ImageUtils.resizeForPrint(printWidth, printBitmap, PrintState.transparentBackground);
            }
        }
        // A null result ends the render here; a zero-area bitmap instead shows the error on the UI
        // thread.
        if (printBitmap == null) {
            return;
        }
        if (printBitmap.getWidth() * printBitmap.getHeight() == 0) {
            runOnUiThread(this::showBitmapError);
            return;
        }
        //强制适应打印宽度
        if (printBitmap.getWidth() != printWidth) {
            // Any remaining width mismatch is fixed by scaling, for example 400×500 becomes
            // 384×480.
            printBitmap = Bitmap.createScaledBitmap(printBitmap, printWidth, printBitmap.getHeight() * printWidth / printBitmap.getWidth(), true);
        }
        if (PrintState.hasDevice) {
            // With a device, the height is forced to dots per mm × label height, for example 8 ×
            // 30 = 240 rows. A shorter image is padded with white below, and a taller one is
            // clipped at the bottom.
            if (printBitmap.getHeight() != PrintState.getDotsPerMm() * PrintState.labelHeightMm) {
                int h = PrintState.getDotsPerMm() * PrintState.labelHeightMm;
                Bitmap target = Bitmap.createBitmap(printBitmap.getWidth(), h, printBitmap.getConfig());
                Canvas canvas = new Canvas(target);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(printBitmap, 0, 0, null);
                printBitmap = target;
            }
        }
        if (PrintState.needsHeightScale()) {
            // The height is stretched by scaleFactor only for encoding and divided back
            // afterwards, so the preview keeps its proportions; for example, 240 × 1.5 = 360
            // encoded rows, then 360 / 1.5 = 240. The int casts can shift this by a row.
            printBitmap = Bitmap.createScaledBitmap(printBitmap, printBitmap.getWidth(), (int) (printBitmap.getHeight() * PrintState.scaleFactor), true);
        }
        // printData is encoded from the print-width bitmap before any preview scaling, so the
        // preview changes below never reach the printer.
        printData = ImageUtils.encodeBitmapToPrinterData(invertColors, printBitmap, gap, isJiji);
        if (PrintState.needsHeightScale()) {
            printBitmap = Bitmap.createScaledBitmap(printBitmap, printBitmap.getWidth(), (int) (printBitmap.getHeight() / PrintState.scaleFactor), true);
        }
        // Without the image view, the render stops before preview scaling and before any
        // DO_FINAL_PRINT post.
        if (imageView == null) {
            return;
        }

        if (PrintState.hasDevice) {
            // With a device, the preview is cut to the label's aspect and scaled to the source
            // height; otherwise it is scaled to fill the scroll view's width.
            cropBitmapToWidth();
            printBitmap = Bitmap.createScaledBitmap(printBitmap, printBitmap.getWidth() * sourceBitmap.getHeight() / printBitmap.getHeight(), sourceBitmap.getHeight(), true);
        } else {
            printBitmap = Bitmap.createScaledBitmap(printBitmap, scrollView.getWidth(), printBitmap.getHeight() * scrollView.getWidth() / printBitmap.getWidth(), true);
        }
        if (PrintState.hasSerialNumber) {
            // The index is tested before it is incremented: with copyCount 3, renders move it 1→2,
            // 2→3 and 3→4, and each posts CREATE_SERIAL_NUMBER_BITMAP for the new index.
            if (PrintState.copyCount > 1 && serialIndex <= PrintState.copyCount) {
                serialIndex++;
                EventBus.getDefault().post(new String[]{CREATE_SERIAL_NUMBER_BITMAP, String.valueOf(serialIndex)});
            }
        }
        if (PrintState.hasExcelData) {
            if (PrintState.batchImagePaths.size() > 1 && serialIndex <= PrintState.batchImagePaths.size()) {
                serialIndex++;
            }
        }

        if (doPrintFinal) {
            // The header and then the data are posted only when the render was started for
            // printing; preview-only renders just update the screen.
            EventBus.getDefault().post(new String[]{"DO_FINAL_PRINT",
                    String.valueOf(density),
                    String.valueOf(copyCount),
                    sourceBitmap.getWidth() == 576 ? "1" : "0"});
            EventBus.getDefault().post(printData);
        }
        // The preview bitmap is downscaled only after encoding, and showPreview is queued on the
        // message handler.
        printBitmap = ImageUtils.downscaleIfLarge(printBitmap);
        getOrCreateMessageHandler().post(this::showPreview);
    }


    private void onPrintButtonClicked(Object o) throws Exception {
        // The check's result comes back as a VSON_BLE_DO_PRINT_CHECK_OK or _NG event handled
        // above.
        startPrintCheckIfIdle(CHECKTIME);
    }


    /**
     * 按标签尺寸加宽源图，并按标签类型摆放图片
     */

    private void padBitmapForLabel() {
        // The minimum is 48, or 12 for 9509 models. The printable extent is label width × (height
        // − gap) / height; for example 40 × 28 / 30 = 37, which is below 48, so rate = 48 / 40 =
        // 1.2 and the canvas is 1.2 times wider.
        int allowMini = 48;
        if (PrintState.isSpecial9509()) {
            allowMini = 12;
        }
        float rate = 1;
        //缩放
        int labelRealPrintAreaHeight = (int) (PrintState.labelWidthMm * ((PrintState.labelHeightMm - PrintState.gapMm) * 1.0f / PrintState.labelHeightMm));
        if (labelRealPrintAreaHeight < allowMini) {
            rate = allowMini * 1.0f / PrintState.labelWidthMm;
        }
        //图片缩放：图片的宽度按标签大小的比例相同
        //图片的高度，不需要缩放，因为图片的高是指，选择的图片有多少行
        Bitmap target = Bitmap.createBitmap(Math.round(sourceBitmap.getWidth() * rate), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        if (!PrintState.transparentBackground) {
            canvas.drawColor(Color.WHITE);
        }
        if (PrintState.specialModel) {//绘制位图往上偏移
            if (!PrintState.isReady) {
                // For special models that are not ready, the image is shifted up by a fraction of
                // the gap ratio, 0.1 for small offsets and otherwise 0.25. For example 240 × 2 /
                // 30 = 16 gives 1.6 or 4 pixels, and the image is drawn at the left edge, not
                // centered.
                float offsetY = PrintState.isSmallOffset() ? target.getHeight() * PrintState.gapMm * 1.0f / PrintState.labelHeightMm * 0.1f : target.getHeight() * PrintState.gapMm * 1.0f / PrintState.labelHeightMm * 0.25f;
                canvas.translate(0, -offsetY);
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                sourceBitmap = target;
                return;
            }
        }
        // Otherwise the source is centered horizontally, using half the extra width added by the
        // rate.
        float offsetX = (target.getWidth() - sourceBitmap.getWidth()) / 2.0f;//居中绘制
        canvas.drawBitmap(sourceBitmap, offsetX, 0, null);
        sourceBitmap = target;
    }


    private Bitmap cropBitmapToWidth() {
        // Label-aspect width for the current height: 240 rows on a 40 × 30 label give w = 320. A
        // narrower bitmap is stretched to w; a wider one is cropped to w from the left for special
        // models that are not ready, and from the center otherwise.
        int w = printBitmap.getHeight() * PrintState.labelWidthMm / PrintState.labelHeightMm;
        if (printBitmap.getWidth() < w) {
            printBitmap = Bitmap.createScaledBitmap(printBitmap, w, printBitmap.getHeight(), true);
        } else {
            if (PrintState.specialModel && !PrintState.isReady) {//从左边取标签宽度的部分
                printBitmap = Bitmap.createBitmap(printBitmap, 0, 0, w, printBitmap.getHeight());
            } else {
                printBitmap = Bitmap.createBitmap(printBitmap, (printBitmap.getWidth() - w) / 2, 0, w, printBitmap.getHeight());
            }
        }
        return printBitmap;
    }

}
