/*
 * Sets a fragment's presenter provider, so the fragment can obtain presenters of the matching
 * model and host types.
 */
package com.fensaro.hearscreenusa.ui.base;

import javax.inject.Provider;

public final class DataBindingPresenterInjector<P extends DataBindingPresenter<S, N>, S, N>
  {
  /**
   * Stores the presenter provider on the fragment and replaces any earlier one.
   */
  public static <P extends DataBindingPresenter<S, N>, S, N> void injectPresenter(
    MvpDataBindingFragment<P, S, N> instance,
    Provider<P> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
