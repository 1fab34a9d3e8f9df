/*
 * Registers the device with three vendor push services, Huawei, OPPO and vivo, and passes each
 * token on. Every token goes to both the `io.rong` push manager and the `igexin` push manager. The
 * `igexin` copy gets a vendor prefix ("HW_", "VV_", "OP_"), so its tokens from different vendors
 * stay distinguishable. `getThirdToken` starts all three; each result arrives asynchronously. OPPO
 * reports through `LKOppoServiceCallback`, vivo through a state listener, and Huawei on a
 * background thread.
 */
package com.renmera.coach.push_receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.igexin.sdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import io.rong.push.PushType;

public class CoachPushManager {

    public static final String TAG = "MerchantPushManager";

    /**
     * 获取华为token
     */
    public static void getHmsToken(Context context) {
        // HMS `getToken` is a blocking call that must not run on the main thread, so it runs on a
        // new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Auto-init is enabled before the token is requested.
                    HmsMessaging.getInstance(context).setAutoInitEnabled(true);
                    String aaid = HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM");
                    Log.i(TAG, "get token: " + aaid);
                    // An empty token is not forwarded anywhere, and push is not turned on.
                    if (!TextUtils.isEmpty(aaid)) {
                        PushManager.getInstance().setDeviceToken(context, "HW_" + aaid);
                        io.rong.push.PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, aaid);
                        // The result of turning push on is only logged.
                        HmsMessaging.getInstance(context).turnOnPush()
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        Log.i(TAG, "turnOnPush=== " + task.isSuccessful());
                                    }
                                });
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 获取oppo token
     */
    public static void getOppoToken(final Context context) {
        //在需要初始化push的地方。
        HeytapPushManager.init(context, true);
        // Registration happens only on devices that support OPPO push. The token is delivered
        // later to `LKOppoServiceCallback`.
        if (HeytapPushManager.isSupportPush(context)) {
            HeytapPushManager.register(context,
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET",
                    new LKOppoServiceCallback(context));
        }


    }

    /**
     * 获取vivo Token
     */
    public static void getVivoToken(final Context context) {
        try {
            // 打开push开关，该方法主要面向想在运行时才开启Push的APP
            PushClient.getInstance(context.getApplicationContext()).initialize();
            PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    String regId = PushClient.getInstance(context).getRegId();
                    Log.e(TAG, "this state is " + state + "====token is " + regId);
                    // State 0 counts as success. Only then is a non-empty regId forwarded.
                    // `LKVivoPushReceiver` also forwards vivo reg ids, so the same token may reach
                    // both managers twice.
                    if (state == 0 && !TextUtils.isEmpty(regId)) {
                        io.rong.push.PushManager.getInstance().onReceiveToken(context, PushType.VIVO, regId);
                        PushManager.getInstance().setDeviceToken(context, "VV_" + regId);
                    }
                }
            });
        } catch (VivoPushException e) {
            // A `VivoPushException` from `initialize` or `turnOnPush` is only printed.
            e.printStackTrace();
        }
    }


    /**
     * 获取第三方token
     */
    public static void getThirdToken(Context context) {
        /*获取OPPO的token*/
        getOppoToken(context);
        /*获取Vivo的token*/
        getVivoToken(context);
        /*获取Hms的token*/
        getHmsToken(context);
    }
}
