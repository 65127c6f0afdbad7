/*
 * Supplies UserPreferences by giving an Android Context to
 * NetworkModule.provideSharedPreferenceDao. Calls flow from get through the instance provide to
 * the static Provider overload, which fetches the Context. That overload then hands off to the
 * Context overload for the module call and its null check. A null result from the module raises a
 * NullPointerException with the message shown.
 */
package com.fensaro.hearscreenusa.model.api;

import android.content.Context;

import com.fensaro.hearscreenusa.model.UserPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStoreFactory implements Factory<UserPreferences> {
    private final NetworkModule module;
    private final Provider<Context> context;

    public LocalStoreFactory(NetworkModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public UserPreferences get() {
        return provide();
    }

    public UserPreferences provide() {
        return provide(module, context);
    }

    public static UserPreferences provide(NetworkModule module, Provider<Context> context) {
        return provide(module, context.get());
    }

    public static LocalStoreFactory create(NetworkModule module, Provider<Context> context) {
        return new LocalStoreFactory(module, context);
    }

    public static UserPreferences provide(NetworkModule module, Context context) {
        return Preconditions.checkNotNull(module.provideSharedPreferenceDao(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
