package com.fensaro.hearscreenusa.model.api;

import a.a.b_2;
import a.a.d;
import retrofit2.a.a.a_2;

/**
 * The only state is the module. Every get() asks the module again, and this class keeps no result.
 */
public final class ConverterFactoryProvider implements b_2<a_2> {
    private final NetworkModule module;

    public ConverterFactoryProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public a_2 get() {
        return provide();
    }

    public a_2 provide() {
        return provide(module);
    }

    /**
     * Gives the same result as provideChecked.
     */
    public static a_2 provide(NetworkModule module) {
        return provideChecked(module);
    }

    public static ConverterFactoryProvider create(NetworkModule module) {
        return new ConverterFactoryProvider(module);
    }

    public static a_2 provideChecked(NetworkModule module) {
        return d.a(module.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
