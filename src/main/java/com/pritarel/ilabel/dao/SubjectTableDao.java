/*
 * Maps SubjectTable entities to the SubjectTable SQLite table via greenDAO's AbstractDao, with a
 * Long AUTOINCREMENT key. Properties, createTable, bindValues and the three-argument readEntity
 * share one five-column order. The two-argument readEntity builds an empty entity and delegates,
 * so column reading lives in one method. An insert leaves a null id unbound for SQLite to fill,
 * then updateKeyAfterInsert writes the row id back.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.SubjectTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SubjectTableDao extends AbstractDao<SubjectTable, Long> {

    /**
     * Must equal the quoted table name in the SQL below.
     */
    public static final String TABLENAME = "SubjectTable";

    /**
     * Properties of entity SubjectTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ErrorSubjectName = new Property(1, String.class, "errorSubjectName", false, "error_subject_name");
        public final static Property ErrorSubjectPicResStr = new Property(2, String.class, "errorSubjectPicResStr", false, "error_subject_pic_res_str");
        public final static Property ErrorSubjectPicData = new Property(3, byte[].class, "errorSubjectPicData", false, "error_subject_pic_data");
        /**
         * A primitive int, hence INTEGER NOT NULL and no null handling when it is bound or read.
         */
        public final static Property ErrorSubjectNum = new Property(4, int.class, "errorSubjectNum", false, "error_subject_num");
    }

    public SubjectTableDao(DaoConfig config) {
        super(config);
    }

    public SubjectTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the create do nothing on an existing table; false lets SQLite report the
        // clash.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SubjectTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"error_subject_name\" TEXT ," + // 1: errorSubjectName
                "\"error_subject_pic_res_str\" TEXT ," + // 2: errorSubjectPicResStr
                "\"error_subject_pic_data\" BLOB ," + // 3: errorSubjectPicData
                "\"error_subject_num\" INTEGER NOT NULL);"); // 4: errorSubjectNum
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SubjectTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectTable entity) {
        // Only non-null fields are bound below, so clearing first makes each skipped index SQL
        // NULL rather than a leftover from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String errorSubjectName = entity.getErrorSubjectName();
        if (errorSubjectName != null) {
            stmt.bindString(2, errorSubjectName);
        }

        String errorSubjectPicResStr = entity.getErrorSubjectPicResStr();
        if (errorSubjectPicResStr != null) {
            stmt.bindString(3, errorSubjectPicResStr);
        }

        byte[] errorSubjectPicData = entity.getErrorSubjectPicData();
        if (errorSubjectPicData != null) {
            stmt.bindBlob(4, errorSubjectPicData);
        }
        // Always bound, as an int widened to long.
        stmt.bindLong(5, entity.getErrorSubjectNum());
    }

    /**
     * Keep the indexes identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String errorSubjectName = entity.getErrorSubjectName();
        if (errorSubjectName != null) {
            stmt.bindString(2, errorSubjectName);
        }

        String errorSubjectPicResStr = entity.getErrorSubjectPicResStr();
        if (errorSubjectPicResStr != null) {
            stmt.bindString(3, errorSubjectPicResStr);
        }

        byte[] errorSubjectPicData = entity.getErrorSubjectPicData();
        if (errorSubjectPicData != null) {
            stmt.bindBlob(4, errorSubjectPicData);
        }
        stmt.bindLong(5, entity.getErrorSubjectNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubjectTable readEntity(Cursor cursor, int offset) {
        // Relies on SubjectTable having a no-argument constructor; every field is then set by the
        // three-argument readEntity.
        SubjectTable entity = new SubjectTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubjectTable entity, int offset) {
        // Columns are read from offset onward in Properties order; for example, offset 2 reads the
        // id from column 2 and errorSubjectNum from column 6. The isNull guards turn a NULL id
        // into null instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setErrorSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrorSubjectPicResStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorSubjectPicData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setErrorSubjectNum(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubjectTable entity, long rowId) {
        // Stores SQLite's row id on the entity so that it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubjectTable entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubjectTable entity) {
        // The entity must not be null; false means it has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity mutable, matching the setter-based readEntity and updateKeyAfterInsert.
        return true;
    }
}
