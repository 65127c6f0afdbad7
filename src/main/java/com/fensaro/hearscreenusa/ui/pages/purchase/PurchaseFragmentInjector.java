/*
 * Supplies PurchaseFragment's UserPreferences by writing its sharedPreferenceDao field, which the
 * fragment reads when it resumes.
 */
package com.fensaro.hearscreenusa.ui.pages.purchase;

import com.fensaro.hearscreenusa.model.UserPreferences;

public final class PurchaseFragmentInjector
{
    public static void injectLocalStore(PurchaseFragment instance, UserPreferences sharedPreferenceDao)
    {
        // Overwrites the preferences field on the fragment, and a null value is stored as it is.
        instance.sharedPreferenceDao = sharedPreferenceDao;
    }
}
