/*
 * Builds encoded device reports and keeps a session token both in memory and in preferences.
 * buildReport gathers the unique and device keys, a timestamp, the app key and a nested object
 * from InfoHelper; buildTokenReport wraps a given token the same way, and both trim the JSON to
 * SdkConfig2.blackBoxMaxSize before encodeToken prefixes it and Base64-encodes it. saveToken
 * writes a hex timestamp plus the reversed token under cacheKey(), and loadToken splits that value
 * back into a SessionToken. The in-memory cachedToken is read and written only under LOCK. Every
 * JSON key and literal is produced at runtime by decode.
 */
package cn.zenbedex.android.collect.reporter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.android.apiprobe.reflect.SessionToken;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.sdk.util.LogUtils2;
import cn.zenbedex.android.sdk.util.PrefsUtils;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.common.InfoHelper;
import cn.zenbedex.android.shell.dataprep.JsonTrimmer;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public final class TokenStore {
    /**
     * Results already handed out by uniqueValue; it is cleared once it holds 1000 entries.
     */
    private static final HashSet seenValues = new HashSet();
    private static SessionToken cachedToken = null;
    private static final Object LOCK = new Object();

    /**
     * Count of duplicate results seen by uniqueValue, shared across calls; it is reset only when
     * the set is cleared or a duplicate is returned anyway.
     */
    private static int retries = 0;

    public static String getToken() {
        synchronized (LOCK) {
            if (cachedToken != null) {
                return cachedToken.getToken();
            }
            return null;
        }
    }

    /**
     * On any Throwable this returns the error JSON as plain text, so callers can receive an
     * unencoded string instead of the prefixed Base64 report.
     */
    public static String buildReport(Context context) {
        try {
            JSONObject data = new JSONObject();

            String uniqueKey = CommonInfo.getUniqueKey();
            String deviceKey = CommonInfo.getDeviceKey();
            data.put(decode("6e", 97), uniqueKey);
            data.put(decode("665c56", 62), deviceKey);


            long timestamp = System.currentTimeMillis();
            data.put(decode("683e", 85), timestamp);

            data.put(decode("7b", 29), SdkConfig2.appKey == null ? "" : SdkConfig2.appKey);

            // The same timestamp is passed on, so the nested data and the top-level field share
            // one time value.
            JSONObject commonData = InfoHelper.buildReport(context, timestamp);

            data.put(decode("6f", 39), commonData);
            data.put(decode("6441", 33), 1);
            data.put(decode("7d", 22), decode("3f3c3b3b3a3a30", 90));

            return encodeToken(JsonTrimmer.buildReport(data, SdkConfig2.blackBoxMaxSize));
        } catch (Throwable e) {
            JSONObject error = CommonInfo.toErrorJson(e);
            LogUtils2.logError(decode("647e544c6c74653165", 3) + error);

            return error.toString();
        }
    }

    public static String buildTokenReport(String token) {
        try {
            JSONObject data = new JSONObject();

            data.put(decode("6439", 89), 1);
            data.put(decode("7d", 91), decode("3f31363637373d", 87));

            data.put(decode("7b", 121), SdkConfig2.appKey == null ? "" : SdkConfig2.appKey);

            String uniqueKey = CommonInfo.getUniqueKey();
            String deviceKey = CommonInfo.getDeviceKey();

            // The unique key is left out when it is empty or equals a decoded sentinel value; the
            // device key is left out only when empty.
            if (!TextUtils.isEmpty(uniqueKey) && !decode("5072", 8).equals(uniqueKey)) {
                data.put(decode("6e", 113), uniqueKey);
            }

            if (!TextUtils.isEmpty(deviceKey)) {
                data.put(decode("66656f", 7), deviceKey);
            }

            data.put(decode("6f", 78), token);

            long timestamp = System.currentTimeMillis();
            data.put(decode("7872", 9), timestamp);

            return encodeToken(JsonTrimmer.buildReport(data, SdkConfig2.blackBoxMaxSize));
        } catch (Throwable e) {
            JSONObject error = CommonInfo.toErrorJson(e);
            LogUtils2.logError(decode("64371d05253d2c782c", 74) + error);

            return error.toString();
        }
    }

    /**
     * Asks native code for a value and retries while the result was already seen. Because retries
     * is never reset on success, the 20 duplicates may accumulate over many calls; the 21st
     * duplicate is returned anyway. An empty or null prefix is returned unchanged, while a null
     * native result loops again.
     */
    public static String uniqueValue(String prefix, int saltBase) {
        while (!TextUtils.isEmpty(prefix)) {
            if (seenValues.size() >= 1000) {
                seenValues.clear();
                retries = 0;
            }

            Object o = HelperJNI.KKkkKK₭Kk₭₭k(47, new Object[]{prefix, saltBase});
            if (o != null) {
                String result = (String) o;

                if (seenValues.add(result)) {
                    return result;
                } else if (retries < 20) {
                    retries += 1;
                } else {
                    retries = 0;
                    return result;
                }
            }
        }

        return prefix;
    }

    public static void saveToken(Context context, String token, long elapsedMs) {
        String encodedToken = StringUtils2.reverse(token);
        // The stored time is shifted back by 10000 ms, the same offset setToken applies, so a
        // saved token looks 10 seconds older.
        String value = String.format(Locale.US, decode("2e6b6a3d3c6b", 65), Long.toHexString(elapsedMs - 10000), encodedToken);

        PrefsUtils.putString(context, cacheKey(), value);
    }

    private static String cacheKey() {
        String key;
        if (AppUtils.getAppContext() != null) {
            key = CacheFileHelper.buildKey(decode("7f772e3e7a6a", 27));
        } else {
            key = CacheFileHelper.buildAltKey(decode("7f1d44541000", 113));
        }

        return key;
    }

    /**
     * Flag 11 is NO_PADDING (1) | NO_WRAP (2) | URL_SAFE (8), giving one line of URL-safe Base64
     * without '=' padding.
     */
    private static String encodeToken(String dataJson) throws UnsupportedEncodingException {
        return decode("7f0f1d09", 99) + Base64.encodeToString(dataJson.getBytes(decode("7e50431a44", 45)), 11);
    }

    public static boolean isValid(Context context) {
        SessionToken possibleToken = loadToken(context);

        if (possibleToken == null) {
            return false;
        }

        // The stored value is compared with System.currentTimeMillis, whereas isTokenValid
        // compares against SystemClock.elapsedRealtime.
        long expiryMs = possibleToken.getTimestamp();
        long elapsedMs = System.currentTimeMillis();

        // 3 days is 259,200,000 ms, which still fits in an int, so the product does not overflow.
        return elapsedMs - expiryMs <= 3 * 24 * 60 * 60 * 1000;    // 3 days
    }

    public static SessionToken loadToken(Context context) {
        CacheFileHelper.refresh(context);

        String info = PrefsUtils.getString(context, cacheKey(), null);

        // The value is split at the separator: the hex text before it becomes the timestamp, and
        // the text two characters past it is reversed back into the token.
        if (!TextUtils.isEmpty(info) && info.contains(decode("2f43", 63))) {
            int splitPos = info.indexOf(decode("2f53", 47));
            String token = info.substring(splitPos + 2);
            String encodedToken = StringUtils2.reverse(token);

            long elapsedMs = Long.parseLong(info.substring(0, splitPos), 16);

            return new SessionToken(encodedToken, elapsedMs);
        }

        return null;
    }

    /**
     * Turns hex pairs into bytes, XORs the first byte with 11, then XORs each later byte with the
     * previous decoded byte and the seed (index ^ 0x7c). For example "41" gives 0x41 ^ 0x0b =
     * 0x4a, 'J', and no seed is used. An empty input throws on base[0], which is caught, so "" is
     * returned.
     */
    private static String decode(String encoded, int index) {
        try {
            final String CHAR_INDEX = "0123456789abcdef";
            int length = encoded.length() / 2;
            char[] encodedChars = encoded.toCharArray();
            byte[] base = new byte[length];
            for (int i = 0; i < base.length; ++i) {
                int pos = i << 1;
                int high = CHAR_INDEX.indexOf(encodedChars[pos]) << 4;
                base[i] = (byte) (high | CHAR_INDEX.indexOf(encodedChars[pos + 1]));
            }

            byte seed = (byte) (index ^ 0x7c);
            base[0] ^= 11;

            byte tmp = base[0];

            for (int i = 1; i < length; i++) {
                base[i] ^= tmp ^ seed;
                tmp = base[i];
            }

            return new String(base, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void setToken(String token) {
        synchronized (LOCK) {
            // Stamped with elapsedRealtime minus 10000 ms, which isTokenValid measures against the
            // same clock.
            cachedToken = new SessionToken(token, SystemClock.elapsedRealtime() - 10000);
        }
    }

    public static boolean isTokenValid() {
        synchronized (LOCK) {
            if (cachedToken == null || TextUtils.isEmpty(cachedToken.getToken())) {
                return false;
            }

            long elapsedMs = SystemClock.elapsedRealtime();

            return elapsedMs - cachedToken.getTimestamp() <= 3 * 24 * 60 * 60 * 1000;   // 3 days
        }
    }
}
