package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

public class TelephonyCollector extends BaseCollector {
    static {
        decode("2b4409135248404a5852090646435f544f4403155e4d4c5d514e484202852968ba494949494949fb297aa8fb296808296808297a1a297a1a2968bafb297aa849fb296808297aa7444b",
                25);
    }

    public TelephonyCollector(Class type) {
        super(type);
        // Decoded values are unused.
        decode("3b50480118504342535f40464c", 23);
        decode("2b125f45041e161c0e045f501015090219125543081b1a0b07181e1454d37f3eec1f1f1f1f1f1fad7f2cfead7f3e5e7f3e5e7f2c4c7f2c4c7f3eecad7f2cfe1fad7f3e5e7f2cf1121d",
                79);
    }

    public final String getTelephonyString(Context context) {
        // The explicit array makes context the single argument. A non-String result throws
        // ClassCastException outside invoke's catch.
        return (String) invoke(decode("2627", 40), new Object[]{context});
    }

    public final Map getTelephonyMap(Context context, TelephonyManager telephonyManager) {
        // The target gets three arguments with null in the middle. A non-Map result would throw
        // ClassCastException, while a failed call gives null.
        return (Map) invoke(decode("2654", 90), context, null, telephonyManager);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given seed.
    private static String decode(String str, int seed) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i << 1]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[(i << 1) + 1]) | high);
            }
            // The key is seed ^ 80, e.g. seed 40 gives 120. The first byte uses mask 72.
            byte key = (byte) (seed ^ 80);
            bytes[0] ^= 72;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ key);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
