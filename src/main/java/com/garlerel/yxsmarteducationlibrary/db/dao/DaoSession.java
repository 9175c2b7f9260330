/*
 * Builds one greenDAO session over an open SQLiteDatabase, with a DAO for each of twelve entity
 * types. For each DAO, the constructor takes the template config from the map, clones it, gives
 * the clone an identity scope of the requested type, builds the DAO on that clone with this
 * session, and registers it under its entity class. The configs are kept so clear() can reach each
 * DAO's identity scope later, and the getters hand out the DAOs built here.
 */
package com.garlerel.yxsmarteducationlibrary.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.garlerel.yxsmarteducationlibrary.db.entity.ActivedProduct;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.db.entity.Employee;
import com.garlerel.yxsmarteducationlibrary.db.entity.MessageUnWithAccount;
import com.garlerel.yxsmarteducationlibrary.db.entity.ModuleMessageModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.NewsModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.OrgAndEmp;
import com.garlerel.yxsmarteducationlibrary.db.entity.Organization;
import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.db.entity.UnActivedProduct;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the template configs; each one carries the identity scope its DAO
     * uses, which clear() empties.
     */
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig orgAndEmpDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig moduleMessageModelDaoConfig;
    private final DaoConfig pushMessageDaoConfig;
    private final DaoConfig companyDaoConfig;
    private final DaoConfig newsModelDaoConfig;
    private final DaoConfig plugAppsDaoConfig;
    private final DaoConfig messageUnWithAccountDaoConfig;
    private final DaoConfig unActivedProductDaoConfig;
    private final DaoConfig activedProductDaoConfig;
    private final DaoConfig teacherDaoConfig;

    /**
     * Each DAO is created once in the constructor and lasts as long as the session.
     */
    private final EmployeeDao employeeDao;
    private final OrgAndEmpDao orgAndEmpDao;
    private final OrganizationDao organizationDao;
    private final ModuleMessageModelDao moduleMessageModelDao;
    private final PushMessageDao pushMessageDao;
    private final CompanyDao companyDao;
    private final NewsModelDao newsModelDao;
    private final PlugAppsDao plugAppsDao;
    private final MessageUnWithAccountDao messageUnWithAccountDao;
    private final UnActivedProductDao unActivedProductDao;
    private final ActivedProductDao activedProductDao;
    private final TeacherDao teacherDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database handle that the session's generic methods work on.
        super(db);

        // Cloning keeps the identity scope set up here private to this session, because the map's
        // configs are templates that other sessions may also clone. A missing map entry would make
        // get return null and clone throw a NullPointerException.
        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        // The type decides whether and how loaded entities are cached by key, so repeated loads of
        // the same id can return the same object.
        employeeDaoConfig.initIdentityScope(type);

        orgAndEmpDaoConfig = daoConfigMap.get(OrgAndEmpDao.class).clone();
        orgAndEmpDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        moduleMessageModelDaoConfig = daoConfigMap.get(ModuleMessageModelDao.class).clone();
        moduleMessageModelDaoConfig.initIdentityScope(type);

        pushMessageDaoConfig = daoConfigMap.get(PushMessageDao.class).clone();
        pushMessageDaoConfig.initIdentityScope(type);

        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        newsModelDaoConfig = daoConfigMap.get(NewsModelDao.class).clone();
        newsModelDaoConfig.initIdentityScope(type);

        plugAppsDaoConfig = daoConfigMap.get(PlugAppsDao.class).clone();
        plugAppsDaoConfig.initIdentityScope(type);

        messageUnWithAccountDaoConfig = daoConfigMap.get(MessageUnWithAccountDao.class).clone();
        messageUnWithAccountDaoConfig.initIdentityScope(type);

        unActivedProductDaoConfig = daoConfigMap.get(UnActivedProductDao.class).clone();
        unActivedProductDaoConfig.initIdentityScope(type);

        activedProductDaoConfig = daoConfigMap.get(ActivedProductDao.class).clone();
        activedProductDaoConfig.initIdentityScope(type);

        teacherDaoConfig = daoConfigMap.get(TeacherDao.class).clone();
        teacherDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO receives
        // its config at construction. Passing this links every DAO back to the session.
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        orgAndEmpDao = new OrgAndEmpDao(orgAndEmpDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        moduleMessageModelDao = new ModuleMessageModelDao(moduleMessageModelDaoConfig, this);
        pushMessageDao = new PushMessageDao(pushMessageDaoConfig, this);
        companyDao = new CompanyDao(companyDaoConfig, this);
        newsModelDao = new NewsModelDao(newsModelDaoConfig, this);
        plugAppsDao = new PlugAppsDao(plugAppsDaoConfig, this);
        messageUnWithAccountDao = new MessageUnWithAccountDao(messageUnWithAccountDaoConfig, this);
        unActivedProductDao = new UnActivedProductDao(unActivedProductDaoConfig, this);
        activedProductDao = new ActivedProductDao(activedProductDaoConfig, this);
        teacherDao = new TeacherDao(teacherDaoConfig, this);

        // Registration maps an entity class to its DAO, which lets the session's class-based
        // methods, such as insert or load, find the right DAO for an object.
        registerDao(Employee.class, employeeDao);
        registerDao(OrgAndEmp.class, orgAndEmpDao);
        registerDao(Organization.class, organizationDao);
        registerDao(ModuleMessageModel.class, moduleMessageModelDao);
        registerDao(PushMessage.class, pushMessageDao);
        registerDao(Company.class, companyDao);
        registerDao(NewsModel.class, newsModelDao);
        registerDao(PlugApps.class, plugAppsDao);
        registerDao(MessageUnWithAccount.class, messageUnWithAccountDao);
        registerDao(UnActivedProduct.class, unActivedProductDao);
        registerDao(ActivedProduct.class, activedProductDao);
        registerDao(Teacher.class, teacherDao);
    }
    
    /**
     * Empties every identity scope, so later loads build fresh objects from the database instead
     * of returning cached ones; the rows in the database are untouched.
     */
    public void clear() {
        employeeDaoConfig.getIdentityScope().clear();
        orgAndEmpDaoConfig.getIdentityScope().clear();
        organizationDaoConfig.getIdentityScope().clear();
        moduleMessageModelDaoConfig.getIdentityScope().clear();
        pushMessageDaoConfig.getIdentityScope().clear();
        companyDaoConfig.getIdentityScope().clear();
        newsModelDaoConfig.getIdentityScope().clear();
        plugAppsDaoConfig.getIdentityScope().clear();
        messageUnWithAccountDaoConfig.getIdentityScope().clear();
        unActivedProductDaoConfig.getIdentityScope().clear();
        activedProductDaoConfig.getIdentityScope().clear();
        teacherDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the same instances for the whole session, so entities loaded through them
     * share this session's identity scopes.
     */
    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public OrgAndEmpDao getOrgAndEmpDao() {
        return orgAndEmpDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public ModuleMessageModelDao getModuleMessageModelDao() {
        return moduleMessageModelDao;
    }

    public PushMessageDao getPushMessageDao() {
        return pushMessageDao;
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public NewsModelDao getNewsModelDao() {
        return newsModelDao;
    }

    public PlugAppsDao getPlugAppsDao() {
        return plugAppsDao;
    }

    public MessageUnWithAccountDao getMessageUnWithAccountDao() {
        return messageUnWithAccountDao;
    }

    public UnActivedProductDao getUnActivedProductDao() {
        return unActivedProductDao;
    }

    public ActivedProductDao getActivedProductDao() {
        return activedProductDao;
    }

    /**
     * Teacher is the last of the twelve types. A new entity type needs a config field, a DAO
     * field, a clone, a registration, a clear call and a getter, like the others.
     */
    public TeacherDao getTeacherDao() {
        return teacherDao;
    }

}
