/*
 * Ties the app's thirteen greenDAO tables into one schema at version 1. The static helpers create
 * or drop every table. The constructors register each DAO class so its config is stored in
 * daoConfigMap, and newSession hands that map and the database to a DaoSession. OpenHelper builds
 * all tables when the database file is first created, and DevOpenHelper rebuilds them on any
 * version upgrade. A new DAO must be added to createAllTables, dropAllTables and the constructor
 * alike, or its table or its config will be missing.
 */
package com.pritarel.ilabel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper. Raising it makes the platform helper call
     * onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if the table is already there, so the
        // false form suits only a database that has none of these tables.
        CustomScheduleDao.createTable(db, ifNotExists);
        CustomScheduleTableDao.createTable(db, ifNotExists);
        DrawTableDao.createTable(db, ifNotExists);
        ErrorTableDao.createTable(db, ifNotExists);
        LabelDraftExcelDataTableDao.createTable(db, ifNotExists);
        LabelDraftInfoTableDao.createTable(db, ifNotExists);
        LabelDraftViewAttrsTableDao.createTable(db, ifNotExists);
        LabelEditSaveTableDao.createTable(db, ifNotExists);
        MaterialClassifyInfoTableDao.createTable(db, ifNotExists);
        MaterialIconsTableDao.createTable(db, ifNotExists);
        NoteDbTableDao.createTable(db, ifNotExists);
        NoteSubjectTableDao.createTable(db, ifNotExists);
        SubjectTableDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Tables are dropped in the same order they are created. Nothing here checks that a table
        // exists unless ifExists is true.
        CustomScheduleDao.dropTable(db, ifExists);
        CustomScheduleTableDao.dropTable(db, ifExists);
        DrawTableDao.dropTable(db, ifExists);
        ErrorTableDao.dropTable(db, ifExists);
        LabelDraftExcelDataTableDao.dropTable(db, ifExists);
        LabelDraftInfoTableDao.dropTable(db, ifExists);
        LabelDraftViewAttrsTableDao.dropTable(db, ifExists);
        LabelEditSaveTableDao.dropTable(db, ifExists);
        MaterialClassifyInfoTableDao.dropTable(db, ifExists);
        MaterialIconsTableDao.dropTable(db, ifExists);
        NoteDbTableDao.dropTable(db, ifExists);
        NoteSubjectTableDao.dropTable(db, ifExists);
        SubjectTableDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw platform database so the rest of greenDAO works through its Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's config from the open database and stores it in
        // daoConfigMap, which every new session reuses.
        registerDaoClass(CustomScheduleDao.class);
        registerDaoClass(CustomScheduleTableDao.class);
        registerDaoClass(DrawTableDao.class);
        registerDaoClass(ErrorTableDao.class);
        registerDaoClass(LabelDraftExcelDataTableDao.class);
        registerDaoClass(LabelDraftInfoTableDao.class);
        registerDaoClass(LabelDraftViewAttrsTableDao.class);
        registerDaoClass(LabelEditSaveTableDao.class);
        registerDaoClass(MaterialClassifyInfoTableDao.class);
        registerDaoClass(MaterialIconsTableDao.class);
        registerDaoClass(NoteDbTableDao.class);
        registerDaoClass(NoteSubjectTableDao.class);
        registerDaoClass(SubjectTableDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a newly created database file, where no table exists yet, so the
            // strict create form is used.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a missing table does not abort the upgrade, then recreates
            // everything. Every stored row is lost, whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
