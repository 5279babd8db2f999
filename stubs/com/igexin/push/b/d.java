// Stand-in for the push SDK's database task: the queue sets c to the push database, then runs a().
package com.igexin.push.b;

import android.database.sqlite.SQLiteDatabase;

public abstract class d {
   public SQLiteDatabase c;

   public abstract void a();
}
