/*
 * Maps MaterialIconsTable entities to rows of a nine-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Each row holds two NOT NULL numeric columns, classify_id and
 * name_id, followed by six nullable TEXT columns. createTable and dropTable manage the schema, the
 * two bindValues overloads fill insert and update statements, and readKey and readEntity rebuild
 * keys and entities from cursor rows. All of them share one column order, so the Property
 * ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets must change together.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.pritarel.ilabel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pritarel.ilabel.bean.MaterialIconsTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MaterialIconsTableDao extends AbstractDao<MaterialIconsTable, Long> {

    public static final String TABLENAME = "MaterialIconsTable";

    /**
     * Properties of entity MaterialIconsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n, bind index n + 1 and cursor offset + n. DesJa, for instance, is
         * ordinal 6, bound at index 7 and read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassifyID = new Property(1, int.class, "classifyID", false, "classify_id");
        public final static Property NameId = new Property(2, long.class, "nameId", false, "name_id");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "full_name");
        public final static Property DesCn = new Property(4, String.class, "desCn", false, "des_cn");
        public final static Property DesEn = new Property(5, String.class, "desEn", false, "des_en");
        public final static Property DesJa = new Property(6, String.class, "desJa", false, "des_ja");
        public final static Property DesKo = new Property(7, String.class, "desKo", false, "des_ko");
        public final static Property DesDe = new Property(8, String.class, "desDe", false, "des_de");
    }

    public MaterialIconsTableDao(DaoConfig config) {
        super(config);
    }

    public MaterialIconsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS, so the call is harmless when the
        // table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MaterialIconsTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"classify_id\" INTEGER NOT NULL ," + // 1: classifyID
                "\"name_id\" INTEGER NOT NULL ," + // 2: nameId
                "\"full_name\" TEXT ," + // 3: fullName
                "\"des_cn\" TEXT ," + // 4: desCn
                "\"des_en\" TEXT ," + // 5: desEn
                "\"des_ja\" TEXT ," + // 6: desJa
                "\"des_ko\" TEXT ," + // 7: desKo
                "\"des_de\" TEXT);"); // 8: desDe
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error; true makes
        // that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MaterialIconsTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialIconsTable entity) {
        // Nullable fields are skipped when null, so clearing first is what turns them into NULL.
        // Otherwise a reused statement would keep the previous entity's strings.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id leaves parameter 1 NULL, letting the AUTOINCREMENT key choose a new id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // classifyID (int) and nameId (long) are NOT NULL primitives. They are always bound, at
        // indexes 2 and 3.
        stmt.bindLong(2, entity.getClassifyID());
        stmt.bindLong(3, entity.getNameId());

        // Each string from fullName through desDe is bound only when non-null. An entity with only
        // desEn set binds index 6 among indexes 4 to 9 and leaves the rest NULL.
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }

        String desCn = entity.getDesCn();
        if (desCn != null) {
            stmt.bindString(5, desCn);
        }

        String desEn = entity.getDesEn();
        if (desEn != null) {
            stmt.bindString(6, desEn);
        }

        String desJa = entity.getDesJa();
        if (desJa != null) {
            stmt.bindString(7, desJa);
        }

        String desKo = entity.getDesKo();
        if (desKo != null) {
            stmt.bindString(8, desKo);
        }

        String desDe = entity.getDesDe();
        if (desDe != null) {
            stmt.bindString(9, desDe);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialIconsTable entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement. Both must be
        // kept identical when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassifyID());
        stmt.bindLong(3, entity.getNameId());

        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }

        String desCn = entity.getDesCn();
        if (desCn != null) {
            stmt.bindString(5, desCn);
        }

        String desEn = entity.getDesEn();
        if (desEn != null) {
            stmt.bindString(6, desEn);
        }

        String desJa = entity.getDesJa();
        if (desJa != null) {
            stmt.bindString(7, desJa);
        }

        String desKo = entity.getDesKo();
        if (desKo != null) {
            stmt.bindString(8, desKo);
        }

        String desDe = entity.getDesDe();
        if (desDe != null) {
            stmt.bindString(9, desDe);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0. A NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialIconsTable readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. With offset 2, for example, nameId is read from column 4
        // and desDe from column 10.
        MaterialIconsTable entity = new MaterialIconsTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // classifyID
                cursor.getLong(offset + 2), // nameId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desCn
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desEn
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desJa
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desKo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // desDe
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialIconsTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassifyID(cursor.getInt(offset + 1));
        // nameId is read with getLong and classifyID with getInt, matching their long and int
        // field types. Neither needs an isNull check because both columns are NOT NULL.
        entity.setNameId(cursor.getLong(offset + 2));
        entity.setFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesCn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesEn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesJa(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDesKo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesDe(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialIconsTable entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY aliases the row id. Storing it gives the
        // entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialIconsTable entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialIconsTable entity) {
        // Requires a non-null entity, unlike getKey. It is false until an id is set or assigned by
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
