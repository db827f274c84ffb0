/*
 * Builds one database session that owns a private DAO for each of the thirteen entity types and
 * hands them out through getters. The constructor clones each shared DaoConfig from the map and
 * gives the clone an identity scope of the requested type. It then builds the DAO on that clone
 * with this session as owner and registers the DAO under its entity class. That registration lets
 * generic session calls such as queryBuilder(Class), insertOrReplace and delete find the right DAO
 * from an entity class. clearAllIdentityScopes empties the entity caches held in those cloned
 * configs.
 */
package com.pritarel.ilabel.dao;

import com.pritarel.ilabel.bean.CustomSchedule;
import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.LabelDraftExcelDataTable;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.LabelEditSaveTable;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.bean.NoteDbTable;
import com.pritarel.ilabel.bean.NoteSubjectTable;
import com.pritarel.ilabel.bean.SubjectTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration. Each holds the identity scope, if any, that
     * its DAO uses to cache loaded entities, which is why clearAllIdentityScopes works on these
     * fields rather than on the DAOs.
     */
    private final DaoConfig customScheduleDaoConfig;
    private final DaoConfig customScheduleTableDaoConfig;
    private final DaoConfig drawTableDaoConfig;
    private final DaoConfig errorTableDaoConfig;
    private final DaoConfig labelDraftExcelDataTableDaoConfig;
    private final DaoConfig labelDraftInfoTableDaoConfig;
    private final DaoConfig labelDraftViewAttrsTableDaoConfig;
    private final DaoConfig labelEditSaveTableDaoConfig;
    private final DaoConfig materialClassifyInfoTableDaoConfig;
    private final DaoConfig materialIconsTableDaoConfig;
    private final DaoConfig noteDbTableDaoConfig;
    private final DaoConfig noteSubjectTableDaoConfig;
    private final DaoConfig subjectTableDaoConfig;

    /**
     * One DAO per entity table, each created once in the constructor and returned to every caller
     * that goes through this session.
     */
    private final CustomScheduleDao customScheduleDao;
    private final CustomScheduleTableDao customScheduleTableDao;
    private final DrawTableDao drawTableDao;
    private final ErrorTableDao errorTableDao;
    private final LabelDraftExcelDataTableDao labelDraftExcelDataTableDao;
    private final LabelDraftInfoTableDao labelDraftInfoTableDao;
    private final LabelDraftViewAttrsTableDao labelDraftViewAttrsTableDao;
    private final LabelEditSaveTableDao labelEditSaveTableDao;
    private final MaterialClassifyInfoTableDao materialClassifyInfoTableDao;
    private final MaterialIconsTableDao materialIconsTableDao;
    private final NoteDbTableDao noteDbTableDao;
    private final NoteSubjectTableDao noteSubjectTableDao;
    private final SubjectTableDao subjectTableDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes used below: a missing key
     * makes get return null and the clone call throw, so the session cannot be built. type applies
     * to all of them alike: IdentityScopeType.None leaves entities uncached, while Session keeps
     * one instance per key for the life of this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so the scope belongs to this
        // session's copy and not to the config object stored in the shared map.
        customScheduleDaoConfig = daoConfigMap.get(CustomScheduleDao.class).clone();
        customScheduleDaoConfig.initIdentityScope(type);

        customScheduleTableDaoConfig = daoConfigMap.get(CustomScheduleTableDao.class).clone();
        customScheduleTableDaoConfig.initIdentityScope(type);

        drawTableDaoConfig = daoConfigMap.get(DrawTableDao.class).clone();
        drawTableDaoConfig.initIdentityScope(type);

        errorTableDaoConfig = daoConfigMap.get(ErrorTableDao.class).clone();
        errorTableDaoConfig.initIdentityScope(type);

        labelDraftExcelDataTableDaoConfig = daoConfigMap.get(LabelDraftExcelDataTableDao.class).clone();
        labelDraftExcelDataTableDaoConfig.initIdentityScope(type);

        labelDraftInfoTableDaoConfig = daoConfigMap.get(LabelDraftInfoTableDao.class).clone();
        labelDraftInfoTableDaoConfig.initIdentityScope(type);

        labelDraftViewAttrsTableDaoConfig = daoConfigMap.get(LabelDraftViewAttrsTableDao.class).clone();
        labelDraftViewAttrsTableDaoConfig.initIdentityScope(type);

        labelEditSaveTableDaoConfig = daoConfigMap.get(LabelEditSaveTableDao.class).clone();
        labelEditSaveTableDaoConfig.initIdentityScope(type);

        materialClassifyInfoTableDaoConfig = daoConfigMap.get(MaterialClassifyInfoTableDao.class).clone();
        materialClassifyInfoTableDaoConfig.initIdentityScope(type);

        materialIconsTableDaoConfig = daoConfigMap.get(MaterialIconsTableDao.class).clone();
        materialIconsTableDaoConfig.initIdentityScope(type);

        noteDbTableDaoConfig = daoConfigMap.get(NoteDbTableDao.class).clone();
        noteDbTableDaoConfig.initIdentityScope(type);

        noteSubjectTableDaoConfig = daoConfigMap.get(NoteSubjectTableDao.class).clone();
        noteSubjectTableDaoConfig.initIdentityScope(type);

        subjectTableDaoConfig = daoConfigMap.get(SubjectTableDao.class).clone();
        subjectTableDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its scope from the config it is given. Passing this lets a DAO reach its owning
        // session.
        customScheduleDao = new CustomScheduleDao(customScheduleDaoConfig, this);
        customScheduleTableDao = new CustomScheduleTableDao(customScheduleTableDaoConfig, this);
        drawTableDao = new DrawTableDao(drawTableDaoConfig, this);
        errorTableDao = new ErrorTableDao(errorTableDaoConfig, this);
        labelDraftExcelDataTableDao = new LabelDraftExcelDataTableDao(labelDraftExcelDataTableDaoConfig, this);
        labelDraftInfoTableDao = new LabelDraftInfoTableDao(labelDraftInfoTableDaoConfig, this);
        labelDraftViewAttrsTableDao = new LabelDraftViewAttrsTableDao(labelDraftViewAttrsTableDaoConfig, this);
        labelEditSaveTableDao = new LabelEditSaveTableDao(labelEditSaveTableDaoConfig, this);
        materialClassifyInfoTableDao = new MaterialClassifyInfoTableDao(materialClassifyInfoTableDaoConfig, this);
        materialIconsTableDao = new MaterialIconsTableDao(materialIconsTableDaoConfig, this);
        noteDbTableDao = new NoteDbTableDao(noteDbTableDaoConfig, this);
        noteSubjectTableDao = new NoteSubjectTableDao(noteSubjectTableDaoConfig, this);
        subjectTableDao = new SubjectTableDao(subjectTableDaoConfig, this);

        // Registration is keyed by entity class, not by DAO class. An entity class left out here
        // would make the session's generic calls fail for it, even though its DAO getter would
        // still work.
        registerDao(CustomSchedule.class, customScheduleDao);
        registerDao(CustomScheduleTable.class, customScheduleTableDao);
        registerDao(DrawTable.class, drawTableDao);
        registerDao(ErrorTable.class, errorTableDao);
        registerDao(LabelDraftExcelDataTable.class, labelDraftExcelDataTableDao);
        registerDao(LabelDraftInfoTable.class, labelDraftInfoTableDao);
        registerDao(LabelDraftViewAttrsTable.class, labelDraftViewAttrsTableDao);
        registerDao(LabelEditSaveTable.class, labelEditSaveTableDao);
        registerDao(MaterialClassifyInfoTable.class, materialClassifyInfoTableDao);
        registerDao(MaterialIconsTable.class, materialIconsTableDao);
        registerDao(NoteDbTable.class, noteDbTableDao);
        registerDao(NoteSubjectTable.class, noteSubjectTableDao);
        registerDao(SubjectTable.class, subjectTableDao);
    }
    
    /**
     * Empties the identity scope of every type, so later loads read rows from the database again
     * instead of returning cached instances. This matters after rows were removed by a bulk delete
     * that does not detach entities. With IdentityScopeType.None the configs hold no scope and
     * there is nothing to clear.
     */
    public void clearAllIdentityScopes(){
        customScheduleDaoConfig.clearIdentityScope();
        customScheduleTableDaoConfig.clearIdentityScope();
        drawTableDaoConfig.clearIdentityScope();
        errorTableDaoConfig.clearIdentityScope();
        labelDraftExcelDataTableDaoConfig.clearIdentityScope();
        labelDraftInfoTableDaoConfig.clearIdentityScope();
        labelDraftViewAttrsTableDaoConfig.clearIdentityScope();
        labelEditSaveTableDaoConfig.clearIdentityScope();
        materialClassifyInfoTableDaoConfig.clearIdentityScope();
        materialIconsTableDaoConfig.clearIdentityScope();
        noteDbTableDaoConfig.clearIdentityScope();
        noteSubjectTableDaoConfig.clearIdentityScope();
        subjectTableDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance every time; that DAO's cache is the one
     * clearAllIdentityScopes empties.
     */
    public CustomScheduleDao getCustomScheduleDao() {
        return customScheduleDao;
    }

    public CustomScheduleTableDao getCustomScheduleTableDao() {
        return customScheduleTableDao;
    }

    public DrawTableDao getDrawTableDao() {
        return drawTableDao;
    }

    public ErrorTableDao getErrorTableDao() {
        return errorTableDao;
    }

    public LabelDraftExcelDataTableDao getLabelDraftExcelDataTableDao() {
        return labelDraftExcelDataTableDao;
    }

    public LabelDraftInfoTableDao getLabelDraftInfoTableDao() {
        return labelDraftInfoTableDao;
    }

    public LabelDraftViewAttrsTableDao getLabelDraftViewAttrsTableDao() {
        return labelDraftViewAttrsTableDao;
    }

    public LabelEditSaveTableDao getLabelEditSaveTableDao() {
        return labelEditSaveTableDao;
    }

    public MaterialClassifyInfoTableDao getMaterialClassifyInfoTableDao() {
        return materialClassifyInfoTableDao;
    }

    public MaterialIconsTableDao getMaterialIconsTableDao() {
        return materialIconsTableDao;
    }

    public NoteDbTableDao getNoteDbTableDao() {
        return noteDbTableDao;
    }

    public NoteSubjectTableDao getNoteSubjectTableDao() {
        return noteSubjectTableDao;
    }

    public SubjectTableDao getSubjectTableDao() {
        return subjectTableDao;
    }

}
