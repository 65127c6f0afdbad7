/*
 * Provider that runs its factory at most once and returns that result ever after, using
 * double-checked locking on a volatile field.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class LazyProvider<T> implements Provider<T> {
   /**
    * A private sentinel is used instead of null, so a factory that returns null is cached too and
    * not run again.
    */
   private static final Object UNINITIALIZED = new Object();
   private volatile Object instance = UNINITIALIZED;
   private volatile Provider<T> provider;

   LazyProvider(ComponentFactory<T> factory, ComponentContainer container) {
      provider = FactoryProvider.create(factory, container);
   }

   @Override
   public final T get() {
      T result = (T) instance;
      if (result == UNINITIALIZED) {
         synchronized (this) {
            result = (T) instance;
            if (result == UNINITIALIZED) {
               // If the factory throws, instance stays the sentinel and provider is kept, so the
               // next get tries again.
               result = provider.get();
               instance = result;
               // Dropping the provider releases the factory and container. It is only read while
               // instance is still the sentinel.
               provider = null;
            }
         }
      }
      return result;
   }
}
