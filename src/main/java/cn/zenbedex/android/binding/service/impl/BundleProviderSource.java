package cn.zenbedex.android.binding.service.impl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.LogCollector;

public final class BundleProviderSource extends LogCollector {
    /**
     * Decoded once at class load and shared by every call.
     */
    private static final Uri PROVIDER_URI = Uri.parse(decrypt(
            "3a0d001b100a1b4f14014d0c41411a160a094e460c000a1b1c1c0c57470c000a1b1c1c0c", 44));

    public BundleProviderSource(Context context, BindListener listener) {
        super(context, listener);
    }

    // Decodes a hex string whose bytes are chained by XOR with the given key.
    private static String decrypt(String data, int key) {
        String result;
        try {
            byte keyByte = (byte) key;
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0, pos = 0; i < length; ++i) {
                byte high = (byte) ("0123456789abcdef".indexOf(chars[pos++]) << 4);
                bytes[i] = (byte) (high | (byte) "0123456789abcdef".indexOf(chars[pos++]));
            }
            byte mask = (byte) (keyByte ^ 0x2d);
            byte previous = (byte) (bytes[0] ^ (byte) 89);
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

    private boolean queryBundle() {
        String method = decrypt("30506a6c4f4a55574c", 103);
        String key = decrypt("30273d3b383d22203b", 16);
        try {
            Bundle bundle;
            // From API 17 an unstable client is used, so this process is not killed if the
            // provider's process dies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client =
                        this.context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
                if (client == null) {
                    return false;
                }

                bundle = client.call(method, null, null);
                // ContentProviderClient.close() exists only from API 24; release() is used on
                // older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            } else {
                bundle = context.getContentResolver().call(PROVIDER_URI, method, null, null);
            }

            // The answer counts only when the status int is exactly 0; a missing status defaults
            // to -1. A missing flag defaults to true.
            if (bundle != null && bundle.getInt(decrypt("3a393e34", 24), -1) == 0) {
                return bundle.getBoolean(key, true);
            }
        } catch (Exception e) {
            // Errors are logged and treated as unavailable.
            log(e);
        }

        return false;
    }


    @Override
    public final boolean isAvailable() {
        return queryBundle();
    }

    @Override
    public final void start(ScheduledThreadPoolExecutor threadPool) {
        listener.onBind(this);
    }

    @Override
    public final String getDeviceId() {
        return null;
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
        return decrypt("17737f6360", 69);
    }
}
