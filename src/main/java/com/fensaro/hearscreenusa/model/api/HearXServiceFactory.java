/*
 * Builds a HearXService by handing a Retrofit to NetworkModule.createHearXService. get and the
 * instance provide pass through the static Provider overload, which takes the Retrofit once per
 * call. It then delegates to the Retrofit overload, which wraps the module call in checkNotNull,
 * so a null service throws a NullPointerException.
 */
package com.fensaro.hearscreenusa.model.api;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class HearXServiceFactory implements Factory<HearXService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofit;

    public HearXServiceFactory(NetworkModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    @Override
    public HearXService get() {
        return provide();
    }

    public HearXService provide() {
        return provide(module, retrofit);
    }

    public static HearXService provide(NetworkModule module, Provider<Retrofit> retrofit) {
        return provide(module, retrofit.get());
    }

    public static HearXServiceFactory create(NetworkModule module, Provider<Retrofit> retrofit) {
        return new HearXServiceFactory(module, retrofit);
    }

    public static HearXService provide(NetworkModule module, Retrofit retrofit) {
        // Each call goes back to the module; nothing is cached in this class.
        return Preconditions.checkNotNull(module.createHearXService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
