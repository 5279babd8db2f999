// Stand-in for the push SDK's JSON mapping of the stored entries: {"key": "file name", ...}.
package com.igexin.push.core.a;

import com.igexin.push.core.bean.c;
import com.igexin.push.core.bean.e;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class f {
   private static final f a = new f();

   public static f a() {
      return a;
   }

   public c a(JSONObject json) throws JSONException {
      c entries = new c();
      Iterator<String> keys = json.keys();
      while (keys.hasNext()) {
         String key = keys.next();
         entries.b().put(key, new e(json.getString(key)));
      }
      return entries;
   }

   public String b(c entries) {
      Map<String, String> names = new HashMap<String, String>();
      for (Map.Entry<String, e> entry : entries.b().entrySet()) {
         names.put(entry.getKey(), entry.getValue().c());
      }
      return new JSONObject(names).toString();
   }
}
