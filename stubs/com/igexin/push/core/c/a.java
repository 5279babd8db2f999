// Stand-in for the push SDK's settings-store interface that com.igexin.push.a.a implements.
package com.igexin.push.core.c;

import android.database.sqlite.SQLiteDatabase;

public interface a {
   void a(SQLiteDatabase database);

   void b(SQLiteDatabase database);

   void c(SQLiteDatabase database);
}
