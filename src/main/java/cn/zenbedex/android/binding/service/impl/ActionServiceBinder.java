package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;

import remote.device.info.DeviceInfoService;

public final class ActionServiceBinder extends ServiceBinder {

    private DeviceInfoService secondaryBinder;

    public ActionServiceBinder(Context context, final BindListener b) {
        super(context, b);
    }

    // Decodes a hex string whose bytes are XOR-chained.
    private static String decode(String encoded, int key) {
        try {
            int i = 0;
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
            // The mask is derived from key, so the same hex string decodes differently for each
            // key.
            mask = (byte) (key ^ 14);
            bytes[0] = (byte) (bytes[0] ^ 86);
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

    @Override
    protected final void onBinderConnected(IBinder binder) {
        // The field is set before reporting, so getters called during report already reach the
        // remote service.
        secondaryBinder = DeviceInfoService.Stub.asInterface(binder);
        listener.onBind(this);
    }

    @Override
    protected final Intent createIntent() {
        // An action plus setPackage confines the intent to one package, which Android 5.0 and
        // later require for bindService.
        Intent i = new Intent(decode("3704011d160d0641561d1c0f14010d4044091c160d0a4b481519", 5));
        i.setPackage(decode("352d23626e2e2b373c272c6b6c303625343a3c", 47));
        return i;
    }

    @Override
    public final String getDeviceId() {
        DeviceInfoService service = this.secondaryBinder;
        if (service != null) {
            try {
                // Every getter makes a blocking IPC call. Any Throwable, including a dead remote,
                // becomes null.
                return service.getVersion();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceId() {
        DeviceInfoService service = this.secondaryBinder;
        if (service != null) {
            try {
                return service.getSecondaryInfo();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getTag() {
        return decode("107655424a4a", 76);
    }

    @Override
    public final boolean isAvailable() {
        DeviceInfoService service = this.secondaryBinder;
        if (service != null) {
            try {
                // Availability depends on the remote isReady, not just on being bound. A failed
                // call counts as unavailable.
                return service.isReady();
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final String getServiceName() {
        return null;
    }


}
