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

class l implements Publisher, Subscriber {
   private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap<>();
   private Queue<Event<?>> b = new ArrayDeque<>();
   private final Executor c;

   l(Executor executor) {
      c = executor;
   }

   public void publish(Event<?> event) {
      Preconditions.checkNotNull(event);
      synchronized (this) {
         if (b != null) {
            b.add(event);
            return;
         }
      }
      for (Map.Entry<EventHandler<Object>, Executor> entry : b(event)) {
         entry.getValue().execute(m.a(entry, event));
      }
   }

   private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(Event<?> event) {
      ConcurrentHashMap<EventHandler<Object>, Executor> handlers = a.get(event.getType());
      if (handlers == null) {
         return Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet();
      } else {
         return handlers.entrySet();
      }
   }

   @Override
   public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
      Preconditions.checkNotNull(type);
      Preconditions.checkNotNull(handler);
      Preconditions.checkNotNull(executor);
      if (!a.containsKey(type)) {
         a.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
      }
      a.get(type).put((EventHandler<Object>) handler, executor);
   }

   @Override
   public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
      subscribe(type, c, handler);
   }

   final void a() {
      Queue<Event<?>> pending = null;
      synchronized (this) {
         if (b != null) {
            pending = b;
            b = null;
         }
      }
      if (pending != null) {
         for(Event<?> event : pending) {
            publish(event);
         }
      }
   }
}
