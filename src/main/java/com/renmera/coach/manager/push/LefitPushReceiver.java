/*
 * Handles a push-click broadcast. It records the click with PushAutoTrackHelper, broadcasts
 * LEFIT_PUSH through BroadcastManager to in-app listeners, and reports the message as read when
 * the intent carries an lkMsgId. RenmeraPushIntentHandleService sends it the tapped notification's
 * extras.
 */
package com.renmera.coach.manager.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.business.api.ApiClientCommon;
import com.renmera.im.utils.BroadcastManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 *  @描述 个推点击广播
 *
 */
public class LefitPushReceiver extends BroadcastReceiver {
    public static String LEFIT_PUSH = "lefit_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Sent on every call, even when intent is null or has no lkMsgId.
        BroadcastManager.getInstance(context).sendBroadcast(LEFIT_PUSH);
        if (intent != null) {
            String lkMsgId = intent.getStringExtra("lkMsgId");
            LogUtils.e(LEFIT_PUSH, "lkMsgId ==" + lkMsgId);
            if (!TextUtils.isEmpty(lkMsgId)) {
                // The read report passes a null callback, so its result is not handled here.
                ApiClientCommon.readPushMessageBack(lkMsgId, null);
            }
        }
    }
}
