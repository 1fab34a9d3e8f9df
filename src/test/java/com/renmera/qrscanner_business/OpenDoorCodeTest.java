package com.renmera.qrscanner_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.log.storage.LogStorage;
import com.renmera.qrscanner_business.opencode.CodeExpandShowActivity;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;
import com.renmera.qrscanner_business.opencode.OpenDoorLandingPageActivity;
import com.renmera.qrscanner_business.opencode.SelectStoreForOpencodeActvity;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.event.OpenCodeSelectStoreEvent;
import com.renmera.qrscanner_business.opencode.fragment.OpenCodeListFragment;
import com.renmera.qrscanner_business.opencode.util.ibeacon.BeaconStopEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The door-code page (the app's "/openDoorCode/OpenCodeActivity"), its QR card, empty state and store picker. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorCodeTest extends QrScreens {

    static final String STORES = "lens/conduct/coachApp/rpc/v2/com.lefit.dubbo.iot.api.door.UserEnterDoorService/getLocationDoorStore";
    static final String QRCODE = "app/api/v1/door/qrcode";
    static final String POLL = "php/public_platform.iot_sys.smart_store.pdoor.front/POLLING_OPEN_DOOR_SUCCESS_FLG_BY_USER";

    @Test
    public void nearestStoreCardRefreshesEnlargesAndOpensTheLanding() throws Exception {
        answer(STORES, "[{\"storeId\":\"11\",\"storeName\":\"西湖店\",\"nearest\":\"0\",\"qrcodeSerial\":\"S-A\"},"
                + "{\"storeId\":\"12\",\"storeName\":\"滨江店\",\"nearest\":\"1\",\"qrcodeSerial\":\"S-B\"}]");
        answer(QRCODE, "{\"can_enter\":1,\"open_srcret_key\":\"KEY-1\",\"store_name\":\"滨江店\"}");
        answerRaw(POLL, "{\"code\":\"200010\",\"msg\":\"not yet\"}");
        OpenCodeActivity page = start(OpenCodeActivity.class, new Intent(app, OpenCodeActivity.class));
        await(() -> texts(page).contains("滨江店"), 5000);
        assertEquals("30.25", posted(STORES).getJSONObject("requestData").getString("lat"));
        assertEquals("S-B", posted(QRCODE).getString("code"));

        ImageView qr = page.findViewById(R.id.customeiamge_qrcode_main_img);
        assertNotNull(qr.getDrawable());
        qr.performClick();
        CodeExpandShowActivity big = follow(page);
        assertEquals("KEY-1", big.getIntent().getStringExtra("qrcode_str"));
        assertNotNull(((ImageView) big.findViewById(R.id.customeiamge_qrcode_main_img)).getDrawable());

        // the open state is asked every second, the code itself renewed after 10 s
        await(() -> count(POLL) >= 3 && count(QRCODE) >= 2, 15000);
        assertEquals("12", posted(POLL).getString("store_ids"));

        answer(POLL, "{\"store_id\":\"12\",\"store_name\":\"滨江店\"}");
        OpenDoorLandingPageActivity landing = follow(page);
        assertTrue(page.isFinishing());
        assertTrue(texts(landing).contains("欢迎来到 滨江店!"));
        String log = new String(Files.readAllBytes(LogStorage.getStorageFile().toPath()), "UTF-8");
        assertTrue(log, log.contains("\"arg\":\"displayQrCode\"") && log.contains("\"scene\":\"location_single\""));
        assertTrue(log, log.contains("\"element\":\"open_door_qr_code_scanned\"") && log.contains("\"selectStoreId\":\"12\"")
                && log.contains("\"isStoreDoorSuccessUpload\":\"1\""));
        // the poll results, timed from the page's opening
        assertTrue(log, log.contains("\"arg\":\"result\"") && !log.contains("\"duration\":\"0\"}"));
    }

    @Test
    public void noNearbyStoreOffersThePickerWhoseChoiceIsAskedForItsCode() throws Exception {
        answer(STORES, "[{\"storeId\":\"21\",\"storeName\":\"城西店\",\"nearest\":\"0\",\"qrcodeSerial\":\"S-C\","
                + "\"distance\":\"1500\",\"addr\":\"文三路\"}]");
        answer(QRCODE, "{\"can_enter\":0,\"title\":\"会员卡已过期\",\"msg\":\"续费后可进门\",\"button\":[{\"title\":\"去续费\",\"jump\":\"/rn/router\"}]}");
        OpenCodeActivity page = start(OpenCodeActivity.class, new Intent(app, OpenCodeActivity.class));
        await(() -> texts(page).contains("选择门店"), 5000);
        assertTrue(texts(page).contains("扫码开门"));

        BusProvider.getInstance().post(new BeaconStopEvent());
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        press(page, "选择门店");
        SelectStoreForOpencodeActvity picker = follow(page);
        await(() -> texts(picker).contains("1.5 km | 文三路"), 5000);
        press(picker, "城西店");
        assertTrue(picker.isFinishing());
        await(() -> count(QRCODE) == 1, 5000);
        assertEquals("S-C", posted(QRCODE).getString("code"));
        await(() -> texts(page).containsAll(Arrays.asList("城西店", "会员卡已过期", "续费后可进门", "去续费")), 5000);
        assertNull(BusProvider.getInstance().getStickyEvent(OpenCodeSelectStoreEvent.class));
    }

    @Test
    public void severalStoresStillListAfterTheScreenIsRecreated() throws Exception {
        ArrayList<OpenCodeStorelistResponseData.DataBean> stores = new ArrayList<>();
        for (String name : Arrays.asList("西湖店", "滨江店")) {
            OpenCodeStorelistResponseData.DataBean store = new OpenCodeStorelistResponseData.DataBean();
            store.setStoreName(name);
            stores.add(store);
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, OpenCodeListFragment.getInstance(stores)).commitNow();
        await(() -> texts(host.get()).containsAll(Arrays.asList("西湖店", "滨江店")), 5000);
        host.recreate();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(texts(host.get()).toString(), texts(host.get()).containsAll(Arrays.asList("西湖店", "滨江店")));
        host.pause().stop().destroy();
    }
}
