package cn.zenbedex.android.collect.reporter;

import android.content.pm.PackageManager;

/**
 * 内置包名中至少有 3 个已安装时返回 true
 */
public final class PackageCountChecker {

    /**
     * Assigned once in the static block; it holds five entries.
     */
    private final static String[] knownPackages;

    static {
        decode("264a44050a454e4b571d055f510b114c505155", 99);
        decode("265b55141b545f5a460c144e401a175c457f65555652594b000d464150", 114);
        decode("26333d7c733c37322e647c262872702e3f233c3731387f652e2938", 26);
        decode("26010f4e410e05001c564e141a40421c0d110e05030a", 40);
        decode("26242a6b642b20253973653935303b38393e2f726b2a25232d21242f2021", 13);
        knownPackages = new String[]{
                decode("26323c7d723d36332f657d272973693428292d", 27),
                decode("26535d1c135c57524e041c464812104e5f435c5751581f054e4958", 122),
                decode("263a34757a353e3b276d752f217b763d241e04343733382a616c272031", 19),
                decode("261c12535c13181d014b5d010d0803000106174a53121d1b15191c171819", 53),
                decode("26151b5a551a111408425a000e54560819051a11171e", 60)
        };
    }

    /**
     * Needs at least 3 of the 5 built-in packages installed. All five are always queried, with no
     * early exit. While the SDK is off every lookup returns null, so the result is false.
     */
    public static boolean hasKnownPackages(PackageManager pm) {
        int count = 0;

        int len = knownPackages.length;

        for (int i = 0; i < len; i++) {
            if (DetectionHelper.getPackageInfo(pm, knownPackages[i]) != null) {
                count++;
            }
        }
        return count >= 3;
    }

    private static String decode(final String hex, final int k1) {
        try {
            int N = hex.length() / 2;
            byte [] b = new byte[N];
            char [] T = hex.toCharArray();
            byte k = (byte) (k1 ^ '%');
            for(int i = 0, j = 0; i < N; i++, j+=2) {
                // Only lowercase hex digits are recognized; indexOf returns -1 for any other char,
                // which corrupts that byte.
                b[i] = (byte) ("0123456789abcdef".indexOf(T[j])<<4|"0123456789abcdef".indexOf(T[j+1]));
            }
            char s=0x45 ;
            b[0] = (byte) (b[0] ^ s);
            byte old = b[0];
            for(int i = 1; i < N; ++i) {
                // Each output byte is the previous output XOR this input XOR k, so one bad input
                // byte garbles every byte after it.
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
