// Stand-in for the push SDK's stored entries (k.x): b() maps each entry's key to the entry.
package com.igexin.push.core.bean;

import java.util.HashMap;
import java.util.Map;

public class c {
   private final Map<String, e> b = new HashMap<String, e>();

   public Map<String, e> b() {
      return b;
   }
}
