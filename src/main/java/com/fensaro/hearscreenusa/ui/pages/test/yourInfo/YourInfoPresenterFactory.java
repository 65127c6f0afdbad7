/*
 * Creates YourInfoPresenter objects for Dagger from four providers held since construction: user
 * preferences, the API repository, the TestModel and an Android Context. get and provide route to
 * the static newInstance. That method asks each provider for a value on every call, in that order,
 * and passes the four values by position to the constructor. create is the static entry that wraps
 * the providers in a new factory.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo;

import android.content.Context;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.pojo.TestModel;

import javax.inject.Provider;

public final class YourInfoPresenterFactory implements dagger.internal.Factory<YourInfoPresenter> {
  private final Provider<UserPreferences> appRepositoryProvider;

  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<TestModel> testModelProvider;

  private final Provider<Context> contextProvider;

  public YourInfoPresenterFactory(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.testModelProvider = testModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public YourInfoPresenter get() {
    return provide();
  }

  public YourInfoPresenter provide() {
    return newInstance(appRepositoryProvider, apiServiceProvider, testModelProvider, contextProvider);
  }

  public static YourInfoPresenter newInstance(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    // All four providers are queried per call, so each new presenter's collaborators are shared or
    // new exactly as their providers return them; the factory adds no caching.
    return new YourInfoPresenter(appRepositoryProvider.get(), apiServiceProvider.get(), testModelProvider.get(), contextProvider.get());
  }

  public static YourInfoPresenterFactory create(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    return new YourInfoPresenterFactory(appRepositoryProvider, apiServiceProvider, testModelProvider, contextProvider);
  }
}
