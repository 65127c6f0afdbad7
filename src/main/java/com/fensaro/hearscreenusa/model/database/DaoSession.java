/*
 * Gives one unit of work its own DinTestDao, built from a clone of the master's DinTestDao
 * configuration. Cloning keeps the identity scope chosen for this session separate from other
 * sessions. clear empties that scope, dropping the entities this session has cached.
 */
package com.fensaro.hearscreenusa.model.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dinTestDaoConfig;

    private final DinTestDao dinTestDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);

        dinTestDaoConfig = daoConfigMap.get(DinTestDao.class).clone();
        dinTestDaoConfig.initIdentityScope(type);

        dinTestDao = new DinTestDao(dinTestDaoConfig, this);

        registerDao(DinTest.class, dinTestDao);
    }

    public void clear() {
        dinTestDaoConfig.clearIdentityScope();
    }

    public DinTestDao getDinTestDao() {
        return dinTestDao;
    }

}
