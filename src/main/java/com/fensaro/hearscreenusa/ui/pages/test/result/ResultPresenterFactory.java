/*
 * Creates ResultPresenter objects for Dagger from an API repository provider and a DIN test
 * repository provider kept since construction. get and provide route to the static newInstance,
 * which reads each provider once per call and passes both values to the constructor. create is the
 * static way to build a new factory.
 */
package com.fensaro.hearscreenusa.ui.pages.test.result;

import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

public final class ResultPresenterFactory implements dagger.internal.Factory<ResultPresenter> {
  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<DinTestRepository> testRepositoryProvider;

  public ResultPresenterFactory(Provider<ApiRepository> apiServiceProvider,
      Provider<DinTestRepository> testRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.testRepositoryProvider = testRepositoryProvider;
  }

  @Override
  public ResultPresenter get() {
    return provide();
  }

  public ResultPresenter provide() {
    return newInstance(apiServiceProvider, testRepositoryProvider);
  }

  public static ResultPresenter newInstance(Provider<ApiRepository> apiServiceProvider,
      Provider<DinTestRepository> testRepositoryProvider) {
    // Being static, newInstance can be called with any pair of providers without a factory
    // instance.
    return new ResultPresenter(apiServiceProvider.get(), testRepositoryProvider.get());
  }

  public static ResultPresenterFactory create(Provider<ApiRepository> apiServiceProvider,
      Provider<DinTestRepository> testRepositoryProvider) {
    return new ResultPresenterFactory(apiServiceProvider, testRepositoryProvider);
  }
}
