/*
 * Creates ConfirmContactMePresenter objects that depend only on a ReferralModel. get() and
 * provide() both end in newInstance, which asks the stored Provider for a ReferralModel on each
 * call and wraps it in a new presenter; create() is a static shortcut to the constructor.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe;

import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

public final class ConfirmContactMePresenterFactory implements dagger.internal.Factory<ConfirmContactMePresenter> {
  private final Provider<ReferralModel> referralModelProvider;

  public ConfirmContactMePresenterFactory(Provider<ReferralModel> referralModelProvider) {
    this.referralModelProvider = referralModelProvider;
  }

  @Override
  public ConfirmContactMePresenter get() {
    return provide();
  }

  public ConfirmContactMePresenter provide() {
    return newInstance(referralModelProvider);
  }

  public static ConfirmContactMePresenterFactory create(
      Provider<ReferralModel> referralModelProvider) {
    return new ConfirmContactMePresenterFactory(referralModelProvider);
  }

  public static ConfirmContactMePresenter newInstance(
      Provider<ReferralModel> referralModelProvider) {
    return new ConfirmContactMePresenter(referralModelProvider.get());
  }
}
