/*
 * Static helper that assigns a UserPreferences instance to a MainActivity's sharedPreferenceDao
 * field.
 */
package com.fensaro.hearscreenusa.ui.pages.main;

import com.fensaro.hearscreenusa.model.UserPreferences;

public final class MainActivityInjector
{
    public static void injectLocalStore(MainActivity instance, UserPreferences sharedPreferenceDao)
    {
        instance.sharedPreferenceDao = sharedPreferenceDao;
    }
}
