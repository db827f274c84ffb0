/*
 * Maps NoteDbTable entities to and from the NoteDbTable SQLite table for greenDAO's AbstractDao,
 * keyed by a Long row id. Four places follow the same nine-column order: the Properties ordinals,
 * the CREATE TABLE columns, the 1-based bind indexes in bindValues and the cursor offsets in
 * readEntity. Adding or moving a column means changing all four together. An insert binds every
 * non-null field and leaves a null id for SQLite to assign, and updateKeyAfterInsert then copies
 * the new row id back onto the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.NoteDbTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoteDbTableDao extends AbstractDao<NoteDbTable, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NoteDbTable";

    /**
     * Properties of entity NoteDbTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Id is the only primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteSubjectName = new Property(1, String.class, "noteSubjectName", false, "note_subject_name");
        public final static Property NoteNameSd = new Property(2, String.class, "noteNameSd", false, "note_name_sd");
        public final static Property NoteNameUser = new Property(3, String.class, "noteNameUser", false, "note_name_user");
        public final static Property NoteNameServer = new Property(4, String.class, "noteNameServer", false, "note_name_server");
        /**
         * noteTime is a primitive long, so it can never be null; that is why its column is NOT
         * NULL and why it is bound and read without a null check.
         */
        public final static Property NoteTime = new Property(5, long.class, "noteTime", false, "note_time");
        public final static Property NoteSubjectPicData = new Property(6, byte[].class, "noteSubjectPicData", false, "note_subject_pic_data");
        public final static Property NoteMore = new Property(7, String.class, "noteMore", false, "note_more");
        public final static Property NoteOcrResult = new Property(8, String.class, "noteOcrResult", false, "note_ocr_result");
    }

    public NoteDbTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao as well; the one-argument constructor leaves the DAO
     * without a session.
     */
    public NoteDbTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NoteDbTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"note_subject_name\" TEXT ," + // 1: noteSubjectName
                "\"note_name_sd\" TEXT ," + // 2: noteNameSd
                "\"note_name_user\" TEXT ," + // 3: noteNameUser
                "\"note_name_server\" TEXT ," + // 4: noteNameServer
                "\"note_time\" INTEGER NOT NULL ," + // 5: noteTime
                "\"note_subject_pic_data\" BLOB ," + // 6: noteSubjectPicData
                "\"note_more\" TEXT ," + // 7: noteMore
                "\"note_ocr_result\" TEXT);"); // 8: noteOcrResult
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Same rule in reverse: without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NoteDbTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteDbTable entity) {
        // Clearing first matters because only non-null fields get bound below. Without it, a null
        // field would keep whatever a reused statement held for the previous entity instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column
            // gets a new row id from SQLite.
            stmt.bindLong(1, id);
        }

        String noteSubjectName = entity.getNoteSubjectName();
        if (noteSubjectName != null) {
            stmt.bindString(2, noteSubjectName);
        }

        String noteNameSd = entity.getNoteNameSd();
        if (noteNameSd != null) {
            stmt.bindString(3, noteNameSd);
        }

        String noteNameUser = entity.getNoteNameUser();
        if (noteNameUser != null) {
            stmt.bindString(4, noteNameUser);
        }

        String noteNameServer = entity.getNoteNameServer();
        if (noteNameServer != null) {
            stmt.bindString(5, noteNameServer);
        }
        // Always bound, since the field is primitive; index 6 is the sixth column, note_time.
        stmt.bindLong(6, entity.getNoteTime());

        byte[] noteSubjectPicData = entity.getNoteSubjectPicData();
        if (noteSubjectPicData != null) {
            // The bytes go in as a BLOB; a null array leaves note_subject_pic_data as SQL NULL.
            stmt.bindBlob(7, noteSubjectPicData);
        }

        String noteMore = entity.getNoteMore();
        if (noteMore != null) {
            stmt.bindString(8, noteMore);
        }

        String noteOcrResult = entity.getNoteOcrResult();
        if (noteOcrResult != null) {
            stmt.bindString(9, noteOcrResult);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement; keep it in step with the DatabaseStatement
     * version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteDbTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String noteSubjectName = entity.getNoteSubjectName();
        if (noteSubjectName != null) {
            stmt.bindString(2, noteSubjectName);
        }

        String noteNameSd = entity.getNoteNameSd();
        if (noteNameSd != null) {
            stmt.bindString(3, noteNameSd);
        }

        String noteNameUser = entity.getNoteNameUser();
        if (noteNameUser != null) {
            stmt.bindString(4, noteNameUser);
        }

        String noteNameServer = entity.getNoteNameServer();
        if (noteNameServer != null) {
            stmt.bindString(5, noteNameServer);
        }
        stmt.bindLong(6, entity.getNoteTime());

        byte[] noteSubjectPicData = entity.getNoteSubjectPicData();
        if (noteSubjectPicData != null) {
            stmt.bindBlob(7, noteSubjectPicData);
        }

        String noteMore = entity.getNoteMore();
        if (noteMore != null) {
            stmt.bindString(8, noteMore);
        }

        String noteOcrResult = entity.getNoteOcrResult();
        if (noteOcrResult != null) {
            stmt.bindString(9, noteOcrResult);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteDbTable readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8 in Properties order; with offset 3 the id comes from
        // column 3 and noteOcrResult from column 11. Every nullable column is checked with isNull
        // first, so a NULL id gives null rather than 0.
        NoteDbTable entity = new NoteDbTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteSubjectName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noteNameSd
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // noteNameUser
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // noteNameServer
                cursor.getLong(offset + 5), // noteTime
                cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6), // noteSubjectPicData
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // noteMore
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // noteOcrResult
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteDbTable entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the two-argument
        // readEntity, so a refreshed entity keeps no stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteNameSd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteNameUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoteNameServer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check here: the column is NOT NULL and the field is a primitive long.
        entity.setNoteTime(cursor.getLong(offset + 5));
        entity.setNoteSubjectPicData(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
        entity.setNoteMore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNoteOcrResult(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteDbTable entity, long rowId) {
        // rowId is the id SQLite assigned for the insert; storing it lets later update or delete
        // calls on this entity find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteDbTable entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteDbTable entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null. A false result
        // means the entity has no id to address a row by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances are mutable, which the setters used by the
        // three-argument readEntity and updateKeyAfterInsert rely on.
        return true;
    }
}
