/*
 * Static helper that assigns a presenter Provider to an MvpFragment's presenterProvider field.
 */
package com.fensaro.hearscreenusa.ui.base;

import javax.inject.Provider;

public final class PresenterInjector<P extends BasePresenter<? super S>, S, N>
  {
  public static <P extends BasePresenter<? super S>, S, N> void injectPresenter(
    MvpFragment<P, S, N> instance, Provider<P> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
