/*
 * Holds seven public static final String fields that other classes read at class initialization,
 * and the static block ends by setting every one of them to null, so each reader gets null. Before
 * that, the block passes a run of hex strings through decode, which turns hex pairs into bytes,
 * undoes a chained XOR driven by the seed, and builds a UTF-8 string. decode is private and used
 * only inside this static block.
 */
package cn.zenbedex.android.sdk.config;

public final class EncodedStrings {

    public static final String encodedAppName;

    public static final String encodedApiPath;

    public static final String encodedHost;

    public static final String encodedBackupHost;

    public static final String encodedServerHost;

    public static final String encodedChannel;

    public static final String encodedAppSecret;

    static {
        // the decoded results are discarded; every field ends up null
        decode("7d3a6365303b27", 41);
        decode("5c25", 32);
        decode("4f4a4d", 93);
        decode("7d722b2c6d676e69783b266f2b7c", 97);
        decode("6114080c0b411d08451f1a031d171c1b0847521309010b191348480319", 11);
        decode("61514d494e04584d01400e065b13025c54505d070d465c160342475b504b4006140a", 78);
        decode("6a1d13524f04060e150b110b1710515d010c1f14161303164b4b01", 18);
        decode("4a1c", 18);
        decode("6104181c1b510d1854155b530e46570901050852581309435617120e051e1553415f", 27);
        decode("7c0e1d441a", 12);
        decode("616b7773743e62772b633d3c612938666e6a673d377c66", 116);
        decode("6104181c1b510d18550f0a130d120c51420319111b090358581309", 27);
        decode("61061a1e19530f1a561759510c44550b03070a505a110b", 25);
        decode("613f2327206a362368226b68357d6c323a3e3369632832", 32);
        decode("683b33373a606a213b", 41);
        decode("6165797d7a306c79346e6b726c757f24236278707a686239397268", 122);
        decode("614b5753541e42571a40455c42475a5d58180d4c565e54464c17175c46", 84);
        decode("406b6c69", 101);
        decode("7d081a0e", 27);
        decode("7a7c6e7c", 109);
        decode("7a0b190b", 26);
        decode("61100c080f45190c451a081d1a0b5656170d050f1d174c4c071d574203061a110a0147554b", 15);
        decode("687f7a666d767d", 115);
        decode("61170b0f08421e0b421d0f1a1d0c5151100a02081a104b4b001a", 8);
        decode("614b5753541e42571e41090d4c565e54464c17175c46", 84);
        decode("61485450571d4154125956420a0e4f555d57454f14145f45", 87);
        decode("7d2238303a282279793228", 58);
        decode("61203c383f75293c663a62772a62732d25212c767c372d", 63);
        decode("265415100c071c174d767d0d45180713151f13515e03061b", 25);
        decode("260342475b504b4006140a", 78);
        decode("7d376e6b363c", 36);
        decode("61081410175d01144e1201024a4e0f151d17050f54541f05", 23);
        decode("61081410175d011452195d5f024a5b050d09045e541f05", 23);
        decode("2738722b7c", 97);
        decode("6833221c0d2e2a", 33);
        decode("3d5b5c5c5d5d57", 66);
        decode("5a0b", 28);
        decode("5d000b0c1c1014121c1c1d", 19);
        decode("61263a3e39732f3a732e293d2c6460213b33392b217a7a312b", 57);
        decode("61667a7e79336f7a266e7b6c2420617b73796b613a3a716b", 121);
        decode("7d2a73632737", 57);
        decode("61776b6f68227e6b267c79607e3c31706a62687a702b2b607a", 104);
        decode("797d6c7e", 111);
        // Java requires each static final field to be assigned exactly once in the static
        // initializer; these assignments do that, and they run only after all the decode calls
        // above have finished.
        encodedAppName = null;
        encodedBackupHost = null;
        encodedHost = null;
        encodedAppSecret = null;
        encodedServerHost = null;
        encodedChannel = null;
        encodedApiPath = null;
    }

    /**
     * Expects s to be lowercase hex. Its length is halved with integer division, so an odd
     * trailing character is ignored, and each character is looked up by its position in the digit
     * string.
     */
    private static String decode(String s, int seed) {
        try {
            byte[] data = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            String hex = "0123456789abcdef";
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte)((hex.indexOf(chars[2*i]) << 4) | hex.indexOf(chars[2*i + 1]));
            }
            // The chain key depends only on the seed: for example, seed 41 (0x29) XOR 3 gives 42
            // (0x2a).
            byte key = (byte)(seed ^ 3);
            // The first byte is XORed only with the constant 9. Each later byte is XORed with the
            // already-decoded previous byte and the key, so decoding must run left to right.
            // Example with key 0x2a and input bytes 0x10, 0x20: the first becomes 0x19, the second
            // 0x19^0x20^0x2a = 0x13.
            data[0] ^= 9;
            byte prev = data[0];
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte)(prev ^ data[i] ^ key);
                prev = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
