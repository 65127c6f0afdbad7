/*
 * Creates DinTestPresenter objects for Dagger from providers of the TestModel, the DIN test
 * repository and an Android Context, all held from construction. get and provide route to the
 * static newInstance. That method reads each provider once per call, in that order, and hands the
 * three values to the constructor. create builds a new factory around the same providers.
 */
package com.fensaro.hearscreenusa.ui.pages.test.dinTest;

import android.content.Context;

import com.fensaro.hearscreenusa.model.pojo.TestModel;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

public final class DinTestPresenterFactory implements dagger.internal.Factory<DinTestPresenter> {
  private final Provider<TestModel> testModelProvider;

  private final Provider<DinTestRepository> testRepositoryProvider;

  private final Provider<Context> contextProvider;

  public DinTestPresenterFactory(Provider<TestModel> testModelProvider,
      Provider<DinTestRepository> testRepositoryProvider, Provider<Context> contextProvider) {
    this.testModelProvider = testModelProvider;
    this.testRepositoryProvider = testRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DinTestPresenter get() {
    return provide();
  }

  public DinTestPresenter provide() {
    return newInstance(testModelProvider, testRepositoryProvider, contextProvider);
  }

  public static DinTestPresenter newInstance(Provider<TestModel> testModelProvider,
      Provider<DinTestRepository> testRepositoryProvider, Provider<Context> contextProvider) {
    // The Context is whatever its provider returns; this factory passes it on and keeps no
    // reference to the value itself.
    return new DinTestPresenter(testModelProvider.get(), testRepositoryProvider.get(), contextProvider.get());
  }

  public static DinTestPresenterFactory create(Provider<TestModel> testModelProvider,
      Provider<DinTestRepository> testRepositoryProvider, Provider<Context> contextProvider) {
    return new DinTestPresenterFactory(testModelProvider, testRepositoryProvider, contextProvider);
  }
}
