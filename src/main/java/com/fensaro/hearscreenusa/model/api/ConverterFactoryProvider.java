/*
 * Supplies the GsonConverterFactory from NetworkModule through Dagger's Factory interface. The
 * instance get, the instance provide and the static provide all end in provideChecked. That method
 * calls the module and throws a NullPointerException with the message shown if the module returns
 * null.
 */
package com.fensaro.hearscreenusa.model.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactoryProvider implements Factory<GsonConverterFactory> {
    private final NetworkModule module;

    public ConverterFactoryProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public GsonConverterFactory get() {
        return provide();
    }

    public GsonConverterFactory provide() {
        return provide(module);
    }

    public static GsonConverterFactory provide(NetworkModule module) {
        return provideChecked(module);
    }

    public static ConverterFactoryProvider create(NetworkModule module) {
        return new ConverterFactoryProvider(module);
    }

    public static GsonConverterFactory provideChecked(NetworkModule module) {
        // Each call asks the module again; this class keeps no instance of its own.
        return Preconditions.checkNotNull(module.provideGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
