// Stand-in for the push SDK's state store: b records the SDK version in g.P, f the time of the last check.
package com.igexin.push.core.c;

import com.igexin.push.core.g;

public class f {
   private static final f a = new f();
   private long checkTime;

   public static f a() {
      return a;
   }

   public void b(String version) {
      g.P = version;
   }

   public void f(long time) {
      checkTime = time;
   }
}
