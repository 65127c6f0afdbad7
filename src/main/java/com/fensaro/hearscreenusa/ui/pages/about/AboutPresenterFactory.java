/*
 * Dagger Factory that produces AboutPresenter instances with no dependencies, where get,
 * createPresenter and newPresenter each build a fresh presenter.
 */
package com.fensaro.hearscreenusa.ui.pages.about;

import dagger.internal.Factory;

public final class AboutPresenterFactory implements Factory<AboutPresenter>
  {
  /**
   * A single shared instance is enough because the factory holds no state.
   */
  private static final AboutPresenterFactory INSTANCE = new AboutPresenterFactory();

  @Override
  public AboutPresenter get() {
    return createPresenter();
  }

  public AboutPresenter createPresenter() {
    return newPresenter();
  }

  public static AboutPresenter newPresenter() {
    return new AboutPresenter();
  }

  public static AboutPresenterFactory getInstance() {
    return INSTANCE;
  }
}
