/*
 * Captures one collector's outcome as a record of seven values and turns it into nested JSON for
 * reporting. Records come from the two static of factories. One copies the reporter's device id,
 * service id, name, tag, log and version, plus the elapsed time. The other keeps only a text and
 * the elapsed time. CollectResultList uses isEmpty and hasError to drop blank records and put
 * identified ones first. toJson writes each field under a key built by decode and wraps the result
 * in one outer key.
 */
package cn.zenbedex.android.binding;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.android.binding.service.ServiceReporter;

public final class CollectResult {
    public String key;
    private String className;
    private String methodName;
    private String paramTypes;
    public String error;
    private String extra;
    private long costTime;

    /**
     * Fields are filled by position, not by matching names: key takes getDeviceId, error takes
     * getLog and extra takes getVersion.
     */
    private CollectResult(ServiceReporter collector, long cost) {
        this.key = collector.getDeviceId();
        this.className = collector.getServiceId();
        this.methodName = collector.getServiceName();
        this.paramTypes = collector.getTag();
        this.error = collector.getLog();
        this.extra = collector.getVersion();
        this.costTime = cost;
    }

    /**
     * Builds a failure record: only extra and costTime are set, so hasError is false for it and
     * only extra keeps it from counting as empty.
     */
    private CollectResult(String err, long cost) {
        this.extra = err;
        this.costTime = cost;
    }

    static CollectResult of(ServiceReporter collector, long cost) {
        return new CollectResult(collector, cost);
    }

    static CollectResult of(String err, long cost) {
        return new CollectResult(err, cost);
    }

    /**
     * paramTypes and costTime are not checked, so a record holding only a tag still counts as
     * empty.
     */
    final boolean isEmpty() {
        return this.key == null && this.className == null && this.methodName == null && TextUtils.isEmpty(this.error) && TextUtils.isEmpty(this.extra);
    }

    /**
     * Returns null for an empty record or when put throws. org.json's put removes a key whose
     * value is null, so null fields are simply missing from the child object.
     */
    public final JSONObject toJson() {
        if (isEmpty()) {
            return null;
        }
        try {
            JSONObject child = new JSONObject();
            child.put(decode("3d111712", 17), this.key);
            child.put(decode("333f3732", 49), this.className);
            child.put(decode("24283732", 49), this.methodName);
            child.put(decode("304d4e5257", 83), this.paramTypes);
            child.put(decode("24111503180403", 12), this.error);
            child.put(decode("3f6a7462706460", 108), this.extra);
            child.put(decode("262c3539171d2d36", 63), this.costTime);
            JSONObject jo = new JSONObject();
            jo.put(decode("3f1a1e1e", 29), child);
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when any of key, className or methodName is non-null; error and extra are not checked.
     */
    final boolean hasError() {
        return (this.key == null && this.className == null && this.methodName == null) ? false : true;
    }

    /**
     * 字符解密
     *
     * @param content 内容
     * @param type    类型
     * @return 解密后的字符串
     */
    private static String decode(String content, int type) {
        // Reads content as hex pairs, high nibble first; for example "ab" gives 10<<4 | 11 = 171,
        // stored as byte -85. A trailing odd character is ignored, and any exception returns an
        // empty string.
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

            // The first byte is XORed with a fixed constant. Each later byte is XORed with the
            // previous byte, already unmasked, and with a mask derived from type, so a change in
            // one byte changes every byte after it.
            int typeVal = (int) 0xe;
            typeVal = (byte) (typeVal ^ type);
            int dataVal = (int) bytes[0];
            dataVal = dataVal ^ 0x52;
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
