// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which is not served by Maven
// Central. There is no Getui server here: the client id comes from the setting "getui.clientid"
// (a Java system property a run can give), and once the app has called initialize() and
// registered its GTIntentService, that id is handed to the service's onReceiveClientId.
// Messages a run sends through GTIntentService (see there) reach the same service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushManager {

    public static final String SETTING_CLIENT_ID = "getui.clientid";

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean initialized;
    private String deviceToken;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId(context);
    }

    /** The client id of this installation, or null before the push service has one. */
    public String getClientid(Context context) {
        return initialized ? System.getProperty(SETTING_CLIENT_ID) : null;
    }

    /** Vendor tokens (HW_/VV_/OP_ + token) forwarded to the push service. */
    public synchronized boolean setDeviceToken(Context context, String token) {
        deviceToken = token;
        return !TextUtils.isEmpty(token);
    }

    private void deliverClientId(Context context) {
        String clientId = getClientid(context);
        if (intentService == null || TextUtils.isEmpty(clientId)) {
            return;
        }
        Intent intent = new Intent(context, intentService)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }
}
