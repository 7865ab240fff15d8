/*
 * Builds the greenDAO session that holds the DAOs for the city and province entities over one
 * Database. The constructor takes each DAO's shared config, gives the session its own copy with an
 * identity scope of the requested type, then creates and registers the DAO. After that, callers
 * get the typed DAOs from the getters, and clear empties both identity caches.
 */
package com.brivoro.sports.onepat.dao;

import com.brivoro.sports.onepat.entity.CitysModel;
import com.brivoro.sports.onepat.entity.ProvincesModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig citysModelDaoConfig;
    private final DaoConfig provincesModelDaoConfig;

    private final CitysModelDao citysModelDao;
    private final ProvincesModelDao provincesModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is not shared with other sessions
        // built from the same map.
        citysModelDaoConfig = daoConfigMap.get(CitysModelDao.class).clone();
        citysModelDaoConfig.initIdentityScope(type);

        provincesModelDaoConfig = daoConfigMap.get(ProvincesModelDao.class).clone();
        provincesModelDaoConfig.initIdentityScope(type);

        citysModelDao = new CitysModelDao(citysModelDaoConfig, this);
        provincesModelDao = new ProvincesModelDao(provincesModelDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the matching
        // DAO.
        registerDao(CitysModel.class, citysModelDao);
        registerDao(ProvincesModel.class, provincesModelDao);
    }
    
    /**
     * Clearing empties the cached entities, so later loads read from the database again.
     */
    public void clear() {
        citysModelDaoConfig.clearIdentityScope();
        provincesModelDaoConfig.clearIdentityScope();
    }

    public CitysModelDao getCitysModelDao() {
        return citysModelDao;
    }

    public ProvincesModelDao getProvincesModelDao() {
        return provincesModelDao;
    }

}
