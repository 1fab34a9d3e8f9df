package cn.zenbedex.android.collect.reporter;

import android.os.Build;

/**
 * 比对 Build.PRODUCT / Build.DEVICE 与内置值
 */
public final class EnvironmentChecker {

    static {
        decode("284b4a464e7c7e4d415853565e4f5a", 17);
    }

    /**
     * True when either the product or the device name matches its built-in value; a single match
     * is enough.
     */
    public static boolean isKnownDevice(){

        String product = Build.PRODUCT;
        String device = Build.DEVICE;

        // Calling equals on the decoded value means a null Build field cannot throw; it simply
        // fails to match.
        if(
                decode("282f2e222a181a29253c37323a2b3e", 117).equals(product) ||
                decode("2847464a427072414d545f5a524356", 29).equals(device)
                ){
            return true;
        } else {
           return false;
        }
    }

    private static String decode(final String hex, final int k1) {
        try {
            int N = hex.length() / 2;
            byte [] b = new byte[N];
            char [] T = hex.toCharArray();
            // Key for every byte after the first. Since it mixes k1 with a fixed char, the same
            // hex decodes differently for each k1.
            byte k = (byte) (k1 ^ 'S');
            for(int i = 0, j = 0; i < N; i++, j+=2) {
                b[i] = (byte) ("0123456789abcdef".indexOf(T[j])<<4|"0123456789abcdef".indexOf(T[j+1]));
            }
            char s=0x40 ;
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
