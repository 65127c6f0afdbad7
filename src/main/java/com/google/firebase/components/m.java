package com.google.firebase.components;

import java.util.Map;

final class m implements Runnable {
   private final Map.Entry a;
   private final com.google.firebase.a.a_2 b;

   private m(Map.Entry entry, com.google.firebase.a.a_2 event) {
      this.a = entry;
      this.b = event;
   }

   public static Runnable a(Map.Entry entry, com.google.firebase.a.a_2 event) {
      return new m(entry, event);
   }

   @Override
   public final void run() {
      ((com.google.firebase.a.b_2) a.getKey()).a(b);
   }
}
