/*
 * Fills a TestActivity's testDaoWrapper and testModel fields by direct assignment. Each method
 * sets one field and neither reads the other, so call order does not matter.
 */
package com.fensaro.hearscreenusa.ui.pages.test;

import com.fensaro.hearscreenusa.model.pojo.TestModel;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

/**
 * Injector for TestActivity
 */
public final class TestActivityInjector {

  public static void injectTestRepository(final TestActivity activity,
      final DinTestRepository testRepository) {
    activity.testDaoWrapper = testRepository;
  }

  public static void injectTestModel(final TestActivity activity, final TestModel testModel) {
    activity.testModel = testModel;
  }
}
