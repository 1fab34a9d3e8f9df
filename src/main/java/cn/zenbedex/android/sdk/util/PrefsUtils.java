/*
 * Reads and writes string values in SharedPreferences, using the file named by prefsName. That
 * name starts as a decoded string and setPrefsName can replace it. Writes go through apply, which
 * updates memory at once and saves to disk in the background without reporting success.
 * getStringFromFile is the one method that reads from a file the caller names.
 */
package cn.zenbedex.android.sdk.util;

import android.content.Context;
import android.text.TextUtils;

public final class PrefsUtils {

    /**
     * Key is seed^0x6a and the first-byte constant is 0x31; for example, seed 0 gives key 0x6a.
     */
    private static String decode(String s, int seed) {
        try {
            int dlen = s.length()/2;
            char[] charArray = s.toCharArray();
            byte[] bytes = new byte[dlen];
            int i = 0;
            while(i < dlen) {
                byte b = (byte)("0123456789abcdef".indexOf(charArray[i << 1]) << 4);
                int i2 = i << 1;
                b |= (byte)("0123456789abcdef".indexOf(charArray[i2 + 1]));
                bytes[i] = b;
                i++;
            }
            byte key = (byte)(seed ^ 0x6a);
            bytes[0] ^= 0x31;
            byte prev = bytes[0];
            for (i = 1; i < bytes.length; i++) {
                bytes[i] = (byte)(prev ^ bytes[i] ^ key);
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static {
        decode("576158467163797d6b51457b6a78", 0);
        decode("570039271002181c0a", 97);
    }

    /**
     * Static initializers run in source order, so this runs after the static block above, and
     * decode is already usable at that point.
     */
    private static String prefsName = decode("573a031d2a38222630", 91);

    public static String getStringFromFile(Context context, String prefsFile, String key, String defaultValue) {
        // Reads from the file named by prefsFile, not from prefsName.
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply does not block or return a result, but a getString on the same file right after it
        // still sees the new value, because apply updates memory first.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Null or empty names are ignored. A new name affects only later calls, and values already
     * stored under the old file name stay there.
     */
    public static void setPrefsName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        prefsName = name;
    }
}
