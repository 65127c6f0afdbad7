/*
 * Gives SeverityFragment the IdaModel by setting its idaModel field directly, so that field cannot
 * be private.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.severity;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

public final class SeverityFragmentInjector
{
    public static void injectModel(SeverityFragment instance, IdaModel model)
    {
        // Overwrites idaModel on the fragment, and a null model is stored as it is.
        instance.idaModel = model;
    }
}
