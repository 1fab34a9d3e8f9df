// Stand-in for Huawei HMS Push's HmsInstanceId (com.huawei.hms.aaid), not served by Maven Central.
// There is no HMS Core here: the push token is the setting "hms.token" (a Java system property a
// run can give); without it there is no token (empty), as on a device without HMS.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    public static final String SETTING_TOKEN = "hms.token";

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return System.getProperty(SETTING_TOKEN, "");
    }
}
