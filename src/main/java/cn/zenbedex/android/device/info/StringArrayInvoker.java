package cn.zenbedex.android.device.info;

import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;

import cn.zenbedex.android.collect.reporter.FileUtils;

/**
 * Hands a fixed set of strings to FileUtils.process as a fresh list on each call.
 */
final class StringArrayInvoker implements InvokeHandler {

    private String[] infos;

    StringArrayInvoker(String[] infos){
        this.infos = infos;
    }

    @Override
    public final Object invoke() {
        ArrayList list = new ArrayList();
        // A null array throws here; element order is kept.
        Collections.addAll(list, infos);
        // Both arguments are decoded again on every call.
        return FileUtils.readMatchingEntries(decodeString("5e58051a0b4b4b14021b000f0e", 67), list, decodeString("4b", 77));
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decodeString(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[length];

            for (int i2 = 0; i2 < length; i2++) {
                byteArray[i2] = (byte) ((("0123456789abcdef".indexOf(charArray[i2 * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 * 2) + 1])) & 255);
            }
            // The parsing matches SensorCollector's, but this decoder uses key i ^ 68 and
            // first-byte mask 113, so strings meant for one decoder do not decode in the other.
            byte b = (byte) (i ^ 68);
            byteArray[0] = (byte) (byteArray[0] ^ 113);
            // Holds the previous decoded byte, which each later byte depends on.
            int i3 = byteArray[0];
            for (int i4 = 1; i4 < length; i4++) {
                byteArray[i4] = (byte) ((byteArray[i4] ^ i3) ^ b);
                i3 = byteArray[i4];
            }
            return new String(byteArray, "UTF-8");
        } catch (Exception e) {
            // Too-short input fails on the first byte and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }

}
