package com.renmera.coach.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.business.event.ELoginEvent;
import com.igexin.sdk.GTIntentService;
import com.renmera.coach.R;
import com.renmera.coach.event.EPushEvent;
import com.renmera.coach.manager.AppStatusService;
import com.renmera.coach.manager.push.RenmeraGTIntentService;
import com.renmera.coach.manager.push.RenmeraPushIntentHandleService;
import com.renmera.coach.wxapi.WXEntryActivity;
import com.renmera.login.event.LoginResultEvent;
import com.renmera.login.ui.activity.AccountActivity;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.webview.page.WebviewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Settings screen, Getui receive path and notification tap, and what the app start runs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushStartTest {

    static final String BOOTH = "rpc/v2/com.lefit.dubbo.cms.api.front.ExhibitionBoothFrontService/getExhibitionBoothByScene";
    @Rule public CoachStand stand = new CoachStand();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Subscribe public void onEvent(Object e) { events.add(e); }

    @After public void off() {
        BusProvider.getInstance().unregister(this);
        for (String key : new String[]{"getui.clientid", "vivo.regid", "heytap.token", "hms.token"}) {
            System.clearProperty(key);
        }
    }

    private String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test public void settingsListServerEntriesAndOpenEachPart() throws Exception {
        stand.answer(BOOTH, "[{\"positionList\":[{\"name\":\"意见反馈\",\"linkUrl\":\"https://h5.example/feedback\"}]}]");
        MMKVManager.getInstance().setString("setting_platform_switch_all_key",
                "{\"data\":[{\"tenantId\":\"1\",\"tenantName\":\"甲\",\"selected\":true},{\"tenantId\":\"2\",\"tenantName\":\"乙\"}]}");
        Activity screen = stand.driver.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        stand.awaitText("意见反馈");
        assertTrue(stand.posted(BOOTH).contains("\"sceneCode\":\"coachMine\""));
        assertTrue(stand.driver.texts().contains("甲"));

        screen.findViewById(R.id.rl_account).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.rl_system).performClick();
        assertEquals(SystemSettingActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.rl_privacy).performClick();
        assertEquals(WebviewActivity.class.getName(), nextStarted(screen));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.iv_function).performClick();
        assertEquals(QRCodeScannerActivity.class.getName(), nextStarted(screen));

        screen.findViewById(R.id.rl_platform_switch).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_platform_switch_txt).performClick();
        stand.await(() -> stand.posted(CoachStand.RPC + "letrain.coachapp.api.EcoachApi/checked") != null);
        assertTrue(stand.posted(CoachStand.RPC + "letrain.coachapp.api.EcoachApi/checked").contains("\"tenantId\":\"1\""));
    }

    private void push(String payload) {
        Intent message = new Intent(app, RenmeraGTIntentService.class).setAction(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildIntentService(RenmeraGTIntentService.class, message).create().handleIntent();
    }

    @Test public void pushShowsNotificationWhoseTapOpensTheAppAtItsRoute() throws Exception {
        BusProvider.getInstance().register(this);
        push("{\"msgid\":\"77\",\"message_type\":\"1\",\"send_type\":\"7\",\"title\":\"新课程\",\"content\":\"明天 9 点\",\"ext\":\"lekecoach://app/rn/router?component=coachClass\"}");
        stand.await(() -> events.stream().anyMatch(e -> e instanceof EPushEvent));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        stand.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新课程", shown.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildIntentService(RenmeraPushIntentHandleService.class, tap).create().handleIntent();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("lekecoach://app/rn/router?component=coachClass", splash.getStringExtra("splash_route_url"));
        stand.await(() -> stand.posted("app/api/dubbo/v1/pushManage/readPushMessageBack") != null);
        assertTrue(stand.posted("app/api/dubbo/v1/pushManage/readPushMessageBack").contains("77"));
    }

    @Test public void logoutPushFromAnotherDeviceAsksToSignInAgain() throws Exception {
        stand.driver.launch(MessageManageActivity.class, new Intent(app, MessageManageActivity.class));
        SharedPreferencesManager.getInstance().setString("clientId", "cid-here");
        stand.answer("php/public_platform.user_sys.user_front.pull/GET_USER_CLIENT", "{\"client\":\"cid-other\"}");
        BusProvider.getInstance().register(this);
        push("{\"msgid\":\"5\",\"message_type\":\"1\",\"send_type\":\"100\",\"title\":\"下线通知\",\"content\":\"账号在其他设备登录\",\"ext\":\"42\"}");
        stand.await(() -> events.stream().anyMatch(e -> e instanceof ELoginEvent.TokenLogoutEvent));
        stand.awaitText("重新登录");
        assertTrue(stand.driver.texts().contains("账号在其他设备登录"));
    }

    @Test public void weChatLoginRefusedByTheServerReachesTheWaitingLoginScreen() throws Exception {
        stand.reply("lens/user/app/v2/com.lefit.user.client.core.PhpFrontAppApi/doAppWechatLogin", "{\"code\":\"10102\",\"msg\":\"账号已冻结\"}");
        WXEntryActivity callback = (WXEntryActivity) stand.driver.launch(WXEntryActivity.class, new Intent(app, WXEntryActivity.class));
        BusProvider.getInstance().register(this);
        callback.thirdPartyLogin();
        stand.await(() -> events.stream().anyMatch(e -> e instanceof LoginResultEvent));
        LoginResultEvent result = (LoginResultEvent) events.stream().filter(e -> e instanceof LoginResultEvent).findFirst().get();
        assertEquals("onError", result.getResult());
        assertEquals("账号已冻结", result.getMsg());
    }

    @SuppressWarnings("unchecked")
    @Test public void appStartWatchesForegroundAndAfterConsentHandsTokensAndFetchesConfig() throws Exception {
        assertTrue(AppStatusService.getInstance().isInit());
        System.setProperty("getui.clientid", "cid-7");
        System.setProperty("vivo.regid", "vv-1");
        System.setProperty("heytap.token", "op-1");
        System.setProperty("hms.token", "hw-1");
        stand.answer("rpc/v2/com.lefit.feconfig.api.front.FeConfigApi/getApolloConfig",
                "{\"Coach_APP_Android_CodePush_Config\":{\"default\":{\"enable\":true}}}");
        SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true);
        stand.driver.launch(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Intent clientId = shadowOf(app).getNextStartedService();
        assertEquals(RenmeraGTIntentService.class.getName(), clientId.getComponent().getClassName());
        Robolectric.buildIntentService(RenmeraGTIntentService.class, clientId).create().handleIntent();
        assertEquals("cid-7", SharedPreferencesManager.getInstance().getString("clientId"));

        Field field = io.rong.push.PushManager.class.getDeclaredField("tokens");
        field.setAccessible(true);
        Map<Object, String> tokens = (Map<Object, String>) field.get(io.rong.push.PushManager.getInstance());
        stand.await(() -> tokens.size() == 3);
        assertTrue(tokens.values().containsAll(java.util.Arrays.asList("vv-1", "op-1", "hw-1")));
        Field getui = com.igexin.sdk.PushManager.class.getDeclaredField("deviceToken");
        getui.setAccessible(true);
        assertTrue(((String) getui.get(com.igexin.sdk.PushManager.getInstance())).matches("(HW|VV|OP)_.*"));
        stand.await(() -> SharedPreferencesManager.getInstance().getBoolean("codePush_enable"));
    }
}
