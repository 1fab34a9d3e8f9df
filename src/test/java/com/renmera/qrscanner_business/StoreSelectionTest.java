package com.renmera.qrscanner_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.TopLayout;
import com.renmera.log.storage.LogStorage;
import com.renmera.qrscanner_business.db.SearchDB;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;
import com.renmera.qrscanner_business.selectstore.SearchStoreActivity;
import com.renmera.qrscanner_business.selectstore.SelectStoreActivity;
import com.renmera.qrscanner_business.selectstore.event.BindMyStoreSuccessEvent;
import com.renmera.qrscanner_business.selectstore.event.StoreSelectEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Store selection (SelectStoreActivity, started with the extras a caller gives), its map tab, filter and search. */
@RunWith(RobolectricTestRunner.class)
public class StoreSelectionTest extends QrScreens {

    static final String RPC = "rpc/v2/com.lefit.ground.api.front.";
    static final String CITIES = RPC + "baseInfo.pull.StoreFrontExtService/getFrontStoreLocation";
    static final String BRANDS = RPC + "baseInfo.pull.StoreFrontService/cityBrandList";
    static final String LIST = RPC + "baseInfo.pull.StoreFrontExtService/getFrontStoreList";
    static final String COLLECT = RPC + "baseInfo.pull.StoreUserCollectionService/userCollectionStore";
    static final String CHOOSE = RPC + "user.UserStoreService/chooseStore";
    final List<Object> events = new ArrayList<>();

    @Subscribe public void on(StoreSelectEvent e) {
        events.add(e.getStoreInfo().getStoreName());
    }

    @Subscribe public void on(BindMyStoreSuccessEvent e) {
        events.add("bound " + e.getStoreId());
    }

    @Before public void listen() throws Exception {
        BusProvider.getInstance().register(this);
        answer(CITIES, "[{\"cityId\":\"1\",\"cityName\":\"杭州\",\"zoneList\":[{\"zoneId\":\"1_101\",\"zoneName\":\"西湖区\"}]},"
                + "{\"cityId\":\"2\",\"cityName\":\"上海\",\"zoneList\":[]}]");
        answer(BRANDS, "[{\"id\":\"3\",\"name\":\"乐刻\"},{\"id\":\"4\",\"name\":\"乐动\"}]");
        answer(LIST, stores(1, 10));
    }

    @After public void stopListening() {
        BusProvider.getInstance().unregister(this);
    }

    private SelectStoreActivity open(String scene, int tab) {
        return start(SelectStoreActivity.class, new Intent(app, SelectStoreActivity.class).putExtra("sceneType", scene)
                .putExtra("storeCityId", "1").putExtra("storeCityName", "杭州").putExtra("shopMapPosion", tab));
    }

