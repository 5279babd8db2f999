package com.igexin.push.a;

/**
 * Removes row 20 (the stored entries) once a version change has cleared k.x.
 */
class h extends com.igexin.push.b.d {
   private final a a;

   h(a a) {
      this.a = a;
   }

   @Override
   public void a() {
      // This hands the inherited c and row 20 to a, which does the removal.
      this.a.a(this.c, 20);
   }
}
