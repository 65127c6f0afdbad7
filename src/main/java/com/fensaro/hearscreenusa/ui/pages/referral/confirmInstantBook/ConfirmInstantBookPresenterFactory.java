/*
 * Creates ConfirmInstantBookPresenter objects from a single ReferralModel dependency. The call
 * chain runs from get() to provide() to newInstance(), and newInstance reads the stored Provider
 * afresh every time, so two get() calls give two distinct presenters, each holding whatever
 * ReferralModel the provider returned for it.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook;

import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import javax.inject.Provider;

public final class ConfirmInstantBookPresenterFactory implements dagger.internal.Factory<ConfirmInstantBookPresenter> {
  private final Provider<ReferralModel> referralModelProvider;

  public ConfirmInstantBookPresenterFactory(Provider<ReferralModel> referralModelProvider) {
    this.referralModelProvider = referralModelProvider;
  }

  @Override
  public ConfirmInstantBookPresenter get() {
    return provide();
  }

  public ConfirmInstantBookPresenter provide() {
    return newInstance(referralModelProvider);
  }

  public static ConfirmInstantBookPresenterFactory create(
      Provider<ReferralModel> referralModelProvider) {
    return new ConfirmInstantBookPresenterFactory(referralModelProvider);
  }

  public static ConfirmInstantBookPresenter newInstance(
      Provider<ReferralModel> referralModelProvider) {
    return new ConfirmInstantBookPresenter(referralModelProvider.get());
  }
}
