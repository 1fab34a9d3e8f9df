package com.renmera.coach.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.common.business.imageload.glide.progressbar.ProgressInterceptor;
import com.common.business.event.AppStatusEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.HostChangeUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.igexin.sdk.PushManager;
import com.renmera.coach.apollo.ApolloConfigManager;
import com.renmera.coach.bridge.BridgeRegistry;
import com.renmera.coach.manager.AppStatusService;
import com.renmera.coach.manager.push.RenmeraGTIntentService;
import com.renmera.coach.push_receiver.CoachPushManager;
import com.renmera.coach.router.CoachRoutes;
import com.renmera.coach.utils.AppAbTestUtil;
import com.renmera.coach.utils.ApplicationHelper;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.LogOption;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.net.HttpClients;
import com.renmera.login.manager.AuthGroup;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.coach.R;
import cn.zenbedex.android.fingerprint.FingerprintManager;
import cn.zenbedex.android.sdk.TaskRunner;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.shell.TDOption;

import java.io.InputStream;
import java.util.List;

/**
 * 教练端 Application：初始化基础 SDK 和日志，维护 Activity 栈，提供 RN 宿主；
 * 需要用户同意隐私政策后才能做的初始化放在 applyNecessaryPermission()。
 */
public class CoachApplication extends Application implements ReactApplication {

    public static Context sAppContext;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return BridgeRegistry.reactPackages();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        SdkConfig.init(this);
        // 沿用上次 changehost 链接保存的环境和域名
        HostChangeUtil.applySavedHost();
        LogOption logOption = new LogOption();
        // SplashActivity 的 changehost 链接切换环境时写入 "env_debug"，下次启动沿用
        logOption.setStorageName(SharedPreferencesManager.getInstance().getStringDefault("env_debug", "release"));
        LeoLogSdk.init(this, logOption);
        // Glide 经带 ProgressInterceptor 的 OkHttpClient 加载网络图片（大图预览的下载进度）
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpClients.getClient().newBuilder().addInterceptor(new ProgressInterceptor()).build()));
        // 登录状态随 LogoutEvent / TokenLogoutEvent 更新，需要在任何页面之前订阅总线
        UserInfoManager.getInstance();
        com.renmera.coach.security.GraphicVerificationCodeServe.INSTANCE.voidCall();
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        // 路由表（CoachRoutes）交给 ARouter，再初始化 ARouter
        CoachRoutes.register(this);
        ARouter.init(this);
        // H5 和 RN 按模块名调用的桥模块
        BridgeRegistry.registerAll();
        // 前后台切换监听（设备校验、自动登录、平台信息）
        AppStatusService.appContext(this);
        AppStatusService.getInstance().init();
        // Sophix 热修复：补丁标记与加载回调
        ApplicationHelper.INSTANCE.initSophixTags();
        ApplicationHelper.INSTANCE.setHotFixListener();
    }

    /**
     * 用户同意隐私政策之后调用。
     */
    public void applyNecessaryPermission() {
        // 个推：推送服务和接收消息的服务；厂商通道 token 交给个推和融云
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, RenmeraGTIntentService.class);
        CoachPushManager.getThirdToken(this);
        // 网络类型和 IP，随网络变化更新（日志与风控上报用）
        NetworkInfoCollector.startCollect(this);
        // 远程配置（CodePush、WebView、直播）
        ApolloConfigManager.INSTANCE.getApolloConfig();
        ApolloConfigManager.INSTANCE.getApolloLiveConfig();
        // 一键登录（登录页的一键登录入口和预取号）
        AuthGroup.INSTANCE.init(this, "YOUR_RICHAUTH_APP_ID");
        if (AppAbTestUtil.INSTANCE.openAPM()) {
            ApplicationHelper.INSTANCE.initHuoShanAPM(this, "release");
        }
        initDeviceFingerprint();
    }

    /** 设备指纹 SDK：初始化后在后台取指纹，存为 "td_device_id"（登录、图形验证码请求带上）。 */
    private void initDeviceFingerprint() {
        try {
            AppUtils.setAppContext(this);
            FingerprintManager manager = FingerprintManager.getInstance();
            // 与图形验证码 (GraphicVerificationCodeServe) 用同一合作方与应用名.
            manager.init(new TDOption.Builder().partnerCode("renmera").appName("renmera_and").build());
            FingerprintManager.addCallback(result -> SharedPreferencesManager.getInstance().setString("td_device_id", result));
            TaskRunner.run(() -> manager.getFingerprint(this));
        } catch (Throwable e) {
            android.util.Log.w("CoachApplication", "device fingerprint SDK failed to start", e);
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * 维护 Activity 栈；第一个页面可见时发 AppForegroundEvent，最后一个页面不可见时发 AppBackgroundEvent。
     */
    private static class ActivityStackCallbacks implements ActivityLifecycleCallbacks {
        private int mStartedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getAppManager().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mStartedCount++ == 0) {
                BusProvider.getInstance().post(new AppStatusEvent.AppForegroundEvent());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppManager.getAppManager().setTopActiveActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--mStartedCount == 0) {
                BusProvider.getInstance().post(new AppStatusEvent.AppBackgroundEvent());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getAppManager().removeActivity(activity);
        }
    }
}
