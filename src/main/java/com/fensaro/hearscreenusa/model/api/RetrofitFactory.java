/*
 * Assembles the Retrofit client from an RxJava 2 call adapter factory, a Gson converter factory
 * and an Android Context, each taken from its own Provider. get and the instance provide route to
 * the static Provider overload, which resolves all three inputs. It passes them to the overload
 * that calls NetworkModule.provideRetrofit. That call is wrapped in checkNotNull, so a null
 * Retrofit stops with a NullPointerException.
 */
package com.fensaro.hearscreenusa.model.api;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<RxJava2CallAdapterFactory> rxAdapterFactory;
    private final Provider<GsonConverterFactory> converterFactory;
    private final Provider<Context> context;

    public RetrofitFactory(
            NetworkModule module,
            Provider<RxJava2CallAdapterFactory> rxAdapterFactory,
            Provider<GsonConverterFactory> converterFactory,
            Provider<Context> context) {
        this.module = module;
        this.rxAdapterFactory = rxAdapterFactory;
        this.converterFactory = converterFactory;
        this.context = context;
    }

    @Override
    public Retrofit get() {
        return provide();
    }

    public Retrofit provide() {
        return provide(module, rxAdapterFactory, converterFactory, context);
    }

    public static Retrofit provide(
            NetworkModule module,
            Provider<RxJava2CallAdapterFactory> rxAdapterFactory,
            Provider<GsonConverterFactory> converterFactory,
            Provider<Context> context) {
        // The three Providers are resolved left to right on every call, so a Provider that builds
        // fresh objects yields a fresh adapter and converter for each Retrofit.
        return provide(module, rxAdapterFactory.get(), converterFactory.get(), context.get());
    }

    public static RetrofitFactory create(
            NetworkModule module,
            Provider<RxJava2CallAdapterFactory> rxAdapterFactory,
            Provider<GsonConverterFactory> converterFactory,
            Provider<Context> context) {
        return new RetrofitFactory(module, rxAdapterFactory, converterFactory, context);
    }

    public static Retrofit provide(NetworkModule module, RxJava2CallAdapterFactory rxAdapterFactory, GsonConverterFactory converterFactory, Context context) {
        // How the adapter, converter and Context are applied is decided inside
        // NetworkModule.provideRetrofit; this method only forwards them and checks the result.
        return Preconditions.checkNotNull(module.provideRetrofit(rxAdapterFactory, converterFactory, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
