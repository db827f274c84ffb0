/*
 * Robolectric tests walk each label job through the activities that start one another. A test
 * builds an activity, clicks a view and reads the intent it started through shadowOf. It builds
 * the next activity from that intent and, where a flow returns, hands the result back with
 * receiveResult. Choreographer frames are paused before every test, so the main looper runs only
 * as idle moves the clock. waitFor repeats idle with real sleeps while database and file work runs
 * on other threads. The find and findText helpers walk view trees to reach widgets that have no
 * id, such as the picker wheel and text buttons.
 */
package com.pritarel.ilabel.ui.printer.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.contrarywind.view.WheelView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import lib.kingja.switchbutton.SwitchMultiButton;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.commons.network.CertificateConstants;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.printer.label.activity.LabelAllExcelPreviewPageActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelBorderActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelCreateSettingsActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelDraftsActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelEditScanActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelEditActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelExcelBindDataActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelMyFileActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelQuickEditActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelTemplateListActivity;
import com.pritarel.ilabel.ui.printer.label.activity.PrinterDraftDetailActivity;
import com.pritarel.ilabel.widget.label.LabelDragViewGroup;
import com.pritarel.ilabel.widget.label.LabelExcelBarCodeView;
import com.pritarel.ilabel.widget.label.LabelImageView;
import com.pritarel.ilabel.widget.label.LabelQrCodeView;
import com.pritarel.ilabel.widget.label.LabelTextView;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import com.yalantis.ucrop.UCropActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The label jobs, each through the screens that start one another. */
@RunWith(RobolectricTestRunner.class)
public class LabelJobsTest {

    /**
     * Application used for intents, files and shadowOf in the tests; the static helpers reach the
     * same one through app().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The editor's text panel lays itself out again after every layout (its curve label follows
     * the seek bar on each global layout), so frames run only as the tests move the clock on.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Create settings (as the home screen opens it): pick width and height, the editor opens with them. */
    @Test
    public void chosenSizeOpensTheEditorWithIt() {
        // The extras are those the home screen passes; the 40 x 30 size here is what the pickers
        // below replace.
        Intent intent = new Intent(app, LabelCreateSettingsActivity.class);
        intent.putExtra("label_create_device", "9509");
        intent.putExtra("label_create_or_settins", true);
        intent.putExtra("label_create_rotate", Constant.LabelPrintRotate.no);
        intent.putExtra("label_create_width", 40f);
        intent.putExtra("label_create_height", 30f);
        intent.putExtra("label_create_paper_type", Constant.LabelPaperType.gap);
        intent.putExtra("label_create_paper_shape", Constant.LabelPaperShape.square);
        intent.putExtra("label_create_diameter", 40f);
        Activity settings = Robolectric.buildActivity(LabelCreateSettingsActivity.class, intent).setup().get();
        idle();

        settings.findViewById(R.id.et_label_create_settings_width).performClick();
        pickInLatestPicker(3); // widths of 9509: 20, 30, 40, 55, 57
        settings.findViewById(R.id.et_label_create_settings_height).performClick();
        pickInLatestPicker(6); // heights 20, 25, ... : 50
        // The confirm button starts the editor with the sizes now held by the screen.
        settings.findViewById(R.id.tv_label_create_settings).performClick();

        Intent editorIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LabelEditActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The extras must carry the picked 55 x 50, not the 40 x 30 the screen was opened with.
        assertEquals(55f, editorIntent.getFloatExtra("label_create_width", 0), 0f);
        assertEquals(50f, editorIntent.getFloatExtra("label_create_height", 0), 0f);
        Activity editor = Robolectric.buildActivity(LabelEditActivity.class, editorIntent).setup().get();
        idle();
        // The editor's size label is built from the width and height extras as width×height
        // followed by mm.
        assertEquals("55×50mm", ((TextView) editor.findViewById(R.id.tv_label_edit_size)).getText().toString());
    }

