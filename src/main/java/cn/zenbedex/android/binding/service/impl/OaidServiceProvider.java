/*
 * Binds to a remote service through an IPageCache proxy and reads three identifiers from it, each
 * request carrying the calling app's package name. createIntent builds an explicit ComponentName
 * from two decoded strings. onBinderConnected keeps the proxy and notifies the listener, and the
 * getters then use it. The proxy is held per instance, and every getter answers null until the
 * connection arrives or when the remote call throws.
 */
package cn.zenbedex.android.binding.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.cache.ipc.IPageCache;
import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;

public final class OaidServiceProvider extends ServiceBinder {
    private IPageCache pageCache;
    /**
     * This class keeps its own copy of the constructor's context. The getters read it for the
     * package name and return null if it is null.
     */
    private Context context;

    public OaidServiceProvider(Context appContext, BindListener callback) {
        super(appContext, callback);
        this.context = appContext;
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key.
    private static String decode(String encoded, int key) {
        // An empty input has no bytes[0], so the exception is caught and an empty string is
        // returned. Hex digits must be lowercase for indexOf to find them.
        try {
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int position = index << 1;
                int high = "0123456789abcdef".indexOf(charArray[position]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(charArray[position + 1]) | high);
            }
            // The mask is the key XORed with 0x38, and the first byte is unmasked with 0x7b.
            // Strings must be encoded with these same two constants to come out intact.
            byte mask = (byte) (key ^ 0x38);
            bytes[0] ^= 0x7b;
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
     * Stores the proxy first and then notifies the listener, so queries made from the callback can
     * reach the service.
     */
    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    protected final void onBinderConnected(IBinder iBinder) {
        pageCache = IPageCache.PageCacheStub.asInterface(iBinder);
        listener.onBind(this);
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    protected final Intent createIntent() {
        // Nothing here is caught or checked, so a non-null explicit Intent is returned every time.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(decode("184a44050b4a46455a57430c0c4755594c404a4b51404346595b40", 126),
                decode("184d43020c4d41425d50440b0b40525e4b474d4c564744415e5c471b2b60525e4b476d6c767756455e4b47", 121)));
        return intent;
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getDeviceId() {
        if (pageCache == null || context == null) {
            return null;
        }
        try {
            return pageCache.getOaid(context.getPackageName());
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getServiceId() {
        if (pageCache == null || context == null) {
            return null;
        }
        try {
            return pageCache.getVaid(context.getPackageName());
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getServiceName() {
        if (pageCache == null || context == null) {
            return null;
        }
        try {
            return pageCache.getAaid(context.getPackageName());
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final String getTag() {
        return decode("384c60637c7165", 88);
    }

    /**
     * Availability is tested by actually fetching the device ID. That costs a remote call, and the
     * result is false both before binding and when the service returns null or an empty string.
     */
    @Override // cn.zenbedex.android.binding.service.ServiceBinder
    public final boolean isAvailable() {
        return !TextUtils.isEmpty(getDeviceId());
    }
}
