package com.fensaro.hearscreenusa.model.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.b.a_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final a_2 dinTestDaoConfig;

    private final DinTestDao dinTestDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, a_2>
                    daoConfigMap) {
        super(db);

        // DinTestDao.class must be registered in the master, or this lookup returns null and the
        // chained call throws.
        dinTestDaoConfig = daoConfigMap.get(DinTestDao.class).a();
        dinTestDaoConfig.a(type);

        dinTestDao = new DinTestDao(dinTestDaoConfig, this);

        registerDao(DinTest.class, dinTestDao);
    }

    /**
     * Acts on the DinTest config of this session only.
     */
    public void clear() {
        dinTestDaoConfig.c();
    }

    public DinTestDao getDinTestDao() {
        return dinTestDao;
    }

}
