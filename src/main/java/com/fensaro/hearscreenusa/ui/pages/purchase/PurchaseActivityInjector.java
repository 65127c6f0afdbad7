package com.fensaro.hearscreenusa.ui.pages.purchase;

import com.fensaro.hearscreenusa.model.UserPreferences;

public final class PurchaseActivityInjector
{
    public static void injectLocalStore(PurchaseState instance, UserPreferences sharedPreferenceDao)
    {
        // Overwrites the preferences field on the state, and a null value is stored as it is.
        instance.sharedPreferenceDao = sharedPreferenceDao;
    }
}