    /** Editor: a text saved as a draft shows in the drafts list, and opens again from there. */
    @Test
    public void savedDraftShowsInDraftsListAndReopens() {
        Activity editor = Robolectric.buildActivity(LabelEditActivity.class, editorIntent("Shelf tag")).setup().get();
        idle();
        // Adds a text component to the canvas so the draft has something to restore.
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_text).performClick();
        idle();
        // Save opens a dialog; the dialog's save button writes the draft to the database.
        editor.findViewById(R.id.ll_label_edit_bottom_bar_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_edit_save).performClick();

        // The drafts list loads off the main thread, so its row appears only after waitFor.
        Activity drafts = Robolectric.buildActivity(LabelDraftsActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.rv_label_draft);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Shelf tag", ((TextView) row.findViewById(R.id.tv_label_draft_name)).getText().toString());

        row.performClick();
        Intent detailIntent = shadowOf(drafts).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(PrinterDraftDetailActivity.class, detailIntent).setup().get();
        idle();
        detail.findViewById(R.id.ll_label_draft_bottom_edit).performClick();
        Intent reopen = shadowOf(detail).getNextStartedActivity();
        assertEquals(LabelEditActivity.class.getName(), reopen.getComponent().getClassName());
        Activity reopened = Robolectric.buildActivity(LabelEditActivity.class, reopen).setup().get();
        idle();
        LabelDragViewGroup canvas = reopened.findViewById(R.id.dvg_label_edit);
        // The reopened canvas holds two children, and the restored text view must be the one at
        // index 1.
        assertEquals(2, canvas.getChildCount());
        assertTrue(canvas.getChildAt(1) instanceof LabelTextView);
    }

    /**
     * Excel import from the editor: file list, column binding through the picker's choice (column,
     * barcode, EAN-13), and back in the editor a barcode of that column in that encoding.
     */
    @Test
    public void excelColumnBoundAsBarcodeReachesTheEditor() throws Exception {
        // The workbook goes under Constant.DOCUMENT_DIR/Excel, where the file screen finds it. One
        // header row and one data row give two columns to bind.
        File xlsx = new File(Constant.DOCUMENT_DIR, "Excel/goods.xlsx");
        xlsx.getParentFile().mkdirs();
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet sheet = book.createSheet();
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("Name");
            header.createCell(1).setCellValue("Code");
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue("Apple");
            // Written as a 13-digit string cell, so the bound content keeps every digit for
            // EAN-13.
            row.createCell(1).setCellValue("6901234567892");
            book.write(out);
        }
        Activity editor = Robolectric.buildActivity(LabelEditActivity.class, editorIntent("Goods")).setup().get();
        idle();
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_excel).performClick();
        Intent filesIntent = shadowOf(editor).getNextStartedActivity();
        Activity files = Robolectric.buildActivity(LabelMyFileActivity.class, filesIntent).setup().get();
        RecyclerView fileList = files.findViewById(R.id.rv_label_my_file_list);
        waitFor(() -> fileList.getChildCount() == 1);
        fileList.getChildAt(0).performClick();
        Intent bindIntent = shadowOf(files).getNextStartedActivity();
        Activity bind = Robolectric.buildActivity(LabelExcelBindDataActivity.class, bindIntent).setup().get();
        idle();
        RecyclerView columns = bind.findViewById(R.id.rv_label_excel_bind_data_list);
        // One row per header column: Name and Code.
        waitFor(() -> columns.getChildCount() == 2);

        // The edit icon of row 1 opens a popup list; the next three choices are made on the same
        // ListView as it moves from column to type to encoding.
        columns.getChildAt(1).findViewById(R.id.iv_label_excel_bind_data_edit).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(com.example.pickerviewlibrary.R.id.pickerList);
        options.performItemClick(null, 1, 1); // column "Code"
        options.performItemClick(null, 1, 1); // type "Barcode"
        options.performItemClick(null, 4, 4); // encoding EAN_13
        // The third choice closes the popup.
        assertTrue(!popup.isShowing());
        bind.findViewById(R.id.cv_label_excel_bind_data_import).performClick();
        // Results travel back by hand, each with the intent that started the screen: first from
        // binding to the file list, then from the file list to the editor.
        shadowOf(files).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        shadowOf(editor).receiveResult(filesIntent, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        idle();

        LabelDragViewGroup canvas = editor.findViewById(R.id.dvg_label_edit);
        LabelExcelBarCodeView code = find(canvas, LabelExcelBarCodeView.class);
        assertNotNull(code);
        // Column id 1 is the zero-based index of the Code column in the sheet.
        assertEquals(1, code.getColumnId());
        assertEquals("6901234567892", code.getContent());
        assertEquals(BarcodeFormat.EAN_13, code.getBarcodeFormat());
    }

    /** Quick editor: the typed text is saved as a quick draft with its text field. */
    @Test
    public void quickEditorSavesTypedTextAsDraft() {
        Intent intent = new Intent(app, LabelQuickEditActivity.class);
        intent.putExtra("label_create_device", "9509");
        intent.putExtra("label_create_name", "Milk shelf");
        intent.putExtra("label_create_width", 40f);
        intent.putExtra("label_create_height", 30f);
        intent.putExtra("label_create_paper_type", Constant.LabelPaperType.gap);
        intent.putExtra("label_create_paper_shape", Constant.LabelPaperShape.square);
        intent.putExtra("label_create_rotate", Constant.LabelPrintRotate.no);
        Activity quick = Robolectric.buildActivity(LabelQuickEditActivity.class, intent).setup().get();
        idle();
        ((TextView) quick.findViewById(R.id.et_label_quick_edit_layout_one)).setText("Milk 1.20");
        quick.findViewById(R.id.ll_label_quick_edit_bottom_bar_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_edit_save).performClick();
        idle();

        LabelDraftInfoTable draft = DbQueries.getAllLabelDrafts().stream()
                .filter(d -> "Milk shelf".equals(d.getName())).findFirst().orElse(null);
        assertNotNull(draft);
        assertEquals(Constant.LabelType.quick.getValue(), draft.type);
        assertTrue(DbQueries.getLabelDraftViewAttrs(draft.getId()).stream()
                .anyMatch(a -> a.getAttrs().contains("Milk 1.20")));
    }

    /**
     * Templates (from the server): the device's templates show, and one opens as a detail to edit.
     * The pinned certificate is the server's, put in place as MainActivity does at start.
     */
    @Test
    public void serverTemplateOpensAsDetail() {
        // The static keys are saved so the finally block can restore them for the tests that
        // follow.
        String keyA = CertificateConstants.ENCODED_KEY_A;
        String keyB = CertificateConstants.ENCODED_KEY_B;
        // The plain service fetches the server's certificate text. It is wrapped in the header and
        // footer and set as both keys, so the template request below uses it.
        QueryAppCertificateBean cert = RetrofitClient.createPlainService(ApiService.class)
                .queryAppCertificate().blockingFirst().getResult();
        CertificateConstants.ENCODED_KEY_A = CertificateConstants.CERT_HEADER + cert.getText() + CertificateConstants.CERT_FOOTER;
        CertificateConstants.ENCODED_KEY_B = CertificateConstants.ENCODED_KEY_A;
        try {
            openTemplate();
        } finally {
            CertificateConstants.ENCODED_KEY_A = keyA;
            CertificateConstants.ENCODED_KEY_B = keyB;
        }
    }

    private void openTemplate() {
        Intent intent = new Intent(app, LabelTemplateListActivity.class);
        // The template list loads the templates for this device from the server.
        intent.putExtra("label_create_device", "9520");
        Activity list = Robolectric.buildActivity(LabelTemplateListActivity.class, intent).setup().get();
        RecyclerView templates = list.findViewById(R.id.rv_label_template_list);
        waitFor(() -> templates.getChildCount() > 0);
        templates.getChildAt(0).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PrinterDraftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped template travels as a parcelable extra; the first one in the list is expected
        // to be named Price tag.
        LabelDraftInfoTable template = detail.getParcelableExtra("label_template_detail");
        assertEquals("Price tag", template.getName());
        Activity detailScreen = Robolectric.buildActivity(PrinterDraftDetailActivity.class, detail).setup().get();
        idle();
        detailScreen.findViewById(R.id.ll_label_draft_bottom_edit).performClick();
        assertEquals(LabelEditActivity.class.getName(),
                shadowOf(detailScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Editor: a border picked in the border screen frames the label; a QR code the scanner reads is added as a QR code. */
    @Test
    public void pickedBorderAndScannedCodeReachTheCanvas() throws Exception {
        Activity editor = Robolectric.buildActivity(LabelEditActivity.class, editorIntent("Box")).setup().get();
        idle();
        LabelDragViewGroup canvas = editor.findViewById(R.id.dvg_label_edit);
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_border).performClick();
        Intent borderIntent = shadowOf(editor).getNextStartedActivity();
        Activity borders = Robolectric.buildActivity(LabelBorderActivity.class, borderIntent).setup().get();
        RecyclerView borderList = borders.findViewById(R.id.rv_label_border_category_border);
        // Three cells load in the border list, and the one at position 1 returns the resource name
        // ic_label_border_1.
        waitFor(() -> borderList.getChildCount() == 3);
        borderList.getChildAt(1).performClick();
        assertEquals("ic_label_border_1", shadowOf(borders).getResultIntent().getStringExtra("label_frame_res_name"));
        // Receiving that name must put a border on the canvas.
        shadowOf(editor).receiveResult(borderIntent, Activity.RESULT_OK, shadowOf(borders).getResultIntent());
        idle();
        assertTrue(canvas.hasBorder());

        // Granting the camera permission first lets the scan tap go straight to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_scan).performClick();
        Intent scanIntent = shadowOf(editor).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(LabelEditScanActivity.class, scanIntent).setup().get();
        // a camera frame (NV21, 640 x 480) showing the code
        BitMatrix code = new QRCodeWriter().encode("SHELF-42", BarcodeFormat.QR_CODE, 480, 480);
        // NV21 layout: a 640 x 480 luminance plane followed by half as many chroma bytes, 640 *
        // 480 * 3 / 2 = 460800 in all. Filling with 128 leaves the chroma neutral.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 480-wide code is centred: columns 80 to 559 copy the matrix with dark
                // modules as 0 and the rest as 255. For example, x = 80 reads matrix column 0, and
                // the margins on both sides stay white.
                frame[y * 640 + x] = (byte) (x >= 80 && x < 560 && code.get(x - 80, y) ? 0 : 255);
            }
        }
        ((ZXingView) scanner.findViewById(R.id.zxv_scan)).onPreviewFrame(frame, Camera.open());
        // Decoding the frame makes the scanner finish with the read text as its result.
        assertTrue(scanner.isFinishing());
        shadowOf(editor).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("SHELF-42", ((TextView) dialog.findViewById(R.id.tv_result_type_text)).getText().toString());
        ((SwitchMultiButton) dialog.findViewById(R.id.smb_result_type)).setSelectedTab(2);
        dialog.findViewById(R.id.tv_result_confirm).performClick();
        idle();
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1) instanceof LabelQrCodeView);
    }

    /** Editor: a picture from the album, cropped in the crop screen, is put on the label. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode for real
    public void albumPictureIsCroppedOntoTheLabel() throws Exception {
        ShadowEnvironment.setIsExternalStorageLegacy(false); // as on Android 10+ for this target
        // A 300 x 200 black PNG in the cache directory is what the album pick returns.
        File photo = new File(app.getCacheDir(), "shelf.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity editor = Robolectric.buildActivity(LabelEditActivity.class, editorIntent("Photo")).setup().get();
        idle();
        LabelDragViewGroup canvas = editor.findViewById(R.id.dvg_label_edit);
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_pic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // album
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The pick result comes back as a file URI; the editor then starts the crop screen.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        idle();
        // The crop screen's confirm control is found by its text and clicked. Its result code and
        // intent are then passed straight to the editor.
        findText(cropScreen.getWindow().getDecorView(), "\u2713").performClick();
        shadowOf(editor).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The image is added only after the crop result is read, so the wait is for the last
        // canvas child to become an image view.
        waitFor(() -> canvas.getChildAt(canvas.getChildCount() - 1) instanceof LabelImageView);
    }

    /** Excel page preview: tapping a page hands its 1-based number back. */
    @Test
    public void tappedPreviewPageIsReturned() throws Exception {
        // Two 8 x 8 PNGs named label_excel_1 and label_excel_2 sit in one directory. The screen
        // gets the page count and the directory path, which ends in a slash.
        File dir = new File(app.getCacheDir(), "excel_pages");
        dir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "label_excel_" + i + ".png"))) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(app, LabelAllExcelPreviewPageActivity.class);
        intent.putExtra("print_preview_excel_pic_total", 2);
        intent.putExtra("print_preview_excel_pic_path", dir.getAbsolutePath() + "/");
        // Page position the screen is opened with.
        intent.putExtra("print_preview_excel_position", 1);
        Activity preview = Robolectric.buildActivity(LabelAllExcelPreviewPageActivity.class, intent).setup().get();
        RecyclerView pages = preview.findViewById(R.id.rv_label_all_excel_preview_pages);
        waitFor(() -> pages.getChildCount() == 2);
        pages.getChildAt(1).performClick();
        // Tapping the child at index 1 returns 2, that page's 1-based number.
        assertEquals(2, shadowOf(preview).getResultIntent().getIntExtra("print_preview_excel_position", 0));
    }

    /** The label extras the create-settings screen passes to the editor: 9509, 40 x 30 mm gap paper. */
    private Intent editorIntent(String name) {
        Intent intent = new Intent(app, LabelEditActivity.class);
        intent.putExtra("label_create_device", "9509");
        intent.putExtra("label_create_name", name);
        intent.putExtra("label_create_width", 40f);
        intent.putExtra("label_create_height", 30f);
        intent.putExtra("label_create_paper_type", Constant.LabelPaperType.gap);
        intent.putExtra("label_create_paper_shape", Constant.LabelPaperShape.square);
        intent.putExtra("label_create_rotate", Constant.LabelPrintRotate.no);
        return intent;
    }

    /**
     * Sets the first WheelView in the latest dialog to index, then clicks the view whose text
     * equals the platform OK string. If the dialog has no wheel or no such text, the null from the
     * search fails with a NullPointerException.
     */
    private static void pickInLatestPicker(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        WheelView wheel = find(root, WheelView.class);
        wheel.setCurrentItem(index);
        findText(root, app().getString(android.R.string.ok)).performClick();
    }

    /**
     * Static helpers have no access to the app field, so they read the application here.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, which are
     * tried left to right. The first match in layout order wins, and null comes back when none
     * matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as find, but it matches a TextView, buttons included, whose text has exactly the
     * given characters; contentEquals also compares styled text by its characters.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main thread for 400 ms of clock, a frame every 20 ms. */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            // The clock moves in twenty 20 ms steps, 400 ms in all, so tasks come due and run step
            // by step rather than in one jump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Background work (database, file reading) ends on the main thread; let both run until done. */
    private static void waitFor(BooleanSupplier condition) {
        // Limit of 10 s of real time. Each round idles 400 ms of clock and then sleeps 20 ms so
        // other threads can progress; past the limit the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
