package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class o implements Provider {
   private final ComponentFactory a;
   private final ComponentContainer b;

   private o(ComponentFactory factory, ComponentContainer container) {
      this.a = factory;
      this.b = container;
   }

   public static Provider a(ComponentFactory factory, ComponentContainer container) {
      return new o(factory, container);
   }

   @Override
   public final Object get() {
      return a.create(b);
   }
}
