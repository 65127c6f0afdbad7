/*
 * Dagger Factory that builds a HistoryPresenter from an ApiRepository Provider, where get calls
 * createPresenter, which passes the stored provider to the static newPresenter.
 */
package com.fensaro.hearscreenusa.ui.pages.main.history;

import com.fensaro.hearscreenusa.model.api.ApiRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HistoryPresenterFactory implements Factory<HistoryPresenter>
  {
  private final Provider<ApiRepository> apiProvider;

  public HistoryPresenterFactory(Provider<ApiRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HistoryPresenter get() {
    return createPresenter();
  }

  public HistoryPresenter createPresenter() {
    return newPresenter(apiProvider);
  }

  public static HistoryPresenter newPresenter(Provider<ApiRepository> apiProvider) {
    // The provider is queried on every call, so each presenter receives whatever instance the
    // provider returns at that moment.
    return new HistoryPresenter(apiProvider.get());
  }

  public static HistoryPresenterFactory create(Provider<ApiRepository> apiProvider) {
    return new HistoryPresenterFactory(apiProvider);
  }
}
