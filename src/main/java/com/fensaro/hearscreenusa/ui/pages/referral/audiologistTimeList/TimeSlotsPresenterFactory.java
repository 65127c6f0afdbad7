/*
 * Supplies TimeSlotsPresenter instances built from a ReferralModel and an ApiRepository. The
 * factory holds only the two Providers, and each get() goes through provide() to newInstance,
 * which resolves both providers and calls the constructor, so a presenter is never reused between
 * calls.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList;

import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

public final class TimeSlotsPresenterFactory implements dagger.internal.Factory<TimeSlotsPresenter> {
  private final Provider<ReferralModel> referralModelProvider;

  private final Provider<ApiRepository> apiClientProvider;

  public TimeSlotsPresenterFactory(Provider<ReferralModel> referralModelProvider,
      Provider<ApiRepository> apiClientProvider) {
    this.referralModelProvider = referralModelProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TimeSlotsPresenter get() {
    return provide();
  }

  public TimeSlotsPresenter provide() {
    return newInstance(referralModelProvider, apiClientProvider);
  }

  public static TimeSlotsPresenterFactory create(Provider<ReferralModel> referralModelProvider,
      Provider<ApiRepository> apiClientProvider) {
    return new TimeSlotsPresenterFactory(referralModelProvider, apiClientProvider);
  }

  public static TimeSlotsPresenter newInstance(Provider<ReferralModel> referralModelProvider,
      Provider<ApiRepository> apiClientProvider
  ) {
    // Whatever the providers yield is passed straight to the constructor; this method adds no
    // checks of its own.
    return new TimeSlotsPresenter(referralModelProvider.get(), apiClientProvider.get());
  }
}
