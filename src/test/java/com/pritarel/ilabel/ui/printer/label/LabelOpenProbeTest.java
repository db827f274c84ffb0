package com.pritarel.ilabel.ui.printer.label;

import android.app.Activity;
import android.content.Intent;

import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.label9510.DlPtInfoActivity;
import com.pritarel.ilabel.ui.printer.label.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelOpenProbeTest {
    private void open(Class<? extends Activity> c, Intent i) {
        if (i == null) i = new Intent();
        i.setClass(RuntimeEnvironment.getApplication(), c);
        try {
            Robolectric.buildActivity(c, i).setup().get();
            System.out.println("PROBE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    private Intent labelExtras() {
        Intent i = new Intent();
        i.putExtra("label_create_device", "95101");
        i.putExtra("label_create_or_settins", true);
        i.putExtra("label_create_rotate", Constant.LabelPrintRotate.no);
        i.putExtra("title", "t");
        i.putExtra("label_create_width", 40f);
        i.putExtra("label_create_height", 30f);
        i.putExtra("label_create_paper_type", Constant.LabelPaperType.gap);
        i.putExtra("label_create_paper_shape", Constant.LabelPaperShape.square);
        i.putExtra("label_create_diameter", 40f);
        return i;
    }

    @Test public void a1() { open(LabelCreateSettingsActivity.class, labelExtras()); }
    @Test public void a2() { open(LabelEditActivity.class, labelExtras()); }
    @Test public void a3() { open(LabelQuickEditActivity.class, labelExtras()); }
    @Test public void a4() { open(LabelDraftsActivity.class, null); }
    @Test public void a5() { Intent i = labelExtras(); i.putExtra("label_edit_draft_id", 1L); open(PrinterDraftDetailActivity.class, i); }
    @Test public void a6() { Intent i = new Intent(); i.putExtra("label_create_device", "95101"); open(LabelTemplateListActivity.class, i); }
    @Test public void a7() { open(LabelMyFileActivity.class, null); }
    @Test public void a8() { Intent i = new Intent(); i.putExtra("excel_file_path", "/nonexistent.xlsx"); open(LabelExcelBindDataActivity.class, i); }
    @Test public void a9() { Intent i = new Intent(); i.putExtra("print_preview_excel_pic_total", 2); i.putExtra("print_preview_excel_pic_path", "/tmp/none"); i.putExtra("print_preview_excel_position", 1); open(LabelAllExcelPreviewPageActivity.class, i); }
    @Test public void b1() { open(LabelEditScanActivity.class, null); }
    @Test public void b2() { open(LabelBorderActivity.class, null); }
    @Test public void b3() { open(DlPtInfoActivity.class, null); }
}
