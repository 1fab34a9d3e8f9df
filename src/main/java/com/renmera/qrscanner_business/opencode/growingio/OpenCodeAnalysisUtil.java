/*
 * Logs every key and value of the scan-event map at debug level, then passes the map to
 * AnalyticsHelper.onEvent under the open_door_qr_code_scanned event key.
 */
package com.renmera.qrscanner_business.opencode.growingio;

import com.renmera.qrscanner_business.opencode.log.AnalyticsHelper;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

public class OpenCodeAnalysisUtil {
    public static String OPEN_DOOR_QR_CODE_SCANNED = "open_door_qr_code_scanned";

    public static void analysisOpenCodeTime(HashMap<String, String> growingHashMap) {
        // The null check only guards the debug loop, because AnalyticsHelper.onEvent returns
        // without logging anything when the map is null.
        if (growingHashMap != null) {
            for (Object key : growingHashMap.keySet()) {
                LogUtils.d("OpenDoorAnalysisKey", "遍历打点相关的key和value值：\nkey=" + key + " value:" + growingHashMap.get(key));
            }
        }
        AnalyticsHelper.onEvent(OPEN_DOOR_QR_CODE_SCANNED, growingHashMap);
    }
}
