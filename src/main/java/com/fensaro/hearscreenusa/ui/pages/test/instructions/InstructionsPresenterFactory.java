/*
 * Creates InstructionsPresenter objects for Dagger from a TestModel provider and a Context
 * provider stored at construction. get and provide route to the static newInstance, which queries
 * both providers on each call, model first, and passes the results to the constructor. create
 * wraps the providers in a new factory.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions;

import android.content.Context;

import com.fensaro.hearscreenusa.model.pojo.TestModel;

import javax.inject.Provider;

public final class InstructionsPresenterFactory implements dagger.internal.Factory<InstructionsPresenter> {
  private final Provider<TestModel> testModelProvider;

  private final Provider<Context> contextProvider;

  public InstructionsPresenterFactory(Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    this.testModelProvider = testModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InstructionsPresenter get() {
    return provide();
  }

  public InstructionsPresenter provide() {
    return newInstance(testModelProvider, contextProvider);
  }

  public static InstructionsPresenter newInstance(Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    // Nothing is cached here, so each get yields a new presenter.
    return new InstructionsPresenter(testModelProvider.get(), contextProvider.get());
  }

  public static InstructionsPresenterFactory create(Provider<TestModel> testModelProvider,
      Provider<Context> contextProvider) {
    return new InstructionsPresenterFactory(testModelProvider, contextProvider);
  }
}
