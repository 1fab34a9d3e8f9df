/*
 * Receives the push SDK's callbacks: onReceiveClientId stores this device's client id, and
 * onReceiveMessageData parses each payload as JSON into a PushResponse and dispatches on its
 * send_type. A message with both msgid and message_type first posts EPushEvent. The logout type
 * then checks the server's client id and may log the user out with a dialog, the sign-result type
 * posts PushMessageEvent, type 51 is dropped, the auto-arrived type posts a schedule event and
 * shows a dialog, and any other type becomes a system notification. A notification tap starts
 * RenmeraPushIntentHandleService, which does the routing. UI work is handed to the main looper.
 */
package com.renmera.coach.manager.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.bean.PushResponse;
import com.renmera.coach.bean.UserClientResult;
import com.renmera.coach.event.EPushEvent;
import com.renmera.coach.event.EScheduleActionEvent;
import com.renmera.coach.event.PushMessageEvent;
import com.renmera.login.other.ApiClientLogin;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import reddotandpush.coachapp.AppPushEnum;

/**
 * @description: 个推消息推送
 */
public class RenmeraGTIntentService extends GTIntentService {

    private static final String TAG = "RenmeraGTIntentService";

    /**
     * Written only by onReceiveClientId; AppStatusService and the logout check read the same
     * "clientId" key.
     */
    SharedPreferencesManager mSP = SharedPreferencesManager.getInstance();

    static final String SEND_TYPE_SIGN_RESULT = "26";// 签收上课确认通知

    static final String SEND_AUTO_ARRIVED = "101";// 101自动到场提醒

    public RenmeraGTIntentService() {
    }

