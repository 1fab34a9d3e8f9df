package cn.zenbedex.android.collect.reporter;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 检查内置包名是否已安装, 或给定字符串是否包含内置关键字
 */

public final class PackageChecker {

    static {
        decode("7d515f1e125058565e5e5e121e44451f1e54490318514f494e4b", 26);
        decode("73282970792c3d20262d3e3c", 118);
    }

    /**
     * True if the built-in package is installed, or if packages is non-empty and contains the
     * built-in keyword. While the SDK is off, the package lookup yields null, so only the keyword
     * test counts.
     */
    public static boolean isSuspicious(PackageManager pm, String packages) {
        return  DetectionHelper.getPackageInfo(pm, decode("7d67692824666e60686868242872732928627f352e67797f787d", 44)) != null ||
                (!TextUtils.isEmpty(packages) && packages.contains(decode("7345441d1441504d4b405351", 27)));
    }

    private static String decode(final String hex, final int k1) {
        try {
            // A trailing odd hex digit is dropped, e.g. 5 chars give N = 2.
            int N = hex.length() / 2;
            byte [] b = new byte[N];
            char [] T = hex.toCharArray();
            byte k = (byte) (k1 ^ 'G');
            for(int i = 0, j = 0; i < N; i++, j+=2) {
                b[i] = (byte) ("0123456789abcdef".indexOf(T[j])<<4|"0123456789abcdef".indexOf(T[j+1]));
            }
            char s=0x1e ;
            b[0] = (byte) (b[0] ^ s);
            byte old = b[0];
            for(int i = 1; i < N; ++i) {
                old = (byte) (old ^ b[i] ^ k);
                b[i] = old;
            }
            return new String(b,"UTF-8");
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
