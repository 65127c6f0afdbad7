package com.google.firebase.components;

final class o implements com.google.firebase.b.a_2 {
   private final c a;
   private final b_2 b;

   private o(c factory, b_2 container) {
      this.a = factory;
      this.b = container;
   }

   public static com.google.firebase.b.a_2 a(c factory, b_2 container) {
      return new o(factory, container);
   }

   @Override
   public final Object a() {
      return a.a(b);
   }
}
