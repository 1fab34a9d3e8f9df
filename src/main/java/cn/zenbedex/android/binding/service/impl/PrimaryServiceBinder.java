package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.zenbedex.android.binding.service.IdService;
import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;

/**
 * Binds a service by explicit class name and reads data through IdService. After connecting, it
 * also starts a second service.
 */
public final class PrimaryServiceBinder extends ServiceBinder {

    private IdService idService;

    public PrimaryServiceBinder(Context context, BindListener listener) {
        super(context, listener);
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i.
    private static String decode(String s, int i){
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++)
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k << 1]) << 4) | "0123456789abcdef".indexOf(chars[(k << 1) + 1]));
            // These key constants differ from the other decode copies, so each class reads only
            // strings encoded for its own constants.
            byte b = (byte) (i ^ 0x66);
            bytes[0] = (byte) (bytes[0] ^ 0x5d);
            byte b0 = bytes[0];
            for (int k = 1; k < len; k++) {
                bytes[k] = (byte) (b0 ^ bytes[k] ^ b);
                b0 = bytes[k];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    protected final Intent createIntent() {
        // The component is set explicitly, since Android 5.0 and later reject implicit intents in
        // bindService.
        Intent intent = new Intent(decode("3e48460708535f04075a560b0b465359424504084f434e545f05195253405b4e42",34));
        intent.setClassName(
                decode("3e3a3475753f3b3b7c752824",80),
                decode("3e484607074d49490e075a560b195253405b4e420f277a566c69737253405b4e42",34));
        // The extra carries the caller's own package name.
        intent.putExtra(
                decode("3e424c0d0259550e0d505c01105f5d5d420d10554247414246",40),
                context.getPackageName());

        return intent;
    }

    @Override
    protected final void onBinderConnected(IBinder iBinder) {
        idService = IdService.IdServiceStub.asInterface(iBinder);
        // The listener is told before the service start below, so a failure there cannot change or
        // delay the callback. A null listener throws here, and ConnectedTask handles it.
        listener.onBind(this);
        try {
            Intent intent = new Intent(decode("3e363879762d217a7924287575382d273c3b7a673d2f293c60672c2d3e25303c",92));
            intent.setClassName(
                    decode("3e202e6f6f252121666f323e",74),
                    decode("3e2b2564642e2a2a6d643935687a313023382d216c4419350d0018113023382d21",65));
            intent.putExtra(
                    decode("3e4e40010e555902015c500d1c5351514e011c594e4b4d4e4a",36),
                    context.getPackageName());
            // From API 26 a background startService can throw IllegalStateException, so
            // startForegroundService is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } catch (Throwable th) {
            // ignore
        }
    }

    @Override
    public final String getDeviceId() {
        // Null until connected. Any remote failure, including a dead binder, also yields null.
        if (idService != null) {
            try {
                return idService.getDeviceId();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceId() {
        if (idService != null) {
            try {
                return idService.getId();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceName() {
        if (idService != null) {
            try {
                return idService.getName();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getTag() {
        // A fixed tag, returned whether or not a connection exists.
        return decode("10616d",25);
    }

    @Override
    public final boolean isAvailable() {
        // False both before connection and when the remote call fails.
        if (idService != null) {
            try {
                return idService.isEnabled();
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }
}
