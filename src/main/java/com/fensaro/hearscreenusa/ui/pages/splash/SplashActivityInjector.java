/*
 * Hands a SplashActivity its UserPreferences by assigning the activity's sharedPreferenceDao field
 * directly, so that field cannot be private.
 */
package com.fensaro.hearscreenusa.ui.pages.splash;

import com.fensaro.hearscreenusa.model.UserPreferences;

/**
 * Injector for SplashActivity
 */
public final class SplashActivityInjector {

  public static void injectRepository(final SplashActivity activity, final UserPreferences userPreferences) {
    activity.sharedPreferenceDao = userPreferences;
  }
}
