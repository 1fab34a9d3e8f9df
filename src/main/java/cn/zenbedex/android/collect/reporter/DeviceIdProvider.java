/*
 * Collects device settings values once and answers later lookups for them through native calls.
 * The first call to queryProviderValue scans the Secure and System settings providers, plus Global
 * on API 17 and later, for a fixed list of six keys. It hands each non-empty name/value pair to
 * the native side, then sets a shared flag so later calls go straight to the native lookup.
 * refresh clears that flag along with native and collector caches, so the next query rescans. The
 * invoke methods pass a handler to native code only when the requested name appears in the
 * matching decoded list, which is built at class load.
 */
package cn.zenbedex.android.collect.reporter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenbedex.android.collector.device.Refreshable;
import cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry;
import cn.zenbedex.android.device.info.DeviceInfoCollector2;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DeviceIdProvider {
   /**
    * Guarded by the class lock; true once a scan has run, so later queries skip the providers
    * until refresh clears it.
    */
   private static boolean queried = false;
   /**
    * Holds every decoded name from all seven lists and is filled only in the static initializer; a
    * name that appears in several lists is stored once.
    */
   private static final HashSet registeredNames = new HashSet();
   public static final String[] SETTING_NAMES;
   public static final String[] PROP_NAMES;
   private static String[] EXTRA_NAMES;
   public static final String[] BUILD_NAMES;
   public static final String[] DEVICE_NAMES;
   public static final String[] MODEL_NAMES;
   private static String[] LOOKUP_KEYS;

    public static synchronized String queryProviderValue(Context context, String name) {
        // After a scan the answer comes only from the native lookup, without touching the
        // providers again.
        if(queried) {
            return (String)callJni(name);
        }
        // The URIs sit in a set, so the order in which providers are visited is not fixed; once a
        // returned setting name is recorded, that key is skipped in later providers, so which
        // provider supplies a key found in several of them depends on that order.
        HashSet uris = new HashSet();
        uris.add(Settings.Secure.CONTENT_URI);
        uris.add(Settings.System.CONTENT_URI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uris.add(Settings.Global.CONTENT_URI);
        }

        Iterator iterator = uris.iterator();
        HashSet foundKeys = new HashSet();

        // Scans the settings providers once and hands every found key/value pair to the native side.
        while(iterator.hasNext()) {
            Uri uri = (Uri)iterator.next();
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();

                // The bound of 6 matches the length of LOOKUP_KEYS in the static initializer; keys
                // added there without raising this bound are never scanned.
                for(int index = 0; index < 6; ++index) {
                    String key = LOOKUP_KEYS[index];
                    if(!foundKeys.contains(key)) {
                        // One query is made per key and provider, with the key as the only
                        // selection argument and a two-column projection; the cursor is held in
                        // the outer variable so the finally block can close it if the loop throws.
                        cursor = resolver.query(uri, new String[]{decode("35151612", 35), decode("2d2d37232a", 3)}, decode("350506024f171715", 51), new String[]{key}, (String)null);
                        if(cursor != null) {
                            while(cursor.moveToNext()) {
                                String settingName = cursor.getString(cursor.getColumnIndex(decode("35555652", 99)));
                                String settingValue = cursor.getString(cursor.getColumnIndex(decode("2d716b7f76", 95)));
                                // A row with an empty value is neither recorded nor sent, so its
                                // key is still looked up in the next provider.
                                if(!TextUtils.isEmpty(settingValue)) {
                                    foundKeys.add(settingName);
                                    if(!TextUtils.isEmpty(settingName) && settingValue != null) {
                                        // The pair goes to native call 48 as a two-element array;
                                        // its result does not affect control flow here.
                                        Object result = HelperJNI.KKkkKK₭Kk₭₭k(48, new Object[]{settingName, settingValue});
                                        if(result != null) {
                                            ((Boolean)result).booleanValue();
                                        }
                                    }
                                }
                            }
                            // Closing and clearing the cursor here means the finally block only
                            // closes one left open by an exception.
                            cursor.close();
                            cursor = null;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // query failures are ignored; the next provider is tried
            } finally {
                if(cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                        ;
                    }
                }
            }

            // This is set after each provider even when its query threw, so a failed scan still
            // counts as done until refresh.
            queried = true;
        }

        return (String)callJni(name);
    }

    /**
     * Returns null when name is null or not in names, because every entry is a non-null decoded
     * string and equals(null) is false. For a listed name, it passes the name, the handler, the
     * InvokeHandler class and the name of the first method from getMethods to native call 43. It
     * returns any non-null value that comes back, else null.
     */
    private static Object invokeIfListed(String[] names, String name, InvokeHandler handler) {
        boolean listed = false;
        String[] strings = names;
        int length = names.length;

        for(int index = 0; index < length; ++index) {
            String entry = strings[index];
            if(entry.equals(name)) {
                listed = true;
                break;
            }
        }
        if(!listed) {
            return null;
        }
        Method[] methods = InvokeHandler.class.getMethods();
        Object result;
        if(methods.length > 0 && !TextUtils.isEmpty(name) && handler != null) {
            result = HelperJNI.KKkkKK₭Kk₭₭k(43, new Object[]{name, handler, InvokeHandler.class, methods[0].getName()});
            if(result != null) {
                return result;
            }
        }

        result = null;
        return result;
    }

    /**
     * A null or empty name returns null without reaching native code; otherwise native call 49
     * supplies the value, and a null from it also yields null.
     */
    private static Object callJni(String name) {
        if(TextUtils.isEmpty(name)) {
            return null;
        } else {
            Object result = HelperJNI.KKkkKK₭Kk₭₭k(49, new Object[]{name});
            if(result != null) {
                return result;
            }
        }

        return null;
    }

    public static Object invokeSetting(String name, InvokeHandler handler) {
        return invokeIfListed(SETTING_NAMES, name, handler);
    }

    /**
     * Only a null result is replaced by defaultValue; an empty string is returned unchanged.
     */
    public static String queryProviderValue(Context context, String name, String defaultValue) {
        String value = queryProviderValue(context, name);
        return value == null? defaultValue:value;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decode(String encoded, int seed) {
        try {
            byte key = 57;
            // Two hex digits make one byte, so an odd trailing character is ignored; an empty
            // input leaves no bytes[0], and the caught exception returns an empty string.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];

            int index;
            for(index = 0; index < length; ++index) {
                int charIndex = index << 1;
                int high = "0123456789abcdef".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte)(high | "0123456789abcdef".indexOf(chars[charIndex + 1]));
            }

            // The running key is seed XOR 57; for seed 35 that is 0x23 ^ 0x39 = 0x1A, or 26.
            key = (byte)(seed ^ key);
            bytes[0] = (byte)(bytes[0] ^ 91);

            // Each byte is unmasked with the already decoded byte before it, so the pass must run
            // left to right, and one wrong byte corrupts every byte after it.
            for(index = 1; index < length; ++index) {
                bytes[index] = (byte)(bytes[index - 1] ^ bytes[index] ^ key);
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Native call 44 and the flag reset share the class lock with queryProviderValue, so a scan
     * cannot interleave with the reset; the cache clearing and handler refresh that follow run
     * outside the lock.
     */
    public static void refresh() {
        synchronized(DeviceIdProvider.class) {
            HelperJNI.KKkkKK₭Kk₭₭k(44, (Object[])null);
            queried = false;
        }
        FileUtils.clearCache();
        List handlers = HandlerRegistry.getAllHandlers();
        if(handlers != null) {
            Iterator iterator = handlers.iterator();

            while(iterator.hasNext()) {
                // Each entry from the registry is cast to Refreshable, so any handler registered
                // there must implement it.
                Refreshable handler = (Refreshable)iterator.next();
                handler.refresh();
            }
        }

        DeviceInfoCollector2.clearCache();
    }

    private static void registerNames(String[] names) {
        for(int index = 0; index < names.length; ++index) {
            registeredNames.add(names[index]);
        }

    }

    public static Object invokeBuild(String name, InvokeHandler handler) {
        return invokeIfListed(BUILD_NAMES, name, handler);
    }

    public static Object invokeDevice(String name, InvokeHandler handler) {
        return invokeIfListed(DEVICE_NAMES, name, handler);
    }

    public static Object invokeProp(String name, InvokeHandler handler) {
        return invokeIfListed(PROP_NAMES, name, handler);
    }

    public static Object invokeModel(String name, InvokeHandler handler) {
        return invokeIfListed(MODEL_NAMES, name, handler);
    }

    static {
        // Each array must be assigned before its registerNames call reads its length, and
        // LOOKUP_KEYS needs its six entries before the first query indexes them.
        SETTING_NAMES = new String[]{decode("3c0b183e250809020f1e140f082e2e0100", 48), decode("3c0013322e09113b250a0b", 59), decode("321e203a0b0b282f0b070a0d05", 61), decode("3c0f1c2a0d1700", 52)};
        PROP_NAMES = new String[]{decode("3c1a093c201f19133e34020302", 33), decode("3c14073130010706070d1d11012d3b", 47), decode("3c5d4e6f7e4c4055597372", 102), decode("3c697a49526d616d4347636e495073646c7c", 82), decode("3c6a795243796b70757140447273726e63585274", 81), decode("3c5b486372485a4144407d664c4e4a4c424465765551", 96), decode("3c4e5d76675d4f5451556873595b5f595751", 117), decode("3c2a390f122c0a173d3f3b3d333514072420", 17), decode("3c081b2e320d0b013b27031f", 51), decode("3c3a290213293b2025210715312d", 1), decode("3c011234250a0323200f01161e0502", 58), decode("3c4556726a4768614e4762604f4e", 126), decode("3c3b281e033d070f2e2231341b0221363e2e", 0)};
        EXTRA_NAMES = new String[]{decode("3c140730310d1611111f2523040e0e", 47)};
        BUILD_NAMES = new String[]{decode("3c20331700353f3d31090933213a3f3b00052a2b", 27)};
        DEVICE_NAMES = new String[]{decode("3c081b2e3b0802000c08262d0203", 51), decode("3c11023722111b1915113f341b1a2f291d1a1c2635140305", 42)};
        MODEL_NAMES = new String[]{decode("3860766f747b7a", 74), decode("192a1d14151f041f182d210115001513", 61)};
        LOOKUP_KEYS = new String[]{decode("360d03073b3c0c030d1a12090e", 54), decode("3a6e6d565160646865626a", 82), decode("28404147505b616d404b5e5f4c4a5b4650", 105), decode("3a0c09151e050e38350e", 58), decode("392f3831303a213a3d161f242137363721", 24), decode("3f4c4e4a595455667b4a53484c667f455c514a46", 116)};
        registerNames(SETTING_NAMES);
        registerNames(PROP_NAMES);
        registerNames(EXTRA_NAMES);
        registerNames(BUILD_NAMES);
        registerNames(DEVICE_NAMES);
        registerNames(MODEL_NAMES);
        registerNames(LOOKUP_KEYS);
    }
}
