/*
 * Supplies ReasonsFragment with the IdaModel through a direct write to its idaModel field, which
 * must be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.reasons;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class ReasonsFragmentInjector
{
    public static void injectModel(ReasonsFragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
