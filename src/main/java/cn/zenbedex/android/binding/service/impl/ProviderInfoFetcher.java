/*
 * Reads device and service identifiers from a content provider, resolving every string constant at
 * run time through decode. Each identifier getter calls queryColumn with a selector. queryColumn
 * maps the selector to one of three provider paths, queries the first row and returns one named
 * column, or null on any failure. Nothing is cached or bound, so start reports readiness at once
 * and every getter repeats its query. Version and availability come from system properties
 * instead.
 */
package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.LogCollector;
import cn.zenbedex.android.binding.service.ServiceBinder;
import cn.zenbedex.android.sdk.util.AppUtils;

public final class ProviderInfoFetcher extends LogCollector {
    // Strings decoded at class load; the results are not used.
    static {
        decode("60222f343f2534603b2e62222c6d763131376f7635307349031a0c333731232f397348032f253433212122391503654e202623",
                79);
        decode("62121a1f", 115);
        decode("6038352e253f2e7a2134783836776c2b2b2d756c2f2a6953190016292d2b393523695219353f2e293b3b38230f197f4d233c392f",
                85);
        decode("607c716a617b6a3e65703c7c7233286f6f6931286b6e2d175d44526d696f7d71672d165d717b6a6d7f7f7c674b5d3b1e70787d6b",
                17);
        decode("75342e3a33", 66);
        decode("6c646267", 11);
        decode("543f26242b32", 64);
        decode("7517080d", 97);
    }

    public ProviderInfoFetcher(Context sContext, BindListener listener) {
        super(sContext, listener);
    }

    @Override
    public final void start(ScheduledThreadPoolExecutor scheduledExecutor) {
        listener.onBind(ProviderInfoFetcher.this);
    }

    @Override
    public final String getDeviceId() {
        // Uses the selector whose path takes an empty suffix.
        return queryColumn(decode("6c262025", 73), "");
    }

    @Override
    public final String getServiceId() {
        // The same suffix string is appended to the path built by queryColumn, here and in
        // getServiceName.
        String suffix = decode("321c1d1f1e19181a13", 124);
        return queryColumn(decode("623f3732", 94), suffix);
    }

    @Override
    public final String getServiceName() {
        String suffix = decode("321c1d1f1e19181a13", 124);
        return queryColumn(decode("75746b6e", 2), suffix);
    }

    @Override
    public final String getTag() {
        return decode("55111117", 111);
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty(decode("711f435a1d1d1b43431e5f5a111503180403", 99));
    }

    @Override
    public final boolean isAvailable() {
        // Comparing from the constant side returns false rather than throwing if the property
        // comes back null. Any other exception also counts as unavailable.
        try {
            String targetApk = AppUtils.getSystemProperty(decode("737072647f7f623f386f6f382268646e7f786a6a69727e682f386360657a78637464",
                    4));
            return decode("32", 58).equals(targetApk);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decodes a hex string whose bytes are XOR-chained with the given key.
     */
    private static String decode(String hex, int key) {
        try {
            // Two hex characters make one byte, high nibble first. A trailing odd character is
            // ignored. An empty string fails at bytes[0], lands in the catch and returns an empty
            // string. For example, the pair 'a','f' gives (10 << 4) | 15 = 175.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // The first byte is unmasked with the fixed value 3. Each later byte is XORed with the
            // already decoded previous byte and the key-derived mask, so bytes must be decoded
            // strictly left to right.
            byte mask = (byte) (key ^ 0x61);
            bytes[0] ^= 3;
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

    /**
     * Returns null for an unknown selector, a failed or empty query, or an unreadable column.
     * quote is appended only for kinds 1 and 2.
     */
    private String queryColumn(String type, String quote) {
        int kind;
        if (type.equals(decode("6c3e383d", 81))) {
            kind = 0;
        } else if (type.equals(decode("620a0207", 107))) {
            kind = 1;
        } else if (type.equals(decode("752d3237", 91))) {
            kind = 2;
        } else {
            kind = -1;
        }

        String path;
        switch (kind) {
            case 0:
                path = decode("60333e252e3425712a3f73333d7c672020267e6724216258120b1d222620323e286259123e342522303033280412745f313732",
                        94);
                break;
            case 1:
                path = decode("603b362d263c2d7922377b3b35746f28282e766f2c296a501a03152a2e283a36206a511a363c2d2a38383b200c1a7c59373f3a2c",
                        86) + quote;
                break;
            case 2:
                path = decode("60333e252e3425712a3f73333d7c672020267e6724216258120b1d222620323e286259123e342522303033280412744628373224",
                        94) + quote;
                break;
            default:
                log(decode("4058757a7b612e3c736061703e33773e2e77736f", 27));
                return null;
        }

        Uri uri = Uri.parse(path);

        // Any throwable from the resolver, such as a missing provider or denied permission, is
        // swallowed and leaves cursor null.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
            // no op
        }

        // Only the first row is read, and the cursor is closed on every path out of this method.
        if (cursor != null && cursor.moveToNext()) {
            String result;
            try {
                // A failing read is logged, and the cursor is closed in the finally block before
                // null is returned.
                result = cursor.getString(cursor.getColumnIndex(decode("754b51454c", 61)));
            } catch (Throwable e) {
                try {
                    log(decode("460235282867622a383e7b6722313038323c727639342f243e2f13022329362f2622677c327b", 84)
                            + getClass().getSimpleName() + decode("097705233e2d3c253e396c22", 89) + e);
                    Log.e(decode("542e37353a23", 81), decode("6674", 8), e);
                } finally {
                    cursor.close();
                }
                return null;
            }
            cursor.close();
            return result;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
