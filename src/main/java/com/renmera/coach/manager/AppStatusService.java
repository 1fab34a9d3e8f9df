/*
 * Tracks whether the app is in the foreground or background from AppForegroundEvent and
 * AppBackgroundEvent posted on BusProvider's bus, and runs the work each switch needs. Callers
 * must pass a context to appContext before getInstance, then call init to register the singleton
 * so onEvent receives events; relese unregisters it. On each background-to-foreground switch it
 * turns off Unicorn notifications and compares the server's recorded client id with the local one,
 * then logs in again and refreshes platform data. On a confirmed switch to background it turns
 * Unicorn notifications back on and, if the SOPHIX_CODE flag is set, kills the process. The status
 * lives in a static field shared by every caller.
 */
package com.renmera.coach.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.event.AppStatusEvent;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.MainActivity;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.bean.CoachPlatformBean;
import com.renmera.im.utils.IMChatOperateManager;
import com.renmera.login.other.ApiClientLogin;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.taobao.sophix.SophixManager;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * des app 前后台切换监听类
 */
public class AppStatusService {
    final static String TAG = "AppStatusService";
    public static final String SOPHIX_CODE = "SOPHIX_CODE_LOAD_RELAUNCH";

    /**
     * App前后台状态切换的情况
     */
    public enum AppStatusEnum {

        STATUS_NONE(-1),
        //在前台运行(正常启动)
        APP_STATUS_ACTIVE(1),
        //后台挂起(点击 Home 键挂起)
        APP_STATUS_BACKGROUND(2);

        private Integer mCode;

        /**
         * Linear search over the constants, comparing each Integer code after unboxing; a code
         * that matches none, such as 0 or 3, yields STATUS_NONE rather than null.
         */
        public static AppStatusEnum createWithCode(int code) {
            for (AppStatusEnum ase : AppStatusEnum.values()) {
                if (ase.getCode() == code) {
                    return ase;
                }
            }
            return AppStatusEnum.STATUS_NONE;
        }

        /**
         * No constant uses this constructor; if one did, its code would be 0.
         */
        AppStatusEnum() {
            this.mCode = 0;
        }

        AppStatusEnum(Integer code) {
            this.mCode = code;
        }

        public Integer getCode() {
            return mCode;
        }
    }

    /**
     * Starts as background so the first foreground event after launch passes the check in onEvent
     * and runs the login check. Being static, it survives relese and any later init.
     */
    private static AppStatusEnum sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;

    /**
     * Set by appContext. getInstance refuses to build the singleton while it is null, and
     * isAppOnForeground reads it on every background event.
     */
    private static Context appContext;


    private static AppStatusService sInstance = null;
    private boolean mIsInit = false;

    public static void appContext(Context context) {
        appContext = context;
    }

    /**
     * Throws UnsupportedOperationException whenever appContext is null, even if an instance
     * already exists; creation happens under the class lock, so all callers share one instance.
     */
    public static AppStatusService getInstance() {
        synchronized (AppStatusService.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if (sInstance == null) {
                synchronized (AppStatusService.class) {
                    if (sInstance == null) {
                        sInstance = new AppStatusService();
                    }
                }
            }
            return sInstance;
        }
    }

    public boolean isInit() {
        return mIsInit;
    }


    /**
     * Guarded by mIsInit so repeat calls register only once; relese clears the flag so a later
     * init can register again.
     */
    public void init() {
        if (!mIsInit) {
            LogUtils.i(TAG, "===========appContext");
            BusProvider.getInstance().register(this);
            mIsInit = true;
        }
    }

