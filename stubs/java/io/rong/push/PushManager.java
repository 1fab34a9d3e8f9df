// Stand-in for RongCloud's push PushManager (io.rong.push), not served by Maven Central. Vendor
// push tokens the app reports are kept here per vendor; there is no RongCloud server to send
// them to.
package io.rong.push;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
    }
}
