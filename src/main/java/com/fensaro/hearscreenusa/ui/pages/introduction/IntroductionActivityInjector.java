/*
 * Static helper that assigns a UserPreferences instance to an IntroductionActivity's
 * sharedPreferenceDao field.
 */
package com.fensaro.hearscreenusa.ui.pages.introduction;

import com.fensaro.hearscreenusa.model.UserPreferences;

public final class IntroductionActivityInjector
{
    public static void injectLocalStore(IntroductionActivity instance, UserPreferences sharedPreferenceDao)
    {
        instance.sharedPreferenceDao = sharedPreferenceDao;
    }
}
