package cn.zenbedex.android.collector.device;

import android.content.Context;

public class EventReporter extends BaseCollector
{
    static {
        decode("436528327369616b7973282767627e756e6522247f7a637d3f045f7a637d", 117);
    }

    public EventReporter(Class type)
    {
        super(type);
        // Decoded values are unused.
        decode("53392168773e28393c253b", 51);
        decode("4329647e3f252d27353f646b2b2e323922296e6833362f31734813362f31", 57);
    }

    public final void reportString(String str) {
        // str becomes the single argument, null included. Failures are silent because nothing is
        // returned.
        invoke(decode("53252204053534283116142f34", 46), new Object[]{str});
    }

    public final void reportEvent(Context context, int i, String str, String str2) {
        // All four arguments pass through unchanged.
        invoke(decode("49535349776a4948727b41494b47", 73), context, Integer.valueOf(i), str, str2);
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
            // The key is seed ^ 29, e.g. seed 46 gives 51. The first byte is XORed with 32.
            byte key = (byte) (seed ^ 29);
            bytes[0] ^= 32;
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
