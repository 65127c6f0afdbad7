package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class n<T> implements Provider<T> {
   private static final Object a = new Object();
   private volatile Object b = a;
   private volatile Provider<T> c;

   n(ComponentFactory<T> factory, ComponentContainer container) {
      c = o.a(factory, container);
   }

   @Override
   public final T get() {
      T result = (T) b;
      if (result == a) {
         synchronized (this) {
            result = (T) b;
            if (result == a) {
               result = c.get();
               b = result;
               c = null;
            }
         }
      }
      return result;
   }
}
