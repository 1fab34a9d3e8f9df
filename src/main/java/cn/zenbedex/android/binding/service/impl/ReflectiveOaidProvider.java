/*
 * Reads identifiers by reflection instead of binding to a service. The constructor loads a class
 * whose name is decoded at runtime and creates it with its no-argument constructor. Each getter
 * then looks up a decoded method that takes a Context and invokes it on that object. start binds
 * nothing and reports readiness to the listener at once. Any reflective failure, in loading or in
 * invoking, leaves a null result rather than an exception.
 */
package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.LogCollector;
import cn.zenbedex.android.sdk.util.AppUtils;

public final class ReflectiveOaidProvider extends LogCollector {
    private Class clazz;
    private Object instance;

    public ReflectiveOaidProvider(Context appContext, BindListener callback) {
        super(appContext, callback);
        // Failures are swallowed, leaving clazz or instance null, which makes isAvailable false
        // and every getter return null.
        try {
            clazz = Class.forName(decode("6c7b753438787d616a717a3d307a3d30736a6b35105a43556a6e687a76604c536a6b", 119));
            instance = clazz.newInstance();
        } catch (Throwable unused) {
        }
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key.
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int position = index << 1;
                int high = "0123456789abcdef".indexOf(charArray[position]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(charArray[position + 1]) | high);
            }
            // Here the key is used as the mask with no extra XOR, and the first byte is unmasked
            // with 0x0f.
            byte mask = (byte) key;
            bytes[0] ^= 0xf;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final String getVersion() {
        String systemProperty = AppUtils.getSystemProperty(decode("7d4c1012554d4d160a4d16094246504b575011115e5d59", 81));
        String systemProperty2 = AppUtils.getSystemProperty(decode("7d55090b4c54540f105b5f49524e4908054443497263554c40", 72));
        String systemProperty3 = AppUtils.getSystemProperty(decode("7d530f0d4a525209155209165d594f54484f0e0342454f", 78));
        // Returns null only when all three properties are empty. If just some are set, the empty
        // ones still take their place in the joined string.
        if (TextUtils.isEmpty(systemProperty3) && TextUtils.isEmpty(systemProperty2) && TextUtils.isEmpty(systemProperty)) {
            return null;
        }
        // Joins the third property, a fourth one read here, the first and the second, with decoded
        // separators between them. The last separator is decoded with a different key, so it need
        // not match the other two.
        return systemProperty3 + decode("73", 108) + AppUtils.getSystemProperty(decode("7d0d515c070c15185a480307110a16115057171d010718181b0a051d", 16)) + decode("73", 108) + systemProperty + decode("73", 106) + systemProperty2;
    }

    /**
     * The executor goes unused, and readiness is reported synchronously on the calling thread.
     */
    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final void start(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        listener.onBind(this);
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final String getDeviceId() {
        try {
            if (instance == null) {
                return null;
            }
            // The method is looked up again on every call. If it returns something other than a
            // String, the cast throws into the catch and the result is null.
            return (String) clazz.getDeclaredMethod(decode("68180b21141217", 26), Context.class).invoke(instance, context);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final String getServiceId() {
        try {
            if (instance == null) {
                return null;
            }
            return (String) clazz.getDeclaredMethod(decode("68302310253a3f", 50), Context.class).invoke(instance, context);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final String getServiceName() {
        try {
            if (instance == null) {
                return null;
            }
            return (String) clazz.getDeclaredMethod(decode("6812012510181d", 16), Context.class).invoke(instance, context);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final String getTag() {
        return decode("573b2224282e", 42);
    }

    @Override // cn.zenbedex.android.binding.service.LogCollector
    public final boolean isAvailable() {
        // True as soon as the object was created, without calling any of the reflected methods.
        return (clazz == null || instance == null) ? false : true;
    }
}
