package cn.zenbedex.android.collector.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoCollector2 extends BaseCollector {
    static {
        decode("477d302a6b717973616b303f7f7a666d767d3a2e6172787a767279756a77772dbc105183707070707070c2104391c2105131105131104323104323105183c210439170c210513110439e7f6c",
                109);
    }

    public AppInfoCollector2(Class type) {
        super(type);
        // Decoded values are unused.
        decode("570b135a410d1e14161a1e1519061b", 1);
        decode("47723f25647e767c6e643f3070756962797235216e7d7775797d767a65787822b31f5e8c7f7f7f7f7f7fcd1f4c9ecd1f5e3e1f5e3e1f4c2c1f4c2c1f5e8ccd1f4c9e7fcd1f5e3e1f4c917063",
                98);
    }

    public final PackageInfo getPackageInfo(PackageManager packageManager, String str) {
        // Resolved by exact signature through getDeclaredMethod, unlike getAppValue, which matches
        // by name only. Any reflection failure returns null.
        return (PackageInfo) invokeDeclared(decode("4a56", 22), new Class[]{PackageManager.class, String.class}, packageManager, str);
    }

    public final String getAppString(Context context) {
        return (String) invokeDeclared(decode("4a5a", 25), new Class[]{Context.class}, context);
    }

    public final String getActivityString(Context context, ActivityManager activityManager) {
        return (String) invokeDeclared(decode("4a18", 90), new Class[]{Context.class, ActivityManager.class}, context, activityManager);
    }

    public final String getAppValue() {
        // Takes the first declared method with the decoded name and passes no arguments. A
        // non-String result throws ClassCastException here.
        return (String) invoke(decode("4a4e", 15));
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
            // The key is seed ^ 29, e.g. seed 22 gives 11. Only the first byte uses the fixed mask
            // 36; the rest chain off their predecessor.
            byte key = (byte) (seed ^ 29);
            bytes[0] ^= 36;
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
