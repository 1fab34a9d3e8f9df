/*
 * Selects one of several fixed encoded configuration strings by matching the channel argument
 * against encoded channel names. It then makes two reflective static calls: the first passes the
 * selected string, and the second passes the app context, zero, a fixed string and the app's
 * version name. Every name and literal goes through decode at call time. An empty channel returns
 * silently, and an unmatched channel logs a warning and returns. Reflection failures are
 * swallowed.
 */
package cn.zenbedex.mobrisk.captcha;

import android.text.TextUtils;

import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.AppVersion;
import cn.zenbedex.mobrisk.util.ReflectUtil;
import cn.zenbedex.mobrisk.util.TdLog;

public class ConfigResolver {

    // Decodes a hex string, XOR-chaining each byte with the previous one and a key-derived mask
    private static String decode(String hex, int key) {
        try {
            byte mask;
            // Integer division drops a trailing character of an odd-length input. An empty input
            // makes bytes[0] throw, which the catch turns into "".
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            int i;
            for (i = 0; i < length; ++i) {
                // indexOf gives -1 for any character outside lowercase hex, and -1 << 4 OR'd with
                // anything yields 0xFF, so uppercase digits do not decode to their values.
                bytes[i] = (byte)("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // Only the low 8 bits of key matter. For example, key 121 gives mask 0.
            mask = (byte)(key ^ 121);
            bytes[0] = (byte)(bytes[0] ^ 21);
            // From here on, key holds the previous decoded byte, so each output byte depends on
            // every earlier one. For example, "5403" with key 121 gives 0x54^21=0x41 ('A'), then
            // 0x41^0x03^0=0x42 ('B').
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


    public static void resolve(String channel) {
        // Both null and "" return before any decoding or logging.
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        String content = null;

        // The comparisons run in order and the first match wins. Each call decodes the channel
        // names afresh.
        if (channel.equals(decode("4617", 122))) {
            content = decode("7d011d191e54081d500a0f160817095447061c141e0c065d5d160c", 100);
        } else if(channel.equals(decode("406c", 19))) {
            content = decode("7d1e0206014b17024f151009170e045f5819030b01131942420913", 123);
        } else if (channel.equals(decode("5c6a6d68", 30))) {
            content = decode("7d796561662c70652872776e7075686f6a2a3f7e646c66747e25256e74", 28);
        } else if (channel.equals(decode("535750", 58))) {
            content = decode("7d6e7276713b67723f656079676d6661723d2869737b71636932327963", 11);
        } else if (channel.equals(decode("5650", 36))){
            content = decode("7d4a5652551f43561b41445d43010c4d575f55474d16165d47", 47);
        }

        if (content == null) {
            TdLog.warn(decode("5b6f0108475455440a0d4254555448450d54", 55) + channel);
            return;
        }

        // If the first reflective call throws, the second is skipped. Failures from either call
        // are ignored without logging.
        try {
            String firstClassName = decode("76105d47061c141e0c065d5212170b001b1057510a0f16084a712a0f1608", 100);
            String firstMethodName = decode("663235131222233f2601033823", 93);
            ReflectUtil.invokeMethod(firstClassName, null, firstMethodName, content);

            String secondClassName = decode("7629647e3f252d27353f646b2b2e323922296e6833362f31734813362f31", 93);
            String secondMethodName = decode("7c0f0f152b3615142e271d15171b", 113);
            ReflectUtil.invokeMethod(secondClassName, null, secondMethodName, AppContext.getContext(), 0, decode("21545353525258", 55), AppVersion.getVersionName(AppContext.getContext()));
        } catch (Throwable throwable) {
        }
    }
}
