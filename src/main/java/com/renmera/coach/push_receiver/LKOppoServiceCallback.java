/*
 * Receives the OPPO registration result and passes the token on. The `io.rong` manager always gets
 * the token, whatever the response code. The `igexin` manager gets it with the "OP_" prefix only
 * when the code is 0, the token is non-empty and it is not "InvalidAppKey". All other callbacks
 * are ignored.
 */
package com.renmera.coach.push_receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public class LKOppoServiceCallback implements ICallBackResultService {
    private Context context;

    public LKOppoServiceCallback(Context con) {
        context = con;
    }

    @Override
    public void onRegister(int responseCode, String token) {

        try {
            Log.d("Assist_OP", "onToken :" + token + ", code = " + responseCode);
            // This runs before the context and response-code checks, so even a failed
            // registration's token is passed to the `io.rong` manager.
            PushManager.getInstance().onReceiveToken(context, PushType.OPPO, token);
            if (null != context) {
                if (responseCode == 0 && !TextUtils.isEmpty(token) && !token.equalsIgnoreCase("InvalidAppKey")) {
                    com.igexin.sdk.PushManager.getInstance().setDeviceToken(context, "OP_" + token);
                }
            }
        } catch (Throwable e) {
            Log.d("Assist_OP", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }
}
