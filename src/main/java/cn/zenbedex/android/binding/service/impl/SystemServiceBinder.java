package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;

import remote.vendor.info.service.VendorInfoService;

/**
 * secondaryBinder is set only in onBinderConnected. Until then isAvailable is false and every getter returns
 * null without a remote call.
 */
public final class SystemServiceBinder extends ServiceBinder {

    private VendorInfoService secondaryBinder;

    public SystemServiceBinder(Context context, final cn.zenbedex.android.binding.service.BindListener b) {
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
            // The mask and first-byte constants differ from the other classes' decoders, so a
            // string encoded for this class decodes correctly only here.
            mask = (byte) (key ^ 109);
            bytes[0] = (byte) (bytes[0] ^ 116);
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
        // The field is assigned before reporting, so getters called from the reporter already see
        // the bound service.
        secondaryBinder = VendorInfoService.Stub.asInterface(binder);
        listener.onBind(this);
    }

    @Override
    protected final Intent createIntent() {
        Intent i = new Intent();
        // Naming both package and class makes the intent explicit, which bindService requires from
        // Android 5.0 on.
        i.setClassName(decode("176b65243a756b79617c6e2e28686d717a616a2d2d6674786d616b6a70717063786d61", 10), decode("17212f6e703f21332b3624646222273b302b2067672c3e32272b21203a3b3a2932272b66470c3e32272b01001a1b3a2932272b", 64));
        return i;
    }

    @Override
    public final String getDeviceId() {
        VendorInfoService service = this.secondaryBinder;
        if (service != null) {
            try {
                return service.getPrimaryInfo();
            } catch (Throwable e) {
                log(decode("3268474a464e0b1b5400084d5e1b004147420b095b524d021c59584b504549", 34));
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getServiceId() {
        if (this.secondaryBinder != null) {
            // This app's own package name is the argument for the remote query.
            String packageName = this.context.getPackageName();
            try {
                // Any remote failure, including a dead binder, is logged and returned as null
                // instead of being thrown.
                return this.secondaryBinder.queryPackage(packageName);
            } catch (Throwable e) {
                log(decode("321c333e323a7f6f20747c392a6f6d2c33367f7d2f263976682d2c3f24313d", 86));
                return null;
            }
        }
        return null;
    }

    @Override
    public final String getTag() {
        return decode("27504e5c44594b", 47);
    }

    @Override
    public final boolean isAvailable() {
        return this.secondaryBinder != null;
    }

    @Override
    public final String getServiceName() {
        if (this.secondaryBinder != null) {
            String packageName = this.context.getPackageName();
            try {
                // Uses the same package argument as getServiceId but calls a different remote
                // method.
                return this.secondaryBinder.queryExtra(packageName);
            } catch (Throwable e) {
                log(decode("32654a474b430616590d0540531603424a4f0604565f400f115455465d4844", 47));
                return null;
            }
        }
        return null;
    }


}
