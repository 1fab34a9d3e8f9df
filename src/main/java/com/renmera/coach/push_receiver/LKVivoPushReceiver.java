/*
 * Extends the `io.rong` vivo receiver. `super` handles the reg id first. The id then goes to the
 * `io.rong` manager and, when non-empty, to `igexin` with the "VV_" prefix. Any throwable is
 * caught and logged with an empty message.
 */
package com.renmera.coach.push_receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.platform.vivo.VivoPushMessageReceiver;

public class LKVivoPushReceiver extends VivoPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String token) {
        super.onReceiveRegId(context, token);
        try {
            Log.d("Assist_VV", "onReceiveRegId :" + String.valueOf(token));
            PushManager.getInstance().onReceiveToken(context, PushType.VIVO, token);
            if (null != context && !TextUtils.isEmpty(token)) {
                com.igexin.sdk.PushManager.getInstance().setDeviceToken(context, "VV_" + token);
            }
        } catch (Throwable e) {
            Log.d("Assist_VV", "");
        }
    }

}
