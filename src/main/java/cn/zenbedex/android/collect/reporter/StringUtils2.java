/*
 * String helpers: splitting on a literal separator while dropping empty pieces, a blank check that
 * trims, an all-empty check over the first three arguments, and reversal.
 */
package cn.zenbedex.android.collect.reporter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtils2 {
    static {
        Pattern.compile(decode("325e322f4643353040096641433531412910300f433534444a4b10734b1065295c5a2e322f4643353040096641433531412910300f433534444a4b10734b1065287a606671",
                93));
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
            // Each decoded byte feeds into the next one, so the bytes must be processed in order.
            bytes[0] ^= 0x6c;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ 0x28);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 拆分字符串
     * @param src 源字符串
     * @param substr 分隔字符串
     * @return 拆分后字符串列表
     */
    public static List split(String src, String substr) {
        // Matching uses indexOf, so the separator is literal text, not a regex; for example,
        // split("a,,b,", ",") adds "a", skips the empty piece, adds "b", and drops the empty tail,
        // giving [a, b].
        List list = new ArrayList();
        if (src == null || src.length() == 0) {
            return list;
        }
        // A null or empty separator returns the whole source as a single item.
        if (substr == null || substr.length() == 0) {
            list.add(src);
            return list;
        }
        // A source equal to the separator yields an empty list.
        if (src.equals(substr)) {
            return list;
        }
        while (true) {
            int index = src.indexOf(substr);
            if (index == -1) {
                // Only the final piece is tested with isEmpty, so a whitespace-only tail is
                // dropped while whitespace-only middle pieces are kept.
                if (!isEmpty(src)) {
                    list.add(src);
                }
                return list;
            } else if (index == 0) {
                // A separator at the front is skipped without adding an empty piece.
                src = src.substring(index + substr.length());
                continue;
            } else if (index > 0) {
                list.add(src.substring(0, index));
                src = src.substring(index + substr.length());
                continue;
            }
        }
    }

    /**
     * 判断字符串是否为空 或者 null
     */
    public static boolean isEmpty(String str) {
        // trim makes whitespace-only input count as empty, so " " gives true.
        return (str == null) || "".equals(str.trim()) || (str.length() == 0);
    }

    /**
     * 判断前三个字符串是否都为null或者=""
     * @return boolean
     */
    public static boolean allEmpty(String ... strs) {
        // Fewer than three arguments throw ArrayIndexOutOfBoundsException. Unlike isEmpty,
        // whitespace such as " " counts as non-empty here.
        for (int i = 0; i < 3; i++) {
            String str = strs[i];
            if (null != str && !"".equals(str) && str.length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串字符反转
     */
    public static String reverse(String str) {
        // Null and "" are returned as they are.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // StringBuilder.reverse keeps surrogate pairs in order, so characters outside the Basic
        // Multilingual Plane stay intact.
        return new StringBuilder(str).reverse().toString();
    }
}
