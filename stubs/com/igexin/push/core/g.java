// Stand-in for the push SDK's runtime state, set by its start: D the settings key, P the stored SDK version,
// ad the folder of the entries' files.
package com.igexin.push.core;

public class g {
   public static String D;
   public static String P;
   public static String ad;
}
