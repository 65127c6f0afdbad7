/*
 * Creates Advert1Presenter objects for Dagger around a single ApiRepository provider kept from
 * construction. get and provide route to the static newInstance, and create builds a new factory.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert1;

import com.fensaro.hearscreenusa.model.api.ApiRepository;

import javax.inject.Provider;

public final class Advert1PresenterFactory implements dagger.internal.Factory<Advert1Presenter> {
  private final Provider<ApiRepository> apiServiceProvider;

  public Advert1PresenterFactory(Provider<ApiRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Advert1Presenter get() {
    return provide();
  }

  public Advert1Presenter provide() {
    return newInstance(apiServiceProvider);
  }

  public static Advert1Presenter newInstance(Provider<ApiRepository> apiServiceProvider) {
    // The provider is queried on every call, so whether presenters share one ApiRepository depends
    // on how it is bound.
    return new Advert1Presenter(apiServiceProvider.get());
  }

  public static Advert1PresenterFactory create(Provider<ApiRepository> apiServiceProvider) {
    return new Advert1PresenterFactory(apiServiceProvider);
  }
}
