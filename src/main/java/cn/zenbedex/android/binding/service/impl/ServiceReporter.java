/*
 * Obtains a device identifier from a bound remote service through a generated interface stub.
 * createIntent supplies an explicit action and package. onBinderConnected wraps the returned
 * binder, stores it in service and then notifies the listener. Service ID and name are not offered
 * and always return null.
 */
package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.binding.service.IdService;

/**
 * Binds to a remote service. The identifier can only be read after onBinderConnected has run.
 */
public final class ServiceReporter extends ServiceBinder {
    /**
     * Stays null until onBinderConnected runs, and getDeviceId checks it on each call.
     */
    private IdService service;

    // String decoded at class load; the result is not used.
    static {
        decode("1b677e7c736a", 21);
    }

    public ServiceReporter(Context sContext, BindListener listener) {
        super(sContext, listener);
    }

    @Override
    protected final void onBinderConnected(IBinder serviceBinder) {
        // The field is set before the listener is told, so a listener that calls getDeviceId from
        // onBind already sees the proxy.
        service = IdService.IdServiceStub.asInterface(serviceBinder);
        listener.onBind(ServiceReporter.this);
    }

    @Override
    public final String getDeviceId() {
        // Any failure of the remote call, such as a dead binder, yields null instead of
        // propagating.
        try {
            return service != null ? service.getId() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public final String getServiceId() {
        return null;
    }

    @Override
    public final String getServiceName() {
        return null;
    }

    @Override
    public final String getTag() {
        return decode("04040d0f0b15", 117);
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty(decode("3e2579742f243d3072602b2f39223e397873302024", 84));
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = new Intent(decode("2f4648091150414750170b555f41404b5955404c012b555f414d475d46465c5d4e55404c",
                38));
        intent.setPackage(decode("2f5c5213164d4446425c17164f4e5d", 60));
        return intent;
    }

    @Override
    public final boolean isAvailable() {
        // Makes a remote call every time. Returns false before connection or when the service
        // returns null or an empty ID.
        return !TextUtils.isEmpty(getDeviceId());
    }

    /**
     * Decodes a hex string whose bytes are XOR-chained with the given key.
     */
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Uses the same scheme as the decode in ProviderInfoFetcher, but with mask key ^ 0x6c
            // and first-byte constant 0x4c. A string encoded for one class would therefore decode
            // differently in the other.
            byte mask = (byte) (key ^ 0x6c);
            bytes[0] ^= 0x4c;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
