/*
 * Builds SignInPresenter objects for Dagger; get delegates to provide, which delegates to
 * newInstance, so every call returns a new presenter.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.signIn;

public final class SignInPresenterFactory implements dagger.internal.Factory<SignInPresenter> {
  /**
   * Holds no state, so create hands out this one shared factory.
   */
  private static final SignInPresenterFactory INSTANCE = new SignInPresenterFactory();

  @Override
  public SignInPresenter get() {
    return provide();
  }

  public SignInPresenter provide() {
    return newInstance();
  }

  public static SignInPresenter newInstance() {
    return new SignInPresenter();
  }

  public static SignInPresenterFactory create() {
    return INSTANCE;
  }
}
