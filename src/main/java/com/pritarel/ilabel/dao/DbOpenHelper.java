/*
 * Opens the app database and, when the schema version rises, migrates the tables of all thirteen
 * DAOs in place instead of dropping them.
 */
package com.pritarel.ilabel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Replaces the upgrade of DaoMaster.DevOpenHelper, which drops and recreates every table, and
     * does not call it. MigrationHelper instead gets callbacks that drop and create all tables
     * through DaoMaster, plus the list of DAO classes whose tables it carries over.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // An equal or lower version leaves the database untouched here.
        if (newVersion > oldVersion) {
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, DrawTableDao.class,
                    ErrorTableDao.class,
                    NoteDbTableDao.class,
                    NoteSubjectTableDao.class,
                    CustomScheduleDao.class,
                    CustomScheduleTableDao.class,
                    MaterialClassifyInfoTableDao.class,
                    MaterialIconsTableDao.class,
                    LabelDraftInfoTableDao.class,
                    LabelDraftViewAttrsTableDao.class,
                    LabelDraftExcelDataTableDao.class,
                    LabelEditSaveTableDao.class,
                    SubjectTableDao.class);
        }
    }

}
