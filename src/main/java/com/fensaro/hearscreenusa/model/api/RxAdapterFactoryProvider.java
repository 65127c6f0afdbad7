/*
 * Supplies the RxJava2CallAdapterFactory that NetworkModule creates, through Dagger's Factory
 * interface. get, the instance provide and the static provide all forward to provideChecked. That
 * method calls the module and throws a NullPointerException with the message shown if the module
 * returns null. No instance is kept, so each call asks the module again.
 */
package com.fensaro.hearscreenusa.model.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxAdapterFactoryProvider implements Factory<RxJava2CallAdapterFactory> {
    private final NetworkModule module;

    public RxAdapterFactoryProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public RxJava2CallAdapterFactory get() {
        return provide();
    }

    public RxJava2CallAdapterFactory provide() {
        return provide(module);
    }

    public static RxJava2CallAdapterFactory provide(NetworkModule module) {
        return provideChecked(module);
    }

    public static RxAdapterFactoryProvider create(NetworkModule module) {
        return new RxAdapterFactoryProvider(module);
    }

    public static RxJava2CallAdapterFactory provideChecked(NetworkModule module) {
        return Preconditions.checkNotNull(module.provideRxJavaCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
