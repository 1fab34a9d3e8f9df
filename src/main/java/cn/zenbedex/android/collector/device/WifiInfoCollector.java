package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.sdk.config.SdkConfig2;

public class WifiInfoCollector extends BaseCollector
{
    static {
        decode("2d5f120849535b514349121d5d58444f545f1810515e50474f5453129e3273a1525252525252e03261b3e03273133273133261013261013273a1e03261b352e03273133261bc4a59",
                89);
    }

    public WifiInfoCollector(Class type)
    {
        super(type);
        // Decoded values are unused.
        decode("3d5d450c0b4946485f574c4b", 65);
        decode("2d0b465c1d070f05171d4649090c101b000b4c44050a04131b000746ca6627f5060606060606b46635e7b46627476627476635556635556627f5b46635e706b46627476635e81e0d",
                13);
    }

    public final String getWifiValue(Context context, LocationManager locationManager) {
        // Reflection unboxes the Boolean and Integer for primitive parameters. The String cast is
        // outside invoke's catch, so a non-String result throws ClassCastException, while a failed
        // call gives null.
        return (String) invoke(decode("2034", 97), context, locationManager,
                Boolean.valueOf(SdkConfig2.ENABLED), Integer.valueOf(53));
    }

    public final String getWifiInfoValue(WifiInfo wifiInfo) {
        // An explicit Object[] becomes the varargs array itself, so the target gets wifiInfo as
        // its single argument.
        return (String) invoke(decode("206d", 58), new Object[]{wifiInfo});
    }
    public final String getWifiManagerValue(WifiManager wifiManager) {
        return (String) invoke(decode("203b", 106), new Object[]{wifiManager});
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
            // The key is seed ^ 11, e.g. seed 97 gives 106. Only the first byte is XORed with 78
            // alone.
            byte key = (byte) (seed ^ 11);
            bytes[0] ^= 78;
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
