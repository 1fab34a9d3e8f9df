/*
 * hasMarker reports whether a non-empty string contains a fixed marker, decoded from hex on each
 * call. The decode routine uses the same chained XOR scheme as the other reporter classes, with
 * its own constants.
 */
package cn.zenbedex.android.collect.reporter;

import android.text.TextUtils;

public final class StringMatcher {
    static {
        decode("65172d2b202d3c7f5f1730211e0b25", 116);
    }

    /**
     * 解码十六进制形式的混淆字符串
     */
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x52);
            bytes[0] ^= 0x31;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	/**
	 * 判断字符串是否非空且包含指定标记
	 * @return boolean
	 */
	public static boolean hasMarker(String gz) {
	    // Null and "" give false before contains is reached, so contains never sees null.
	    return !TextUtils.isEmpty(gz) && gz.contains(decode("65102a2c272a3b7858103726190c22", 115));
	}
}
