/*
 * Supplies IdaStep4Fragment with the IdaModel by assigning its idaModel field directly, so that
 * field must be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.help;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class IdaStep4FragmentInjector
{
    public static void injectModel(IdaStep4Fragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
