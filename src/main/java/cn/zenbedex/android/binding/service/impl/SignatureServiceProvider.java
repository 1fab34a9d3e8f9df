package cn.zenbedex.android.binding.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceBinder;
import cn.zenbedex.android.collect.reporter.DeviceIdProvider;
import cn.zenbedex.android.sdk.util.AppUtils;

/**
 * Binds to a remote service and asks it for values keyed by this app's package name and signature
 * hash. The binder, package name and hash are static, so all instances in a process share them.
 */
public final class SignatureServiceProvider extends ServiceBinder {
    private static RemoteQueryService bindListener;

    private static String signatureHash;
    static String packageName = "";

    public SignatureServiceProvider(Context context, BindListener listener) {
        super(context, listener);
    }

    // Hashes the app signature once, then asks the bound service for the value under the given key.
    private static String querySignature(Context context, String key) {
        String result;
        try {
            // packageName must be set before the lookup below, because PackageInfoInvoker reads
            // this static field rather than taking the name as an argument.
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            // The hash is computed at most once per process. If the app reports no signatures, it
            // stays null and is retried on the next call.
            if (TextUtils.isEmpty(signatureHash)) {
                PackageInfo info = (PackageInfo) DeviceIdProvider.invokeDevice(DeviceIdProvider.DEVICE_NAMES[1],
                        new PackageInfoInvoker(context));
                Signature[] signatures = info.signatures;
                if (signatures != null && signatures.length > 0) {
                    MessageDigest digest = MessageDigest.getInstance(decrypt("4050423b", 117));
                    byte[] raw = signatures[0].toByteArray();
                    byte[] hash = digest.digest(raw);
                    StringBuilder hex = new StringBuilder();
                    int count = hash.length;

                    for (int i = 0; i < count; ++i) {
                        // Masking gives 0..255, and OR 256 forces three hex digits so substring(1,
                        // 3) keeps a leading zero. For example, 0x0a becomes "10a" and then "0a".
                        int unsigned = hash[i] & 255;
                        hex.append(Integer.toHexString(unsigned | 256).substring(1, 3));
                    }
                    signatureHash = hex.toString();
                }
            }
            // Any failure here, including a null PackageInfo or a binder of another type, is
            // caught and reported as null.
            RemoteQueryService.SecondaryServiceBinder.Stub api = (RemoteQueryService.SecondaryServiceBinder.Stub) bindListener;
            result = api.query(packageName, signatureHash, key);

        } catch (Throwable e) {
            return null;
        }
        // Callers only ever see null or a non-empty string.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }


    // Decodes a hex string whose bytes are chained by XOR with the given key.
    private static String decrypt(String data, int key) {
        String result;
        try {
            // Any odd trailing character is ignored. Each byte after the first is XORed with the
            // previously decoded byte, so decoding must run left to right. Empty input fails on
            // bytes[0] and yields "".
            byte keyByte = (byte) key;
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0, pos = 0; i < length; ++i) {
                byte high = (byte) ("0123456789abcdef".indexOf(chars[pos++]) << 4);
                bytes[i] = (byte) (high | (byte) "0123456789abcdef".indexOf(chars[pos++]));
            }
            byte mask = (byte) (keyByte ^ 0x3e);
            byte previous = (byte) (bytes[0] ^ (byte) 19);
            bytes[0] = previous;
            for (int i = 1; i < length; ++i) {
                byte current = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = current;
                previous = current;
            }
            result = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    private static String queryIfBound(Context context, String key) {
        // Returns null until onBind has stored a binder.
        return bindListener == null ? null : querySignature(context, key);
    }

    @Override
    protected final void onBinderConnected(IBinder binder) {
        // A later binding replaces the shared binder for every instance.
        bindListener = RemoteQueryService.SecondaryServiceBinder.asInterface(binder);
        listener.onBind(this);
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                decrypt("70404e0f0a415041595d120d5359474b41", 114),
                decrypt("705f5110155e4f5e46420d124c4658545e19347e5258494e5c4c796544574c5955", 109)));
        intent.setAction(decrypt("722f3a302b2c6d60212f6e6b203120383c736c3238262a20674c3238263c3b2036213b3a2932272b", 19));
        return intent;
    }

    @Override
    public final String getServiceId() {
        return queryIfBound(context, decrypt("57666b7a", 73));
    }

    @Override
    public final String getServiceName() {
        return queryIfBound(context, decrypt("52232b3a", 9));
    }

    @Override
    public final String getDeviceId() {
        return queryIfBound(context, decrypt("5c191f0e", 61));
    }

    @Override
    public final String getTag() {
        return decrypt("5c071807", 38);
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty(decrypt("61134f4219120b0644561d190f14080f4e4f110e1113130c", 48));
    }

    @Override
    public final boolean isAvailable() {
        // Checking availability costs a full remote query.
        return !TextUtils.isEmpty(getDeviceId());
    }

}
