package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

final class m implements Runnable {
   private final Map.Entry a;
   private final Event b;

   private m(Map.Entry entry, Event event) {
      this.a = entry;
      this.b = event;
   }

   public static Runnable a(Map.Entry entry, Event event) {
      return new m(entry, event);
   }

   @Override
   public final void run() {
      ((EventHandler) a.getKey()).handle(b);
   }
}
