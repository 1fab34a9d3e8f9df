package cn.zenbedex.android.shell.dataprep;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 按大小上限 (SdkConfig2.blackBoxMaxSize) 准备上报的 JSON 文本.
 */
public final class JsonTrimmer {

    /**
     * Returns the JSON text of data. While it is longer than maxSize, the longest field of a nested
     * object is dropped; top-level fields are always kept.
     */
    public static String buildReport(JSONObject data, int maxSize) {
        String text = data.toString();
        while (text.length() > maxSize && removeLongest(data)) {
            text = data.toString();
        }
        return text;
    }

    private static boolean removeLongest(JSONObject data) {
        JSONObject owner = null;
        String longestKey = null;
        int longestLength = -1;
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            JSONObject nested = data.optJSONObject(keys.next());
            if (nested == null) {
                continue;
            }
            for (Iterator<String> inner = nested.keys(); inner.hasNext(); ) {
                String key = inner.next();
                int length = String.valueOf(nested.opt(key)).length();
                if (length > longestLength) {
                    owner = nested;
                    longestKey = key;
                    longestLength = length;
                }
            }
        }
        if (owner == null) {
            return false;
        }
        owner.remove(longestKey);
        return true;
    }
}
