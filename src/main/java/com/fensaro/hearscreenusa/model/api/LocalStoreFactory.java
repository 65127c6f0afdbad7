package com.fensaro.hearscreenusa.model.api;

import android.content.Context;

import com.fensaro.hearscreenusa.model.LocalStore;

import javax.inject.Provider;

import a.a.b_2;
import a.a.d;

/**
 * Lives in the api package, yet the store comes from the network module given only a Context.
 */
public final class LocalStoreFactory implements b_2<LocalStore> {
    private final NetworkModule module;
    private final Provider<Context> context;

    public LocalStoreFactory(NetworkModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public LocalStore get() {
        return provide();
    }

    public LocalStore provide() {
        return provide(module, context);
    }

    /**
     * Resolves the Context provider on every call. This class keeps neither the context nor the
     * store.
     */
    public static LocalStore provide(NetworkModule module, Provider<Context> context) {
        return provide(module, context.get());
    }

    public static LocalStoreFactory create(NetworkModule module, Provider<Context> context) {
        return new LocalStoreFactory(module, context);
    }

    public static LocalStore provide(NetworkModule module, Context context) {
        return d.a(module.provideLocalStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
