/*
 * Provider that calls the component factory with its container on every get. Each call builds a
 * new object and nothing is kept, and LazyProvider wraps it to get a single instance.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class FactoryProvider implements Provider {
   private final ComponentFactory factory;
   private final ComponentContainer container;

   private FactoryProvider(ComponentFactory factory, ComponentContainer container) {
      this.factory = factory;
      this.container = container;
   }

   public static Provider create(ComponentFactory factory, ComponentContainer container) {
      return new FactoryProvider(factory, container);
   }

   @Override
   public final Object get() {
      return factory.create(container);
   }
}
