/*
 * Decides whether an action should be sampled, using a percentage rate that record stores in
 * preferences and shouldSample reads back. Each action gets its own preference key, built from a
 * decoded prefix and a digest of the action name, and the stored value holds the recording time in
 * hex together with the rate. A rate applies for one day after it was recorded; a missing value,
 * one lacking the separator, or one older than a day counts as rate 0, so the action is not
 * sampled.
 */
package cn.zenbedex.android.collect.reporter;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.sdk.util.PrefsUtils;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * Per-action sampling decision based on a persisted rate that is only valid for one day.
 */
public final class SamplingGate {

    static {
        decrypt("59530a0d0d08444154585e", 37);
    }

    private static String keyFor(String action) {
        return decrypt("59431a1d1d18545144484e0c", 53) + AppUtils.digestString(action);
    }

    /**
     * Decode an encrypted hex-string.
     *
     * @param str  The encrypted hex-string.
     * @param seed The seed for decrypting.
     * @return The decrypted string.
     */

    private static String decrypt(String str, int seed) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] chars = str.toCharArray();
            for (int i = 0, index = 0; i < bytes.length; i++, index += 2) {
                byte bt1 = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4);
                bytes[i] = (byte) (bt1 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            // Same hex-and-XOR scheme as the decoder in FileUtils, but with its own XOR constants.
            byte key = (byte) (seed ^ 0x66);
            byte bt = (byte) (bytes[0] ^ 0x2d);
            bytes[0] = bt;
            for (int j = 1; j < bytes.length; j++) {
                bt = (byte) (bt ^ bytes[j] ^ key);
                bytes[j] = bt;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static boolean shouldSample(Context context, String action) {
        int sampleRate = readSampleRate(context, action);
        Random random = new SecureRandom();
        // nextInt(100) yields 0 to 99, so the rate acts as a percentage: rate 30 passes for 30 of
        // the 100 values, 0 never passes, and 100 or more always passes.
        int r = random.nextInt(100);

        return r < sampleRate;
    }

    public static void record(Context context, String action, long invocationTime, int sampleRate) {
        // Overwrites any earlier entry for the action; the time is written in hex, which
        // readSampleRate parses with radix 16.
        PrefsUtils.putString(context, keyFor(action), String.format(Locale.US,  decrypt("085352050444", 99), Long.toHexString(invocationTime), sampleRate));
    }

    private static int readSampleRate(Context context, String action) {
        String value = PrefsUtils.getString(context, keyFor(action), "");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        if (!value.contains(decrypt("0969", 15))) {
            return 0;
        }

        int index = value.indexOf(decrypt("0978", 30));

        // The rate starts two characters after the separator's position, and the text before that
        // position is the hex time.
        String sRate = value.substring(index + 2);
        String rawTime = value.substring(0, index);

        long time = 0;
        int sampleRate = 0;
        // If the time fails to parse it stays 0, so the entry counts as expired; if only the rate
        // fails to parse, the rate stays 0.
        try {
            time = Long.parseLong(rawTime, 16);
            sampleRate = Integer.parseInt(sRate);
        } catch (Exception ignore) {

        }

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; a recording time in the future gives a
        // negative age and keeps the rate.
        if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
            return 0;
        }

        return sampleRate;
    }
}
