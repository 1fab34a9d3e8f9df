package cn.zenbedex.android.binding.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.ipc.deviceinfo.IDeviceInfo;
import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;

/**
 * Same flow as the primary binder, but through IDeviceInfo and without a second service start.
 */
public final class SecondaryServiceBinder extends ServiceBinder {

    private IDeviceInfo deviceInfo;

    public SecondaryServiceBinder(Context context, BindListener listener) {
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
            // These keys differ from the other decode copies, so strings must be encoded for this
            // class's constants.
            byte b = (byte) (i ^ 0x16);
            bytes[0] = (byte) (bytes[0] ^ 0x7c);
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
        Intent intent = new Intent(decode("1f6866272b76626239277a762b2b6673796265240b6664627264687f6969",114));
        // An explicit ComponentName, since bindService rejects implicit intents on Android 5.0 and
        // later. No extras are sent.
        intent.setComponent(new ComponentName(
                decode("1f6e60212d7064643f217c702d1f4467627e6b6a6a69787771695f6f6f",116),
                decode("1f56581915485c5c0719444815277c5f5a4653525251404f495167575730277c5f5a4653525251404f49516757574d6c4d5e45505c",76)));

        return intent;
    }

    @Override
    protected final void onBinderConnected(IBinder iBinder) {
        deviceInfo = IDeviceInfo.ServiceStub.asInterface(iBinder);
        // Runs on the executor thread. A null listener throws here, and ConnectedTask handles it.
        listener.onBind(this);
    }

    @Override
    public final String getDeviceId() {
        // Null until connected, and null on any remote failure.
        if (deviceInfo != null) {
            try {
                return deviceInfo.getSerialNumber();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceId() {
        if (deviceInfo != null) {
            try {
                return deviceInfo.getBrand();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceName() {
        if (deviceInfo != null) {
            try {
                return deviceInfo.getModel();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getTag() {
        // A fixed tag, returned whether or not a connection exists.
        return decode("3d223636",38);
    }

    @Override
    public final boolean isAvailable() {
        // False before connection and when the remote call fails.
        if (deviceInfo != null) {
            try {
                return deviceInfo.isEnabled();
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }
}
