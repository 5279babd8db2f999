// Stand-in for the push SDK's task queue: one thread runs the tasks in turn on the push database, which the
// SDK's start opens and hands over with a(SQLiteDatabase).
package com.igexin.a.a.b;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

public class d {
   private static d a;
   private final LinkedBlockingDeque<Runnable> b = new LinkedBlockingDeque<Runnable>();
   private SQLiteDatabase database;

   public static synchronized d c() {
      if (a == null) {
         a = new d();
         Thread worker = new Thread(new Runnable() {
            public void run() {
               while (true) {
                  try {
                     a.b.take().run();
                  } catch (Exception e) {
                     Log.e("TaskQueue", "task failed", e);
                  }
               }
            }
         }, "push-tasks");
         worker.setDaemon(true);
         worker.start();
      }
      return a;
   }

   public void a(SQLiteDatabase database) {
      this.database = database;
   }

   /**
    * Queues the task: first puts it ahead of the waiting tasks; wait makes the caller wait until it ran.
    */
   public boolean a(final com.igexin.push.b.d task, boolean first, boolean wait) {
      final CountDownLatch done = new CountDownLatch(1);
      Runnable run = new Runnable() {
         public void run() {
            try {
               task.c = database;
               task.a();
            } finally {
               done.countDown();
            }
         }
      };
      if (first) {
         b.addFirst(run);
      } else {
         b.addLast(run);
      }
      if (wait) {
         try {
            done.await();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }
      return true;
   }
}
