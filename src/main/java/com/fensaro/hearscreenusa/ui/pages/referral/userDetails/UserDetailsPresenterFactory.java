package com.fensaro.hearscreenusa.ui.pages.referral.userDetails;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;
import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

/**
 * Supplies UserDetailsPresenter instances that need local test storage, user preferences, the API
 * repository and the referral model. All four are held as providers until a presenter is built.
 */
public final class UserDetailsPresenterFactory implements dagger.internal.Factory<UserDetailsPresenter> {
  private final Provider<DinTestRepository> localStoreProvider;

  private final Provider<UserPreferences> authRepositoryProvider;

  private final Provider<ApiRepository> apiClientProvider;

  private final Provider<ReferralModel> referralModelProvider;

  public UserDetailsPresenterFactory(Provider<DinTestRepository> localStoreProvider,
      Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    this.localStoreProvider = localStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.referralModelProvider = referralModelProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    return provide();
  }

  public UserDetailsPresenter provide() {
    return newInstance(localStoreProvider, authRepositoryProvider, apiClientProvider, referralModelProvider);
  }

  public static UserDetailsPresenterFactory create(Provider<DinTestRepository> localStoreProvider,
      Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    return new UserDetailsPresenterFactory(localStoreProvider, authRepositoryProvider, apiClientProvider, referralModelProvider);
  }

  /**
   * Each provider's get() is called in declaration order: storage, preferences, API repository,
   * referral model. The results go to the constructor in that same order, so adding a dependency
   * means updating the constructor, create and this method together.
   */
  public static UserDetailsPresenter newInstance(Provider<DinTestRepository> localStoreProvider,
      Provider<UserPreferences> authRepositoryProvider,
      Provider<ApiRepository> apiClientProvider,
      Provider<ReferralModel> referralModelProvider) {
    return new UserDetailsPresenter(localStoreProvider.get(), authRepositoryProvider.get(),
        apiClientProvider.get(), referralModelProvider.get());
  }
}
