// Stand-in for the push SDK's cipher: AES keyed by the MD5 of the key string; b encrypts, a decrypts.
package com.igexin.a.a.a;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class a {
   public static byte[] a(byte[] data, String key) {
      return a(Cipher.DECRYPT_MODE, data, key);
   }

   public static byte[] b(byte[] data, String key) {
      return a(Cipher.ENCRYPT_MODE, data, key);
   }

   private static byte[] a(int mode, byte[] data, String key) {
      try {
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
         cipher.init(mode, new SecretKeySpec(secret, "AES"));
         return cipher.doFinal(data);
      } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }
}
