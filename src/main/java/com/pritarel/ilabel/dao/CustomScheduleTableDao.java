/*
 * Maps CustomScheduleTable entities to their own CustomScheduleTable SQLite table, with the same
 * two columns as the CustomSchedule mapping: a Long _id primary key and a text schedule_name.
 * greenDAO uses createTable and dropTable for the schema and bindValues to fill insert and update
 * statements. readKey and readEntity build or refresh entities from a cursor row, and
 * updateKeyAfterInsert writes back the generated id.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.CustomScheduleTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CustomScheduleTableDao extends AbstractDao<CustomScheduleTable, Long> {

    public static final String TABLENAME = "CustomScheduleTable";

    /**
     * Properties of entity CustomScheduleTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the column positions used by the statement slots and
         * cursor offsets below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public final static Property ScheduleName = new Property(1, String.class,
                "scheduleName", false, "schedule_name");
    }


    public CustomScheduleTableDao(DaoConfig config) {
        super(config);
    }

    public CustomScheduleTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so repeated calls
        // do nothing once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CustomScheduleTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"schedule_name\" TEXT);"); // 1: scheduleName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CustomScheduleTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomScheduleTable entity) {
        // Clearing stops a reused statement from carrying over an old value when this entity's
        // field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(2, scheduleName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomScheduleTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement slots are 1-based: 1 is _id and 2 is schedule_name. An unbound null id
            // lets SQLite assign one.
            stmt.bindLong(1, id);
        }

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(2, scheduleName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CustomScheduleTable readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a NULL schedule_name yields a null field rather than an
        // empty string.
        CustomScheduleTable entity = new CustomScheduleTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // scheduleName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CustomScheduleTable entity, int offset) {
        // Refreshes an existing entity in place from the same columns, overwriting both fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomScheduleTable entity, long rowId) {
        // rowId is the id SQLite assigned; it is stored in the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CustomScheduleTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CustomScheduleTable entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
