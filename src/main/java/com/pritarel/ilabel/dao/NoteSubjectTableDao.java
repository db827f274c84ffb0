/*
 * Maps NoteSubjectTable entities to the NoteSubjectTable SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The same five-column order runs through Properties,
 * createTable, bindValues and readEntity, so a column change must touch all of them. An insert
 * leaves a null id unbound so SQLite assigns one, and updateKeyAfterInsert writes that id back
 * onto the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.NoteSubjectTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoteSubjectTableDao extends AbstractDao<NoteSubjectTable, Long> {

    /**
     * Matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "NoteSubjectTable";

    /**
     * Properties of entity NoteSubjectTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteSubjectName = new Property(1, String.class, "noteSubjectName", false, "note_subject_name");
        public final static Property NoteSubjectPicResStr = new Property(2, String.class, "noteSubjectPicResStr", false, "note_subject_pic_res_str");
        public final static Property NoteSubjectPicData = new Property(3, byte[].class, "noteSubjectPicData", false, "note_subject_pic_data");
        /**
         * An int field, so its column is INTEGER NOT NULL and it is bound and read without null
         * checks.
         */
        public final static Property NoteSubjectItemNums = new Property(4, int.class, "noteSubjectItemNums", false, "note_subject_item_nums");
    }

    public NoteSubjectTableDao(DaoConfig config) {
        super(config);
    }

    public NoteSubjectTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation when the table exists; false makes SQLite fail in that
        // case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NoteSubjectTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"note_subject_name\" TEXT ," + // 1: noteSubjectName
                "\"note_subject_pic_res_str\" TEXT ," + // 2: noteSubjectPicResStr
                "\"note_subject_pic_data\" BLOB ," + // 3: noteSubjectPicData
                "\"note_subject_item_nums\" INTEGER NOT NULL);"); // 4: noteSubjectItemNums
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NoteSubjectTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteSubjectTable entity) {
        // Cleared first so that a null field becomes SQL NULL instead of keeping a value bound for
        // an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String noteSubjectName = entity.getNoteSubjectName();
        if (noteSubjectName != null) {
            stmt.bindString(2, noteSubjectName);
        }

        String noteSubjectPicResStr = entity.getNoteSubjectPicResStr();
        if (noteSubjectPicResStr != null) {
            stmt.bindString(3, noteSubjectPicResStr);
        }

        byte[] noteSubjectPicData = entity.getNoteSubjectPicData();
        if (noteSubjectPicData != null) {
            stmt.bindBlob(4, noteSubjectPicData);
        }
        // The int is widened to long for bindLong; it is always bound because it cannot be null.
        stmt.bindLong(5, entity.getNoteSubjectItemNums());
    }

    /**
     * Mirror of the DatabaseStatement version; the two must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteSubjectTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String noteSubjectName = entity.getNoteSubjectName();
        if (noteSubjectName != null) {
            stmt.bindString(2, noteSubjectName);
        }

        String noteSubjectPicResStr = entity.getNoteSubjectPicResStr();
        if (noteSubjectPicResStr != null) {
            stmt.bindString(3, noteSubjectPicResStr);
        }

        byte[] noteSubjectPicData = entity.getNoteSubjectPicData();
        if (noteSubjectPicData != null) {
            stmt.bindBlob(4, noteSubjectPicData);
        }
        stmt.bindLong(5, entity.getNoteSubjectItemNums());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteSubjectTable readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4 in Properties order into the all-fields constructor;
        // with offset 0 the item count comes from column 4 via getInt. Nullable columns go through
        // isNull so that NULL stays null.
        NoteSubjectTable entity = new NoteSubjectTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteSubjectName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noteSubjectPicResStr
                cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // noteSubjectPicData
                cursor.getInt(offset + 4) // noteSubjectItemNums
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteSubjectTable entity, int offset) {
        // Refreshes an existing instance from the same columns, replacing every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteSubjectPicResStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteSubjectPicData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setNoteSubjectItemNums(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteSubjectTable entity, long rowId) {
        // Copies SQLite's new row id onto the entity so that later updates and deletes by key
        // reach the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteSubjectTable entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteSubjectTable entity) {
        // Needs a non-null entity; false means there is no id to address a row by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, which in-place refresh and key write-back through setters
        // depend on.
        return true;
    }
}
