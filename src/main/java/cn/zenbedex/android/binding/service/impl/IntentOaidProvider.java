/*
 * Binds to a remote service and reads advertising identifiers through its RemoteService proxy.
 * createIntent names the target component with strings rebuilt by decode. onBinderConnected stores
 * the proxy and then tells the listener, and the four query methods read that stored proxy. The
 * proxy lives in a static field, so every instance shares it and the most recent connection wins.
 * Until a connection arrives, and whenever a remote call throws, the queries answer null or false
 * instead of failing.
 */
package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import remote.ipc.service.RemoteService;
import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;
import cn.zenbedex.android.sdk.util.AppUtils;

public final class IntentOaidProvider extends ServiceBinder {
    /**
     * Null until onBinderConnected runs. Because it is static, any instance can write it and all
     * instances read it.
     */
    private static RemoteService remoteService;

    public IntentOaidProvider(Context appContext, BindListener callback) {
        super(appContext, callback);
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key.
    private static String decode(String encoded, int key) {
        // Each pair of lowercase hex digits becomes one byte, and an odd trailing character is
        // ignored. A character outside 0-9a-f makes indexOf return -1, which turns that byte into
        // 0xff. An empty input has no bytes[0], so the exception is caught and an empty string
        // comes back.
        try {
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int position = index << 1;
                int high = "0123456789abcdef".indexOf(charArray[position]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(charArray[position + 1]) | high);
            }
            // The first byte is unmasked with a fixed constant. Each later byte is XORed with the
            // already decoded previous byte and this key-derived mask, so one wrong input byte
            // corrupts every byte after it.
            byte mask = (byte) (key ^ 0xf);
            bytes[0] ^= 0x32;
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

    /**
     * The proxy is stored before the listener is called, so a listener that queries right away
     * already sees it.
     */
    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    protected final void onBinderConnected(IBinder iBinder) {
        remoteService = RemoteService.Stub.asInterface(iBinder);
        listener.onBind(this);
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    protected final Intent createIntent() {
        try {
            Intent intent = new Intent();
            intent.setClassName(decode("51646a2b3c67742f22697b77626e64657f7e7f6c77626e", 103),
                    decode("51282667702b38636e25373b2e222829333233203b2e226f4e05373b2e222829131233203b2e22", 43));
            return intent;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getVersion() {
        // Reads a system property whose key is decoded here. It needs no binding, so it works
        // before any connection arrives.
        return AppUtils.getSystemProperty(decode("40267a7932303a22227a79213d6563282c3a213d3a", 52));
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getDeviceId() {
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getOaid();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getServiceId() {
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getVaid(context.getPackageName());
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getServiceName() {
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getAaid(context.getPackageName());
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final boolean isAvailable() {
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isSupported();
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getTag() {
        return decode("7e73717b6363", 117);
    }
}
