/*
 * Keeps static fields of k in step with rows of the config table, one row per numeric id.
 * b(SQLiteDatabase) loads every row back into those fields, and c(SQLiteDatabase) writes ids 1 to
 * 19 directly on the handle it is given. The no-argument b() through h() each pass a task to
 * d.c().a, whose body later writes a chosen subset through the task's own database field c. Most
 * values are stored as String.valueOf text, while ids 20 to 22 are stored as byte arrays produced
 * with the key g.D.
 */
package com.igexin.push.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public class a implements com.igexin.push.core.c.a {
   private static a instance;

   /**
    * Creates the instance on the first call and returns that same object on every later call.
    */
   public static a a() {
      if (instance == null) {
         instance = new a();
      }

      return instance;
   }

   /**
    * Removes the row for one id, so the next load of that id leaves its field untouched.
    */
   final void a(SQLiteDatabase database, int id) {
      database.delete("config", "id = ?", new String[]{String.valueOf(id)});
   }

   /**
    * replace runs INSERT OR REPLACE, so writing an id a second time swaps out its row instead of
    * adding another, provided id is a unique key in the table.
    */
   private void a(SQLiteDatabase database, int id, String value) {
      ContentValues values = new ContentValues();
      values.put("id", id);
      values.put("value", value);
      database.replace("config", null, values);
   }

   /**
    * Byte-array overload, picked whenever the value argument is a byte[]; it is used for ids 20,
    * 21 and 22.
    */
   private void a(SQLiteDatabase database, int id, byte[] value) {
      ContentValues values = new ContentValues();
      values.put("id", id);
      values.put("value", value);
      database.replace("config", null, values);
   }

   /**
    * Empty: this class does no work in this callback.
    */
   @Override
   public void a(SQLiteDatabase database) {
   }

   /**
    * Queues a write of ids 1 and 2 only; the flags false, true match those of c(), d(), e() and
    * f(), and are the reverse of those g() and h() pass.
    */
   public void b() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            a.this.a(this.c, 1, String.valueOf(k.e));
            a.this.a(this.c, 2, String.valueOf(k.f));
         }
      }, false, true);
   }

   @Override
   public void b(SQLiteDatabase database) {
      Cursor cursor = null;

      try {
         // Ordering by id makes the fields fill in ascending id order; each id's case sets at most
         // its own field.
         cursor = database.rawQuery("select id, value from config order by id", null);
         if (cursor != null) {
            while (cursor.moveToNext()) {
               int id = cursor.getInt(0);
               byte[] blob;
               String text;
               // ids 20, 21 and 22 hold encrypted blobs, the rest plain strings
               if (id != 20 && id != 21 && id != 22) {
                  text = cursor.getString(1);
                  blob = null;
               } else {
                  blob = cursor.getBlob(1);
                  text = null;
               }

               // Each case reverses String.valueOf. For example, a null Integer is saved as "null"
               // and read back as null, while "42" becomes Integer 42. Boolean and Long ids other
               // than 3 leave their field unchanged on "null".
               switch (id) {
               case 1:
                  // A row whose value column is SQL NULL leaves text null, so equals throws and
                  // the catch below ends the whole loop; fields set by earlier rows keep their new
                  // values.
                  k.e = text.equals("null") ? null : Integer.valueOf(text);
                  continue;
               case 2:
                  k.f = text.equals("null") ? null : Integer.valueOf(text);
                  continue;
               case 3:
                  k.g = text.equals("null") ? null : Long.valueOf(text);
                  continue;
               case 4:
                  if (!text.equals("null")) {
                     k.j = Boolean.valueOf(text);
                  }
                  continue;
               case 5:
                  if (!text.equals("null")) {
                     k.k = Boolean.valueOf(text);
                  }
                  continue;
               case 6:
                  if (!text.equals("null")) {
                     k.l = Boolean.valueOf(text);
                  }
                  continue;
               case 7:
                  if (!text.equals("null")) {
                     k.m_2 = Boolean.valueOf(text);
                  }
                  continue;
               case 8:
                  if (!text.equals("null")) {
                     k.n = Boolean.valueOf(text);
                  }
                  continue;
               case 9:
                  if (!text.equals("null")) {
                     k.o = Boolean.valueOf(text);
                  }
                  continue;
               case 10:
                  if (!text.equals("null")) {
                     k.r = Boolean.valueOf(text);
                  }
                  continue;
               case 11:
                  if (!text.equals("null")) {
                     k.s = Boolean.valueOf(text);
                  }
                  continue;
               case 12:
                  if (!text.equals("null")) {
                     k.t = Long.valueOf(text);
                  }
                  continue;
               case 13:
                  if (!text.equals("null")) {
                     k.p = Boolean.valueOf(text);
                  }
                  continue;
               case 14:
                  if (!text.equals("null")) {
                     k.q = Boolean.valueOf(text);
                  }
                  continue;
               // The inner ternary can't produce null here, because the outer check already
               // excluded "null".
               case 15:
                  if (!text.equals("null")) {
                     k.h = text.equals("null") ? null : Integer.valueOf(text);
                  }
                  continue;
               case 16:
                  if (!text.equals("null")) {
                     k.i = text.equals("null") ? null : Integer.valueOf(text);
                  }
                  continue;
               case 17:
                  if (!text.equals("null")) {
                     k.u = Boolean.valueOf(text);
                  }
                  continue;
               case 18:
                  if (!text.equals("null")) {
                     k.v = Boolean.valueOf(text);
                  }
                  continue;
               case 19:
                  if (!text.equals("null")) {
                     k.w = Boolean.valueOf(text);
                  }
                  continue;
               case 20:
                  if (blob != null) {
                     // Passes the stored bytes and g.D to a.a, then builds a JSONObject from the
                     // result, which f.a().a turns into k.x; this is the reverse of the write in
                     // g().
                     String json = new String(com.igexin.a.a.a.a.a(blob, com.igexin.push.core.g.D));
                     if (json != null) {
                        k.x = com.igexin.push.core.a.f.a().a(new JSONObject(json));
                     }
                  }
                  continue;
               case 21:
                  // Ids 21 and 22 hold plain strings after the same a.a step with g.D, reversing
                  // what f() stores.
                  if (blob != null) {
                     k.y = new String(com.igexin.a.a.a.a.a(blob, com.igexin.push.core.g.D));
                  }
                  continue;
               case 22:
                  if (blob != null) {
                     k.z = new String(com.igexin.a.a.a.a.a(blob, com.igexin.push.core.g.D));
                  }
                  continue;
               case 23:
                  if (!text.equals("null")) {
                     k.A = Boolean.valueOf(text);
                  }
                  continue;
               default:
                  continue;
               }
            }
         }
      } catch (Exception e) {
      } finally {
         // Runs whether the loop finished or an exception was swallowed above, so the cursor is
         // closed on both paths.
         if (cursor != null) {
            cursor.close();
         }
      }

      // on a version change, drop the stored entries together with their files
      if (!"2.3.0.0".equals(com.igexin.push.core.g.P)) {
         // When k.x has entries, each value's c() names a file under g.ad, and only files that
         // exist are deleted.
         if (k.x != null) {
            if (k.x.b().size() > 0) {
               Iterator iterator = k.x.b().keySet().iterator();

               while (iterator.hasNext()) {
                  String name = ((com.igexin.push.core.bean.e) k.x.b().get(iterator.next())).c();
                  String path = com.igexin.push.core.g.ad + "/" + name;
                  File file = new File(path);
                  if (file.exists()) {
                     file.delete();
                  }
               }
            }

            // Clearing k.x before h() runs means a later g() call writes nothing for id 20 until
            // k.x is set again.
            k.x = null;
            this.h();
         }

         com.igexin.push.core.c.f.a().b("2.3.0.0");
         com.igexin.push.core.c.f.a().f(0L);
      }
   }

   /**
    * Queues a write of id 15 alone.
    */
   public void c() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            a.this.a(this.c, 15, String.valueOf(k.h));
         }
      }, false, true);
   }

   /**
    * Synchronous counterpart that writes ids 1 to 19 on the given handle; ids 20 to 23 are only
    * written by g() and f().
    */
   @Override
   public void c(SQLiteDatabase database) {
      this.a(database, 1, String.valueOf(k.e));
      this.a(database, 2, String.valueOf(k.f));
      this.a(database, 3, String.valueOf(k.g));
      this.a(database, 4, String.valueOf(k.j));
      this.a(database, 5, String.valueOf(k.k));
      this.a(database, 6, String.valueOf(k.l));
      this.a(database, 7, String.valueOf(k.m_2));
      this.a(database, 8, String.valueOf(k.n));
      this.a(database, 9, String.valueOf(k.o));
      this.a(database, 10, String.valueOf(k.r));
      this.a(database, 11, String.valueOf(k.s));
      this.a(database, 12, String.valueOf(k.t));
      this.a(database, 13, String.valueOf(k.p));
      this.a(database, 14, String.valueOf(k.q));
      this.a(database, 15, String.valueOf(k.h));
      this.a(database, 16, String.valueOf(k.i));
      this.a(database, 17, String.valueOf(k.u));
      this.a(database, 18, String.valueOf(k.v));
      this.a(database, 19, String.valueOf(k.w));
   }

   /**
    * Queues a write of id 16 alone.
    */
   public void d() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            a.this.a(this.c, 16, String.valueOf(k.i));
         }
      }, false, true);
   }

   /**
    * Queues a write of id 3 alone.
    */
   public void e() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            a.this.a(this.c, 3, String.valueOf(k.g));
         }
      }, false, true);
   }

   /**
    * Queues a write of ids 4 to 19 and 21 to 23. It leaves out ids 1 to 3, which b(), e() and
    * c(SQLiteDatabase) cover, and id 20, which g() covers.
    */
   public void f() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            a.this.a(this.c, 4, String.valueOf(k.j));
            a.this.a(this.c, 5, String.valueOf(k.k));
            a.this.a(this.c, 6, String.valueOf(k.l));
            a.this.a(this.c, 7, String.valueOf(k.m_2));
            a.this.a(this.c, 8, String.valueOf(k.n));
            a.this.a(this.c, 9, String.valueOf(k.o));
            a.this.a(this.c, 10, String.valueOf(k.r));
            a.this.a(this.c, 11, String.valueOf(k.s));
            a.this.a(this.c, 12, String.valueOf(k.t));
            a.this.a(this.c, 13, String.valueOf(k.p));
            a.this.a(this.c, 14, String.valueOf(k.q));
            a.this.a(this.c, 15, String.valueOf(k.h));
            a.this.a(this.c, 16, String.valueOf(k.i));
            a.this.a(this.c, 17, String.valueOf(k.u));
            a.this.a(this.c, 18, String.valueOf(k.v));
            a.this.a(this.c, 19, String.valueOf(k.w));
            // Uses the platform default charset for getBytes, and b with g.D produces the byte[]
            // that b(SQLiteDatabase) later reads back through a.a with the same key.
            a.this.a(this.c, 21, com.igexin.a.a.a.a.b(k.y.getBytes(), com.igexin.push.core.g.D));
            a.this.a(this.c, 22, com.igexin.a.a.a.a.b(k.z.getBytes(), com.igexin.push.core.g.D));
            a.this.a(this.c, 23, String.valueOf(k.A));
         }
      }, false, true);
   }

   /**
    * Queues a write of k.x as id 20, using the flags true, false like h().
    */
   public void g() {
      com.igexin.a.a.b.d.c().a(new com.igexin.push.b.d() {
         @Override
         public void a() {
            if (k.x != null) {
               // f.a().b turns k.x into a string; its bytes pass through b with g.D, so the load
               // path can apply a.a and parse the result as JSON.
               byte[] encrypted = com.igexin.a.a.a.a.b(com.igexin.push.core.a.f.a().b(k.x).getBytes(), com.igexin.push.core.g.D);
               a.this.a(this.c, 20, encrypted);
            }
         }
      }, true, false);
   }

   /**
    * Queues an h task built with this instance, using the same flags as g(); b(SQLiteDatabase)
    * calls it right after clearing k.x.
    */
   public void h() {
      com.igexin.a.a.b.d.c().a(new h(this), true, false);
   }
}
