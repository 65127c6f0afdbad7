/*
 * Produces an AudiologistSelectedPresenter that receives a ReferralModel and a GoogleService. Both
 * dependencies arrive as Providers and are resolved only inside newInstance, which get() reaches
 * through provide(). Constructing the factory therefore does no lookups, and each get() makes one
 * new presenter from whatever the two providers return at that moment.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected;

import com.fensaro.hearscreenusa.model.api.GoogleService;
import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

public final class AudiologistSelectedPresenterFactory implements
    dagger.internal.Factory<AudiologistSelectedPresenter> {
  private final Provider<ReferralModel> referralModelProvider;

  private final Provider<GoogleService> googleServiceProvider;

  public AudiologistSelectedPresenterFactory(
      Provider<ReferralModel> referralModelProvider,
      Provider<GoogleService> googleServiceProvider) {
    this.referralModelProvider = referralModelProvider;
    this.googleServiceProvider = googleServiceProvider;
  }

  @Override
  public AudiologistSelectedPresenter get() {
    return provide();
  }

  public AudiologistSelectedPresenter provide() {
    return newInstance(referralModelProvider, googleServiceProvider);
  }

  public static AudiologistSelectedPresenterFactory create(
      Provider<ReferralModel> referralModelProvider,
      Provider<GoogleService> googleServiceProvider) {
    return new AudiologistSelectedPresenterFactory(referralModelProvider, googleServiceProvider);
  }

  public static AudiologistSelectedPresenter newInstance(
      Provider<ReferralModel> referralModelProvider,
      Provider<GoogleService> googleServiceProvider) {
    // The ReferralModel is fetched before the GoogleService because Java evaluates constructor
    // arguments left to right.
    return new AudiologistSelectedPresenter(referralModelProvider.get(),
        googleServiceProvider.get());
  }
}
