/*
 * Gives a ShareFragment its dependencies by writing straight into its fields, so those fields
 * cannot be private. The two methods are independent and may run in either order.
 */
package com.fensaro.hearscreenusa.ui.pages.share;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;

/**
 * Injector for ShareFragment
 */
public final class ShareFragmentInjector {

    public static void injectRepository(final ShareFragment fragment,
            final UserPreferences userPreferences) {
        fragment.sharedPreferenceDao = userPreferences;
    }

    public static void injectApiService(final ShareFragment fragment,
            final ApiRepository apiRepository) {
        fragment.hearXCalls = apiRepository;
    }
}
