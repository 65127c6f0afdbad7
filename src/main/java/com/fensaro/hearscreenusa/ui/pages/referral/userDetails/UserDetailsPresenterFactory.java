/*
 * Builds a UserDetailsPresenter from four dependencies: a DinTestRepository, UserPreferences, an
 * ApiRepository and a ReferralModel. Each is held as a Provider and resolved only when get() runs,
 * via provide() and the static newInstance. The factory caches nothing, so each get() builds a new
 * presenter and queries all four providers once.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.userDetails;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;
import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

public final class UserDetailsPresenterFactory implements dagger.internal.Factory<UserDetailsPresenter> {
  private final Provider<DinTestRepository> dinTestRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<ApiRepository> apiClientProvider;

  private final Provider<ReferralModel> referralModelProvider;

  /**
   * The parameter order here, in create() and in newInstance() must match the UserDetailsPresenter
   * constructor; the four Provider types differ, so a swap fails to compile rather than mixing
   * values up.
   */
  public UserDetailsPresenterFactory(Provider<DinTestRepository> dinTestRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    this.dinTestRepositoryProvider = dinTestRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.referralModelProvider = referralModelProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    return provide();
  }

  public UserDetailsPresenter provide() {
    return newInstance(dinTestRepositoryProvider, preferencesProvider, apiClientProvider, referralModelProvider);
  }

  public static UserDetailsPresenterFactory create(Provider<DinTestRepository> dinTestRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    return new UserDetailsPresenterFactory(dinTestRepositoryProvider, preferencesProvider, apiClientProvider, referralModelProvider);
  }

  public static UserDetailsPresenter newInstance(Provider<DinTestRepository> dinTestRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    // Providers are resolved left to right in constructor order: DinTestRepository,
    // UserPreferences, ApiRepository, then ReferralModel.
    return new UserDetailsPresenter(dinTestRepositoryProvider.get(), preferencesProvider.get(),
        apiClientProvider.get(), referralModelProvider.get());
  }
}
