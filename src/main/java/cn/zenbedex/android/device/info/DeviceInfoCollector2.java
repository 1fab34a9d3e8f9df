/*
 * Gathers SIM and network details for up to two SIM slots into a map keyed by entries of
 * PROPERTY_KEYS, and also holds SDK option handling in the nested ProviderRecord class. collect
 * tries several reflective sources in order and stops at the first that yields a non-empty map; if
 * none does, it uses the single-SIM fallbackInfo. Each source combines three inputs: a per-slot
 * content-provider row, reflective calls on a service object, and TelephonyManager lookups
 * memoised in the static cache by cached. The two slot values for a key are merged by join. String
 * constants are stored as hex text and turned back into strings at run time by decode and
 * decodeString.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zenbedex.android.collect.reporter.PermissionChecker;
import cn.zenbedex.android.device.reporter.ReportResult;
import cn.zenbedex.android.sdk.SdkGlobals;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.sdk.util.PrefsUtils;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.BlackBoxReporter;
import cn.zenbedex.android.shell.common.CommonDefaults;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and the cache is shared by every caller in the process until clearCache
 * empties it.
 */
public final class DeviceInfoCollector2 {

    /**
     * Builds the single-SIM map with keys 6 through 11. Unlike collectFromService, it writes plain
     * values without calling join, so no slot separator appears.
     */
    private static Map fallbackInfo(Context context, TelephonyManager telephonyManager) {
        Map map = new HashMap();
        // Only slot 0 is queried here. When a provider row exists, it supplies SIM country and
        // operator; otherwise cached TelephonyManager producers do.
        ProviderRecord record = queryProviderRecord(0, context);
        // Key 6 always comes from the cached producer, even when a provider record exists.
        String value = (String) cached(keyNames[4], new TelephonyCountryIsoSupplier(telephonyManager));
        String[] strArr = PROPERTY_KEYS;
        map.put(strArr[6], value);
        String other;
        if (record != null) {
            value = record.simCountry;
        } else {
            value = (String) cached(keyNames[5], new SimCountryProvider(telephonyManager));
        }
        if (record != null) {
            other = record.simOperator;
        } else {
            other = (String) cached(keyNames[6], new SimOperatorNameProducer(telephonyManager));
        }
        map.put(strArr[7], value);
        map.put(strArr[8], other);
        // When the SIM is not ready, key 9 is stored as an empty string.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            other = (String) cached(keyNames[7], new SimSerialProvider(telephonyManager));
        } else {
            other = "";
        }
        map.put(strArr[9], other);
        // The phone type is read once through the cache and used both for the reflective call
        // below and for key 10.
        int intValue = ((Integer) cached(keyNames[8], new PhoneTypeHandler(telephonyManager))).intValue();
        // Passes the constant 46 and the phone type to a static two-argument method of a class
        // loaded by name. Any failure is swallowed and leaves the map unchanged.
        try {
            Class cls = Class.forName(decode("71064b51100a02081a104b4404011d160d0641561006020b494607090b090a4b6d2602171e1c330f0c", 64));
            cls.getDeclaredMethod(decode("7c19", 12), new Class[]{Integer.TYPE, Object.class}).invoke(cls, new Object[]{Integer.valueOf(46), new Object[]{Integer.valueOf(intValue)}});
        } catch (Throwable th) {
        }
        // Stored as a decimal string; for example, a phone type of 1 becomes "1".
        map.put(strArr[10], "" + intValue);
        map.put(strArr[11], "");
        return map;
    }

    /**
     * Entries PROPERTY_KEYS[6] to [10] serve twice: as names of one-int-argument methods called on
     * serviceClass, and as the map keys for their results. When the method completes, the map
     * holds exactly the six keys 6 through 11, each value in the two-slot form that join produces.
     */
    private static Map collectFromService(Context context, TelephonyManager telephonyManager, Object service, Class serviceClass) {
        Map map = new HashMap();
        if (decode("71616f2e2e656c6065787c6328377c646478756a6c7a3a175c646478756a6c7a594162626b6f7a5a50", 38).equals(serviceClass.getName())
                && PermissionChecker.isApiAtLeast(Build.VERSION_CODES.M)) {
            telephonyManager.getClass();
        }
        // Each slot's record id is used as the argument for the reflective calls. Without a row,
        // the ids default to 0 and 1.
        ProviderRecord firstRecord = queryProviderRecord(0, context);
        ProviderRecord secondRecord = queryProviderRecord(1, context);
        int firstId;
        if (firstRecord != null) {
            firstId = firstRecord.id;
        } else {
            firstId = 0;
        }
        int secondId;
        if (secondRecord != null) {
            secondId = secondRecord.id;
        } else {
            secondId = 1;
        }
        String[] strArr = PROPERTY_KEYS;
        // invokeString returns the placeholder on failure. For this first lookup, an empty result
        // also falls back to the cached producer.
        String first = invokeString(service, serviceClass, strArr[6], new Class[]{Integer.TYPE}, Integer.valueOf(firstId));
        if (decode("3f", 23).equals(first) || "".equals(first)) {
            first = (String) cached(keyNames[4], new NetworkCountryProvider(telephonyManager));
        }
        // The second slot gets no fallback; a placeholder or empty result is passed through join
        // as is.
        String second = invokeString(service, serviceClass, strArr[6], new Class[]{Integer.TYPE}, Integer.valueOf(secondId));
        map.put(strArr[6], join(first, second));
        decode("3f", 12);
        if (firstRecord != null) {
            first = firstRecord.simCountry;
        } else {
            first = invokeString(service, serviceClass, strArr[7], new Class[]{Integer.TYPE}, Integer.valueOf(firstId));
        }
        if (decode("3f", 102).equals(first)) {
            first = (String) cached(keyNames[5], new SimCountryProvider(telephonyManager));
        }
        // The second slot's country and operator come only from its provider row. A missing row
        // gives "", which join turns into the placeholder.
        second = secondRecord != null ? secondRecord.simCountry : "";
        map.put(strArr[7], join(first, second));
        decode("3f", 65);
        if (firstRecord != null) {
            first = firstRecord.simOperator;
        } else {
            first = invokeString(service, serviceClass, strArr[8], new Class[]{Integer.TYPE}, Integer.valueOf(firstId));
        }
        if (decode("3f", 38).equals(first)) {
            first = (String) cached(keyNames[6], new SimOperatorNameProducer(telephonyManager));
        }
        second = secondRecord != null ? secondRecord.simOperator : "";
        map.put(strArr[8], join(first, second));
        // The serial lookups use fixed slot arguments 0 and 1, not the provider record ids used
        // for the other keys.
        first = invokeString(service, serviceClass, strArr[9], new Class[]{Integer.TYPE}, Integer.valueOf(0));
        if (decode("3f", 8).equals(first)) {
            first = (String) cached(keyNames[7], new SimSerialProvider(telephonyManager));
        }
        second = invokeString(service, serviceClass, strArr[9], new Class[]{Integer.TYPE}, Integer.valueOf(1));
        map.put(strArr[9], join(first, second));
        first = invokeString(service, serviceClass, strArr[10], new Class[]{Integer.TYPE}, Integer.valueOf(firstId));
        if (decode("3f", 117).equals(first)) {
            first = "" + cached(keyNames[8], new PhoneTypeHandler(telephonyManager));
        }
        second = invokeString(service, serviceClass, strArr[10], new Class[]{Integer.TYPE}, Integer.valueOf(secondId));
        map.put(strArr[10], join(first, second));
        // Key 11 has no source, so it is always two placeholders around the separator.
        map.put(strArr[11], join("", ""));
        return map;
    }

    /**
     * Looks up the provider row whose selection argument equals slot, and returns null when there
     * is no cursor, no row, or a non-positive id.
     */
    private static ProviderRecord queryProviderRecord(int slot, Context context) {
        Uri parse = Uri.parse(decode("71525f444f5544104b5e054f57574b46595f490802445a5a595657", 21));
        Cursor query = null;
        ProviderRecord providerRecord = null;
        try {
            // Six columns are requested, and the single selection argument is the slot number as
            // text.
            query = context.getContentResolver().query(parse, new String[]{decode("4d1e25", 99), decode("61312f191d26", 96), decode("7b313b070d36", 112), decode("712534273c2b300a16282b2f", 108), decode("7f040a", 65), decode("7f6d63", 37)}, decode("61243a0c08337a232321", 117), new String[]{String.valueOf(slot)}, null);
            // Only the first matching row is read; any further rows are ignored.
            if (query != null && query.moveToFirst()) {
                int recordId = query.getInt(query.getColumnIndex(decode("4d754e", 8)));
                String firstValue = query.getString(query.getColumnIndex(decode("7b767c404a71", 55)));
                String simCountry = query.getString(query.getColumnIndex(decode("716a7b6873647f4559676460", 35)));
                int prefix = query.getInt(query.getColumnIndex(decode("7f0f01", 74)));
                int suffix = query.getInt(query.getColumnIndex(decode("7f121c", 90)));
                // The operator string is the first int followed by the second int formatted with a
                // fixed US-locale pattern. Using Locale.US keeps the digit formatting independent
                // of the device locale.
                String simOperator = prefix + String.format(Locale.US, decode("37495e0a", 23), new Object[]{Integer.valueOf(suffix)});
                // A row is accepted only when its id is positive, so an id of 0 gives the same
                // result as no row at all.
                if (recordId > 0) {
                    providerRecord = new ProviderRecord(recordId, firstValue, simCountry, simOperator);
                }
            }
            // A null cursor has nothing to close, so the method returns before the close below.
            if (query == null) {
                return null;
            }
        } catch (Throwable th) {
            // After an exception, an opened cursor is still closed below. The return value is then
            // whatever record was built before the failure.
            if (query == null) {
                return null;
            }
        }
        query.close();
        return providerRecord;
    }

    /**
     * Memoises producer results per key. Null results are not stored, so a later call with the
     * same key runs the producer again.
     */
    private static Object cached(String key, Producer producer) {
        // An empty key bypasses the lookup and always runs the producer, though a non-null result
        // is still stored under that key.
        if (!cache.containsKey(key) || TextUtils.isEmpty(key)) {
            Object o = producer.produce();
            if (o != null) {
                cache.put(key, o);
            }
            return o;
        } else {
            return cache.get(key);
        }
    }

    /**
     * Supplies a value on demand for cached. It is called at most once per key while that key
     * stays cached with a non-null value.
     */
    interface Producer {
        Object produce();
    }

    /**
     * target is not used. The method calls a static no-argument method found by name on cls and
     * returns null if the lookup or the call fails.
     */
    private static Object invokeStatic(Object target, Class cls, String methodName) {
        Object result = null;
        try {
            result = cls.getDeclaredMethod(methodName, new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * Calls a declared method reflectively and maps the outcome to one of three kinds: the
     * placeholder, "", or the result's text. Callers compare the result against the placeholder to
     * decide whether to fall back.
     */
    private static String invokeString(Object target, Class cls, String methodName, Class[] parameterTypes, Object... args) {
        try {
            Object result = cls.getDeclaredMethod(methodName, parameterTypes).invoke(target, args);
            // A null result and a thrown exception both give the same placeholder, so callers
            // cannot tell them apart.
            if (result == null) {
                return decode("3f", 27);
            }
            // An empty result is returned as "", not the placeholder, so the later
            // placeholder-only checks in collectFromService let it through.
            if (result.toString().isEmpty()) {
                return "";
            }
            return result.toString();
        } catch (Throwable th) {
            return decode("3f", 27);
        }
    }

    // Hex-decodes the input and undoes the chained XOR derived from the given key.
    private static String decode(String str, int i) {
        try {
            // Each pair of hex digits becomes one byte. With an odd length, the last character is
            // ignored.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index << 1;
                bArr[index] = (byte) ((("0123456789abcdef".indexOf(charArray[offset]) << 4) | "0123456789abcdef".indexOf(charArray[offset + 1])) & 255);
            }
            // The key comes from the second argument. For example, i = 75 gives key 0, so each
            // byte after the first is XORed only with the previous decoded byte.
            byte key = (byte) (i ^ 75);
            // The first byte uses a fixed mask instead of the key. A one-byte input such as "3f"
            // therefore decodes the same for every i, which is why all the placeholder calls
            // agree.
            bArr[0] = (byte) (bArr[0] ^ 18);
            byte previous = bArr[0];
            // Each later byte depends on the byte decoded just before it, so bytes must be decoded
            // strictly left to right.
            for (int index = 1; index < length; index++) {
                bArr[index] = (byte) (bArr[index] ^ previous ^ key);
                previous = bArr[index];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Joins two slot values with a separator and puts the placeholder in place of a null or empty
     * side. For example, join("x", "") gives "x", the separator, then the placeholder.
     */
    private static String join(String first, String second) {
        String firstOrPlaceholder = first == null || "".equals(first) ? decode("3f", 95) : first;
        String secondOrPlaceholder = second == null || "".equals(second) ? decode("3f", 123) : second;
        return firstOrPlaceholder + decode("3e", 108) + secondOrPlaceholder;
    }

    // Tries several sources in turn; i records which one produced the values.
    public static Map collect(Context context, TelephonyManager telephonyManager) {
        // If the first source throws before assignment, this empty map is what the later size
        // checks see.
        Map map = new HashMap();
        int i;
        try {
            // First source: a class loaded by name, built through its constructor that takes a
            // Context, and used as the reflective service.
            Class cls = Class.forName(decode("715d53121259505c5944405f140b4058584449565046062b6058584449565046657d5e5e575346666c", 26));
            i = 1;
            map = collectFromService(context, telephonyManager, cls.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context}), cls);
            // An empty map counts as failure and lets the later sources run.
            if (map.size() <= 0) {
                i = 0;
            }
        } catch (Exception e) {
            i = 0;
        }
        // The TelephonyManager is used as its own service only on API M or later, and only when
        // the cached phone count is at least 2.
        if (i == 0 && PermissionChecker.isApiAtLeast(Build.VERSION_CODES.M)
                && ((Integer) cached(keyNames[0], new PhoneCountProvider(telephonyManager))).intValue() >= 2) {
            map = collectFromService(context, telephonyManager, telephonyManager, telephonyManager.getClass());
            if (map.size() > 0) {
                i = 2;
            }
        }
        // Only ClassNotFoundException is caught in this block; other exceptions from it reach the
        // caller.
        if (i == 0) {
            try {
                Class cls = Class.forName(decode("7366637f746f6423337860607c716e687e3e0a77536d505860607c716e687e5d4566666f6b7e", 34));
                // If the named system service is unavailable, a static no-argument method of the
                // loaded class is used to obtain the instance.
                Object systemService = context.getSystemService(decode("626976707a4b436f6b75", 58));
                if (systemService == null) {
                    systemService = invokeStatic(null, cls, decode("753c2f0e1f3d392a2726", 117));
                }
                map = collectFromService(context, telephonyManager, systemService, cls);
                if (map.size() > 0) {
                    i = 3;
                }
            } catch (ClassNotFoundException e2) {
            }
        }
        // Reached only when no reflective source produced entries.
        if (i == 0) {
            map = fallbackInfo(context, telephonyManager);
        }
        // Key 15 is set to "" whichever source succeeded.
        map.put(PROPERTY_KEYS[15], "");
        return map;
    }

    /**
     * Forces later cached lookups to run their producers again.
     */
    public static void clearCache() {
        cache.clear();
    }

    /**
     * Holds one provider row, and also hosts static helpers for SDK configuration, pattern
     * matching and argument checking.
     */
    public static class ProviderRecord {
        int id;
        String simCountry;
        String simOperator;

        // Copies the options into the SDK configuration.
        public static void applyOptions(TDOption option) {
            // Copies a TDOption into SdkConfig2 and SdkGlobals, applying defaults and lower
            // bounds, then works out SdkGlobals.serverUrl. The preferences name is switched first
            // when the platform matches a specific value.
            SdkConfig2.platform = option.getPlatform();
            if (decodeString("2a39283a", 64).equals(SdkConfig2.platform)) {
                PrefsUtils.setPrefsName(decodeString("3c1b223c0b190307112b3f011002", 120));
            }
            SdkConfig2.partnerCode = option.getPartnerCode();
            SdkConfig2.appName = option.getAppName();
            // An empty partner code is replaced with the app default before it is copied into
            // SdkGlobals, so both always hold the same value.
            if (TextUtils.isEmpty(SdkConfig2.partnerCode)) {
                SdkConfig2.partnerCode = CommonDefaults.getDefaultPartnerCode(AppUtils.getAppContext());
            }
            SdkGlobals.partnerCode = SdkConfig2.partnerCode;
            if (TextUtils.isEmpty(SdkConfig2.appName)) {
                SdkConfig2.appName = CommonDefaults.getDefaultAppName(AppUtils.getAppContext());
            }
            SdkConfig2.environment = option.getEnvironment();
            SdkConfig2.waitTime = option.getWaitTime();
            // Lower bound, not a cap: a requested 1000 becomes 5120, and 8000 stays 8000.
            SdkConfig2.blackBoxMaxSize = Math.max(option.getBlackBoxMaxSize(), 5120);
            SdkConfig2.domain = option.getDomain();
            SdkConfig2.country = option.getCountry();
            SdkConfig2.customProcessName = option.getCustomProcessName();
            SdkConfig2.enterpriseUrl = option.getEnterpriseUrl();
            SdkConfig2.customFilePath = option.getCustomFilePath();
            SdkConfig2.apkSignedSha256 = option.getApkSignedSHA256();
            SdkConfig2.applicationIdSha256 = option.getApplicationIdSHA256();
            // Only three recognised strings map to levels 0, 1 and 2. Any other value leaves the
            // previous collectLevel unchanged.
            String collectLevel = option.getCollectLevel();
            if (decodeString("16", 111).equals(collectLevel)) {
                SdkConfig2.collectLevel = 0;
            } else if (decodeString("17", 8).equals(collectLevel)) {
                SdkConfig2.collectLevel = 1;
            } else if (decodeString("12", 95).equals(collectLevel)) {
                SdkConfig2.collectLevel = 2;
            }
            // Values below 2000 are raised to 2000.
            SdkConfig2.httpTimeout = Math.max(option.getHttpTimeout(), 2000);
            SdkGlobals.channel = option.getTDChannel();
            SdkConfig2.appKey = option.getAppKey();
            SdkConfig2.customMessage = option.getCustomMessage();
            // An empty country gives a null URL, and an unrecognised country gives "". In both
            // cases no path suffix is appended.
            String country = SdkConfig2.country;
            String countryUrl;
            if (TextUtils.isEmpty(country)) {
                countryUrl = null;
            } else {
                if (country.equals(decodeString("0f00", 110))) {
                    countryUrl = decodeString("32071b1f18520e1b411d45500d45540a02060b515b100a", 115);
                } else if (country.equals(decodeString("1c7473", 8))) {
                    countryUrl = decodeString("324b5753541e42571c561f1c410918464e4a471d175c46", 63);
                } else if (country.equals(decodeString("095d", 33))) {
                    countryUrl = decodeString("32120e0a0d471b0e521a44451850411f17131e444e051f", 102);
                } else if (country.equals(decodeString("1959", 60))) {
                    countryUrl = decodeString("32776b6f68227e6b276628207d35247a72767b212b607a", 3);
                } else if (country.equals(decodeString("131b1c19", 126))) {
                    countryUrl = decodeString("323f2327206a3623652e6a68357d6c323a3e3369632832", 75);
                } else {
                    countryUrl = "";
                }
                if (!TextUtils.isEmpty(countryUrl)) {
                    countryUrl = countryUrl + decodeString("750d4c49555e454e081a04", 43);
                }
            }
            // The URL is decided in three steps, each able to replace the one before: country,
            // then domain or environment, then enterpriseUrl.
            SdkGlobals.serverUrl = countryUrl;
            // With no domain, only two recognised environment values override the country URL; any
            // other environment keeps it.
            if (TextUtils.isEmpty(SdkConfig2.domain)) {
                if (decodeString("2a534c5a4047464c5750", 57).equals(SdkConfig2.environment)) {
                    SdkGlobals.serverUrl = decodeString("32405c585f15495c10511f174a02134d45414c161c574d071253564a415a5117051b", 52);
                } else if (decodeString("296875707c776d", 18).equals(SdkConfig2.environment)) {
                    SdkGlobals.serverUrl = decodeString("320f1317105a06135a0517020514494908121a10020853531802485d1c19050e151e584a54", 123);
                }
            } else {
                // With a domain set, the URL is always the domain plus one of two suffixes, chosen
                // by whether the domain contains a fixed substring.
                if (SdkConfig2.domain.contains(decodeString("3b6961656832387369", 16))) {
                    SdkGlobals.serverUrl = SdkConfig2.domain + decodeString("752a6b6e727962692f3d23", 12);
                } else {
                    SdkGlobals.serverUrl = SdkConfig2.domain + decodeString("757130352922393268535828603d2236303a36747b26233e", 87);
                }
            }
            // A non-empty enterprise URL replaces every URL chosen above.
            if (!TextUtils.isEmpty(SdkConfig2.enterpriseUrl)) {
                SdkGlobals.serverUrl = SdkConfig2.enterpriseUrl;
            }
            // Each flag reflects one bit of the mask, and all twelve are reassigned on every call.
            // For example, mask 18 (0x12) sets maskBit2 and maskBit16 and clears the rest.
            int mask = option.getMask();
            SdkConfig2.maskBit2 = (mask & 2) != 0;
            SdkConfig2.maskBit8 = (mask & 8) != 0;
            SdkConfig2.maskBit16 = (mask & 0x10) != 0;
            SdkConfig2.maskBit32 = (mask & 0x20) != 0;
            SdkConfig2.maskBit256 = (mask & 0x100) != 0;
            SdkConfig2.maskBit1 = (mask & 1) != 0;
            SdkConfig2.maskBit512 = (mask & 0x200) != 0;
            SdkConfig2.maskBit4096 = (mask & 0x1000) != 0;
            SdkConfig2.maskBit16384 = (mask & 0x4000) != 0;
            SdkConfig2.maskBit64 = (mask & 0x40) != 0;
            SdkConfig2.maskBit2048 = (mask & 0x800) != 0;
            SdkConfig2.maskBit8192 = (mask & 0x2000) != 0;
        }

        /**
         * Returns capture group 1 of the first match of a fixed pattern. It returns null for null
         * input, for no match, or when matching throws.
         */
        public static String findFirstGroup(String s) {
            if (s == null) {
                return null;
            }
            try {
                // The pattern is compiled anew on each call.
                Matcher matcher = Pattern.compile(decodeString("04780e4e120e0a441b0e085b5a4e120e0a0d471b0e08090b1a1808", 102)).matcher(s);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            } catch (Throwable e) {
            }
            return null;
        }

        // Returns true for a non-empty value; otherwise reports the error and may throw.
        public static boolean checkNotEmpty(Context context, Object o, String s) {
            // Only null or an empty String fails the check. Any other non-null object passes
            // without inspection.
            if (o == null || o instanceof String && TextUtils.isEmpty((String) o)) {
                // In a debuggable app, a failure reports the parsed message to the registered
                // callback, if any, and then throws. Otherwise it only returns false.
                if (AppUtils.isDebuggable(context)) {
                    if (FMAgent.mFMGetBlackBoxCodeCallback != null) {
                        new BlackBoxReporter();
                        ReportResult result = BlackBoxReporter.parse(s);
                        if (result != null) {
                            FMAgent.mFMGetBlackBoxCodeCallback.onResult(result.code, result.message);
                        }
                    }
                    // Thrown whether or not a callback was registered or the message could be
                    // parsed.
                    throw new IllegalArgumentException(s);
                }
                return false;
            }
            return true;
        }

        /**
         * Same hex-then-chained-XOR scheme as decode, but with key i ^ 0x68 and a first-byte mask
         * of 0x5a. Strings encoded for one of the two methods do not decode correctly with the
         * other.
         */
        private static String decodeString(String s, int i) {
            try {
                int length = s.length() / 2;
                char[] chars = s.toCharArray();
                byte[] bytes = new byte[length];
                for (int index = 0; index < length; index++) {
                    int offset = index << 1;
                    int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                    bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
                }
                byte key = (byte) (i ^ 0x68);
                bytes[0] ^= 0x5a;
                byte previous = bytes[0];
                for (int index = 1; index < length; index++) {
                    bytes[index] = (byte) (previous ^ bytes[index] ^ key);
                    previous = bytes[index];
                }
                return new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * The second argument is not stored; only the id, SIM country and operator are kept.
         */
        public ProviderRecord(int id, String str, String simCountry, String simOperator) {
            this.id = id;
            this.simCountry = simCountry;
            this.simOperator = simOperator;
        }
    }

    /**
     * Shared memo for cached, keyed by entries of keyNames. It lives for the process unless
     * clearCache is called.
     */
    private static HashMap cache;
    /**
     * Cache keys for the TelephonyManager lookups, decoded once when the class loads.
     */
    private static String[] keyNames;
    /**
     * Map keys for collect's output. Entries 6 to 10 are also the reflective method names in
     * collectFromService.
     */
    public static final String[] PROPERTY_KEYS;

    static {
        decode("7356534f445f5413034850504c415e584e0e3a47635d606850504c415e584e6d7556565f5b4e", 18);
        decode("71040a4b4b000905001d19064d521901011d100f091f5f723901011d100f091f3c2407070e0a1f3f35", 67);
        cache = null;
        // Indexes 0 and 4 to 8 are the ones used with cached in this class.
        keyNames = new String[]{
                decode("752f3c09152a2c260b01373637", 102),
                decode("7502112726171110111b0b07173b2d", 75),
                decode("750c1f3e2f1d1104082223", 69),
                decode("751c0f3c271814183632161b3c2506111909", 85),
                decode("756172594872607b7e7a4b4f797879656853597f", 40),
                decode("750e1d36271d0f1411152833191b1f19171130230004", 71),
                decode("7537240f1e24362d282c110a202226202e28", 126),
                decode("755c4f79645a7c614b494d4b454362715256", 21),
                decode("757d6e5b47787e744e52766a", 52),
                decode("753023081923312a2f2b0d1f3b27", 121),
                decode("753b280e1f3039191a353b2c243f38", 114),
                decode("756477534b6649406f6643416e6f", 45),
                decode("7531221409370d0524283b3e11082b3c3424", 120)
        };
        cache = new HashMap();
        // Indexes 6 to 11 and 15 are the ones written by this class.
        PROPERTY_KEYS = new String[]{
                decode("756774415d62646e43497f7e7f", 46),
                decode("75180b3d3c0d0b0a0b01111d0d2137", 81),
                decode("752f3c15082a2679521635222a3a", 102),
                decode("757f6c4d5c6e62777b5150", 54),
                decode("755546756e515d517f7b5f52756c4f585040", 28),
                decode("750714223f013b33121e0d08273e1d0a0212", 78),
                decode("752e3d16073d2f34313504003637362a271c1630", 103),
                decode("752033180933213a3f3b061d37353137393f1e0d2e2a", 105),
                decode("751102293802100b0e0a372c06040006080e", 88),
                decode("754251677a44627f555753555b5d7c6f4c48", 11),
                decode("750310253906000a302c0814", 74),
                decode("751e0d26370d1f04010523311509", 87),
                decode("7573604657787151527d73646c7770", 58),
                decode("75081b3021060405000717110d032e2c030a2f2d0203", 65),
                decode("756b785c4469464f60694c4e6160", 34),
                decode("75382b0a1b2925303c0c063328392c292d09092d3b203c3b", 113)
        };
    }
}
