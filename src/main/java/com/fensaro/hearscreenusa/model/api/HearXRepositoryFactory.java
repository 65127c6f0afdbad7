/*
 * Constructs an ApiRepository from a HearXService and a UserPreferences, each pulled from its
 * Provider when get or provide runs. Unlike the module-backed factories beside it, it calls the
 * ApiRepository constructor directly and does not go through NetworkModule. A new repository is
 * created on each call, and the class holds none.
 */
package com.fensaro.hearscreenusa.model.api;

import com.fensaro.hearscreenusa.model.UserPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HearXRepositoryFactory implements Factory<ApiRepository> {
    private final Provider<HearXService> hearXServiceProvider;
    private final Provider<UserPreferences> localStoreProvider;

    public HearXRepositoryFactory(
            Provider<HearXService> hearXServiceProvider, Provider<UserPreferences> localStoreProvider) {
        this.hearXServiceProvider = hearXServiceProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public ApiRepository get() {
        return provide();
    }

    public ApiRepository provide() {
        return provideFrom(hearXServiceProvider, localStoreProvider);
    }

    public static ApiRepository provideFrom(
            Provider<HearXService> hearXServiceProvider, Provider<UserPreferences> localStoreProvider) {
        // Both Providers are resolved in argument order, the service first and then the
        // preferences, before the constructor runs.
        return new ApiRepository(hearXServiceProvider.get(), localStoreProvider.get());
    }

    public static HearXRepositoryFactory create(
            Provider<HearXService> hearXServiceProvider, Provider<UserPreferences> localStoreProvider) {
        return new HearXRepositoryFactory(hearXServiceProvider, localStoreProvider);
    }
}
