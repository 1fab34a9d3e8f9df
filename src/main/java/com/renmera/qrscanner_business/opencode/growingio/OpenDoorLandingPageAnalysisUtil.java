/*
 * Records the landing-page event by passing the map to AnalyticsHelper.onEvent under
 * scan_open_door_qr_code; a null map records nothing.
 */
package com.renmera.qrscanner_business.opencode.growingio;

import com.renmera.qrscanner_business.opencode.log.AnalyticsHelper;

import java.util.HashMap;

public class OpenDoorLandingPageAnalysisUtil {
    public static final String LANDINGPAGE_GROWINGIO_EVENT_KEY = "scan_open_door_qr_code";

    public static void analysisLandingPage(HashMap<String, String> analysisHashMap){
        AnalyticsHelper.onEvent(LANDINGPAGE_GROWINGIO_EVENT_KEY, analysisHashMap);
    }
}
