/*
 * Maps DrawTable entities to the DrawTable SQLite table for greenDAO. Properties gives each field
 * its ordinal and column name, and createTable declares the columns in that same order. The
 * bindValues and readEntity methods use those positions to write and read rows. The key is the
 * nullable id column, which SQLite fills on insert and updateKeyAfterInsert copies back into the
 * entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.DrawTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrawTableDao extends AbstractDao<DrawTable, Long> {

    public static final String TABLENAME = "DrawTable";

    /**
     * Properties of entity DrawTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's position in createTable and in readEntity.
         * Bind indexes are that ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property E = new Property(1, String.class, "e", false, "e");
        public final static Property W = new Property(2, int.class, "w", false, "w");
        public final static Property H = new Property(3, int.class, "h", false, "h");
        public final static Property T = new Property(4, long.class, "t", false, "t");
        public final static Property I = new Property(5, String.class, "i", false, "i");
        public final static Property PicName = new Property(6, String.class, "picName", false, "pic_name");
        /**
         * Java int and long fields map to INTEGER NOT NULL columns, so readEntity reads them
         * without a null check.
         */
        public final static Property Pm = new Property(7, int.class, "pm", false, "pm");
    }

    public DrawTableDao(DaoConfig config) {
        super(config);
    }

    public DrawTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prepending IF NOT EXISTS turns the statement into a no-op when the table already exists.
        // Without it, SQLite rejects a second create.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DrawTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"e\" TEXT ," + // 1: e
                "\"w\" INTEGER NOT NULL ," + // 2: w
                "\"h\" INTEGER NOT NULL ," + // 3: h
                "\"t\" INTEGER NOT NULL ," + // 4: t
                "\"i\" TEXT ," + // 5: i
                "\"pic_name\" TEXT ," + // 6: picName
                "\"pm\" INTEGER NOT NULL);"); // 7: pm
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed on a database that lacks the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DrawTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrawTable entity) {
        // Clearing first leaves a parameter NULL when its value is null and its bind below is
        // skipped. Otherwise a value from the previous entity could remain bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT key
            // on insert.
            stmt.bindLong(1, id);
        }

        String e = entity.getE();
        if (e != null) {
            stmt.bindString(2, e);
        }
        // The int fields w and h, and pm below, are widened to long for binding. t is already a
        // long.
        stmt.bindLong(3, entity.getW());
        stmt.bindLong(4, entity.getH());
        stmt.bindLong(5, entity.getT());

        String i = entity.getI();
        if (i != null) {
            stmt.bindString(6, i);
        }

        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(7, picName);
        }
        stmt.bindLong(8, entity.getPm());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrawTable entity) {
        // Same binding as the DatabaseStatement version above, used when greenDAO works on a
        // platform SQLiteStatement. Both must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String e = entity.getE();
        if (e != null) {
            stmt.bindString(2, e);
        }
        stmt.bindLong(3, entity.getW());
        stmt.bindLong(4, entity.getH());
        stmt.bindLong(5, entity.getT());

        String i = entity.getI();
        if (i != null) {
            stmt.bindString(6, i);
        }

        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(7, picName);
        }
        stmt.bindLong(8, entity.getPm());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the id is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrawTable readEntity(Cursor cursor, int offset) {
        DrawTable entity = new DrawTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrawTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Declared NOT NULL, so there is no isNull check. Column offset + 2 matches Property W's
        // ordinal 2.
        entity.setW(cursor.getInt(offset + 2));
        entity.setH(cursor.getInt(offset + 3));
        entity.setT(cursor.getLong(offset + 4));
        entity.setI(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPm(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrawTable entity, long rowId) {
        // rowId is the key SQLite assigned, for example 42. It is written back so the entity can
        // later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrawTable entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrawTable entity) {
        // Unlike getKey, this reads the entity without a null check, so the entity must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table and refresh entities from them.
        return true;
    }
}
