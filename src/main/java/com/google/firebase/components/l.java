package com.google.firebase.components;

import com.google.android.gms.common.internal.t;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class l implements com.google.firebase.a.c, com.google.firebase.a.d {
   private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor>> a = new HashMap<>();
   private Queue<com.google.firebase.a.a_2<?>> b = new ArrayDeque<>();
   private final Executor c;

   l(Executor executor) {
      c = executor;
   }

   public void a(com.google.firebase.a.a_2<?> event) {
      t.a(event);
      synchronized (this) {
         if (b != null) {
            b.add(event);
            return;
         }
      }
      for (Map.Entry<com.google.firebase.a.b_2<Object>, Executor> entry : b(event)) {
         entry.getValue().execute(m.a(entry, event));
      }
   }

   private synchronized Set<Map.Entry<com.google.firebase.a.b_2<Object>, Executor>> b(com.google.firebase.a.a_2<?> event) {
      ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor> handlers = a.get(event.a());
      if (handlers == null) {
         return Collections.<Map.Entry<com.google.firebase.a.b_2<Object>, Executor>>emptySet();
      } else {
         return handlers.entrySet();
      }
   }

   @Override
   public synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b_2<? super T> handler) {
      t.a(type);
      t.a(handler);
      t.a(executor);
      if (!a.containsKey(type)) {
         a.put(type, new ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor>());
      }
      a.get(type).put((com.google.firebase.a.b_2<Object>) handler, executor);
   }

   @Override
   public <T> void a(Class<T> type, com.google.firebase.a.b_2<? super T> handler) {
      a(type, c, handler);
   }

   final void a() {
      Queue<com.google.firebase.a.a_2<?>> pending = null;
      synchronized (this) {
         if (b != null) {
            pending = b;
            b = null;
         }
      }
      if (pending != null) {
         for(com.google.firebase.a.a_2<?> event : pending) {
            a(event);
         }
      }
   }
}
