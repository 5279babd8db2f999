/*
 * Holds only public static fields of boxed and reference types with no initializers, so each one
 * is null until other code assigns it and is then shared across the process; readers must allow
 * for null.
 */
package com.igexin.push.a;

/**
 * The push SDK's settings, loaded and saved by a.
 */
public class k {
   public static Integer e;
   public static Integer f;
   public static Integer h;
   public static Integer i;
   public static Long g;
   public static Long t;
   public static Boolean j;
   public static Boolean k;
   public static Boolean l;
   public static Boolean m_2;
   public static Boolean n;
   public static Boolean o;
   public static Boolean p;
   public static Boolean q;
   public static Boolean r;
   public static Boolean s;
   public static Boolean u;
   public static Boolean v;
   public static Boolean w;
   public static Boolean A;
   public static com.igexin.push.core.bean.c x;
   public static String y;
   public static String z;
}
