/*
 * Wraps AppModule's TestModel method as a Dagger Factory, with get() routing through
 * provideTestModel and checkedTestModel to the module.
 */
package com.fensaro.hearscreenusa.dagger;

import com.fensaro.hearscreenusa.model.pojo.TestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestModelFactory implements Factory<TestModel> {

  private final AppModule module;

  public TestModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TestModel get() {
    return provideTestModel(module);
  }

  public static TestModel provideTestModel(AppModule instance) {
    return checkedTestModel(instance);
  }

  public static TestModelFactory create(AppModule module) {
    return new TestModelFactory(module);
  }

  /**
   * Calls the module on every invocation and throws NullPointerException with this message if it
   * returns null.
   */
  public static TestModel checkedTestModel(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTestModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
