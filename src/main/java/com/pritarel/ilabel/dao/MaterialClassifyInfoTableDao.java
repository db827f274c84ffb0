/*
 * Stores MaterialClassifyInfoTable entities in a thirteen-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Each row has an integer classify_id and eleven nullable TEXT
 * name columns. createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into insert and update statements, while readKey and readEntity rebuild a key or an entity from
 * a cursor row. All of these depend on a single column order. Adding, removing or reordering a
 * name column therefore means changing the Properties ordinals, the CREATE TABLE text, both
 * bindValues bodies and both readEntity methods in step. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MaterialClassifyInfoTableDao extends AbstractDao<MaterialClassifyInfoTable, Long> {

    public static final String TABLENAME = "MaterialClassifyInfoTable";

    /**
     * Properties of entity MaterialClassifyInfoTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinal n maps to column n, bind index n + 1 and cursor offset + n. NameFrench,
         * for example, is ordinal 9, is bound at index 10 and is read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassifyID = new Property(1, int.class, "classifyID", false, "classify_id");
        public final static Property NameCn = new Property(2, String.class, "nameCn", false, "name_cn");
        public final static Property NameEn = new Property(3, String.class, "nameEn", false, "name_en");
        public final static Property NameJa = new Property(4, String.class, "nameJa", false, "name_ja");
        public final static Property NameKo = new Property(5, String.class, "nameKo", false, "name_ko");
        public final static Property NameRussian = new Property(6, String.class, "nameRussian", false, "name_russian");
        public final static Property NameThai = new Property(7, String.class, "nameThai", false, "name_thai");
        public final static Property NameGerman = new Property(8, String.class, "nameGerman", false, "name_german");
        public final static Property NameFrench = new Property(9, String.class, "nameFrench", false, "name_french");
        public final static Property NameSpanish = new Property(10, String.class, "NameSpanish", false, "name_spanish");
        public final static Property NameItalian = new Property(11, String.class, "nameItalian", false, "name_italian");
        public final static Property NamePortugal = new Property(12, String.class, "namePortugal", false, "name_portugal");
    }

    public MaterialClassifyInfoTableDao(DaoConfig config) {
        super(config);
    }

    public MaterialClassifyInfoTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so it is harmless when
        // the table already exists. With false, an existing table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // classify_id is the only NOT NULL column besides the key; all eleven name columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MaterialClassifyInfoTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"classify_id\" INTEGER NOT NULL ," + // 1: classifyID
                "\"name_cn\" TEXT ," + // 2: nameCn
                "\"name_en\" TEXT ," + // 3: nameEn
                "\"name_ja\" TEXT ," + // 4: nameJa
                "\"name_ko\" TEXT ," + // 5: nameKo
                "\"name_russian\" TEXT ," + // 6: nameRussian
                "\"name_thai\" TEXT ," + // 7: nameThai
                "\"name_german\" TEXT ," + // 8: nameGerman
                "\"name_french\" TEXT ," + // 9: nameFrench
                "\"name_spanish\" TEXT ," + // 10: NameSpanish
                "\"name_italian\" TEXT ," + // 11: nameItalian
                "\"name_portugal\" TEXT);"); // 12: namePortugal
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error;
        // true turns that into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MaterialClassifyInfoTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialClassifyInfoTable entity) {
        // The key and names are bound only when non-null, so clearing first resets every slot to
        // NULL. Without it, a reused statement would keep the previous entity's strings.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id leaves parameter 1 NULL, and the AUTOINCREMENT key then gets a fresh value
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // classifyID is a primitive int, always bound and widened to long, matching the NOT NULL
        // column.
        stmt.bindLong(2, entity.getClassifyID());

        // Each name is bound only when non-null, and a null name leaves its cleared parameter as
        // NULL. For example, an entity with an id, a classifyID and only nameEn set binds indexes
        // 1, 2 and 4, leaving 3 and 5 through 13 NULL.
        String nameCn = entity.getNameCn();
        if (nameCn != null) {
            stmt.bindString(3, nameCn);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(4, nameEn);
        }

        String nameJa = entity.getNameJa();
        if (nameJa != null) {
            stmt.bindString(5, nameJa);
        }

        String nameKo = entity.getNameKo();
        if (nameKo != null) {
            stmt.bindString(6, nameKo);
        }

        String nameRussian = entity.getNameRussian();
        if (nameRussian != null) {
            stmt.bindString(7, nameRussian);
        }

        String nameThai = entity.getNameThai();
        if (nameThai != null) {
            stmt.bindString(8, nameThai);
        }

        String nameGerman = entity.getNameGerman();
        if (nameGerman != null) {
            stmt.bindString(9, nameGerman);
        }

        String nameFrench = entity.getNameFrench();
        if (nameFrench != null) {
            stmt.bindString(10, nameFrench);
        }

        String NameSpanish = entity.getNameSpanish();
        if (NameSpanish != null) {
            stmt.bindString(11, NameSpanish);
        }

        String nameItalian = entity.getNameItalian();
        if (nameItalian != null) {
            stmt.bindString(12, nameItalian);
        }

        String namePortugal = entity.getNamePortugal();
        if (namePortugal != null) {
            stmt.bindString(13, namePortugal);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialClassifyInfoTable entity) {
        // Same bindings as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement. Any column change has to be made in both bodies, or the two statement
        // paths would write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassifyID());

        String nameCn = entity.getNameCn();
        if (nameCn != null) {
            stmt.bindString(3, nameCn);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(4, nameEn);
        }

        String nameJa = entity.getNameJa();
        if (nameJa != null) {
            stmt.bindString(5, nameJa);
        }

        String nameKo = entity.getNameKo();
        if (nameKo != null) {
            stmt.bindString(6, nameKo);
        }

        String nameRussian = entity.getNameRussian();
        if (nameRussian != null) {
            stmt.bindString(7, nameRussian);
        }

        String nameThai = entity.getNameThai();
        if (nameThai != null) {
            stmt.bindString(8, nameThai);
        }

        String nameGerman = entity.getNameGerman();
        if (nameGerman != null) {
            stmt.bindString(9, nameGerman);
        }

        String nameFrench = entity.getNameFrench();
        if (nameFrench != null) {
            stmt.bindString(10, nameFrench);
        }

        String NameSpanish = entity.getNameSpanish();
        if (NameSpanish != null) {
            stmt.bindString(11, NameSpanish);
        }

        String nameItalian = entity.getNameItalian();
        if (nameItalian != null) {
            stmt.bindString(12, nameItalian);
        }

        String namePortugal = entity.getNamePortugal();
        if (namePortugal != null) {
            stmt.bindString(13, namePortugal);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0. A NULL value becomes a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialClassifyInfoTable readEntity(Cursor cursor, int offset) {
        // With offset 0 the constructor takes id from column 0, classifyID from column 1, and the
        // names from columns 2 through 12. These are in the same order as its parameters, and a
        // nonzero offset shifts all of them by the same amount.
        MaterialClassifyInfoTable entity = new MaterialClassifyInfoTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // classifyID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameCn
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameEn
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nameJa
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameKo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameRussian
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameThai
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameGerman
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameFrench
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // NameSpanish
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nameItalian
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // namePortugal
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialClassifyInfoTable entity, int offset) {
        // Fills an existing entity instead of building a new one. Every field is overwritten, and
        // a NULL name column sets the field back to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassifyID(cursor.getInt(offset + 1));
        entity.setNameCn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameJa(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameKo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameRussian(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameThai(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameGerman(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameFrench(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNameSpanish(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNameItalian(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNamePortugal(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialClassifyInfoTable entity, long rowId) {
        // rowId is the new row's SQLite row id, which equals _id because an INTEGER PRIMARY KEY
        // aliases the row id. Writing it back gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialClassifyInfoTable entity) {
        // Returns null for a null entity, and also for one whose id is still null because it has
        // not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialClassifyInfoTable entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity. The
        // result is false until an id is set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
