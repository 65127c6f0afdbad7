package com.google.firebase.components;

final class n<T> implements com.google.firebase.b.a_2<T> {
   private static final Object a = new Object();
   private volatile Object b = a;
   private volatile com.google.firebase.b.a_2<T> c;

   n(c<T> factory, b_2 container) {
      c = o.a(factory, container);
   }

   @Override
   public final T a() {
      T result = (T) b;
      if (result == a) {
         synchronized (this) {
            result = (T) b;
            if (result == a) {
               result = c.a();
               b = result;
               c = null;
            }
         }
      }
      return result;
   }
}