    public void relese() {
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");
            // 注意一定要调用 unregister 方法
            BusProvider.getInstance().unregister(this);
            mIsInit = false;
        }
    }

    /**
     * 接收事件
     *
     * @param obj 接收到的事件内容
     */
    @Subscribe
    public void onEvent(Object obj) {
        // Every posted type reaches this method; anything that is neither event class falls
        // through both checks and is ignored.
        if (obj == null) return;
        if (obj instanceof AppStatusEvent.AppForegroundEvent) {
            AppStatusEvent.AppForegroundEvent event = (AppStatusEvent.AppForegroundEvent) obj;
            // Acts only on a background-to-foreground change; repeated foreground events are
            // ignored until a background event resets sAppStatus.
            if (AppStatusEnum.APP_STATUS_BACKGROUND == sAppStatus) {
                LogUtils.i(TAG, "==========onEvent APP_STATUS_ACTIVE");
                sAppStatus = AppStatusEnum.APP_STATUS_ACTIVE;
                // 七鱼发送通知开关
                Unicorn.toggleNotification(false);
                // 切换到前台校验登录设备并自动登录
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                // Without stored user info nothing further runs, though the status has already
                // switched to active.
                if (userInfoBean != null) {
                    String coachId = userInfoBean.getUser_id();
                    String clientId = SharedPreferencesManager.getInstance().getString("clientId");
                    // clientId is written by RenmeraGTIntentService.onReceiveClientId; when none
                    // is stored, the device comparison is skipped and login goes ahead directly.
                    if (!TextUtils.isEmpty(clientId)) {
                        ApiClientLogin.INSTANCE.getUserClient(coachId, new ApiRequestCallBack() {
                            @Override public void onSuccess(Object response) {
                                JSONObject objJson = (JSONObject) response;
                                // The response is read as an org.json object; a missing data
                                // object or client gives an empty string, which counts as no
                                // conflict.
                                String userClient = objJson.optJSONObject("data") == null ? "" : objJson.optJSONObject("data").optString("client");
                                if (!TextUtils.isEmpty(userClient) && !TextUtils.isEmpty(clientId)) {
                                    // Only a non-empty server client that differs from the local
                                    // one, e.g. server "B" against local "A", posts
                                    // TokenLogoutEvent and skips autoLogin; every other outcome,
                                    // including request failure and error, ends in autoLogin.
                                    if (!userClient.equals(clientId)) {
                                        ToastUtil.showLong("您的账号在其他设备登录");
                                        // 退出
                                        BusProvider.getInstance().post(new ELoginEvent.TokenLogoutEvent());
                                        return;
                                    }
                                }
                                autoLogin(coachId);
                            }

                            @Override
                            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                                super.onFailure(apiRequest, callBack, request);
                                autoLogin(coachId);
                            }

                            @Override
                            public void onError(ApiResponse apiResponse) {
                                super.onError(apiResponse);
                                autoLogin(coachId);
                            }
                        });
                    } else {
                        autoLogin(coachId);
                    }
                }
            }
        }

        if (obj instanceof AppStatusEvent.AppBackgroundEvent) {
            // Ignored while the app's main process still reports IMPORTANCE_FOREGROUND, so a
            // background event that doesn't match the system state leaves sAppStatus unchanged.
            if (isAppOnForeground(appContext)) {
                return;
            }
            LogUtils.i(TAG, "==========onEvent APP_STATUS_BACKGROUND");
            sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;
            // 七鱼发送通知开关
            Unicorn.toggleNotification(true);
            // 查询是否有待重启
            if (SharedPreferencesManager.getInstance().getBoolean(SOPHIX_CODE, false)) {
                // The flag is cleared before the kill so the relaunched process doesn't kill
                // itself again on its next background switch.
                SharedPreferencesManager.getInstance().setBoolean(SOPHIX_CODE, false);
                // 杀进程重启
                SophixManager.getInstance().killProcessSafely();
            }
        }
    }


    /**
     * 登录一次
     */
    private void autoLogin(String coachId) {
        // The login request always goes out, with no callback; the IM reconnect and the platform
        // refresh run only when MainActivity is on the stack and the user is logged in.
        ApiClientLogin.INSTANCE.autoLogin(coachId, null);
        // 登录系统
        if (AppManager.getAppManager().isHasStack(MainActivity.class) && UserInfoManager.isLogin()) {
            if (IMChatOperateManager.isNeedReconnect()) {
                LogUtils.e("hxf-xsy", "上次连接失败，可能被踢了，需重新链接！");
                IMChatOperateManager.loginIM(true, true);
            }

            // 获取平台信息
            ApiClientApp.getCoachPlatformInfo(new ApiRequestCallBack<CoachPlatformBean>() {
                @Override public void onSuccess(CoachPlatformBean resultModel) {
                    savePlatformData(resultModel);
                }
            });
        }
    }


    /**
     * 判断App在前台，通过进程名判断，不通过activity的栈顶
     */
    private static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            // Only the process named exactly after the package counts; a null context or a null
            // process list yields false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * The loop keeps the last entry with isSelected true, so when two entries are selected, the
     * later one is stored.
     */
    public static void savePlatformData(CoachPlatformBean resultModel) {
        CoachPlatformBean.DataBean selectedBean = null;
        if (resultModel != null && resultModel.getData() != null) {
            for (CoachPlatformBean.DataBean bean : resultModel.getData()) {
                if (bean.isSelected()) {
                    selectedBean = bean;
                }

            }
        }
        // 存储所有平台数据
        MMKVManager.getInstance().setString("setting_platform_switch_all_key", com.alibaba.fastjson.JSONObject.toJSON(resultModel).toString());
        // 存储选中
        if (selectedBean != null) {
            // Written only when an entry was selected; otherwise the earlier selection in MMKV
            // stays in place while the all-platforms key is replaced.
            MMKVManager.getInstance().setString("setting_platform_switch_selected_key", com.alibaba.fastjson.JSONObject.toJSON(selectedBean).toString());
        }
    }

}
