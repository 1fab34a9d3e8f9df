package cn.zenbedex.android.binding.service.impl;

import android.app.KeyguardManager;
import android.content.Context;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.LogCollector;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Reports itself as soon as collect runs. Only getDeviceId and isAvailable query the system,
 * and both do it by reflection.
 */
public final class KeyguardInfoCollector extends LogCollector {

    private final KeyguardManager keyguardManager;

    public KeyguardInfoCollector(Context context, BindListener b) {
        super(context, b);
        // getSystemService can return null, so every query below checks the field first and
        // answers null or false.
        keyguardManager = (KeyguardManager) context.getSystemService(decode("30293b3935333431", 60));
    }

    @Override
    public final void start(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        // The executor is ignored, and reporting runs on the calling thread.
        listener.onBind(this);
    }

    @Override
    public final String getServiceName() {
        return null;
    }

    @Override
    public final String getDeviceId() {
        if (keyguardManager != null) {
            try {
                // getDeclaredMethod looks only at the runtime class and not its superclasses. Any
                // lookup or invoke failure is swallowed and gives null.
                Method m = keyguardManager.getClass().getDeclaredMethod(decode("342a31322f2006092f2a", 60));
                Object result = m.invoke(keyguardManager);
                if (result == null) {
                    return null;
                }
                return result.toString();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    @Override
    public final String getServiceId() {
        return null;
    }

    @Override
    public final String getTag() {
        return decode("186c405c5644", 91);
    }

    @Override
    public final boolean isAvailable() {
        if (keyguardManager == null) {
            return false;
        }
        try {
            Method m = keyguardManager.getClass().getDeclaredMethod(decode("32013b3d1e1b04061d0a1a", 0));
            Object result = m.invoke(keyguardManager);
            if (result == null) {
                return false;
            }
            // A result that is not a Boolean throws ClassCastException, which the catch turns into
            // false.
            return (boolean) result;
        } catch (Throwable e) {
            return false;
        }
    }

    // Decodes a hex string whose bytes are XOR-chained.
    private static String decode(String encoded, int key) {
        try {
            int i = 0;
            // An odd trailing character is dropped. Only lowercase hex digits are recognized.
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            int value;
            int mask;
            while (i < len) {
                value = i << 1;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[value]) << 4 | "0123456789abcdef".indexOf(chars[value + 1]));
                i++;
            }
            mask = (byte) (key ^ 27);
            // Empty input throws here, and the catch returns "". Each later byte is XORed with the
            // previous decoded byte, so one wrong input byte corrupts everything after it.
            bytes[0] = (byte) (bytes[0] ^ 91);
            value = bytes[0];
            for (i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ value ^ mask);
                value = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
