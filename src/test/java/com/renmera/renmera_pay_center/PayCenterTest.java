package com.renmera.renmera_pay_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.business.utils.HostChangeUtil;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.backend.BackendStandIn;
import com.renmera.coach.ScreenDriver;
import com.renmera.coach.pay.adpter.PayModeListAdapter;
import com.renmera.coach.wxapi.WXEntryActivity;
import com.renmera.coach.wxapi.WXPayEntryActivity;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.bridge.PayCenterBridge;
import com.renmera.net.ApiRequestCallBack;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Order list, cashier, pay runner and pay bridge against the backend stand-in, in the real app. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

    static final String RPC = "rpc/v2/com.lefit.consumer.api.payment.PaymentGatewayJsonrpc/";
    static final String LIST = "rpc/v2/com.lefit.jsonrpc.app.OrderAppService/queryList";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    BackendStandIn backend;
    final ScreenDriver driver = new ScreenDriver();

    @Before public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
    }

    @After public void tearDown() {
        backend.close();
    }

    void answer(String path, String data) throws Exception {
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)),
                ("{\"code\":\"0\",\"msg\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String order(String no, String name) {
        long now = System.currentTimeMillis() / 1000;
        return "{\"orderNo\":\"" + no + "\",\"name\":\"" + name + "\",\"ctime\":" + now + ",\"expires\":900,\"status\":1,"
                + "\"statusColor\":\"#FF0000\",\"orderStatusDesc\":\"待付款\",\"orderPrice\":5000,\"factPrice\":4500,"
                + "\"orderDetailUrl\":\"https://h5/order\",\"goodsList\":[{\"bizType\":1,\"buyNum\":2,\"goodsName\":\"私教课\","
                + "\"goodsType\":\"课程\",\"goodsPrice\":2500,\"pic\":\"\"}]}";
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // laid out, and the last refresh has ended
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test public void orderListPagesCancelsReloadsFromTheFirstPageAndOpensTheCashier() throws Exception {
        String a1 = order("A1", "订单一");
        answer(LIST, "[" + (a1 + ",").repeat(4) + a1 + "]"); // a full page
        Activity activity = driver.launch(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("tab_index", 1));
        waitFor(() -> driver.texts().contains("订单一"));
        JSONObject body = new JSONObject(backend.lastPosted(LIST).body);
        assertEquals("1", body.getJSONObject("requestData").getString("orderStatus"));
        assertEquals("5", body.getJSONObject("page").getString("pageSize"));
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("共1件商品", "付款", "x2", "待付款")));

        OrderListFragment fragment = (OrderListFragment) ((OrderListActivity) activity).getSupportFragmentManager().getFragments().get(0);
        answer(LIST, "[" + order("B1", "订单二") + "]");
        ListView list = activity.findViewById(android.R.id.list);
        pullUp(list);
        waitFor(() -> fragment.orderList.size() == 6);
        assertEquals("2", new JSONObject(backend.lastPosted(LIST).body).getJSONObject("page").getString("currentPage"));
        pullUp(list); // after a short page: no page 3
        assertEquals(2, fragment.pageIndex);

        answer("coach/v2/order/cancel", "null");
        answer(LIST, "[]");
        activity.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(() -> driver.texts().contains("订单列表竟然是空的!"));
        assertEquals("A1", new JSONObject(backend.lastPosted("coach/v2/order/cancel").body).getString("orderNo"));
        assertEquals("1", new JSONObject(backend.lastPosted(LIST).body).getJSONObject("page").getString("currentPage"));
        assertTrue(fragment.orderList.isEmpty());

        answer(LIST, "[" + order("A1", "订单一") + "]");
        fragment.reloadData();
        waitFor(() -> driver.texts().contains("订单一"));
        View row = list.getChildAt(1);
        row.findViewById(R.id.lay_order_item).performClick();
        assertEquals("https://h5/order", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        row.findViewById(R.id.btn_pay_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("order_no"));
    }

    static final String PAYMODE = "{\"orderStatus\":0,\"url\":\"https://h5/ok\",\"factPrice\":10000,\"balance\":3000,"
            + "\"balanceChannel\":\"LKPAY_BALANCE\",\"balancePaymentChannel\":{\"key\":\"LKPAY_BALANCE\",\"value\":\"余额\","
            + "\"showBalanceChannel\":true,\"amount\":3000},\"usableBonusResp\":{\"usableAmount\":2000},"
            + "\"payAmountMap\":{\"LKPAY_BALANCE:LKPAY_ALIPAY\":5000},\"list\":["
            + "{\"key\":\"LKPAY_ALIPAY\",\"value\":\"支付宝\",\"describe\":\"推荐\",\"allowCombined\":true,\"callLekePayment\":true},"
            + "{\"key\":\"LKPAY_WX\",\"value\":\"微信支付\",\"percentOff\":0.9,\"discountAmount\":500,\"callLekePayment\":true},"
            + "{\"key\":\"LKPAY_UNKNOWN\",\"value\":\"其他\",\"callLekePayment\":true}]}";

    @Test public void cashierShowsAmountsAndChannelsThenPaysThroughTheRunner() throws Exception {
        answer(RPC + "paymode", PAYMODE);
        SelectPayTypeActivity activity = (SelectPayTypeActivity) driver.launch(SelectPayTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("order_no", "A1"));
        waitFor(() -> driver.texts().contains("还需支付 ¥50"));
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("80", "奖励金已抵扣 ¥20", "余额（¥30）",
                "支付宝", "推荐", "微信支付", "支付立减5元")));
        assertFalse(texts.contains("其他")); // not a channel this app can pay with
        assertEquals("A1", new JSONObject(backend.lastPosted(RPC + "paymode").body).getJSONObject("requestData").getString("orderNo"));

        activity.reloadData();
        waitFor(() -> backend.posted().size() == 2);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.balance_container_up)).getChildCount());

        answer(RPC + "payment", "{\"channelKey\":\"LKPAY_ALIPAY\",\"appExtra\":\"{\\\"orderInfo\\\":\\\"o=1\\\"}\"}");
        driver.press("还需支付 ¥50");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        JSONObject requestData = new JSONObject(backend.lastPosted(RPC + "payment").body).getJSONObject("requestData");
        assertEquals("LKPAY_ALIPAY", requestData.getString("channelKey"));
        assertEquals("true", requestData.getString("useCombinedPay"));

        Intent runner = shadowOf(activity).getNextStartedActivityForResult().intent;
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, runner).setup().get();
        waitFor(pay::isFinishing); // the Alipay stand-in answers "not paid"
        assertEquals("cancel", shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
        shadowOf(activity).receiveResult(runner, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed(); // 确认要放弃付款？: 继续支付, or leave
        driver.press("确认离开");
        assertTrue(activity.isFinishing());
    }

    @Test public void miniProgramPayResultReachesTheCashier() throws Exception {
        answer(RPC + "paymode", PAYMODE);
        Activity cashier = driver.launch(SelectPayTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("order_no", "A1"));
        waitFor(() -> driver.texts().contains("还需支付 ¥50"));
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"msgType\":\"wxpay\",\"resultCode\":\"ok\"}";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(cashier::isFinishing);
        assertEquals("https://h5/ok", shadowOf(cashier).getNextStartedActivity().getStringExtra("url"));
    }

    Intent runner(String channel, String extra) {
        return new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("channelKey", channel).putExtra("AppExtra", extra);
    }

    @Test public void payRunnerAnswersForEachChannelAndTakesTheWeChatResult() {
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, runner("LKPAY_WX", "{\"appid\":\"wx1\"}")).setup().get();
        assertEquals("invalid", shadowOf(pay).getResultIntent().getStringExtra("pay_result")); // no WeChat app
        pay = Robolectric.buildActivity(PayCenterActivity.class, runner("LKPAY_X", "{}")).setup().get();
        assertEquals("invalid_charge_no_such_channel", shadowOf(pay).getResultIntent().getStringExtra("error_msg"));

        // WeChat's answer reaches WXPayEntryActivity, which hands it to the waiting pay runner.
        PayCenterActivity waiting = Robolectric.buildActivity(PayCenterActivity.class).create().get();
        LKPayCenter.getInstance().wxHandler = new LKWxHandler(waiting, "wx1");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertEquals("success", shadowOf(waiting).getResultIntent().getStringExtra("pay_result"));
        assertTrue(waiting.isFinishing() && entry.isFinishing());
    }

    @Test public void payChannelBridgeAnswersItsCaller() throws Exception {
        driver.launch(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        RenmeraBridgeModule.registerModule(new PayCenterBridge());
        List<Object> answers = new ArrayList<>();
        BridgeCallBack callBack = new BridgeCallBack() {
            @Override public void onSuccess(Object result) { answers.add(result); }
            @Override public void onFail(ErrorResult e) { answers.add(e.getCode()); }
        };
        RenmeraBridgeModule.call("PayChannel", "aliPaySign", new JSONObject("{\"renewUrl\":\"alipays://x\",\"returnUrl\":\"https://h5\"}"), callBack);
        assertEquals("您未安装支付宝", ShadowToast.getTextOfLatestToast());
        RenmeraBridgeModule.call("PayChannel", "weChatSign", new JSONObject("{\"renewUrl\":\"https://wx\"}"), callBack);
        assertEquals(java.util.Arrays.asList("-1", false), answers); // WeChat is not installed: sendReq answers false
    }

    @Test public void oldCoachCashierListsPayModes() throws Exception {
        answer("trade/api/dubbo/v1/coachAppPay/cashier", "{\"list\":[{\"key\":\"LKPAY_WX\",\"value\":\"微信支付\",\"percentOff\":0.9,\"discountAmount\":500}]}");
        Activity activity = driver.launch(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        PayModeListAdapter adapter = new PayModeListAdapter(activity);
        List<PayModeBean> got = new ArrayList<>();
        com.renmera.coach.pay.api.ApiClientPay.payModeList("T1", new ApiRequestCallBack<PayModeBean>() {
            @Override public void onSuccess(PayModeBean bean) { got.add(bean); adapter.update(bean.getData().getList(), bean); }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals("1", new JSONObject(backend.lastPosted("trade/api/dubbo/v1/coachAppPay/cashier").body).getString("version"));
        View row = adapter.getView(0, null, new android.widget.FrameLayout(activity));
        assertEquals("支付立减5元", ((android.widget.TextView) row.findViewById(com.renmera.coach.R.id.tv_desc)).getText().toString());
    }
}