    private static String stores(int from, int to) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i <= to; i++) {
            json.append(i == from ? "" : ",").append("{\"id\":\"").append(i).append("\",\"storeId\":\"").append(i)
                    .append("\",\"storeName\":\"门店").append(i).append("\",\"qrcodeSerial\":\"S-").append(i)
                    .append("\",\"lat\":\"30.25").append(i < 3 ? "0" + i : "").append("\",\"lng\":\"120.").append(i < 3 ? "16" : "2" + i).append("\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void listTabFiltersByBrandPagesCollectsAndPicks() throws Exception {
        SelectStoreActivity page = open("1", 0);
        await(() -> texts(page).contains("门店1"), 8000);
        assertTrue(texts(page).containsAll(Arrays.asList("列表", "地图", "杭州全城", "全部门店", "乐刻")));

        press(page, "乐刻");
        await(() -> "3".equals(posted(LIST).getJSONObject("requestData").optString("brandTypes")), 5000);

        RecyclerView list = page.findViewById(R.id.rv_shops);
        list.scrollBy(0, 3000);
        await(() -> posted(LIST).getJSONObject("page").getInt("currentPage") == 2, 5000);

        answer(COLLECT, "null");
        press(page, app.getString(R.string.homepage_heart_empty));
        await(() -> texts(page).contains(app.getString(R.string.homepage_heart_solid)), 5000);
        assertEquals("1", posted(COLLECT).getJSONObject("requestData").getString("operateType"));

        press(page, "门店9");
        assertEquals("[门店9]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogFormClosesThePageWithIt() throws Exception {
        SelectStoreActivity page = start(SelectStoreActivity.class, new Intent(app, SelectStoreActivity.class)
                .putExtra("sceneType", "1").putExtra("isPage", false));
        Dialog dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("selectStore")).getDialog();
        await(() -> texts(dialog.getWindow().getDecorView()).contains("门店1"), 8000);
        dialog.findViewById(R.id.iv_close).performClick();
        await(page::isFinishing, 2000);
    }

    @Test
    public void cityZoneFilterNarrowsTheList() throws Exception {
        SelectStoreActivity page = open("1", 0);
        await(() -> texts(page).contains("门店1"), 8000);
        press(page, "杭州全城");
        assertTrue(texts(page).containsAll(Arrays.asList("上海", "杭州", "全城", "西湖区")));
        press(page, "西湖区");
        await(() -> "101".equals(posted(LIST).getJSONObject("requestData").optString("zoneId")), 5000);
        assertTrue(texts(page).contains("杭州西湖区"));
        assertTrue(!texts(page).contains("上海"));
    }

    @Test
    public void preselectedZoneIsFoundPastACityWithoutZones() throws Exception {
        answer(CITIES, "[{\"cityId\":\"2\",\"cityName\":\"上海\"},"
                + "{\"cityId\":\"1\",\"cityName\":\"杭州\",\"zoneList\":[{\"zoneId\":\"1_101\",\"zoneName\":\"西湖区\"}]}]");
        SelectStoreActivity page = start(SelectStoreActivity.class, new Intent(app, SelectStoreActivity.class)
                .putExtra("sceneType", "1").putExtra("zone_str", "1_101"));
        await(() -> texts(page).contains("门店1"), 8000);
        assertEquals("101", posted(LIST).getJSONObject("requestData").optString("zoneId"));
        assertTrue(texts(page).contains("杭州西湖区"));
    }

    @Test
    public void noCityWithStoresStillListsThePassedCity() throws Exception {
        answer(CITIES, "[]");
        SelectStoreActivity page = open("1", 0);
        await(() -> texts(page).contains("门店1"), 8000);
        assertEquals("1", posted(LIST).getJSONObject("requestData").getString("cityIds"));
    }

    @Test
    public void mapTabClustersNearStoresAndPicksALoneOne() throws Exception {
        answer(LIST, stores(1, 3));
        SelectStoreActivity page = open("0", 1);
        await(() -> texts(page).contains("门店3"), 8000);
        assertTrue(texts(page).toString(), texts(page).contains("2家门店"));
        assertEquals(999, posted(LIST).getJSONObject("page").getInt("pageSize"));
        press(page, "门店3");
        assertEquals("[门店3]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pickOutcomeFollowsTheScene() throws Exception {
        answer(CHOOSE, "null");
        SelectStoreActivity mine = open("3", 0);
        await(() -> texts(mine).contains("门店1"), 8000);
        press(mine, "门店1");
        await(() -> events.contains("bound 1"), 5000);
        assertEquals("1", posted(CHOOSE).getJSONObject("requestData").getString("id"));
        assertTrue(mine.isFinishing());

        // the door-code scene opens the code page for the chosen store
        answer(OpenDoorCodeTest.STORES, stores(5, 6));
        answer("rpc/v2/com.lefit.dubbo.iot.api.ics.PdoorApi/getQrCodeSerialByBindId", "{\"qrcode_serial_list\":[\"S-Z\"]}");
        answer(OpenDoorCodeTest.QRCODE, "{\"can_enter\":1,\"open_srcret_key\":\"KEY-3\",\"store_name\":\"门店6\"}");
        SelectStoreActivity door = open("0", 0);
        await(() -> texts(door).contains("门店6"), 8000);
        press(door, "门店6");
        OpenCodeActivity code = follow(door);
        assertEquals("6", code.getIntent().getStringExtra("select_storeid"));
        await(() -> count(OpenDoorCodeTest.QRCODE) == 2 && "S-Z".equals(posted(OpenDoorCodeTest.QRCODE).getString("code")), 5000);
        answer(OpenDoorCodeTest.POLL, "{\"store_id\":\"6\",\"store_name\":\"门店6\"}");
        await(code::isFinishing, 5000);
        String log = new String(Files.readAllBytes(LogStorage.getStorageFile().toPath()), "UTF-8");
        assertTrue(log, log.contains("\"iBeaconId\":\"6\""));
    }

    @Test
    public void searchKeepsHistoryChipsInTheDatabase() throws Exception {
        SelectStoreActivity page = open("1", 0);
        await(() -> texts(page).contains("门店1"), 8000);
        press(page, "搜索门店");
        SearchStoreActivity search = follow(page);
        answer(LIST, stores(7, 7));
        EditText box = ((TopLayout) search.findViewById(R.id.top_layout)).getSearchEditText();
        box.setText("门店7");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("门店7") && !texts(search).contains("最近搜索"), 5000);
        assertEquals("门店7", posted(LIST).getJSONObject("requestData").getString("keyword"));

        SearchStoreActivity again = start(SearchStoreActivity.class, new Intent(app, SearchStoreActivity.class).putExtra("sceneType", "1"));
        assertTrue(texts(again).containsAll(Arrays.asList("最近搜索", "门店7")));
        again.findViewById(R.id.iv_delete_history).performClick();
        assertEquals(0, SearchDB.getInstance(app).getAllSearchByType("shop").size());
        assertTrue(texts(again).contains("暂无搜索记录"));
    }
}
