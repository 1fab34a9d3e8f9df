package com.renmera.coach.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.common.business.event.ELoginEvent;
import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.event.ClassNewMessageEvent;
import com.renmera.coach.manager.PopUpAdManager;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.renmera.coach.main.CoachStand.RPC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen host: start extras, arrive report, the my-tasks line, tab badges, bus events and the home pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule public CoachStand stand = new CoachStand();

    static final String CONTRACT = RPC + "coach.basic.api.CoachSignContractApi/querySignContract";
    static final String AD = "rpc/v2/com.lefit.dubbo.cms.api.front.AppPopupFrontService/getAppPopupConfig";

    @Test
    public void startOpensTheSplashLinkAndTheSavedOne() throws Exception {
        SharedPreferencesManager.getInstance().setString("router_url", "https://h5.example/saved");
        stand.driver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("splash_route_url", "lekecoach://app/rn/router?component=coachClass&routerName=Schedule"));
        stand.await(() -> stand.routed("RNActivity", "routerName=Schedule") && stand.routed("https://h5.example/saved"));
        assertEquals("", SharedPreferencesManager.getInstance().getString("router_url"));
    }

    @Test
    public void tasksLineBadgesAndEvents() throws Exception {
        stand.answer(RPC + "task.facade.front.TaskServiceApi/checkNew", "{\"num\":2}")
                .answer(RPC + "task.facade.front.TaskServiceApi/viewNew", "{\"success\":true}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        shadowOf(lm).simulateLocation(fix);
        LKLocationManager.getInstance().getLocation("test");
        MainActivity activity = stand.start(MainActivity.TAB_HOME);
        stand.await(() -> String.valueOf(stand.posted(RPC + "perform.api.CoachArriveStoreApi/reportCoachArriveTime")).contains("\"lat\":30.25"));
        View taskDot = activity.findViewById(R.id.v_tab_task_dot);
        stand.await(() -> taskDot.getVisibility() == View.VISIBLE);

        stand.driver.press("我的任务");
        assertEquals(MainActivity.TAB_TASK, MainActivity.mCurTabIndex);
        stand.await(() -> taskDot.getVisibility() == View.GONE);

        BusProvider.getInstance().post(new ClassNewMessageEvent(true, false, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_tab_class_dot).getVisibility());
        BusProvider.getInstance().post(new ELoginEvent.TokenLogoutEvent(false));
        assertEquals(MainActivity.TAB_HOME, MainActivity.mCurTabIndex);
    }

    @Test
    public void signContractPromptComesFirst() throws Exception {
        stand.answer(CONTRACT, "{\"message\":\"请先签署合同\",\"actions\":[{\"text\":\"去签署\",\"urlRouter\":\"https://h5.example/contract\"}]}")
                .answer(AD, "{\"popupImg\":\"http://img/ad.png\",\"popupUrl\":\"https://h5.example/ad\"}");
        stand.start(MainActivity.TAB_MINE);
        stand.awaitText("请先签署合同");
        stand.driver.press("去签署");
        assertTrue(stand.routed("https://h5.example/contract"));
        assertTrue(stand.backend.lastPosted(AD) == null);
    }

    @Test
    public void popupAdShowsOncePerProcess() throws Exception {
        PopUpAdManager.hasPop = false;
        stand.answer(CONTRACT, "null").answer(AD, "{\"popupImg\":\"http://img/ad.png\",\"popupUrl\":\"https://h5.example/ad\"}");
        stand.start(MainActivity.TAB_MINE);
        stand.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pag_nps_img).performClick();
        assertTrue(stand.routed("https://h5.example/ad") && PopUpAdManager.hasPop);
        assertTrue(stand.posted(AD).contains("\"sceneCode\":\"coachIndex\""));
    }
}
