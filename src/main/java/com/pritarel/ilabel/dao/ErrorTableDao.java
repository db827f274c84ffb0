/*
 * Maps ErrorTable entities to the ErrorTable SQLite table for greenDAO, including a picture held
 * as a BLOB. createTable, the Properties ordinals, the two bindValues methods and readEntity all
 * follow one column order, from id first to errorGeOcrResult last. A column change must therefore
 * be made in all of them. The id is nullable and is filled from SQLite's row id after insert.
 * Every column except id and errorSubjectTime may be NULL.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.ErrorTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ErrorTableDao extends AbstractDao<ErrorTable, Long> {

    public static final String TABLENAME = "ErrorTable";

    /**
     * Properties of entity ErrorTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Java long, so the column is INTEGER NOT NULL and the value is always bound.
         */
        public final static Property ErrorSubjectTime = new Property(1, long.class, "errorSubjectTime", false, "error_subject_time");
        public final static Property ErrorSubjectName = new Property(2, String.class, "errorSubjectName", false, "error_subject_name");
        public final static Property ErrorSubjectMore = new Property(3, String.class, "errorSubjectMore", false, "error_subject_more");
        /**
         * A byte[] field stored as BLOB. A null array leaves the column NULL.
         */
        public final static Property ErrorSubjectPicBlob = new Property(4, byte[].class, "errorSubjectPicBlob", false, "error_subject_pic_blob");
        public final static Property ErrorSearchResult = new Property(5, String.class, "errorSearchResult", false, "error_search_result");
        public final static Property ErrorGeOcrResult = new Property(6, String.class, "errorGeOcrResult", false, "error_ge_ocr_result");
    }

    public ErrorTableDao(DaoConfig config) {
        super(config);
    }

    public ErrorTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create a no-op on an existing table. Without it, the statement
        // fails there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ErrorTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"error_subject_time\" INTEGER NOT NULL ," + // 1: errorSubjectTime
                "\"error_subject_name\" TEXT ," + // 2: errorSubjectName
                "\"error_subject_more\" TEXT ," + // 3: errorSubjectMore
                "\"error_subject_pic_blob\" BLOB ," + // 4: errorSubjectPicBlob
                "\"error_search_result\" TEXT ," + // 5: errorSearchResult
                "\"error_ge_ocr_result\" TEXT);"); // 6: errorGeOcrResult
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ErrorTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorTable entity) {
        // Clearing bindings first makes each skipped null field bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns an AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
        // Bind index is the Property ordinal plus one: errorSubjectTime has ordinal 1 and binds at
        // 2, and errorGeOcrResult, ordinal 6, binds at 7.
        stmt.bindLong(2, entity.getErrorSubjectTime());

        String errorSubjectName = entity.getErrorSubjectName();
        if (errorSubjectName != null) {
            stmt.bindString(3, errorSubjectName);
        }

        String errorSubjectMore = entity.getErrorSubjectMore();
        if (errorSubjectMore != null) {
            stmt.bindString(4, errorSubjectMore);
        }

        // The array is bound only when present. Column 5 takes the BLOB, matching ordinal 4.
        byte[] errorSubjectPicBlob = entity.getErrorSubjectPicBlob();
        if (errorSubjectPicBlob != null) {
            stmt.bindBlob(5, errorSubjectPicBlob);
        }

        String errorSearchResult = entity.getErrorSearchResult();
        if (errorSearchResult != null) {
            stmt.bindString(6, errorSearchResult);
        }

        String errorGeOcrResult = entity.getErrorGeOcrResult();
        if (errorGeOcrResult != null) {
            stmt.bindString(7, errorGeOcrResult);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorTable entity) {
        // Mirror of the DatabaseStatement version for platform SQLiteStatement objects. The index
        // order must stay identical in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getErrorSubjectTime());

        String errorSubjectName = entity.getErrorSubjectName();
        if (errorSubjectName != null) {
            stmt.bindString(3, errorSubjectName);
        }

        String errorSubjectMore = entity.getErrorSubjectMore();
        if (errorSubjectMore != null) {
            stmt.bindString(4, errorSubjectMore);
        }

        byte[] errorSubjectPicBlob = entity.getErrorSubjectPicBlob();
        if (errorSubjectPicBlob != null) {
            stmt.bindBlob(5, errorSubjectPicBlob);
        }

        String errorSearchResult = entity.getErrorSearchResult();
        if (errorSearchResult != null) {
            stmt.bindString(6, errorSearchResult);
        }

        String errorGeOcrResult = entity.getErrorGeOcrResult();
        if (errorGeOcrResult != null) {
            stmt.bindString(7, errorGeOcrResult);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the id. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ErrorTable readEntity(Cursor cursor, int offset) {
        // A fresh entity is filled by the three-argument readEntity, so both read paths share one
        // column mapping.
        ErrorTable entity = new ErrorTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ErrorTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The column is NOT NULL in the schema, so it is read directly without an isNull check.
        entity.setErrorSubjectTime(cursor.getLong(offset + 1));
        entity.setErrorSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorSubjectMore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Checking isNull first keeps a NULL column as a null array instead of reading it as
        // bytes.
        entity.setErrorSubjectPicBlob(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
        entity.setErrorSearchResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorGeOcrResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ErrorTable entity, long rowId) {
        // Copies the row id SQLite assigned, for example 7, into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ErrorTable entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorTable entity) {
        // Reads the entity without a null check, so a null entity is not accepted here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits greenDAO to update rows of this table and refresh entities from them.
        return true;
    }
}
