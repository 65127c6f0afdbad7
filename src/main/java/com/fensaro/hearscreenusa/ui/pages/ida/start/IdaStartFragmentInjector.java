/*
 * Hands IdaStartFragment the IdaModel through a direct assignment to its idaModel field, so that
 * field must be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.start;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class IdaStartFragmentInjector
{
    public static void injectModel(IdaStartFragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
