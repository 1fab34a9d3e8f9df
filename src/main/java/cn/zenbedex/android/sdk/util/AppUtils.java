/*
 * Static helpers for hashing and hex or Base64 conversion, reading system properties, the process
 * uid and a device id, plus a single stored application Context. Charset and digest-algorithm
 * names come from a private decode. Two helpers first ask HelperJNI.KKkkKK₭Kk₭₭k, passing an
 * integer selector, and handle its null result: getUidString falls back to Java, and
 * invokeNativeString returns an empty string. An instance is only a holder for three lists passed
 * to the constructor.
 */
package cn.zenbedex.android.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.Closeable;
import java.security.MessageDigest;
import java.util.List;

public class AppUtils {

    /**
     * Set at most once, through setAppContext, and returned by getAppContext; it stays null until
     * a non-null context has been passed in.
     */
    private static Context appContext;

    private final List pages;
    private final List items;
    private final List labels;

    /**
     * The hex-then-chained-XOR scheme with key seed^0x13 and first-byte constant 0x19; for
     * example, seed 115 (0x73) gives key 0x60, and seed 0 gives key 0x13.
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
            byte key = (byte)(seed ^ 0x13);
            bytes[0] ^= 0x19;
            byte prev = bytes[0];
            for (i = 1; i < dlen; i++) {
                bytes[i] = (byte)(prev ^ bytes[i] ^ key);
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {

        } else {
            try {
                closeable.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * An empty digest, which signals failure, is returned unchanged; otherwise the first 32
     * characters of the uppercase hex are kept, which is 16 digest bytes at two characters each.
     */
    public static String digestPrefix(String primary) {
        String result = digestString(primary);
        return TextUtils.isEmpty(result) ? result : result.substring(0, 32);
    }

    /**
     * Encodes the text with the decoded charset name and then hashes the bytes. A null source or
     * an unknown charset throws inside the try block and produces "".
     */
    public static String digestString(String source) {
        String s = "";
        try {
            byte[] bytes = source.getBytes(decode("4c61720b75", 115));
            return digestBytes(bytes);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Creates a fresh MessageDigest on every call, so calls share no state. An unavailable
     * algorithm name is caught and produces "".
     */
    public static String digestBytes(byte[] bArr) {
        String s = "";
        try {
            MessageDigest instance = MessageDigest.getInstance(decode("4a081a7f0c1410", 0));
            instance.update(bArr);
            return toHex(instance.digest());
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Masking with 255 stops a negative byte from sign-extending: byte -1 becomes 255, then "ff",
     * then "FF". A single digit gets a leading zero, so 0x0a becomes "0A". A null array gives "".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < bytes.length) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("0");
                sb.append(hexString);
                hexString = sb.toString();
            }
            i++;
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * The reverse of toHex, accepting either letter case because parseInt uses radix 16; "0AFF"
     * gives {0x0A, (byte)0xFF}. An empty string gives null, and an odd trailing character is
     * dropped. Non-hex characters throw NumberFormatException, and a null s throws
     * NullPointerException; neither is caught here.
     */
    public static byte[] hexToBytes(String s) {
        if (s.length() <= 0) {
            return null;
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            b[i] = (byte) ((Integer.parseInt(s.substring(2 * i, (2 * i) + 1), 16) << 4) + Integer.parseInt(s.substring((2 * i) + 1, (2 * i) + 2), 16));
        }

        return b;
    }

    public static boolean isDebuggable(Context context) {
        ApplicationInfo applicationInfo;
        // A null context or null info reads as not debuggable.
        return context != null && (applicationInfo = context.getApplicationInfo()) != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getUidString() {
        // The native call uses selector 66. A non-null result is cast to Integer, and null falls
        // back to Os.getuid on API 21 and later. Otherwise the value is -1, which becomes a null
        // return.
        Object invoke = HelperJNI.KKkkKK₭Kk₭₭k(66, null);
        int uint = (invoke != null ? (Integer) invoke : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Os.getuid()
                : -1);
        if (uint == -1) {
            return null;
        }
        return String.valueOf(uint);
    }

    public static String invokeNativeString(String nativeStr) {
        // The native call uses selector 52, and its result is cast to String; a null or empty
        // result comes back as "".
        Object nativeResult = HelperJNI.KKkkKK₭Kk₭₭k(52, new Object[]{nativeStr});
        if (nativeResult == null) {
            return "";
        }
        String rawString = (String) nativeResult;
        return TextUtils.isEmpty(rawString) ? "" : rawString;
    }

    /**
     * Stores the given list references without copying them, so later changes the caller makes
     * show through the getters.
     */
    public AppUtils(List records, List records2, List records3) {
        this.pages = records;
        this.items = records2;
        this.labels = records3;
    }

    public List getPages() {
        return pages;
    }

    public List getItems() {
        return items;
    }

    public List getLabels() {
        return labels;
    }

    /**
     * 读系统属性 (android.os.SystemProperties.get); 读不到或出错返回 null。
     */
    public static String getSystemProperty(String key) {
        try {
            // Uses reflection because android.os.SystemProperties is not part of the public SDK.
            // Catching Throwable covers missing classes and methods as well as errors thrown
            // during invoke.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            String value = (String) clazz.getMethod("get", String.class).invoke(null, key);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The first non-null context wins, and only its application context is kept; later calls and
     * null arguments change nothing.
     */
    public static void setAppContext(Context context) {
        if (context == null) {
            return;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    // Base64 (NO_WRAP) for the cipher's binary data.
    public static String encodeBase64(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * NO_WRAP matches encodeBase64. Input that is not valid Base64 makes android.util.Base64 throw
     * IllegalArgumentException, which is not caught here.
     */
    public static byte[] decodeBase64(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    /**
     * 设备 id; 取不到 (SDK 关闭或无值) 时为 null.
     */
    public static String getId() {
        String id = cn.zenbedex.android.collect.reporter.DetectionHelper.getDeviceId();
        return TextUtils.isEmpty(id) ? null : id;
    }
}
