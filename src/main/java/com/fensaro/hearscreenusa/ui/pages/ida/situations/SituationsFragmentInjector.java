/*
 * Supplies SituationsFragment with the IdaModel by assigning its idaModel field directly, which
 * therefore must be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.situations;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class SituationsFragmentInjector
{
    public static void injectModel(SituationsFragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
