/*
 * Maps LabelDraftViewAttrsTable entities to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity into an insert or update statement, and readKey and readEntity turn a
 * cursor row back into a key or an entity. All of them depend on one column order: the Property
 * ordinal, the CREATE TABLE position, the cursor offset, and the bind index minus one must agree.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LabelDraftViewAttrsTableDao extends AbstractDao<LabelDraftViewAttrsTable, Long> {

    public static final String TABLENAME = "LabelDraftViewAttrsTable";

    /**
     * Properties of entity LabelDraftViewAttrsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DraftId = new Property(1, long.class, "draftId", false, "draft_id");
        public final static Property Attrs = new Property(2, String.class, "attrs", false, "attrs");
    }

    public LabelDraftViewAttrsTableDao(DaoConfig config) {
        super(config);
    }

    public LabelDraftViewAttrsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "LabelDraftViewAttrsTable" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LabelDraftViewAttrsTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"draft_id\" INTEGER NOT NULL ," + // 1: draftId
                "\"attrs\" TEXT);"); // 2: attrs
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LabelDraftViewAttrsTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDraftViewAttrsTable entity) {
        // A null id or attrs is left unbound, so clearing first matters. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key assigns a new row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraftId());

        String attrs = entity.getAttrs();
        if (attrs != null) {
            stmt.bindString(3, attrs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDraftViewAttrsTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraftId());

        String attrs = entity.getAttrs();
        if (attrs != null) {
            stmt.bindString(3, attrs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. With offset 3, for
        // example, id, draft_id and attrs come from columns 3, 4 and 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelDraftViewAttrsTable readEntity(Cursor cursor, int offset) {
        LabelDraftViewAttrsTable entity = new LabelDraftViewAttrsTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // draftId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // attrs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelDraftViewAttrsTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // draft_id is NOT NULL and maps to a primitive long, so it is read without the isNull
        // check used for id and attrs.
        entity.setDraftId(cursor.getLong(offset + 1));
        entity.setAttrs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelDraftViewAttrsTable entity, long rowId) {
        // rowId is the SQLite row id of the new row, which for an INTEGER PRIMARY KEY column is
        // the _id value itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelDraftViewAttrsTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelDraftViewAttrsTable entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
