package com.fensaro.hearscreenusa.model.api;

import com.fensaro.hearscreenusa.model.LocalStore;

import javax.inject.Provider;

import a.a.b_2;

/**
 * Unlike the other factories here, this one does not go through the network module. It calls the
 * ApiRepository constructor directly.
 */
public final class HearXRepositoryFactory implements b_2<ApiRepository> {
    private final Provider<HearXService> hearXServiceProvider;
    private final Provider<LocalStore> localStoreProvider;

    public HearXRepositoryFactory(
            Provider<HearXService> hearXServiceProvider, Provider<LocalStore> localStoreProvider) {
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
            Provider<HearXService> hearXServiceProvider, Provider<LocalStore> localStoreProvider) {
        // Each call builds a new ApiRepository. The service is resolved before the store,
        // following Java's left-to-right argument order.
        return new ApiRepository(hearXServiceProvider.get(), localStoreProvider.get());
    }

    public static HearXRepositoryFactory create(
            Provider<HearXService> hearXServiceProvider, Provider<LocalStore> localStoreProvider) {
        return new HearXRepositoryFactory(hearXServiceProvider, localStoreProvider);
    }
}
