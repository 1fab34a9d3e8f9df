package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.LogCollector;

/**
 * Reports availability from a content provider flag and supplies no signature values.
 */
public final class ContentProviderIdSource extends LogCollector {
    static {
        // The decoded results are discarded, so this block only runs the decoder.
        decrypt("41030b0e", 27);
        decrypt("4552475654584e", 87);
        decrypt("56071d0900", 8);
        decrypt("4f484e4b", 94);
        decrypt("4373747e", 103);
        decrypt("534447425d5f445343", 90);
        decrypt("43373a212a3021752e3b7737397878333728346073312e2f33707a242e303c362c2c347f", 35);
        decrypt("56140b0e", 27);
    }

    public ContentProviderIdSource(Context context, BindListener listener) {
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
            // Only these two constants differ from the decoders in the sibling classes. A string
            // encoded for one class will not decode correctly in another.
            byte mask = (byte) (keyByte ^ 0x18);
            byte previous = (byte) (bytes[0] ^ (byte) 32);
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

    /**
     * Reads only the first row and is true only when one column equals a fixed value. The cursor
     * is closed on every path. A missing column makes getString throw, which returns false.
     */
    private static boolean isEnabled(Context context) {
        Uri uri = Uri.parse(
                decrypt("4348455e554f5e0a514408484607074c48574b1f0c4e51504c0f055b514f434953534b00", 92));
        Cursor csr = context.getContentResolver().query(uri, null,
                null, new String[]{decrypt("531211140b09120515", 12)}, null);
        if (csr != null && csr.moveToFirst()) {
            boolean matches;

            try {
                String data = csr.getString(csr.getColumnIndex(decrypt("564a50444d", 69)));
                matches = decrypt("10", 98).equals(data);
            } catch (Throwable ignore) {
                csr.close();
                return false;
            }

            csr.close();
            return matches;
        }
        if (csr != null) {
            csr.close();
        }
        return false;
    }

    @Override
    public final boolean isAvailable() {
        Context appContext = null;

        // Obtains the application context through reflection.
        try {
            Class<?> holder = Class
                    .forName(decrypt("417a7f636873783f3a64752b1a5762686a6a687858496f627170", 109));
            Method getter = holder.getMethod(decrypt("43475651465a4b6460514d545b53444c5750", 73));
            getter.setAccessible(true);
            appContext = (Context) getter.invoke((Object) null);
        } catch (Throwable ignore) {
        }

        if (appContext == null) {
            return false;
        } else {
            return isEnabled(appContext);
        }
    }

    @Override
    public final void start(ScheduledThreadPoolExecutor threadPool) {
        // The pool is not used; the report happens at once on the calling thread.
        listener.onBind(this);
    }

    /**
     * These getters always return null for this source.
     */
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
        return decrypt("6d787c637f", 104);
    }
}
