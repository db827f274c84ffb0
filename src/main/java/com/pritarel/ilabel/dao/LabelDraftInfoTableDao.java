/*
 * Maps LabelDraftInfoTable entities to an 18-column SQLite table for greenDAO, reading and writing
 * the entity's fields directly rather than through getters. Properties gives each field's ordinal
 * and column name, and createTable declares the columns in that order. Both bindValues methods and
 * readEntity use the same positions, so the bind index is the ordinal plus one and the cursor
 * column is offset plus the ordinal. Booleans are stored as INTEGER 0 or 1 and floats as REAL. The
 * nullable autoincrement id is filled from SQLite after insert.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.LabelDraftInfoTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * category and attrsTableList come with templates only and have no column.
 */
public class LabelDraftInfoTableDao extends AbstractDao<LabelDraftInfoTable, Long> {

    public static final String TABLENAME = "LabelDraftInfoTable";

    /**
     * Properties of entity LabelDraftInfoTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Device = new Property(3, String.class, "device", false, "device");
        /**
         * The column name is is_snview, while isExcelView maps to is_excel_view. Raw queries must
         * use the names given here.
         */
        public final static Property IsSNView = new Property(4, boolean.class, "isSNView", false, "is_snview");
        public final static Property IsExcelView = new Property(5, boolean.class, "isExcelView", false, "is_excel_view");
        public final static Property KeepCorner = new Property(6, boolean.class, "keepCorner", false, "keep_corner");
        public final static Property TemplateBgName = new Property(7, String.class, "templateBgName", false, "template_bg_name");
        /**
         * Float fields are stored as REAL NOT NULL. They are bound as double and read back as
         * float.
         */
        public final static Property Width = new Property(8, float.class, "width", false, "width");
        public final static Property Height = new Property(9, float.class, "height", false, "height");
        public final static Property PaperType = new Property(10, int.class, "paperType", false, "paper_type");
        public final static Property Shape = new Property(11, int.class, "shape", false, "shape");
        public final static Property PaperDiameter = new Property(12, float.class, "paperDiameter", false, "paper_diameter");
        public final static Property PaperGapInterval = new Property(13, int.class, "paperGapInterval", false, "paper_gap_interval");
        public final static Property Rotate = new Property(14, int.class, "rotate", false, "rotate");
        public final static Property Rotate90 = new Property(15, boolean.class, "rotate90", false, "rotate90");
        /**
         * A Java long, stored as INTEGER NOT NULL.
         */
        public final static Property Time = new Property(16, long.class, "time", false, "time");
        public final static Property Img = new Property(17, String.class, "img", false, "img");
    }

    public LabelDraftInfoTableDao(DaoConfig config) {
        super(config);
    }

    public LabelDraftInfoTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create a no-op on an existing table. Otherwise SQLite rejects a
        // second create.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LabelDraftInfoTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT ," + // 1: name
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"device\" TEXT ," + // 3: device
                "\"is_snview\" INTEGER NOT NULL ," + // 4: isSNView
                "\"is_excel_view\" INTEGER NOT NULL ," + // 5: isExcelView
                "\"keep_corner\" INTEGER NOT NULL ," + // 6: keepCorner
                "\"template_bg_name\" TEXT ," + // 7: templateBgName
                "\"width\" REAL NOT NULL ," + // 8: width
                "\"height\" REAL NOT NULL ," + // 9: height
                "\"paper_type\" INTEGER NOT NULL ," + // 10: paperType
                "\"shape\" INTEGER NOT NULL ," + // 11: shape
                "\"paper_diameter\" REAL NOT NULL ," + // 12: paperDiameter
                "\"paper_gap_interval\" INTEGER NOT NULL ," + // 13: paperGapInterval
                "\"rotate\" INTEGER NOT NULL ," + // 14: rotate
                "\"rotate90\" INTEGER NOT NULL ," + // 15: rotate90
                "\"time\" INTEGER NOT NULL ," + // 16: time
                "\"img\" TEXT);"); // 17: img
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed on a database that lacks the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LabelDraftInfoTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDraftInfoTable entity) {
        // Clearing first ensures that skipped null fields (name, device, templateBgName, img) bind
        // as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        // Fields are accessed directly, so they must stay visible to this package. Turning them
        // private would break every read and write here.
        Long id = entity.id;
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite assigns the AUTOINCREMENT key on
            // insert.
            stmt.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.type);

        String device = entity.device;
        if (device != null) {
            stmt.bindString(4, device);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns. For example, true binds 1L.
        stmt.bindLong(5, entity.isSNView ? 1L : 0L);
        stmt.bindLong(6, entity.isExcelView ? 1L : 0L);
        stmt.bindLong(7, entity.keepCorner ? 1L : 0L);

        String templateBgName = entity.templateBgName;
        if (templateBgName != null) {
            stmt.bindString(8, templateBgName);
        }
        // The float is widened to double, so 40.0f binds as 40.0.
        stmt.bindDouble(9, entity.width);
        stmt.bindDouble(10, entity.height);
        stmt.bindLong(11, entity.paperType);
        stmt.bindLong(12, entity.shape);
        // paperDiameter, ordinal 12, binds at 13 as REAL.
        stmt.bindDouble(13, entity.paperDiameter);
        stmt.bindLong(14, entity.paperGapInterval);
        stmt.bindLong(15, entity.rotate);
        stmt.bindLong(16, entity.rotate90 ? 1L : 0L);
        // Bind index 17 belongs to time, ordinal 16. img, ordinal 17, binds last at 18.
        stmt.bindLong(17, entity.time);

        String img = entity.img;
        if (img != null) {
            stmt.bindString(18, img);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDraftInfoTable entity) {
        // Same binding against a platform SQLiteStatement. The index order must match the version
        // above exactly.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.type);

        String device = entity.device;
        if (device != null) {
            stmt.bindString(4, device);
        }
        stmt.bindLong(5, entity.isSNView ? 1L : 0L);
        stmt.bindLong(6, entity.isExcelView ? 1L : 0L);
        stmt.bindLong(7, entity.keepCorner ? 1L : 0L);

        String templateBgName = entity.templateBgName;
        if (templateBgName != null) {
            stmt.bindString(8, templateBgName);
        }
        stmt.bindDouble(9, entity.width);
        stmt.bindDouble(10, entity.height);
        stmt.bindLong(11, entity.paperType);
        stmt.bindLong(12, entity.shape);
        stmt.bindDouble(13, entity.paperDiameter);
        stmt.bindLong(14, entity.paperGapInterval);
        stmt.bindLong(15, entity.rotate);
        stmt.bindLong(16, entity.rotate90 ? 1L : 0L);
        stmt.bindLong(17, entity.time);

        String img = entity.img;
        if (img != null) {
            stmt.bindString(18, img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column is read, at offset + 0. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelDraftInfoTable readEntity(Cursor cursor, int offset) {
        LabelDraftInfoTable entity = new LabelDraftInfoTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelDraftInfoTable entity, int offset) {
        // Column offset + n holds the property with ordinal n. With offset 0, name is column 1 and
        // img is column 17.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.device = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.isSNView = cursor.getShort(offset + 4) != 0;
        entity.isExcelView = cursor.getShort(offset + 5) != 0;
        entity.keepCorner = cursor.getShort(offset + 6) != 0;
        entity.templateBgName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // The REAL value is read back as float. Values written by bindValues came from float
        // fields, so they return unchanged.
        entity.width = cursor.getFloat(offset + 8);
        entity.height = cursor.getFloat(offset + 9);
        entity.paperType = cursor.getInt(offset + 10);
        entity.shape = cursor.getInt(offset + 11);
        entity.paperDiameter = cursor.getFloat(offset + 12);
        entity.paperGapInterval = cursor.getInt(offset + 13);
        entity.rotate = cursor.getInt(offset + 14);
        // rotate90 sits at ordinal 15, right after the int rotate at 14. Swapping the two would
        // mix a boolean with an int.
        entity.rotate90 = cursor.getShort(offset + 15) != 0;
        entity.time = cursor.getLong(offset + 16);
        entity.img = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelDraftInfoTable entity, long rowId) {
        // Stores the row id SQLite assigned directly into the id field and returns it as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LabelDraftInfoTable entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelDraftInfoTable entity) {
        // Reads the field without a null check on the entity, so the entity must be non-null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows of this table and refresh entities from them.
        return true;
    }
}
