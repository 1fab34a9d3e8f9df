/*
 * Collects CollectResult records from concurrent collectors and chooses one of them to report. add
 * drops null and empty records and puts records with hasError at the front, others at the back. It
 * also sets hasError for good once any such record arrives. toJson returns the first record that
 * fits that flag, so one record stands for the whole list. describe separately formats a reflected
 * method's signature, with separators built by decode.
 */
package cn.zenbedex.android.binding;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CollectResultList {
    private List list;
    private boolean hasError;

    public CollectResultList() {
        this.list = new ArrayList();
        this.hasError = false;
    }

    /**
     * CollectorCallback calls this while holding the CollectorHub class lock; the list itself has
     * no synchronisation of its own.
     */
    final void add(CollectResult k) {
        if (k != null && !k.isEmpty()) {
            if (k.hasError()) {
                this.list.add(0, k);
            } else {
                this.list.add(k);
            }
            this.hasError |= k.hasError();
        }
    }

    /**
     * If hasError is set, the first record with a non-null key wins; otherwise the first with a
     * non-null error wins. Front insertion reverses arrival order: adding A and then B, both with
     * a key, gives [B, A], so B is reported. Returns null for an empty list and an empty object
     * when nothing matches.
     */
    public final JSONObject toJson() {
        if (this.list.isEmpty()) {
            return null;
        }
        CollectResult k = null;
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            CollectResult t = (CollectResult) it.next();
            if (t != null && ((this.hasError && t.key != null) || (!this.hasError && t.error != null))) {
                k = t;
                break;
            }
        }
        if (k != null) {
            return k.toJson();
        }
        return new JSONObject();
    }

    /**
     * Appends one separator after every generic parameter type, then deletes exactly one trailing
     * character when there is at least one parameter, before the closing separator is added.
     */
    public static String describe(Method method) {
        StringBuilder sb = new StringBuilder();
        Type[] types = method.getGenericParameterTypes();
        sb.append(method.getDeclaringClass().getName()).append(decode("02", 94)).append(method.getName()).append(decode("04", 104));
        for (Type type : types) {
            sb.append(type.toString()).append(decode("00", 116));
        }
        if (types.length > 0 && sb.toString().length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        sb.append(decode("05", 34));
        return sb.toString();
    }

    /**
     * 字符解密
     *
     * @param content 内容
     * @param type    类型
     * @return 解密后的字符串
     */
    private static String decode(String content, int type) {
        // Same hex parsing and empty-string fallback as the other decode copies; here the chain
        // mask is type XOR 0x10.
        try {
            int byteLen = content.length() / 2;
            char[] contentChars = content.toCharArray();
            byte[] bytes = new byte[byteLen];
            String key = "0123456789abcdef";
            int offset;
            for (offset = 0; offset < byteLen; offset++) {
                int pos = offset << 1;
                bytes[offset] = (byte) (key.indexOf(contentChars[pos + 1]) | (key.indexOf(contentChars[pos]) << 4));
            }

            int typeVal = (int) type;
            typeVal = (byte) (typeVal ^ 0x10);
            int dataVal = (int) bytes[0];
            dataVal = dataVal ^ 0x2c;
            bytes[0] = (byte) dataVal;
            for (offset = 1; offset < byteLen; offset++) {
                dataVal = (int) bytes[offset - 1];
                dataVal = dataVal ^ (int) bytes[offset];
                dataVal = dataVal ^ (int) typeVal;
                bytes[offset] = (byte) dataVal;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
