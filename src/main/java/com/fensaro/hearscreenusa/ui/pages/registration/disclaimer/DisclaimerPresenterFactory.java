/*
 * Produces a DisclaimerPresenter that takes UserPreferences and an ApiRepository. Both are kept as
 * Providers and resolved in newInstance, reached from get() through provide(), so each get() makes
 * one new presenter.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;

import javax.inject.Provider;

public final class DisclaimerPresenterFactory implements dagger.internal.Factory<DisclaimerPresenter> {
  /**
   * This provider supplies UserPreferences, which becomes the first argument to the
   * DisclaimerPresenter constructor.
   */
  private final Provider<UserPreferences> authRepositoryProvider;

  private final Provider<ApiRepository> apiClientProvider;

  public DisclaimerPresenterFactory(Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DisclaimerPresenter get() {
    return provide();
  }

  public DisclaimerPresenter provide() {
    return newInstance(authRepositoryProvider, apiClientProvider);
  }

  public static DisclaimerPresenterFactory create(
      Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider) {
    return new DisclaimerPresenterFactory(authRepositoryProvider, apiClientProvider);
  }

  public static DisclaimerPresenter newInstance(Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider) {
    // UserPreferences is requested before ApiRepository since arguments are evaluated left to
    // right.
    return new DisclaimerPresenter(authRepositoryProvider.get(), apiClientProvider.get());
  }
}
