/*
 * In-process event bus where handlers subscribe per event class, each with its own executor.
 * publish hands an event to every handler registered for exactly its type and runs each delivery
 * on that handler's executor. Until enablePublishingAndFlushPending is called, published events
 * only queue up. That call takes the queue and replays it, and from then on publish delivers at
 * once. Subscriptions are guarded by the bus's own monitor, while each type's handler map is
 * concurrent, so deliveries can iterate it with the bus unlocked.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {
   private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlersByType = new HashMap<>();
   /**
    * Non-null means publishing is not yet enabled. It is set to null once and never restored.
    */
   private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
   private final Executor defaultExecutor;

   EventBus(Executor executor) {
      defaultExecutor = executor;
   }

   public void publish(Event<?> event) {
      Preconditions.checkNotNull(event);
      // Only the queue check holds the lock. Delivery below runs with the bus unlocked, so
      // executors and handlers do not hold its monitor.
      synchronized (this) {
         if (pendingEvents != null) {
            pendingEvents.add(event);
            return;
         }
      }
      // An event whose type has no subscriber reaches no handler and is dropped, not queued.
      for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
         entry.getValue().execute(EventDelivery.create(entry, event));
      }
   }

   private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
      ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlersByType.get(event.getType());
      if (handlers == null) {
         return Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet();
      } else {
         // Returns the live entry set. Iterating a ConcurrentHashMap view does not throw if a
         // handler is added meanwhile, and such a handler may or may not receive the event.
         return handlers.entrySet();
      }
   }

   @Override
   public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
      Preconditions.checkNotNull(type);
      Preconditions.checkNotNull(handler);
      Preconditions.checkNotNull(executor);
      if (!handlersByType.containsKey(type)) {
         handlersByType.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
      }
      // The handler is the map key, so subscribing it again for the same type replaces its
      // executor rather than adding a second delivery.
      handlersByType.get(type).put((EventHandler<Object>) handler, executor);
   }

   @Override
   public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
      subscribe(type, defaultExecutor, handler);
   }

   final void enablePublishingAndFlushPending() {
      Queue<Event<?>> pending = null;
      synchronized (this) {
         if (pendingEvents != null) {
            pending = pendingEvents;
            pendingEvents = null;
         }
      }
      // Replays in queue order through publish itself, and since pendingEvents is now null each
      // event goes straight to delivery. A second call finds no queue and does nothing.
      if (pending != null) {
         for(Event<?> event : pending) {
            publish(event);
         }
      }
   }
}
