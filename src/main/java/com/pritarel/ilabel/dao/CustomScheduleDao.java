/*
 * Maps CustomSchedule entities to the CustomSchedule SQLite table for greenDAO, with a Long
 * primary key in _id and a text schedule_name column. The static create and drop methods manage
 * the table, and bindValues writes an entity's fields into an insert or update statement.
 * readEntity and readKey read them back from a cursor, starting at a given column offset. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.CustomSchedule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CustomScheduleDao extends AbstractDao<CustomSchedule, Long> {

    public static final String TABLENAME = "CustomSchedule";

    /**
     * Properties of entity CustomSchedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow column order: 0 is the key in _id and 1 is schedule_name. The statement
         * slots and cursor offsets below depend on this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public final static Property ScheduleName = new Property(1, String.class,
                "scheduleName", false, "schedule_name");
    }


    public CustomScheduleDao(DaoConfig config) {
        super(config);
    }

    public CustomScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When no id is bound, AUTOINCREMENT makes SQLite pick an id that is not reused after a
        // deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"CustomSchedule\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"schedule_name\" TEXT);"); // 1: scheduleName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CustomSchedule\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomSchedule entity) {
        // Bindings are cleared first, so a null field stays NULL instead of keeping the value from
        // an earlier entity bound to the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(2, scheduleName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomSchedule entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0, column 0 is
        // _id and column 1 is schedule_name.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CustomSchedule readEntity(Cursor cursor, int offset) {
        CustomSchedule entity = new CustomSchedule(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // scheduleName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CustomSchedule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomSchedule entity, long rowId) {
        // Stores the generated row id in the entity, so after an insert with a null id, getId
        // returns the new id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CustomSchedule entity) {
        // A null entity yields a null key rather than failing; hasKey below has no such check.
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
    public boolean hasKey(CustomSchedule entity) {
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
