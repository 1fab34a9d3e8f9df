package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for reporters. It keeps an in-memory list of log lines, and getLog joins them.
 */
public abstract class LogCollector implements ServiceReporter {

    /**
     * Holds only Strings, because getLog casts each element to String.
     */
    private List logs;
    protected Context context;
    protected BindListener listener;

    static {
        decode("6221383a352c", 23);
    }

    public LogCollector(Context context, BindListener listener) {
        this.logs = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i.
    private static String decode(String s, int i){
        try {
            // Two hex digits make one byte, so "a1b2" gives 2 bytes and an odd trailing digit is
            // dropped. Empty input fails at bytes[0] and returns "".
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++)
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k << 1]) << 4) | "0123456789abcdef".indexOf(chars[(k << 1) + 1]));
            // Only the low 8 bits of i count. Each later byte is XORed with the previous decoded
            // byte, so bytes must be decoded in order.
            byte b = (byte) (i ^ 0x28);
            bytes[0] = (byte) (bytes[0] ^ 0x35);
            byte b0 = bytes[0];
            for (int k = 1; k < len; k++) {
                bytes[k] = (byte) (b0 ^ bytes[k] ^ b);
                b0 = bytes[k];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public final String getLog() {
        StringBuilder sb = new StringBuilder();
        List logs = this.logs;
        Iterator iterator = logs.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            sb.append(str);
            sb.append('\n');
        }
        String string = sb.toString();
        // With no entries this returns null, not an empty string.
        return TextUtils.isEmpty(string) ? null : string;
    }

    public final void log(Exception exception) {
        List logs = this.logs;
        StringBuilder sb = new StringBuilder();
        // The entry is a fixed prefix followed by the exception's toString.
        sb.append(decode("7006203d2e3f263d3a6f21",19));
        sb.append(exception);
        logs.add(sb.toString());
    }

    public final void log(String str) {
        this.logs.add(str);
    }
}
