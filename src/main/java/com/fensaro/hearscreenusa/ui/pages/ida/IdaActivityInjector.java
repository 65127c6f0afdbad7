/*
 * Static helpers that assign an IdaActivity's model, test repository and API repository fields,
 * where each method writes one field directly and does nothing else.
 */
package com.fensaro.hearscreenusa.ui.pages.ida;

import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.pojo.IdaModel;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

public final class IdaActivityInjector
{
    /**
     * There is no null check, so a null model is stored as is.
     */
    public static void injectModel(IdaActivity instance, IdaModel model)
    {
        instance.idaModel = model;
    }

    public static void injectSessionStore(IdaActivity instance, DinTestRepository testDaoWrapper)
    {
        instance.testDaoWrapper = testDaoWrapper;
    }

    public static void injectApi(IdaActivity instance, ApiRepository api)
    {
        instance.hearXCalls = api;
    }
}