    public RenmeraGTIntentService(Context context) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.i(TAG, "onReceiveServicePid -> " + pid);

    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);
        byte[] payload = msg.getPayload();

        LogUtils.i(TAG, "onReceiveMessageData ========" + payload);
        if (payload == null) {
            LogUtils.i(TAG, "receiver payload is null ");
        } else {
            // Decoded with the platform default charset; an empty result ends handling with no
            // event and no notification.
            String message = new String(payload);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            LogUtils.i(TAG, "receiver payload = " + message);
            // 消息解析{"title":"签收确认推送","content":"签收确认推送","message_type":"99003","send_type":"99003","timestamp":"1537431667133","ext":""}

            final PushResponse pushResponse = JSON.parseObject(message, PushResponse.class);

            // These finals are captured by the Runnables below, which run later on the main
            // thread.
            final String msgId = pushResponse.getMsgid();
            final String messageType = pushResponse.getMessage_type();
            final String sendType = pushResponse.getSend_type();
            final String title = pushResponse.getTitle();
            final String content = pushResponse.getContent();
            final String ext = pushResponse.getExt();

            // EPushEvent goes out only when both msgid and message_type are non-empty. Posting it
            // doesn't end handling: the same message still goes through the send_type checks
            // below.
            if (msgId != null && !TextUtils.isEmpty(msgId)) {
                if (!TextUtils.isEmpty(messageType)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new EPushEvent(sendType, messageType));
                        }
                    });
                }
            }

            //账号在其他设备登录
            if (AppPushEnum.USER_LOGOUT.getType().equals(sendType)) {
                LogUtils.i("RenmeraGTIntentService", "=============USER_LOGOUT 1");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {


                        // Runs on the main thread and stops if no activity is active. It needs a
                        // logged-in user whose id equals ext, e.g. ext "1001" for user 1001,
                        // before asking the server for its current client id.
                        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
                        LogUtils.i("RenmeraGTIntentService", "=============USER_LOGOUT activity = " + activity);
                        if (activity == null) {
                            return;
                        }
                        LogUtils.i("RenmeraGTIntentService", "=============USER_LOGOUT 3");
                        // 已登录时，比对在线的clientId与本机clientId，不一致则弹框提示
                        boolean isLogin = UserInfoManager.isLogin();
                        if (isLogin) {
                            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                            LogUtils.e(TAG, "===================ext = " + ext + " userId = " + (userInfo == null ? null : userInfo.getUser_id()));
                            if (!TextUtils.isEmpty(ext) && userInfo != null && userInfo.getUser_id().equals(ext)) {

                                // 获取自己登录的clientId
                                ApiClientLogin.INSTANCE.getUserClient(userInfo.getUser_id(), new ApiRequestCallBack<UserClientResult>() {
                                    @Override
                                    public void onSuccess(UserClientResult userClientResult) {
                                        if (userClientResult != null && userClientResult.getData() != null) {
                                            String onLinecClientId = userClientResult.getData().getClient();
                                            String clientId = SharedPreferencesManager.getInstance().getString("clientId");
                                            LogUtils.e(TAG, "===================onLinecClientId = " + onLinecClientId + " clientId = " + clientId);
                                            // Only a non-empty server client id that differs from
                                            // the local one, e.g. "B" against "A", leads to
                                            // logout; a missing result or an empty id leaves the
                                            // session alone.
                                            if (!TextUtils.isEmpty(onLinecClientId) && !onLinecClientId.equals(clientId)) {
                                                // 账号异常退出
                                                handleLogoutPush(activity, title, content);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                // Logout pushes always return here, whatever the checks decide, so they never
                // become notifications.
                return;
            }

            // 签收上课确认通知
            if (SEND_TYPE_SIGN_RESULT.equals(sendType)) {
                PushMessageEvent pushMessageEvent = new PushMessageEvent();
                pushMessageEvent.setPushResponse(pushResponse);

                // Posted directly on the calling thread, unlike the other events here, and no
                // notification is shown.
                BusProvider.getInstance().post(pushMessageEvent);
                return;
            }

            // 上课提醒通知
            if ("51".equals(sendType)) {
                // Dropped with no event and no notification.
                return;
            }

            // 自动到场提醒
            if (SEND_AUTO_ARRIVED.equals(sendType)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleAutoArrived(title, content);
                    }
                });
                return;
            }

            // Every other send type becomes a system notification, built on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotification(context, pushResponse, msgId);
                }
            });
        }
    }

    /**
     * Both branches build the same intent. A tap starts RenmeraPushIntentHandleService, which
     * decides between routing and the splash screen. lkMsgId and lkUrl are added only when a
     * message id exists.
     */
    private void showNotification(Context context, PushResponse pushResponse, String lkMsgId) {
        Intent intent;
        PendingIntent contentIntent;
        if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(lkMsgId)) {
                bundle.putString("lkMsgId", lkMsgId);
                bundle.putString("lkUrl", pushResponse.getExt());
                LogUtils.e(TAG, "showNotification111,lkMsgId == " + lkMsgId);
            }
            intent = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(pushResponse.getExt()), bundle, context);
            // The numeric msgid becomes the request code. A PendingIntent with the same request
            // code and an equal intent matches an earlier one, and FLAG_UPDATE_CURRENT then
            // replaces that one's extras. So messages whose ids parse to the same number share one
            // tap target carrying the newest route; all messages without an id, for example, share
            // code 0.
            int id = parseInt(lkMsgId);
            PushAutoTrackHelper.hookIntentGetService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(contentIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(lkMsgId)) {
                bundle.putString("lkMsgId", lkMsgId);
                bundle.putString("lkUrl", pushResponse.getExt());
                LogUtils.e(TAG, "showNotification111,lkMsgId == " + lkMsgId);
            }
            intent = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(pushResponse.getExt()), bundle, context);
            int id = parseInt(lkMsgId);
            PushAutoTrackHelper.hookIntentGetService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(contentIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Ticker, title and text come from the push. Auto-cancel removes the notification when it
        // is tapped, and DEFAULT_ALL asks for the default sound, vibration and lights.
        NotificationUtils.notify(builder -> {
            builder.setTicker(pushResponse.getTitle())
                    .setContentTitle(pushResponse.getTitle())
                    .setContentText(pushResponse.getContent())
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
            return null;
        });
    }

    /**
     * Posts EScheduleActionEvent(1) at once, then after 500 ms shows a one-button dialog on
     * whichever activity is on top at that moment. With no active activity the event still goes
     * out, but no dialog appears.
     */
    private void handleAutoArrived(final String title, final String content) {
        BusProvider.getInstance().post(new EScheduleActionEvent(1));
        Runnable showDialogTask = new Runnable() {
            @Override
            public void run() {
                Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
                if (topActiveActivity == null) {
                    return;
                }
                final CustomDialog dialog = new CustomDialog(topActiveActivity, 0);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setTitle(title);
                dialog.setContent(content);
                dialog.showCancelButton(false);
                dialog.setConfirmText("知道了");
                dialog.setConfirmListener(new OnDialogConfirmClickListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        };


        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(showDialogTask, 500);
    }

    /**
     * Posts TokenLogoutEvent(false) at once, then after 500 ms looks up the top activity again. It
     * shows a dialog with no cancel button that ignores outside touches; confirming dismisses it
     * and opens login from that activity.
     */
    private void handleLogoutPush(final Activity useless, final String title, final String content) {
        BusProvider.getInstance().post(new ELoginEvent.TokenLogoutEvent(false));
        Runnable showDialogTask = new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppManager.getAppManager().getTopActiveActivity();
                if (activity == null) {
                    return;
                }
                final CustomDialog dialog = new CustomDialog(activity, 0);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setTitle(title);
                dialog.setContent(content);
                dialog.showCancelButton(false);
                dialog.setConfirmText("重新登录");
                dialog.setConfirmListener(new OnDialogConfirmClickListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CustomDialog dialog) {
                        dialog.dismiss();
                        RouterHelper.goToLogin(activity, "");
                    }
                });
            }
        };


        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(showDialogTask, 500);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Each report overwrites the previous value under "clientId".
        mSP.setString("clientId", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.i(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.i(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        PushAutoTrackHelper.onGeTuiNotificationClicked(gtNotificationMessage);
    }

    /**
     * Returns 0 for null, empty or non-numeric text. Otherwise it parses a long and narrows it to
     * int, keeping the low 32 bits: "12345" gives 12345, "4294967297" gives 1 and "abc" gives 0.
     */
    private int parseInt(String intDes) {
        if (TextUtils.isEmpty(intDes)) {
            return 0;
        }
        int result;
        try {
            long id = Long.parseLong(intDes);
            result = (int) id;
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
}
