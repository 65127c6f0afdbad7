/*
 * Dagger Factory that builds MorePresenter instances from a test repository Provider and a user
 * preferences Provider. The get method goes through createPresenter to the static newPresenter,
 * and create builds the factory itself.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MorePresenterFactory implements Factory<MorePresenter>
  {
  private final Provider<DinTestRepository> sessionProvider;
  private final Provider<UserPreferences> localStoreProvider;

  /**
   * The parameter order is repository first and preferences second, unlike HomePresenterFactory,
   * so callers of create must follow this order.
   */
  public MorePresenterFactory(
    Provider<DinTestRepository> sessionProvider,
    Provider<UserPreferences> localStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public MorePresenter get() {
    return createPresenter();
  }

  public MorePresenter createPresenter() {
    return newPresenter(sessionProvider, localStoreProvider);
  }

  public static MorePresenter newPresenter(
    Provider<DinTestRepository> sessionProvider,
    Provider<UserPreferences> localStoreProvider) {
    // Both providers are queried again for every presenter built.
    return new MorePresenter(sessionProvider.get(), localStoreProvider.get());
  }

  public static MorePresenterFactory create(
    Provider<DinTestRepository> sessionProvider,
    Provider<UserPreferences> localStoreProvider) {
    return new MorePresenterFactory(sessionProvider, localStoreProvider);
  }
}
