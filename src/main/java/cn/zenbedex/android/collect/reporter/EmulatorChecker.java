/*
 * Decides whether the app runs on an emulator by testing, in order, a caller-supplied info string,
 * Build.BRAND, Build.MODEL and a running-process summary against decoded marker strings. It
 * returns true at the first match. Markers are decoded on each call by a local XOR routine.
 */
package cn.zenbedex.android.collect.reporter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class EmulatorChecker {
   static {
      decode("187906160c6b6c6d", 117);
      decode("296d63223d7660636e666863763d236c757a6c6a6c76", 121);
      decode("185c6a69646c62697c3979777118", 115);
      decode("386375767b737d7663", 108);
      decode("182a1c1f121a141f0a4f086f", 5);
   }

   /**
    * A null context returns false before any check, even if info would match. A null or empty info
    * skips the first test, and the final test returns false when DetectionHelper yields a null or
    * empty string.
    */
   public static boolean isEmulator(Context context, String info) {
      if(context == null) {
         return false;
      } else if(!TextUtils.isEmpty(info) && (info.contains(decode("187640434e4648435613535d5b32", 89)) || info.contains(decode("185365666b636d6673367116", 124)))) {
         return true;
      } else {
         String brand = Build.BRAND;
         // Only the first 30 characters of the brand take part in the exact comparison, so a
         // longer brand matches only if that prefix equals the marker.
         if(brand != null && brand.length() > 30) {
            brand = brand.substring(0, 30);
         }

         if(decode("385640434e46484356", 89).equals(brand)) {
            return true;
         } else if(decode("18453a2a30575051", 73).equals(Build.MODEL)) {
            return true;
         } else {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(decode("2b4c595351515343", 86));
            String processInfo = DetectionHelper.getRunningInfo(context, activityManager);
            return !TextUtils.isEmpty(processInfo) && processInfo.contains(decode("297d73322d6670737e767873662d337c656a7c7a7c66", 105));
         }
      }
   }

   // Decodes a hex string whose bytes are chained with XOR.
   private static String decode(String encoded, int seed) {
      byte key = 24;

      try {
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         int index;
         for(index = 0; index < length; ++index) {
            int charIndex = index << 1;
            int high = "0123456789abcdef".indexOf(chars[charIndex]) << 4;
            bytes[index] = (byte)(high | "0123456789abcdef".indexOf(chars[charIndex + 1]));
         }

         // This uses the same scheme as the settings decoder, but with base key 24 and first-byte
         // mask 74; for seed 121 the key is 0x79 ^ 0x18 = 0x61.
         key = (byte)(seed ^ key);
         bytes[0] = (byte)(bytes[0] ^ 74);

         for(index = 1; index < length; ++index) {
            bytes[index] = (byte)(bytes[index - 1] ^ bytes[index] ^ key);
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

 }
