/*
 * Dagger Factory that builds HomePresenter instances from three Providers held for the factory's
 * lifetime. The get method delegates to createPresenter, which hands the stored providers to the
 * static newPresenter, and create is a static shortcut for the constructor. Each call to get
 * yields a new presenter.
 */
package com.fensaro.hearscreenusa.ui.pages.main.home;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HomePresenterFactory implements Factory<HomePresenter>
  {
  private final Provider<UserPreferences> localStoreProvider;
  private final Provider<DinTestRepository> sessionProvider;
  private final Provider<ApiRepository> apiProvider;

  public HomePresenterFactory(Provider<UserPreferences> localStoreProvider,
    Provider<DinTestRepository> sessionProvider,
    Provider<ApiRepository> apiProvider)
    {
    this.localStoreProvider = localStoreProvider;
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    }

  @Override
  public HomePresenter get() {
    return createPresenter();
  }

  public HomePresenter createPresenter() {
    return newPresenter(
      localStoreProvider, sessionProvider, apiProvider);
  }

  public static HomePresenter newPresenter(
    Provider<UserPreferences> localStoreProvider,
    Provider<DinTestRepository> sessionProvider,
    Provider<ApiRepository> apiProvider) {
    // The providers are resolved in argument order (user preferences, test repository, API
    // repository), once per presenter built, so whether instances are shared depends on how the
    // providers were bound.
    return new HomePresenter(
      localStoreProvider.get(),
      sessionProvider.get(),
      apiProvider.get());
  }

  public static HomePresenterFactory create(
    Provider<UserPreferences> localStoreProvider,
    Provider<DinTestRepository> sessionProvider,
    Provider<ApiRepository> apiProvider) {
    return new HomePresenterFactory(localStoreProvider, sessionProvider, apiProvider);
  }
}
