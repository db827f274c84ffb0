/*
 * Writes rows through DbQueries the way the app's screens do, then reads them back with the
 * queries that other screens use. Between the write and the read the DAO session's cached entities
 * are dropped, so each assertion checks what SQLite actually stored. The cases cover label drafts
 * with their view attributes and data rows, a drawing kept in both the database and preferences,
 * and error entries counted under their subject.
 */
package com.pritarel.ilabel.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.LabelDraftExcelDataTable;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.widget.drawpadview.DrawPerPen;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows saved the way one screen saves them are read back the way another screen reads them. */
@RunWith(RobolectricTestRunner.class)
public class DbQueriesTest {

    /** Later reads come from SQLite, not from the objects the session still holds. */
    private static void forgetLoadedRows() {
        // Clears every identity scope, so later loads build new objects from the database instead
        // of returning ones already held.
        AppContext.getInstance().getDaoSession().clearAllIdentityScopes();
    }

    @Test
    public void draftSavedByEditorIsListedAndReopened() {
        // LabelEditActivity.saveDraft on a 9510A
        LabelDraftInfoTable draft = new LabelDraftInfoTable();
        draft.name = "tea";
        draft.type = Constant.LabelType.creative.getValue();
        // The draft stores the converted device code, not the model name.
        draft.device = AppUtils.toDeviceCodeStrict("9510A");
        draft.width = 40f;
        draft.rotate90 = true;
        draft.time = 1700000000000L;
        draft.img = "iVBORw0KGgo=";
        // saveObject returns the row id, which the attribute and data rows below use as their
        // draft id.
        long id = DbQueries.saveObject(draft);
        // A null id lets the database assign one.
        DbQueries.saveObject(new LabelDraftViewAttrsTable(null, id, "{\"typeName\":\"LabelTextView\"}"));
        DbQueries.saveObject(new LabelDraftExcelDataTable(id, 1, "{}", "[[\"a\"]]"));
        forgetLoadedRows();

        // LabelDraftsActivity.loadDrafts for the 9510A (code 95101) lists drafts of "9510"
        List<LabelDraftInfoTable> listed = DbQueries.getLabelDraftsByDevice("9510");
        assertEquals(1, listed.size());
        LabelDraftInfoTable row = listed.get(0);
        assertEquals(Long.valueOf(id), row.getId());
        assertEquals("tea", row.getName());
        assertEquals(40f, row.getWidth(), 0f);
        assertTrue(row.isRotate90());
        assertEquals("iVBORw0KGgo=", row.getImg());
        // the DO_LABEL_DRAFT_ADD event carries the id as text
        assertEquals("tea", DbQueries.getLabelDraftById(String.valueOf(id)).getName());
        // LabelEditActivity.loadDraft
        assertEquals("{\"typeName\":\"LabelTextView\"}", DbQueries.getLabelDraftViewAttrs(id).get(0).getAttrs());
        // The 1 passed when the data row was saved comes back from getColumnNameShow.
        assertEquals(1, DbQueries.getLabelDraftExcelData(id).getColumnNameShow());

        // LabelEditActivity.updateDraft: same id replaces the row
        draft.id = id;
        draft.name = "coffee";
        // Saving with an existing id returns that same id.
        assertEquals(id, DbQueries.saveObject(draft));
        forgetLoadedRows();
        // There is still one draft, so the update replaced the row instead of adding a new one.
        assertEquals(1, DbQueries.getAllLabelDrafts().size());
        assertEquals("coffee", DbQueries.getLabelDraftsByDevice("9510").get(0).getName());
    }

    @Test
    public void drawingSavedIsLoadedForPlayback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = "/sdcard/ilabel/draw/1.png";
        // Two pens are stored as JSON, so the loaded list must have two entries.
        String pens = JSON.toJSONString(Arrays.asList(new DrawPerPen(), new DrawPerPen()));
        // NewCanvasDrawActivity.saveDrawingData
        DrawTable saved = new DrawTable(300, 200, 42L, path, path, Constant.DEFAULT_PRESSURE_MAX);
        // The pen JSON goes to preferences along with the sizes and path, and the database row is
        // saved after it.
        PrefsHelper.saveDrawTable(context, saved.getE(), 300, 200, pens, path, Constant.DEFAULT_PRESSURE_MAX);
        DbQueries.saveObject(saved);
        forgetLoadedRows();

        // HomePicDetailActivity.loadDrawTable
        DrawTable drawTable = DbQueries.getDrawByPicName(path);
        assertEquals(drawTable.getPicName(), drawTable.getI());
        // The preferences copy replaces the row read from the database; it is looked up by that
        // row's picture name.
        drawTable = PrefsHelper.getDrawTable(context, drawTable.getPicName());
        CountDownLatch loaded = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        // loadDrawTable answers through a callback, so a latch waits for it for up to five
        // seconds.
        DbQueries.loadDrawTable(drawTable, (table, list) -> {
            result.set(table.getW() + "x" + table.getH() + ":" + list.size());
            loaded.countDown();
        });
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        // The expected text joins the two sizes saved for the drawing with the pen count.
        assertEquals("300x200:2", result.get());
    }

    @Test
    public void errorEntryIsListedUnderItsSubjectAndFoundByTime() {
        long time = 1700000000000L;
        // PrinterFtErrorActivity seeds the subject; PrinterFtErrorUpdateSelectSubActivity saves
        // the entry and recounts the subject
        DbQueries.saveObject(new SubjectTable("Math", "study_icon_math", new byte[]{1}));
        ErrorTable error = new ErrorTable(time, "Math", "p. 12", new byte[]{9, 8});
        error.setErrorSearchResult("x = 2");
        DbQueries.saveObject(error);
        SubjectTable subject = DbQueries.getSubjectByName("Math");
        // The count is recomputed from the stored entries and saved back onto the subject.
        subject.setErrorSubjectNum(DbQueries.countErrorsBySubjectName("Math"));
        DbQueries.saveObject(subject);
        forgetLoadedRows();

        List<ErrorTable> errors = DbQueries.getErrorsBySubjectName("Math");
        assertEquals(1, errors.size());
        // Blob columns come back byte for byte.
        assertArrayEquals(new byte[]{9, 8}, errors.get(0).getErrorSubjectPicBlob());
        assertEquals("x = 2", errors.get(0).getErrorSearchResult());
        // PrinterFtErrorSetActivity looks the deleted entry up by its time
        assertEquals("p. 12", DbQueries.getErrorBySubjectTime(time).getErrorSubjectMore());
        // The count saved before the cache was cleared is read back as 1.
        assertEquals(1, DbQueries.getSubjectByName("Math").getErrorSubjectNum());
        // Saving the updated subject did not add a second subject row.
        assertEquals(1, DbQueries.countSubjectRecords());
    }
}
