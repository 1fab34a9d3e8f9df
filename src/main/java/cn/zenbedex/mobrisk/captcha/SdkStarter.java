/*
 * Starts an external component through reflection in one of two ways. start() calls a single
 * static method by name. start(option) first calls a setter with false and then calls an
 * initialiser with the app context and the option's partner code and country. Both overloads log
 * any Throwable at warn with its toString and do not rethrow.
 */
package cn.zenbedex.mobrisk.captcha;

import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.ReflectUtil;
import cn.zenbedex.mobrisk.util.TdLog;

public class SdkStarter {

    // Decodes a hex string, XOR-chaining each byte with the previous one and a key-derived mask
    private static String decode(String hex, int key) {
        try {
            byte mask;
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            int i;
            for (i = 0; i < length; ++i) {
                bytes[i] = (byte)("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // The constants 49 and 102 are specific to this class's decode. The chaining otherwise
            // matches the other classes.
            mask = (byte)(key ^ 49);
            bytes[0] = (byte)(bytes[0] ^ 102);
            key = bytes[0];

            for (i = 1; i < length; ++i) {
                bytes[i] = (byte)(key ^ bytes[i] ^ mask);
                key = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void start() {
        try {
            ReflectUtil.invokeMethod(decode("053c716b2a303832202a717a3730307c4b0110173030",0), null, decode("13475e414c47", 115));
        } catch (Throwable e) {
            TdLog.warn(decode("360e31212b697929302f2229723669693131", 29) + e.toString());
        }
    }

    public static void start(TDRiskOption option) {
        try {
            Class<?> factoryClass = Class.forName(decode("051f524809131b11030952591413135f682233341313", 35));
            // The flag call comes before the initialiser. If it throws, the initialiser is not
            // reached.
            ReflectUtil.invokeMethod(factoryClass, null,decode("0f193924041e3115", 50), false);
            // A null option fails here with a NullPointerException, which the catch below logs.
            ReflectUtil.invokeMethod(factoryClass, null, decode("0f3d3d27", 11),
                    AppContext.getContext(), option.getPartnerCode(), option.getCountry());
        } catch (Throwable e) {
            TdLog.warn(decode("36023d2d27656927273d6e3a65653d3d", 17) + e.toString());
        }
    }
}
