package com.renmera.coach.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.business.bean.UserInfoBean;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.event.AppStatusEvent;
import com.common.business.event.ELoginEvent;
import com.common.business.event.EWXEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.R;
import com.renmera.coach.main.fragment.UserFragment;
import com.renmera.coach.main.popupwindow.CustomPlatformSwitchPopupwindow;
import com.renmera.coach.manager.AppStatusService;
import com.renmera.coach.wxapi.WXEntryActivity;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** System settings, notification switches, platform switch, foreground watcher, WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAreaTest {

    @Rule public CoachStand stand = new CoachStand();
    private final List<Object> events = new ArrayList<>();

    @Subscribe public void onEvent(ELoginEvent.TokenLogoutEvent e) { events.add(e); }

    @Subscribe public void onEvent(EWXEvent e) { events.add(e); }

    @After public void off() { BusProvider.getInstance().unregister(this); }

    private Activity open(Class<? extends Activity> cls) {
        return stand.driver.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @Test public void systemSettingsShowHotlineAndLeadToNotificationSwitches() {
        SharedPreferencesManager.getInstance().setString("tel", "400-800-1234");
        Activity screen = open(SystemSettingActivity.class);
        assertTrue(stand.driver.texts().contains("400-800-1234"));
        screen.findViewById(R.id.rl_push).performClick();
        stand.driver.settle();
        Activity switches = stand.driver.current();
        assertTrue(switches instanceof MessageManageActivity);
        switches.findViewById(R.id.btn_push).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(switches).getNextStartedActivity().getAction());
    }

    @Test public void platformSwitchSavesTheSelectedPlatform() {
        MMKVManager.getInstance().setString("setting_platform_switch_all_key",
                "{\"data\":[{\"tenantId\":\"1\",\"tenantName\":\"甲\"},{\"tenantId\":\"2\",\"tenantName\":\"乙\",\"selected\":true}]}");
        Activity host = open(SystemSettingActivity.class);
        boolean[] called = {false};
        CustomPlatformSwitchPopupwindow popup = new CustomPlatformSwitchPopupwindow(host, v -> called[0] = true);
        popup.showPopupWindow(host.findViewById(R.id.rl_cache));
        popup.getContentView().findViewById(R.id.popup_platform_switch_txt).performClick();
        assertTrue(called[0]);
        assertTrue(MMKVManager.getInstance().getString("setting_platform_switch_selected_key").contains("乙"));
    }

    @Test public void foregroundWithAnotherDevicesClientLogsOut() throws Exception {
        SharedPreferencesManager.getInstance().setString("clientId", "cid-here");
        stand.answer("php/public_platform.user_sys.user_front.pull/GET_USER_CLIENT", "{\"client\":\"cid-other\"}");
        BusProvider.getInstance().register(this);
        AppStatusService.appContext(RuntimeEnvironment.getApplication());
        AppStatusService service = AppStatusService.getInstance();
        service.init();
        // the watcher runs from the app's start: the app goes to the background first, then comes back
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        BusProvider.getInstance().post(new AppStatusEvent.AppBackgroundEvent());
        BusProvider.getInstance().post(new AppStatusEvent.AppForegroundEvent());
        stand.await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof ELoginEvent.TokenLogoutEvent);
        service.relese();
        assertFalse(service.isInit());
    }

    @Test public void minePageStillHearsLogoutAfterItsViewIsCreatedAgainAndReloadsOnReturn() {
        FragmentActivity host = (FragmentActivity) stand.driver.launch(FragmentActivity.class, null);
        FragmentManager fm = host.getSupportFragmentManager();
        UserFragment mine = new UserFragment();
        fm.beginTransaction().add(android.R.id.content, mine).commitNow();
        Runnable reattach = () -> {
            fm.beginTransaction().detach(mine).commitNow();
            fm.beginTransaction().attach(mine).commitNow();
        };
        reattach.run();
        BusProvider.getInstance().post(new ELoginEvent.LogoutEvent(false));
        // the coach signs in again, then comes back to the page
        UserInfoBean again = new UserInfoBean();
        again.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(again);
        reattach.run();
        com.tencent.smtt.sdk.WebView page = mine.requireView().findViewById(R.id.webview);
        assertEquals(1, shadowOf((WebView) page.getView()).getReloadInvocations());
    }

    @Test public void weChatCancelIsReportedAndClosesTheCallback() {
        BusProvider.getInstance().register(this);
        WXEntryActivity callback = (WXEntryActivity) open(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(resp);
        assertEquals(WXActionEnum.ACTION_USER_CANCEL, ((EWXEvent) events.get(0)).getActionEnum());
        assertTrue(callback.isFinishing());
    }

}
