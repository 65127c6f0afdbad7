/*
 * Supplies IdaStep5Fragment with the IdaModel by writing its idaModel field directly, which
 * requires the field to be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.summary;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class IdaStep5FragmentInjector
{
    public static void injectModel(IdaStep5Fragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
