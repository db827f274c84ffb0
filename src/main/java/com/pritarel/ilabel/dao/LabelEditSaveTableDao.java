/*
 * Persists LabelEditSaveTable entities as rows of an eight-column SQLite table through greenDAO's
 * AbstractDao, with a Long id as the key. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into an insert or update statement, and readKey and
 * readEntity rebuild a key or an entity from a cursor row. Every path relies on one column order,
 * id first and label_edit_label_interval last, shared by the Property ordinals, the table
 * definition, the 1-based bind indexes and the 0-based cursor offsets. Only id and the picture
 * path may be NULL; the other six columns are NOT NULL and map to primitive fields.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.LabelEditSaveTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LabelEditSaveTableDao extends AbstractDao<LabelEditSaveTable, Long> {

    public static final String TABLENAME = "LabelEditSaveTable";

    /**
     * Properties of entity LabelEditSaveTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. LabelEditSaveTime, for instance,
         * is ordinal 2, column label_edit_save_time, bind index 3 and cursor offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LabelEditSavePicPath = new Property(1, String.class, "labelEditSavePicPath", false, "label_edit_save_pic_path");
        public final static Property LabelEditSaveTime = new Property(2, long.class, "labelEditSaveTime", false, "label_edit_save_time");
        public final static Property LabelEditSaveUpdateTime = new Property(3, long.class, "labelEditSaveUpdateTime", false, "label_edit_save_update_time");
        public final static Property LabelEditSaveWith = new Property(4, int.class, "labelEditSaveWith", false, "label_edit_save_with");
        public final static Property LabelEditSaveHeight = new Property(5, int.class, "labelEditSaveHeight", false, "label_edit_save_height");
        public final static Property LabelEditLabelType = new Property(6, int.class, "labelEditLabelType", false, "label_edit_label_type");
        public final static Property LabelEditLabelInterval = new Property(7, float.class, "labelEditLabelInterval", false, "label_edit_label_interval");
    }

    public LabelEditSaveTableDao(DaoConfig config) {
        super(config);
    }

    public LabelEditSaveTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which lets this run against a
        // database that already holds the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LabelEditSaveTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"label_edit_save_pic_path\" TEXT ," + // 1: labelEditSavePicPath
                "\"label_edit_save_time\" INTEGER NOT NULL ," + // 2: labelEditSaveTime
                "\"label_edit_save_update_time\" INTEGER NOT NULL ," + // 3: labelEditSaveUpdateTime
                "\"label_edit_save_with\" INTEGER NOT NULL ," + // 4: labelEditSaveWith
                "\"label_edit_save_height\" INTEGER NOT NULL ," + // 5: labelEditSaveHeight
                "\"label_edit_label_type\" INTEGER NOT NULL ," + // 6: labelEditLabelType
                "\"label_edit_label_interval\" REAL NOT NULL);"); // 7: labelEditLabelInterval
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error;
        // true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LabelEditSaveTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelEditSaveTable entity) {
        // id and the picture path are bound only when non-null. Clearing is needed so that a
        // reused statement does not carry the last entity's values into those slots instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound puts NULL into the AUTOINCREMENT key, so SQLite picks the
        // new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String labelEditSavePicPath = entity.getLabelEditSavePicPath();
        if (labelEditSavePicPath != null) {
            stmt.bindString(2, labelEditSavePicPath);
        }
        stmt.bindLong(3, entity.getLabelEditSaveTime());
        stmt.bindLong(4, entity.getLabelEditSaveUpdateTime());
        // The int fields are widened to long for bindLong and read back with getInt. A width of
        // 384, for example, is stored as the integer 384 and returns as 384.
        stmt.bindLong(5, entity.getLabelEditSaveWith());
        stmt.bindLong(6, entity.getLabelEditSaveHeight());
        stmt.bindLong(7, entity.getLabelEditLabelType());
        // The float interval is widened to double for the REAL column and narrowed back with
        // getFloat on read. A value such as 0.1f therefore returns as the same float.
        stmt.bindDouble(8, entity.getLabelEditLabelInterval());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelEditSaveTable entity) {
        // Same bindings as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement. Both must change together when a column is added or moved.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String labelEditSavePicPath = entity.getLabelEditSavePicPath();
        if (labelEditSavePicPath != null) {
            stmt.bindString(2, labelEditSavePicPath);
        }
        stmt.bindLong(3, entity.getLabelEditSaveTime());
        stmt.bindLong(4, entity.getLabelEditSaveUpdateTime());
        stmt.bindLong(5, entity.getLabelEditSaveWith());
        stmt.bindLong(6, entity.getLabelEditSaveHeight());
        stmt.bindLong(7, entity.getLabelEditLabelType());
        stmt.bindDouble(8, entity.getLabelEditLabelInterval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelEditSaveTable readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 0 the picture path comes from
        // column 1 and the interval from column 7; a larger offset shifts every index by the same
        // amount.
        LabelEditSaveTable entity = new LabelEditSaveTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labelEditSavePicPath
                cursor.getLong(offset + 2), // labelEditSaveTime
                cursor.getLong(offset + 3), // labelEditSaveUpdateTime
                cursor.getInt(offset + 4), // labelEditSaveWith
                cursor.getInt(offset + 5), // labelEditSaveHeight
                cursor.getInt(offset + 6), // labelEditLabelType
                cursor.getFloat(offset + 7) // labelEditLabelInterval
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelEditSaveTable entity, int offset) {
        // Overwrites every field of an existing entity. A NULL picture path resets the field to
        // null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelEditSavePicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The six NOT NULL columns are read with no isNull check, straight into primitive setters.
        entity.setLabelEditSaveTime(cursor.getLong(offset + 2));
        entity.setLabelEditSaveUpdateTime(cursor.getLong(offset + 3));
        entity.setLabelEditSaveWith(cursor.getInt(offset + 4));
        entity.setLabelEditSaveHeight(cursor.getInt(offset + 5));
        entity.setLabelEditLabelType(cursor.getInt(offset + 6));
        entity.setLabelEditLabelInterval(cursor.getFloat(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelEditSaveTable entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY is the row id. Storing it makes hasKey
        // and getKey report the new key from now on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelEditSaveTable entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelEditSaveTable entity) {
        // Requires a non-null entity, unlike getKey, which returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
