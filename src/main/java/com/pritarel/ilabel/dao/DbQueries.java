/*
 * Static access layer over the app-wide greenDAO session held by AppContext. Every method first
 * checks that the context and its session exist; when they do not, it returns 0 for counts, null
 * for lookups and lists, or -1 for saves, and deletes do nothing. Single-row lookups by name, time
 * or id fall back from unique() to the first row of list() when several rows match, while
 * queryUnique and getLabelDraftExcelData let that error reach the caller. Bulk deletes run as SQL
 * and leave already loaded entities in the session's caches. loadDrawTable parses stored pen data
 * on parallel tasks and hands the ordered result to a callback.
 */
package com.pritarel.ilabel.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.LabelDraftExcelDataTable;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.bean.NoteSubjectTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.drawpadview.DrawPerPen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.LogUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class DbQueries {

    /**
     * Uses a SQL COUNT rather than loading rows and narrows the long result to int; a missing
     * session and an empty table both give 0.
     */
    public static int countNoteSubjects() {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(NoteSubjectTable.class).count();
        return count;
    }

    /**
     * A null or empty name returns null without a query. When several rows share the name,
     * unique() throws and the first row of list() is returned instead; no match gives null
     * straight from unique().
     */
    public static SubjectTable getSubjectByName(String subjectName) {
        if (TextUtils.isEmpty(subjectName)) {
            return null;
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null) {
            Query<SubjectTable> query = AppContext.getInstance().getDaoSession().queryBuilder(SubjectTable.class)
                    .where(SubjectTableDao.Properties.ErrorSubjectName.eq(subjectName))
                    .build();
            SubjectTable subjectTable;
            try {
                subjectTable = query.unique();
            } catch (Exception e) {
                List<SubjectTable> subjectTables = query.list();
                subjectTable = subjectTables == null || subjectTables.isEmpty() ? null : subjectTables.get(0);
            }

            return subjectTable;
        }
        return null;
    }

    /**
     * Counts every SubjectTable row; countSubjectRecords runs the same query and returns the same
     * number.
     */
    public static int countSubjects() {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(SubjectTable.class).count();
        return count;
    }

    /**
     * Returns null rather than an empty list when there is no session, so callers must test for
     * null; with a session, an empty table gives an empty list.
     */
    public static List<SubjectTable> getAllSubjects() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(SubjectTable.class).build().list();
        return null;
    }

    public static int countSubjectRecords() {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(SubjectTable.class).count();
        return count;
    }

    /**
     * Inserts the entity, or replaces the row with the same primary key, and returns the row id
     * the session reports. A missing session and any exception, such as one for an object whose
     * class has no registered DAO, both return -1; only the exception is logged.
     */
    public static long saveObject(Object object) {
        try {
            if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
                return AppContext.getInstance().getDaoSession().insertOrReplace(object);
        } catch (Exception e) {
            LogUtils.log("saveObjectToDb-->" + e.toString());
            return -1;
        }
        return -1;
    }

    /**
     * Empties the classification table first and then the icon table, as two separate statements.
     */
    public static void deleteMaterialData() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null) {
            AppContext.getInstance().getDaoSession().deleteAll(MaterialClassifyInfoTable.class);
            AppContext.getInstance().getDaoSession().deleteAll(MaterialIconsTable.class);
        }
    }

    /**
     * Deletes every excel data row of the draft in one SQL DELETE. Entities already loaded into
     * the session's identity scope are not detached, so a later load by key may still return them
     * until DaoSession.clearAllIdentityScopes runs.
     */
    public static void deleteLabelDraftExcelData(long draftId) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftExcelDataTable.class)
                    .where(LabelDraftExcelDataTableDao.Properties.DraftId.eq(draftId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes all drawing rows with this picture name, leaving cached entities in place as
     * deleteLabelDraftExcelData does.
     */
    public static void deleteDrawByPicName(String picName) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            AppContext.getInstance().getDaoSession().queryBuilder(DrawTable.class)
                    .where(DrawTableDao.Properties.PicName.eq(picName))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the row matching the entity's primary key through the DAO registered for its class.
     */
    public static void deleteObject(Object object) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            AppContext.getInstance().getDaoSession().delete(object);
    }

    /**
     * Removes every error row recorded at exactly this time value.
     */
    public static void deleteErrorBySubjectTime(long errorSubjectTime) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            AppContext.getInstance().getDaoSession().queryBuilder(ErrorTable.class)
                    .where(ErrorTableDao.Properties.ErrorSubjectTime.eq(errorSubjectTime))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes all view attribute rows of one draft; the parameter is matched against DraftId.
     */
    public static void deleteLabelDraftViewAttrs(long labelAttrDraftId) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftViewAttrsTable.class)
                    .where(LabelDraftViewAttrsTableDao.Properties.DraftId.eq(labelAttrDraftId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
    }

    public static List<CustomScheduleTable> getAllCustomSchedules() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(CustomScheduleTable.class).build().list();
        return null;
    }

    /**
     * tClass must be an entity class registered in DaoSession; for any other class the session's
     * DAO lookup fails and the exception reaches the caller.
     */
    public static <T> List<T> queryAll(Class<T> tClass) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(tClass).build().list();
        return null;
    }

    public static <T> List<T> queryWhere(Class<T> tClass, WhereCondition where) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(tClass).where(where).build().list();
        return null;
    }

    /**
     * Combines the conditions with OR, so a row matches if any one of them holds. Two conditions
     * are required; the varargs may add more or none.
     */
    public static <T> List<T> queryWhereOr(Class<T> tClass,
                                           WhereCondition where1,
                                           WhereCondition where2,
                                           WhereCondition... whereConditions) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(tClass).whereOr(where1, where2, whereConditions).build().list();
        return null;
    }

    /**
     * Unlike the name and time lookups, this has no fallback: if more than one row matches,
     * unique() throws to the caller, and no match returns null.
     */
    public static <T> T queryUnique(Class<T> tClass, WhereCondition where) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(tClass).where(where).build().unique();
        return null;
    }

    /**
     * Expects at most one excel data row per draft; a second row with the same DraftId makes
     * unique() throw to the caller.
     */
    public static LabelDraftExcelDataTable getLabelDraftExcelData(long draftId) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftExcelDataTable.class)
                    .where(LabelDraftExcelDataTableDao.Properties.DraftId.eq(draftId)).build().unique();
        return null;
    }

    /**
     * Same fallback as getSubjectByName: an empty name gives null, and duplicates give the first
     * listed row.
     */
    public static DrawTable getDrawByPicName(String picName) {
        if (TextUtils.isEmpty(picName)) {
            return null;
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null) {
            Query<DrawTable> query = AppContext.getInstance().getDaoSession().queryBuilder(DrawTable.class)
                    .where(DrawTableDao.Properties.PicName.eq(picName)).build();
            DrawTable drawTable;
            try {
                drawTable = query.unique();
            } catch (Exception e) {
                List<DrawTable> drawTables = query.list();
                drawTable = drawTables == null || drawTables.isEmpty() ? null : drawTables.get(0);
            }

            return drawTable;
        }
        return null;
    }

    /**
     * Receives the outcome of loadDrawTable. The table passed is the one given or the one read
     * through PrefsHelper, and it is null when null was passed in; the list is empty whenever
     * nothing was parsed.
     */
    public interface DrawLoadCallback {

        void onDrawLoaded(DrawTable drawTable, List<DrawPerPen> drawPerPens);

    }

    // Parses the pen data in chunks of 100 on separate tasks and reports once all chunks are done.
    public static void loadDrawTable(DrawTable drawTable, DrawLoadCallback drawLoadCallback) {
        List<DrawPerPen> drawPerPens = new ArrayList<>();
        // When the stored string contains the picture name, it is treated as a key, and the string
        // that gets parsed comes from the table PrefsHelper returns for it. Otherwise the given
        // table's own string is parsed.
        if (drawTable != null && !TextUtils.isEmpty(drawTable.getI())) {
            DrawTable loadedDrawTable = !TextUtils.isEmpty(drawTable.getI())
                    && drawTable.getI().contains(drawTable.getPicName())
                    ? PrefsHelper.getDrawTable(AppContext.getInstance(), drawTable.getI()) : drawTable;
            JSONArray jsonArray;
            // Any exception while reading or parsing the string, a null loaded table included,
            // ends the load at once with an empty list.
            try {
                jsonArray = JSON.parseArray(loadedDrawTable.getI());
            } catch (Exception e) {
                if (drawLoadCallback != null)
                    drawLoadCallback.onDrawLoaded(loadedDrawTable, drawPerPens);
                return;
            }
            // The chunk count is the ceiling of size / 100. For example, 250 pens give 2 full
            // chunks plus 1 for the remaining 50: 3 tasks covering 0–99, 100–199 and 200–249. An
            // empty array gives 0 chunks, so no task starts and the callback runs at once, on the
            // calling thread, with an empty list.
            int mapListSize = jsonArray.size() / 100;
            if (jsonArray.size() % 100 != 0) {
                mapListSize += 1;
            }
            if (mapListSize == 0) {
                if (drawLoadCallback != null)
                    drawLoadCallback.onDrawLoaded(loadedDrawTable, drawPerPens);
                return;
            }

            // Every chunk gets its list before any task starts, so tasks only read the map and the
            // completion check can walk keys 0 to size - 1.
            Map<Integer, List<DrawPerPen>> drawSum = new HashMap<>();
            for (int mapIndex = 0; mapIndex < mapListSize; mapIndex++) {
                drawSum.put(mapIndex, new ArrayList<>());
            }

            for (int mapIndex = 0; mapIndex < mapListSize; mapIndex++) {
                final int finalMapIndex = mapIndex;
                ThreadUtils.execute(() -> {
                    // Chunk k reads from index k * 100 up to, but not including, the smaller of (k
                    // + 1) * 100 and the array size. For 250 pens, chunk 2 reads 200 to 249.
                    for (int drawIndex = finalMapIndex * 100; drawIndex < (finalMapIndex + 1) * 100 && drawIndex < jsonArray.size(); drawIndex++) {
                        DrawPerPen drawPerPen = jsonArray.getObject(drawIndex, DrawPerPen.class);
                        // HashMap and ArrayList are not thread-safe, so each addition and the
                        // completion check hold the lock on drawSum.
                        synchronized (drawSum) {
                            drawSum.get(finalMapIndex).add(drawPerPen);
                        }
                    }

                    // A task reports only when the summed list sizes equal the array size, which
                    // holds once every chunk has been filled. The reporting task clears the map, so
                    // a task that gets here after it does not report again.
                    synchronized (drawSum) {
                        // Sums the sizes of all chunk lists; a task that reaches this after the
                        // map was cleared walks zero entries and sums 0.
                        int drawNum = 0;
                        for (int drawIndex = 0; drawIndex < drawSum.size(); drawIndex++) {
                            drawNum += drawSum.get(drawIndex).size();
                        }
                        if (!drawSum.isEmpty() && drawNum == jsonArray.size()) {
                            for (int drawIndex = 0; drawIndex < drawSum.size(); drawIndex++) {
                                // Lists are appended in chunk order and each chunk holds its pens
                                // in index order, so drawPerPens keeps the order of the JSON
                                // array.
                                drawPerPens.addAll(drawSum.get(drawIndex));
                            }
                            // The callback runs inside the task while the drawSum lock is held, so
                            // a slow callback delays the final checks of the other tasks.
                            if (drawLoadCallback != null)
                                drawLoadCallback.onDrawLoaded(loadedDrawTable, drawPerPens);
                            drawSum.clear();
                            jsonArray.clear();
                            System.gc();
                        }
                    }
                });
            }
        } else {
            // A null table, or one with no stored string, is reported unchanged with an empty
            // list.
            if (drawLoadCallback != null)
                drawLoadCallback.onDrawLoaded(drawTable, drawPerPens);
        }
    }

    /**
     * Same unique()-then-first-row fallback as getSubjectByName; the key is a primitive long, so
     * there is no empty check.
     */
    public static ErrorTable getErrorBySubjectTime(long errorSubjectTime) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null) {
            Query<ErrorTable> query = AppContext.getInstance().getDaoSession().queryBuilder(ErrorTable.class)
                    .where(ErrorTableDao.Properties.ErrorSubjectTime.eq(errorSubjectTime))
                    .build();
            ErrorTable errorTable;
            try {
                errorTable = query.unique();
            } catch (Exception e) {
                List<ErrorTable> errorTables = query.list();
                errorTable = errorTables == null || errorTables.isEmpty() ? null : errorTables.get(0);
            }

            return errorTable;
        }
        return null;
    }

    /**
     * Lists all errors with the largest ErrorSubjectTime first.
     */
    public static List<ErrorTable> getAllErrors() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(ErrorTable.class)
                    .orderDesc(ErrorTableDao.Properties.ErrorSubjectTime)
                    .build().list();
        return null;
    }

    /**
     * An empty name gives null, not an empty list; otherwise matches come with the largest
     * ErrorSubjectTime first.
     */
    public static List<ErrorTable> getErrorsBySubjectName(String subjectName) {
        if (TextUtils.isEmpty(subjectName)) {
            return null;
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(ErrorTable.class)
                    .where(ErrorTableDao.Properties.ErrorSubjectName.eq(subjectName))
                    .orderDesc(ErrorTableDao.Properties.ErrorSubjectTime).build().list();
        return null;
    }

    /**
     * Unlike getErrorsBySubjectName, an empty string is not rejected and is counted like any other
     * value.
     */
    public static int countErrorsBySubjectName(String subjectName) {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(ErrorTable.class)
                    .where(ErrorTableDao.Properties.ErrorSubjectName.eq(subjectName))
                    .count();
        return count;
    }

    /**
     * limit(1) keeps unique() from ever seeing more than one row, so it cannot throw for
     * duplicates. No order is given, so which row comes back is up to the database; an empty table
     * gives null.
     */
    public static MaterialIconsTable getFirstMaterialIcon() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(MaterialIconsTable.class)
                    .limit(1)
                    .build()
                    .unique();
        return null;
    }

    /**
     * Lists all drafts with the largest Time first.
     */
    public static List<LabelDraftInfoTable> getAllLabelDrafts() {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftInfoTable.class)
                    .orderDesc(LabelDraftInfoTableDao.Properties.Time).build().list();
        return null;
    }

    /**
     * Lists the drafts of one device with the largest Time first; a device with no drafts gives an
     * empty list.
     */
    public static List<LabelDraftInfoTable> getLabelDraftsByDevice(String device) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftInfoTable.class)
                    .where(LabelDraftInfoTableDao.Properties.Device.eq(device))
                    .orderDesc(LabelDraftInfoTableDao.Properties.Time)
                    .build().list();
        return null;
    }

    /**
     * The id string is matched against the Id property; duplicates fall back to the first listed
     * row, as in getSubjectByName.
     */
    public static LabelDraftInfoTable getLabelDraftById(String labelDraftId) {
        if (TextUtils.isEmpty(labelDraftId)) {
            return null;
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null) {
            Query<LabelDraftInfoTable> query = AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftInfoTable.class)
                    .where(LabelDraftInfoTableDao.Properties.Id.eq(labelDraftId))
                    .build();
            LabelDraftInfoTable labelDraftInfoTable;
            try {
                labelDraftInfoTable = query.unique();
            } catch (Exception e) {
                List<LabelDraftInfoTable> labelDraftInfoTables = query.list();
                labelDraftInfoTable = labelDraftInfoTables == null || labelDraftInfoTables.isEmpty() ? null : labelDraftInfoTables.get(0);
            }

            return labelDraftInfoTable;
        }
        return null;
    }

    /**
     * Returns all view attribute rows of one draft, in no stated order.
     */
    public static List<LabelDraftViewAttrsTable> getLabelDraftViewAttrs(long labelAttrDraftId) {
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            return AppContext.getInstance().getDaoSession().queryBuilder(LabelDraftViewAttrsTable.class)
                    .where(LabelDraftViewAttrsTableDao.Properties.DraftId.eq(labelAttrDraftId))
                    .build().list();
        return null;
    }

    /**
     * Counts through SQL COUNT and returns 0 both for an empty table and when no session exists;
     * countMaterialIcons does the same for icons.
     */
    public static int countMaterialClassifyInfos() {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(MaterialClassifyInfoTable.class).count();
        return count;
    }

    public static int countMaterialIcons() {
        int count = 0;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDaoSession() != null)
            count = (int) AppContext.getInstance().getDaoSession().queryBuilder(MaterialIconsTable.class).count();
        return count;
    }

}
