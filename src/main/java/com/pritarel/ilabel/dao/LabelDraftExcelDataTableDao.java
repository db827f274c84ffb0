/*
 * Maps LabelDraftExcelDataTable entities to their SQLite table for greenDAO. Each row holds a
 * draft_id, an int column_name_show, and two text fields, column_config and data, next to a
 * nullable autoincrement id. Properties, createTable, both bindValues methods and readEntity share
 * one column order, which must stay in step.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.LabelDraftExcelDataTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LabelDraftExcelDataTableDao extends AbstractDao<LabelDraftExcelDataTable, Long> {

    public static final String TABLENAME = "LabelDraftExcelDataTable";

    /**
     * Properties of entity LabelDraftExcelDataTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * draftId is a Java long stored as INTEGER NOT NULL. The schema declares no foreign key on
         * draft_id, so here it is a plain number.
         */
        public final static Property DraftId = new Property(1, long.class, "draftId", false, "draft_id");
        public final static Property ColumnNameShow = new Property(2, int.class, "columnNameShow", false, "column_name_show");
        public final static Property ColumnConfig = new Property(3, String.class, "columnConfig", false, "column_config");
        public final static Property Data = new Property(4, String.class, "data", false, "data");
    }

    public LabelDraftExcelDataTableDao(DaoConfig config) {
        super(config);
    }

    public LabelDraftExcelDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the create into a no-op when the table is already present. Without
        // it, SQLite rejects the statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LabelDraftExcelDataTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"draft_id\" INTEGER NOT NULL ," + // 1: draftId
                "\"column_name_show\" INTEGER NOT NULL ," + // 2: columnNameShow
                "\"column_config\" TEXT ," + // 3: columnConfig
                "\"data\" TEXT);"); // 4: data
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop pass when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LabelDraftExcelDataTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDraftExcelDataTable entity) {
        // Clearing first means the skipped binds for a null columnConfig or data leave those
        // parameters NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 stays NULL for a new entity, letting SQLite pick the AUTOINCREMENT id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraftId());
        // The int is widened to long. Bind index 3 is ordinal 2 plus one.
        stmt.bindLong(3, entity.getColumnNameShow());

        String columnConfig = entity.getColumnConfig();
        if (columnConfig != null) {
            stmt.bindString(4, columnConfig);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDraftExcelDataTable entity) {
        // Same binding for a platform SQLiteStatement. Keep it in step with the method above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraftId());
        stmt.bindLong(3, entity.getColumnNameShow());

        String columnConfig = entity.getColumnConfig();
        if (columnConfig != null) {
            stmt.bindString(4, columnConfig);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row. The id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelDraftExcelDataTable readEntity(Cursor cursor, int offset) {
        LabelDraftExcelDataTable entity = new LabelDraftExcelDataTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelDraftExcelDataTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The primitive columns are NOT NULL, so they are read without an isNull check.
        entity.setDraftId(cursor.getLong(offset + 1));
        entity.setColumnNameShow(cursor.getInt(offset + 2));
        // NULL text columns come back as null strings, not empty ones.
        entity.setColumnConfig(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelDraftExcelDataTable entity, long rowId) {
        // The assigned row id becomes the entity key, for example 1 for the first row of a fresh
        // table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelDraftExcelDataTable entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelDraftExcelDataTable entity) {
        // Expects a non-null entity, since there is no null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows of this table and refresh entities from them.
        return true;
    }
}
