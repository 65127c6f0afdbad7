/*
 * Gives ForceUpdateFragment its ApiRepository by assigning the fragment's hearXCalls field, which
 * must therefore be non-private.
 */
package com.fensaro.hearscreenusa.ui.pages.main.forceupdate;

import com.fensaro.hearscreenusa.model.api.ApiRepository;

public final class ForceUpdateFragmentInjector
{
    public static void injectApi(ForceUpdateFragment instance, ApiRepository api)
    {
        // Overwrites hearXCalls on the fragment, and a null value is stored as it is.
        instance.hearXCalls = api;
    }
}
