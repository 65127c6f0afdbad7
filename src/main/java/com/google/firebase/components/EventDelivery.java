/*
 * Runnable that EventBus hands to an executor. When run, it calls the handler stored as the key of
 * one subscription entry with a single event. Raw types let it carry any handler and event
 * pairing.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

final class EventDelivery implements Runnable {
   private final Map.Entry handlerEntry;
   private final Event event;

   private EventDelivery(Map.Entry entry, Event event) {
      this.handlerEntry = entry;
      this.event = event;
   }

   public static Runnable create(Map.Entry entry, Event event) {
      return new EventDelivery(entry, event);
   }

   @Override
   public final void run() {
      ((EventHandler) handlerEntry.getKey()).handle(event);
   }
}
