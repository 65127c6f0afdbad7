/*
 * Dagger factory for AudiologistSearchPresenter. get and provide both route to newInstance, and
 * create wraps a GoogleService provider in a factory for the graph to hold.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import com.fensaro.hearscreenusa.model.api.GoogleService;

import javax.inject.Provider;

/**
 * Produces AudiologistSearchPresenter instances, each needing only a GoogleService.
 */
public final class AudiologistSearchPresenterFactory implements dagger.internal.Factory<AudiologistSearchPresenter> {
  private final Provider<GoogleService> googleServiceProvider;

  /**
   * Keeps the provider rather than a service, so the service is resolved only when a presenter is
   * built.
   */
  public AudiologistSearchPresenterFactory(Provider<GoogleService> googleServiceProvider) {
    this.googleServiceProvider = googleServiceProvider;
  }

  /**
   * Nothing is cached, so two get calls give two presenters.
   */
  @Override
  public AudiologistSearchPresenter get() {
    return provide();
  }

  public AudiologistSearchPresenter provide() {
    return newInstance(googleServiceProvider);
  }

  public static AudiologistSearchPresenterFactory create(
      Provider<GoogleService> googleServiceProvider) {
    return new AudiologistSearchPresenterFactory(googleServiceProvider);
  }

  /**
   * Every call resolves the Google service provider again and returns a new presenter.
   */
  public static AudiologistSearchPresenter newInstance(
      Provider<GoogleService> googleServiceProvider) {
    return new AudiologistSearchPresenter(googleServiceProvider.get());
  }
}
