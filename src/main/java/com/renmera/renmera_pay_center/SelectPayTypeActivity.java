/*
 * Lets the user choose how to pay an order named by the "order_no" extra, then starts that payment
 * and handles its result. afterCreate builds the views and the adapter, and getPayType then asks
 * the server for the order's channels. setDatas fills in the amounts, the balance row and the
 * filtered paylist, and refreshPayList picks a default selection. The selection lives in paytype,
 * payTypeBean, selectedPosition and balanceChecked: the balance row click, the adapter item click
 * and refreshPayList change it, and setBottomText and onClick read it. onClick checks that state
 * and passes a request map to getPayInfo, which either opens a mini program or calls the server
 * and hands the reply to LKPayCenter; results come back through onActivityResult, the WeChat mini
 * program answer, a dialog or onResume, and a success ends in dealPaySuccess.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.config.UrlConstant;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.event.AnalyticsPointEvent;
import com.common.business.event.EPayEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.FuncUtils;
import com.common.business.utils.WechatXCXUtils;
import com.renmera.commonui.utils.ViewUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.bean.PayRequest;
import com.renmera.coach.pay.util.PriceCalculateHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.call.LKCall;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：支付中心
 */

@Logable(id="PayChannel")
public class SelectPayTypeActivity extends AbsActivity implements View.OnClickListener {


    /**
     * Set on each confirm click: true when the chosen channel key equals balanceChannel. When it
     * is true, getPayInfo's success callback treats a reply without a wallet channel key as a
     * completed payment.
     */
    boolean fulleduction;

    /**
     * Set on each confirm click, true when the chosen channel key is "alipay_renew".
     */
    boolean autoRenewal;


    TopLayout topLayout;

    RecyclerView lvPaytype;//支付方式选择列表

    RoundRelativeLayout layout_paytype_container;//支付方式的容器

    CustomTextView btnConfirm;//确认支付按钮

    TextView tv_order_price;//订单价格【真实支付的价格】

    TextView tvTimeTip;

    TextView tvBonusInfo;

    RelativeLayout rlBalanceContainerTop;//花费余额支付布局

    RelativeLayout rlBalanceContainerBottom;//余额不足的布局


    /**
     * Read from the "order_no" extra in afterCreate. When the extra is absent, no channel request
     * is made and only a toast is shown.
     */
    String orderNo;//订单编号
    /**
     * Channels the adapter shows, copied from the server list after setDatas has removed
     * unsupported entries. Its indices therefore match data.getList() and the adapter positions
     * that selectPayType receives.
     */
    private ArrayList<PayModeBean.DataBean.ListBean> paylist = new ArrayList<>();
    /**
     * Key of the selected channel, or empty when none is selected. In this class only
     * selectPayType writes it.
     */
    private String paytype = "";//选中的支付方式


    /**
     * Bean of the chosen channel. onClick may replace it with balancePayment, or with a new bean
     * for the zero-amount path, and getPayInfo decides its branch from it.
     */
    private PayModeBean.DataBean.ListBean payTypeBean = null;//支付方式对象

    private PayTypeAdapter2 payTypeAdapter;

    /**
     * Set from the channel reply's url and replaced by a non-empty resultUrl from the pay-info
     * reply. dealPaySuccess and dealCmbPayResult route to it.
     */
    private String payOkToH5url = "";//支付成功后去的h5页面

    private boolean needBonus = true;//是否使用奖励余额
    private long discountId = -1;//优惠id
    private double usableBonus;//奖励余额数
    private double orderFactPrice;//订单实付
    /**
     * Equals orderFactPrice minus usableBonus, floored at NEEDPAY_MIM_MONEY by setDatas.
     */
    private double needPayMoney;//需要支付的金额
    private double myBalanceMoney;//我的余额


    //余额支付相关
    private CustomDialog customDialog;
    /**
     * Channel key for balance payment. It is used alone as a payAmountMap key, as the prefix of
     * combined "balance:channel" keys, and as the channel key when the balance covers the order.
     */
    private String balanceChannel = "";
    /**
     * Whether the balance row is ticked. It is sent as the combined-pay flag and decides the
     * button label and which checks onClick applies.
     */
    private boolean balanceChecked;
    private PayModeBean.DataBean.ListBean balancePayment;
    RelativeLayout rlBalanceContainer;//余额支付方式的容器

    /**
     * Set after a pay-info request succeeds, so the next onResume asks for the order again and
     * finishes the page when the order's status is 3.
     */
    private boolean needRefresh = false;

    //选中的支付方式位置
    private int selectedPosition = -1;

    /**
     * Floor for needPayMoney, and the amount the button shows when the bonus covers the whole
     * order.
     */
    private static final double NEEDPAY_MIM_MONEY = 0.00;
    public static final String TAG = "SelectPayTypeActivity";

    //connect pay
    private Map<String, Integer> payAmountMap;//付款的组成金额
    /**
     * Compared with the chosen key: the smk and ccb keys set isSmk and isCcb on confirm, and the
     * cmb key sends a non-success activity result to dealCmbPayResult.
     */
    private String smkChannel, ccbChannel, cmbChannel;//特殊支付渠道
    private String payType4Log; //上报支付方式


    private String logPayChannel;//用于埋点的支付方式

    @Override
    protected int getContentViewId() {
        return R.layout.paycenter_activity_select_pay_type;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Starts the "LKPayChannel" link trace that logPaySuccess later ends.
        LKLinkTrace.INSTANCE.start("LKPayChannel");
        LeoLog.logBusiness("LKPayChannel", "pay_station_start", null, null);
        LogUtils.e(TAG, "afterCreate");
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("order_no")) {
                orderNo = bundle.getString("order_no");
                LogUtils.e(TAG, "orderNo == " + orderNo);
            }
        }
        ARouter.getInstance().inject(this);
        btnConfirm.setOnClickListener(this);
        topLayout.findViewById(R.id.iv_back).setOnClickListener(this);
        // initData must run after initView, which finds the RecyclerView, and before initListener,
        // which attaches the item listener to the adapter that initData creates.
        initData();
        initListener();
        //若无订单id，不用请求数据了，直接提示出错即可
        if (orderNo == null) {
            ToastUtil.showShort("订单号不能为空");
            return;
        }

        getPayType();
    }

    private void initView() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        lvPaytype = (RecyclerView) findViewById(R.id.lv_paytype);
        btnConfirm = (CustomTextView) findViewById(R.id.btn_confirm);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tvTimeTip = (TextView) findViewById(R.id.tv_time_tip);
        tvBonusInfo = (TextView) findViewById(R.id.tv_bonus_info);
        layout_paytype_container = (RoundRelativeLayout) findViewById(R.id.layout_paytype_container);
        rlBalanceContainerTop = findViewById(R.id.balance_container_up);
        rlBalanceContainerBottom = findViewById(R.id.balance_container_bottom);
        layout_paytype_container.setRadius(DisplayUtil.dip2px(this, 8));

        topLayout.findViewById(R.id.rl_top).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        // Runs only after a successful pay-info call. The flag is cleared at once, so each
        // submission causes a single re-query.
        if (needRefresh) {
            pend(ApiClientPay.getPayChannelNew(orderNo, new ApiRequestCallBack<PayModeBean>() {
                @Override
                public void onSuccess(PayModeBean response) {
                    if (response != null && response.getData() != null) {
                        // In the re-queried reply, an order status of 3 is handled as paid.
                        if (3 == response.getData().getOrderStatus()) {
                            dealPaySuccess();
                        }
                    }
                }
            }));
            needRefresh = false;
        }
    }


    /**
     * 重新加载获取支付信息
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        getPayType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取支付方式接口
     */
    private void getPayType() {
        // The trace node is given to the callback so that this request is recorded under
        // "LKPayChannel".
        final ApiLinkTraceNode resultNode = new ApiLinkTraceNode("LKPayChannel");
        ApiRequestCallBack<PayModeBean> callBack = new ApiRequestCallBack<PayModeBean>(resultNode) {
            @Override
            public void onSuccess(PayModeBean response) {
                setDatas(response);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                // Both failure callbacks replace the content with the network error view;
                // reloadData sends this request again.
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                showNetErrorView();
            }
        };

        pend(ApiClientPay.getPayChannelNew(orderNo, callBack));
    }



    private void setDatas(PayModeBean response) {
        if (response == null || response.getData() == null) {
            showPageErrorView();
            return;
        }
        // Any status other than 0 means the order is not paid from here. The page routes to the
        // reply's url and closes without filling any views.
        if (0 != response.getData().getOrderStatus()) {
            UrlRouter router = new UrlRouter(this);
            router.router(response.getData().getUrl().trim());
            finish();
            return;
        }
        payTypeAdapter.setDataInfo(response);
        PayModeBean.DataBean data = response.getData();

        //余额
        balanceChannel = data.getBalanceChannel();
        // These values feed isBonusEnough, isBalanceEnough and setBottomText, so they must be set
        // before the balance views and refreshPayList run below.
        usableBonus = data.getUsableBonusResp().getUsableAmount();
        orderFactPrice = data.getFactPrice();
        myBalanceMoney = data.getBalance();
        balancePayment = data.getBalancePaymentChannel();
        payAmountMap = data.getPayAmountMap();
        smkChannel = data.getSmkChannel();
        ccbChannel = data.getCcbChannel();
        cmbChannel = data.getCmbChannel();
        //奖励余额: 如果奖励余额>0, 则显示这里, 否则不显示.
        if (usableBonus > 0) {
            tvBonusInfo.setVisibility(View.VISIBLE);
            // Shows the smaller of bonus and order price. For example, a bonus of 50 on an order
            // of 30 shows 30.
            double show_bonus = usableBonus > orderFactPrice ? orderFactPrice : usableBonus;
            tvBonusInfo.setText(getResources().getString(R.string.cashier_bonus_info, PriceCalculateHelper.getActualPrice(show_bonus)));
        } else {
            tvBonusInfo.setVisibility(View.GONE);
        }

        /**
         * 需要支付的金额
         * 订单实付减去奖励余额，最小为0
         */
        needPayMoney = orderFactPrice - usableBonus;
        // For example, an order of 100 with a bonus of 30 needs 70, while a bonus of 120 gives
        // -20, which is raised to 0.
        if (needPayMoney < NEEDPAY_MIM_MONEY) {
            needPayMoney = NEEDPAY_MIM_MONEY;
        }

        //显示真实支付价格
        String actualPrice = PriceCalculateHelper.getActualPrice(needPayMoney);
        //显示计时时间
        String timeTip = getResources().getString(R.string.cashier_time_tip, 15);

        // The countdown text is filled with a fixed value of 15, not with data.getInvalidTime().
        tvTimeTip.setText(timeTip);
        tv_order_price.setText(actualPrice);

        // Both containers are emptied first, so a reload after a cancel or failure does not add a
        // second balance row.
        rlBalanceContainerTop.removeAllViews();
        rlBalanceContainerBottom.removeAllViews();
        if (balancePayment != null) {
            if (balancePayment.isShowBalanceChannel()) {

                // With a positive balance, the selectable row goes in the top container. With zero
                // or a negative balance, a row with a recharge link goes in the bottom one.
                // Nothing is added when the reply hides the balance channel.
                if (myBalanceMoney > 0) {
                    initBalanceViewHasMoney();
                } else {
                    initBalanceViewNoMoney();
                }
            } else {
                rlBalanceContainerTop.removeAllViews();
                rlBalanceContainerBottom.removeAllViews();
            }
        }

        // This is also reached when data.getUrl() is null, because the earlier non-zero status
        // branch did not run; trim would then throw.
        payOkToH5url = data.getUrl().trim();
        if (data.getList() != null && data.getList().size() > 0) {
            Iterator<PayModeBean.DataBean.ListBean> iterator = data.getList().iterator();
            while(iterator.hasNext()) {
                PayModeBean.DataBean.ListBean bean = iterator.next();

                // By operator precedence this removes two kinds of entries. The first is entries
                // handled by the in-app payment call whose key is not in
                // LKPayCenter.localSupportedChannels. The second is entries not handled by that
                // call whose key is "LKPAY_WX".
                if (bean.isCallLekePayment() && !Arrays.asList(LKPayCenter.localSupportedChannels).contains(bean.getKey())
                        || (!bean.isCallLekePayment() && "LKPAY_WX".equals(bean.getKey()))) {
                    iterator.remove();
                }
            }
        }

        // Copies the filtered server list, keeping its order, so positions in paylist and
        // data.getList() stay equal.
        paylist.clear();
        if (data.getList() != null) {
            paylist.addAll(data.getList());
        }
        //支付列表刷新
        refreshPayList(data);
    }

    private void initBalanceViewNoMoney() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Records the bottom container as rlBalanceContainer, the container that holds the current
        // balance row.
        rlBalanceContainer = rlBalanceContainerBottom;
        View view = layoutInflater.inflate(R.layout.paycenter_cashier_balance_not_enough_layout, null);
        rlBalanceContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RoundRelativeLayout layout_container = view.findViewById(R.id.layout_container);
        layout_container.setRadius(DisplayUtil.dip2px(this, 8));

        CustomImageView ivPayIcon = view.findViewById(R.id.iv_payicon);
        ImageLoadFactory.getLoad().loadImage(ivPayIcon, balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);
        TextView tv_paytype = view.findViewById(R.id.tv_paytype);
        tv_paytype.setText(getResources().getString(R.string.cashier_balance_total, PriceCalculateHelper.getActualPrice(myBalanceMoney)));
        TextView tvRecharge = view.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Routes to the recharge page only when the reply gives a non-empty recharge URL.
                // Otherwise the tap is only tracked.
                if (!TextUtils.isEmpty(balancePayment.getRechargeUrl())) {
                    UrlRouter router = new UrlRouter(SelectPayTypeActivity.this);
                    router.router(balancePayment.getRechargeUrl());

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Tick icon of the selectable balance row. It stays null until initBalanceViewHasMoney runs,
     * which is why refreshBalanceCheckState checks for null.
     */
    private ImageView balanceCheckIv;

    private void initBalanceViewHasMoney() {
        // balanceChecked is not reset on reload, so a tick from an earlier load stays even when
        // the bonus now covers the order.
        if (!isBonusEnough()) {    //奖励余额不足以支付订单时默认选中余额
            balanceChecked = true;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        rlBalanceContainer = rlBalanceContainerTop;
        View view = layoutInflater.inflate(R.layout.paycenter_cashier_balance_layout, null);
        rlBalanceContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RoundRelativeLayout layout_container = view.findViewById(R.id.layout_container);

        layout_container.setRadius(DisplayUtil.dip2px(this, 8));
        CustomImageView ivPayIcon = view.findViewById(R.id.iv_payicon);
        ImageLoadFactory.getLoad().loadImage(ivPayIcon, balancePayment.getIcon(), R.mipmap.default11, R.mipmap.default11);

        balanceCheckIv = view.findViewById(R.id.iv_selectestate);
        refreshBalanceCheckState();
        //点选监听
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isBonusEnough()) {  //若奖励余额支付完整个订单
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A ticked balance that covers the order cannot be unticked by tapping. For
                // example, a balance of 200 against a need of 80 stays ticked.
                if (isBalanceEnough() && balanceChecked) {        //balance enough and checked
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // From here the tap flips the tick. Only a newly ticked state can clear the
                // adapter selection.
                balanceChecked = !balanceChecked;

                if (balanceChecked) {
                    balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
                    balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_main));
                    //如果余额足够则清除其他选中的支付方式
                    if (isBalanceEnough()) {
                        selectPayType(-1);
                    }
                    //如果选中的支付方式都是和余额不能联用
                    if (isOneExclusivePayTypeSelected()) {
                        selectPayType(-1);
                    }

                } else {
                    balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
                    balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_black30));
                }

                // Redraws the button label and the list after every change to balanceChecked or
                // paytype, so both show the new state.
                setBottomText();
                freshAdapter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tv_paytype = view.findViewById(R.id.tv_paytype);
        tv_paytype.setText(getResources().getString(R.string.cashier_balance_total, PriceCalculateHelper.getActualPrice(myBalanceMoney)));
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        double amount = balancePayment.getAmount();
        double discountAfterAmount = balancePayment.getDiscountAfterAmount();
        String amount_text = PriceCalculateHelper.getActualPrice(amount);
        String discountAfterAmount_text = PriceCalculateHelper.getActualPrice(discountAfterAmount);
        SpannableString spannableString;
        if (discountAfterAmount != 0.0) {
            spannableString = new SpannableString("本次使用  ¥" + discountAfterAmount_text + "  ¥" + amount_text);
            // "本次使用" fills indices 0 to 3 and two spaces fill 4 and 5, so "¥" sits at 6 and the
            // discounted amount starts at 7. The red span from 6 to 7 plus its length covers the
            // symbol and amount; for "9.90" that is 6 to 11.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + discountAfterAmount_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // After two more spaces, the second "¥" sits at 9 plus the discounted length, since 7
            // + 2 equals 9. The grey span and the strikethrough both run from there to the end, so
            // they cover the original amount and its symbol.
            spannableString.setSpan(new ForegroundColorSpan(0xFF999999), 7 + 2 + discountAfterAmount_text.length(), 7 + 3 + discountAfterAmount_text.length() + amount_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), 9 + discountAfterAmount_text.length(), 7 + 3 + discountAfterAmount_text.length() + amount_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("本次使用  ¥" + amount_text);
            // With no discounted amount, only the one amount appears, and the red span covers "¥"
            // and that amount from index 6.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF4F39), 6, 7 + amount_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDesc.setText(spannableString);
        // Looks up flow_layout in the activity's view hierarchy, not in the inflated row.
        FlowLayout flowLayout = findViewById(R.id.flow_layout);
        if (balancePayment.getTags() != null && balancePayment.getTags().size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Adds only the first non-empty tag and then leaves the loop. The layout is shown
            // whenever the tag list is non-empty, even when every entry in it is empty.
            for (int i = 0; i < balancePayment.getTags().size(); i++) {
                if (!TextUtils.isEmpty(balancePayment.getTags().get(i))) {
                    TextView tagView = (TextView) inflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                    tagView.setText(balancePayment.getTags().get(i));
                    flowLayout.addView(tagView, layoutParams);
                    break;
                }
            }
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 余额选择框更新
     */
    private void refreshBalanceCheckState() {
        // Returns early when no selectable balance row was built, because the balance was zero or
        // the channel was hidden.
        if (balanceCheckIv == null) {
            return;
        }
        if (balanceChecked) {
            balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
            balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_main));
        } else {
            balanceCheckIv.setImageResource(R.mipmap.paycenter_icon_checkbox);
            balanceCheckIv.setColorFilter(getResources().getColor(R.color.color_black30));
        }

    }

    private void setBottomText() {
        String btnText = "待支付 ¥";
        if (isBonusEnough()) {      //如果奖励余额大于订单实付，底部显示为0元
            btnText = "待支付 ¥" + PriceCalculateHelper.getActualPrice(NEEDPAY_MIM_MONEY);
        } else {
            double payMoney = needPayMoney;//总共应该支付的金额

            //支付渠道
            String payKey = "";
            // Builds the payAmountMap key from the tick and the chosen channel. For example,
            // balanceChannel "B" with paytype "W" gives "B:W", the balance alone gives "B", and
            // the channel alone gives "W".
            if (balanceChecked && !TextUtils.isEmpty(paytype)) {
                payKey = balanceChannel + ":" + paytype;
            } else if (balanceChecked) {
                payKey = balanceChannel;
            } else if (!TextUtils.isEmpty(paytype)) {
                payKey = paytype;
            }

            // When the map has a non-null entry for the key, that integer replaces needPayMoney as
            // the amount shown. With no key or no entry, needPayMoney is shown.
            if (payAmountMap != null && !TextUtils.isEmpty(payKey) && payAmountMap.containsKey(payKey)) {
                Integer iPayMoney = payAmountMap.get(payKey);
                if (iPayMoney != null) {
                    payMoney = iPayMoney;
                }
            }
            //还需支付

            if (balanceChecked) {
                btnText = "还需支付 ¥";
            }

            btnText += PriceCalculateHelper.getActualPrice(payMoney);
        }

        btnConfirm.setText(btnText);
    }

    private void initListener() {
        payTypeAdapter.setOnPayItemClickListener(new PayTypeAdapter2.OnPayItemClickListener() {
            @Override
            public void onPayItemClick(PayModeBean.DataBean.ListBean item, int position) {
                if (isBonusEnough()) {     //若奖励余额支付完整个订单了，则直接显示提示信息
                    showToast("奖励金已全额抵扣，无须选择其他支付方式~");
                    return;
                }

                //若是第三方支付方式且用户已经支付完余额了，则消除余额的默认选中
                if (isBalanceEnough() && myBalanceMoney > 0) {
                    balanceChecked = false;
                }

                selectPayType(position);
                // After the new selection, a channel that does not allow combination unticks the
                // balance. onClick would otherwise refuse that pair.
                if (isOneExclusivePayTypeSelected()) {
                    balanceChecked = false;
                }
                // Updates the label, the tick icon and the list, in that order, from the state
                // just changed.
                setBottomText();
                refreshBalanceCheckState();
                freshAdapter();
            }
        });

        // Receives the outcome of a WeChat mini program launch as a JSON string.
        LKCall.INSTANCE.answer(this, "wx/commandLaunchWxMiniProgram", new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only strings containing "msgType" are parsed. getString throws JSONException
                // when "msgType" or "resultCode" is missing, and the catch below ignores it.
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("msgType")) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msgType = jsonObject.getString("msgType");
                            String resultCode = jsonObject.getString("resultCode");

                            if (!"wxpay".equals(msgType)) {
                                return;
                            }
                            // Matches by substring, checking cancel, then fail, then ok, so a code
                            // containing both "cancel" and "ok" counts as a cancel. Cancel and
                            // fail reload the channels; ok ends in dealPaySuccess.
                            if (!TextUtils.isEmpty(resultCode)) {
                                if (resultCode.contains("cancel")) {
                                    showToast("您取消了支付");
                                    logPayCancel();
                                    getPayType();
                                } else if (resultCode.contains("fail")) {
                                    showToast("支付失败");
                                    logPayFail(resultCode);
                                    getPayType();
                                } else if (resultCode.contains("ok")) {
                                    Log.d(TAG, "====================payOkToH5url = " + payOkToH5url);
                                    logPaySuccess();
                                    dealPaySuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * 判断支付方式是否只能选择一种,互斥的支付方式
     *
     * @return
     */
    private boolean isOneExclusivePayTypeSelected() {
        // Finds the first paylist entry whose key equals paytype. The result is true only when
        // such an entry exists and isAllowCombined is false, so an empty paytype or no match gives
        // false.
        if (!TextUtils.isEmpty(paytype) && paylist != null) {
            PayModeBean.DataBean.ListBean selectedPayType = null;
            for (PayModeBean.DataBean.ListBean bean : paylist) {
                if (paytype.equals(bean.getKey())) {
                    selectedPayType = bean;
                    break;
                }
            }
            return selectedPayType != null && !selectedPayType.isAllowCombined();
        }
        return false;
    }

    /**
     * 亲，真的舍得放弃付款吗？
     */
    private void showTipDialog() {
        // The confirm button ("继续支付") only closes the dialog and keeps the user here. The cancel
        // button ("确认离开") leaves the page.
        customDialog = new CustomDialog(this, 0);
        customDialog.show();

        customDialog.setTitle("确认要放弃付款？");
        customDialog.setContent("订单会保留一段时间，请尽快支付");
        customDialog.setCancelText("确认离开");
        customDialog.setConfirmText("继续支付");
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View view, CustomDialog dialog) {
                customDialog.dismiss();
            }
        });

        customDialog.setCancleListener(new OnDialogCancleClickListener() {
            @Override
            public void onDialogCancleClick(View view, CustomDialog customDialog) {
                // Closes this page, then closes the order detail activity found by class name
                // through the app manager; a missing class is ignored. It then routes to an order
                // list that depends on the app type.
                finish();
                try {
                    Class cls = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
                    if (cls != null) {
                        AppManager.getAppManager().finishActivity(cls);
                    }
                } catch (ClassNotFoundException ex) {
                }
                if (AppTypeUtil.isUserApp(SelectPayTypeActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 1);
                    // Opens the order list at tab index 1, with the single-top flag.
                    RouterHelper.goRouter(SelectPayTypeActivity.this, "/platform/orderList", bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (AppTypeUtil.isLittaApp()) {
                    UrlRouter router = new UrlRouter(SelectPayTypeActivity.this);
                    router.router(UrlConstant.HOST_H5 + "/lk-live-applet/packageA/pages/order/index");
                }

            }

        });
    }


    private void initData() {
        // Turns off nested scrolling for the channel list.
        lvPaytype.setNestedScrollingEnabled(false);
        lvPaytype.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter2(this);
        lvPaytype.setAdapter(payTypeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for LKPayCenter.REQUEST_CODE_PAYMENT that have RESULT_OK and extras are
        // read. Any other result is ignored here.
        if (requestCode == LKPayCenter.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                if ("success".equals(result)) {
                    Log.d(TAG, "====================payOkToH5url = " + payOkToH5url);
                    logPaySuccess();
                    dealPaySuccess();
                } else if ("cancel".equals(result)) {
                    logPayCancel();
                    showToast("您取消了支付");
                } else {
                    // A result other than success or cancel on the cmb channel goes to
                    // dealCmbPayResult. That leaves the page as a success would, but without
                    // posting PaySuccess. For other channels the raw result is shown and logged as
                    // a failure, and the page stays.
                    if (paytype != null && paytype.equals(cmbChannel)) {
                        dealCmbPayResult();
                    } else {
                        showToast("result=" + result + " errorMsg=" + errorMsg + "    extraMsg" + extraMsg);
                        logPayFail(errorMsg + "---" + extraMsg);
                        handleAndroidPayError();
                        LogUtils.e(TAG, "result=" + result + " errorMsg=" + errorMsg + "    extraMsg" + extraMsg);
                    }
                }
            }
        }
    }

    private void logPaySuccess() {
        try {
            // payLogObj is null until the first confirm click, and then nothing is logged. The
            // status is written into the same object that the confirm click filled.
            if (payLogObj != null) {
                payLogObj.put("pay_status", "success");
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result", payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the success path ends the "LKPayChannel" link trace. The cancel and fail loggers
        // leave it open.
        LKLinkTrace.INSTANCE.end("LKPayChannel", "success", null);
    }

    /**
     * Reuses the confirm-click object, so order id, method and price go with the cancel status.
     */
    private void logPayCancel() {
        try {
            if (payLogObj != null) {
                payLogObj.put("pay_status", "cancel");
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result", payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the failure text under "pay_msg" next to the confirm-click fields.
     */
    private void logPayFail(String msg) {
        try {
            if (payLogObj != null) {
                payLogObj.put("pay_status", "fail");
                payLogObj.put("pay_msg", msg);
                LeoLog.logBusiness("LKPayChannel", "pay_station_pay_result", null, payLogObj);
                ThirdLog.logTrack(3, "pay_station_pay_result", payLogObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理支付失败
     */
    private void handleAndroidPayError() {
        // For the android_upacp channel, reads the adapter's selected position and, when it is a
        // valid index into paylist, puts that item's value under "channel" in a local map.
        if (isAndroidPay(paytype)) {
            HashMap<String, String> map = new HashMap<>();
            int position = payTypeAdapter.getSelectedPosition();
            if (position >= 0 && position < paylist.size()) {
                map.put("channel", paylist.get(position).getValue());
            }
        }

    }

    /**
     * Blocks a second submission while one is in progress. onClick clears it before calling
     * getPayInfo, and each branch of getPayInfo sets it back, either at once or in the request's
     * callbacks.
     */
    private boolean payFilter = true;

    /**
     * Back opens the leave-confirmation dialog instead of closing the page.
     */
    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    /**
     * Set on each confirm click from the chosen key compared with smkChannel and ccbChannel.
     */
    boolean isSmk = false, isCcb = false;
    /**
     * Filled on confirm with order id, method, price and any installment data. The pay result
     * loggers then add a status to it.
     */
    JSONObject payLogObj = null;//支付统计

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Quick repeated taps are dropped before any other handling.
        if (ViewUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }


        int i = v.getId();
        if (i == R.id.iv_back) {
            showTipDialog();

        } else if (i == R.id.btn_confirm) {//支付信息
            //支付方式 以及余额支付组合信息
            String payType = paytype;
            // Picks the channel in this order. First, a bonus that covers the order sends "zero"
            // with a new bean marked for the in-app call. Next, a ticked balance that covers the
            // order sends balanceChannel with balancePayment. Otherwise the list selection is
            // used.
            if (needBonus && isBonusEnough()) {//是否优先使用奖励余额支付
                payTypeBean = new PayModeBean.DataBean.ListBean();
                payTypeBean.setCallLekePayment(true);
                payType = "zero";
            } else if (balanceChecked && isBalanceEnough()) {//优先余额支付
                payType = balanceChannel;
                payTypeBean = balancePayment;
            }

            // A ticked balance that does not cover the order needs a second channel. Without one,
            // the user is told to combine it.
            if (balanceChecked && !isBalanceEnough()) {//若余额不足，则直接提示余额不足不能进行支付
                if (TextUtils.isEmpty(payType)) {
                    showToast("账户可用余额不足，可与下列其他支付方式进行组合完成付款");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            if (TextUtils.isEmpty(payType)) {
                showToast("请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //判断是余额支付和 = 与其他支付方式不可同时使用
            if (balanceChecked && isOneExclusivePayTypeSelected()) {
                showToast("不可与余额支付同时使用");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Stops a WeChat payment when the WeChat app is not installed.
            if ("LKPAY_WX".equals(payType) && !FuncUtils.isWXAppInstalled(this)) {
                ToastUtil.showLong("未安装微信客户端", this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            PayRequest req = new PayRequest();

            // The PayRequest records the combined flag, order number, bonus use and version 6.
            req.setUseCombinedPay(balanceChecked);//是否是余额组合支付）
            req.setOrderNo(orderNo);//订单编号
            req.setUseBonus(needBonus);//是否使用奖励金
            req.setVersion(6);
            HashMap<String, Object> paramMap =
                    new HashMap<String, Object>();
            // A logged-in user gets an empty "userId" entry in the top-level map.
            if (UserInfoManager.isLogin()) {
                paramMap.put("userId", "");
            }

            HashMap<String, Object> requestDataMap = new HashMap<>();
            requestDataMap.put("orderNo", orderNo);
            // The server receives the chosen key as "channelKey" and the combined flag as the
            // string "true" or "false".
            requestDataMap.put("channelKey", payType);
            requestDataMap.put("useCombinedPay", String.valueOf(balanceChecked));
            HashMap<String, Object> hbInstallMap = null;
            // Sends the first installment option whose cssTag is "1" as "extra". When there is no
            // such option, or no installment data, no "extra" is sent.
            if (payTypeBean != null && payTypeBean.getInstallment() != null && payTypeBean.getInstallment().list != null) {
                List<PayModeBean.InstallmentListBean> installmentList = payTypeBean.getInstallment().list;
                for (int i1 = 0; i1 < installmentList.size(); i1++) {
                    if ("1".equals(installmentList.get(i1).cssTag)) { //选为推荐档位
                        PayModeBean.InstallmentListBean recommentBean = installmentList.get(i1);
                        hbInstallMap = new HashMap<>();
                        hbInstallMap.put("installNum", recommentBean.installNum);//期数
                        hbInstallMap.put("installFee", recommentBean.installFee);//手续费
                        hbInstallMap.put("installRepayAmount", recommentBean.installRepayAmount);//总还款金额
                        requestDataMap.put("extra", hbInstallMap);
                        break;
                    }
                }
            }
            paramMap.put("requestData", requestDataMap);
            autoRenewal = "alipay_renew".equals(payType);//是否是 支付宝签约自动续费
            // fulleduction and the smk and ccb flags are computed from the final channel key,
            // which may be "zero" or balanceChannel instead of paytype.
            fulleduction = payType.equals(balanceChannel);//是否选择全额抵扣（余额+奖励余额>=订单实付）
            isSmk = payType.equals(smkChannel);
            isCcb = payType.equals(ccbChannel);
            logPayChannel = payType;
            // The event is logged and the request sent only when no earlier submission is still in
            // progress.
            if (payFilter) {
                payFilter = false;

                try {
                    payLogObj = new JSONObject();
                    payLogObj.put("order_id", orderNo);
                    payLogObj.put("pay_method", payType);
                    // The logged price is needPayMoney, not the payAmountMap amount shown on the
                    // button.
                    payLogObj.put("pay_price", PriceCalculateHelper.getActualPrice(needPayMoney));
                    if (hbInstallMap != null) {
                        payLogObj.put("num_of_installment", hbInstallMap.get("installNum"));//期数
                        payLogObj.put("installment_price", hbInstallMap.get("installRepayAmount"));//总还款金额
                        payLogObj.put("installment_fee", hbInstallMap.get("installFee"));//手续费
                    }

                    LeoLog.logBusiness("LKPayChannel", "pay_station_pay_ensure_click", null, payLogObj);
                    ThirdLog.logTrack(3, "pay_station_pay_ensure_click", payLogObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                getPayInfo(req, paramMap);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取支付信息
     *
     * @param payRequest
     * @param allParamMap
     */
    private void getPayInfo(final PayRequest payRequest, HashMap<String, Object> allParamMap) {
        // Tests the paytype field, the list selection, not the key onClick finally chose. A mini
        // program channel with extra data opens outside the app.
        if (payTypeBean != null && payTypeBean.getExtra() != null
                &&
                ("LKPAY_TL_WX_LITE".equals(paytype) || "LKPAY_TL_ALIPAY_LITE".equals(paytype))) {
            final PayModeBean.ListExtraBean listExtraBean = payTypeBean.getExtra();
            // A jump scheme is routed, and a dialog then asks for the result. "遇到问题" logs a cancel
            // and reloads the channels, and "支付成功" takes the user's answer as a success.
            if (!TextUtils.isEmpty(listExtraBean.jumpScheme)) {
                UrlRouter router = new UrlRouter(this);
                router.router(listExtraBean.jumpScheme);
                //弹出询问框
                final CustomDialog customDialog = new CustomDialog(this, 0);
                customDialog.show();
                customDialog.setContent("是否支付成功？");
                customDialog.setConfirmText("支付成功");
                customDialog.setCancelText("遇到问题");
                customDialog.setCanceledOnTouchOutside(true);

                customDialog.setCancleListener(new OnDialogCancleClickListener() {
                    @Override
                    public void onDialogCancleClick(View view, CustomDialog customDialog) {
                        //支付失败
                        logPayCancel();
                        getPayType();
                    }
                });
                customDialog.setConfirmListener(new OnDialogConfirmClickListener() {

                    @Override
                    public void onDialogConfirmClick(View view, CustomDialog customDialog) {
                        logPaySuccess();
                        dealPaySuccess();
                    }
                });
            } else if (!TextUtils.isEmpty(listExtraBean.wxAppId)) {
                //跳转微信小程序
                WechatXCXUtils.gotoWechat(this, listExtraBean.wxAppId, listExtraBean.wxPath);

            }
            // No request is in progress in this branch, so submissions are allowed again right
            // away.
            payFilter = true;
        } else if (payTypeBean != null && payTypeBean.isCallLekePayment()) {
            // Channels handled by the in-app call disable the button and show loading until the
            // pay-info request returns.
            btnConfirm.setEnabled(false);
            showLoadingDialog();
            pend(ApiClientPay.getPayInfoNew1(allParamMap, new ApiRequestCallBack<String>(new ApiLinkTraceNode("LKPayChannel")) {
                @Override
                public void onSuccess(String response) {
                    //这里解析data数据，通过pay key去调用微信或者支付宝下单接口
                    try {
                        JSONObject dataNull = new JSONObject(response);
                        String dataStr = null;
                        String channelKey = null;
                        // Reads appExtra, channelKey and resultUrl from "data" when present. A
                        // non-empty resultUrl replaces payOkToH5url.
                        if (!dataNull.isNull("data")) {
                            JSONObject data = dataNull.getJSONObject("data");
                            if (!data.isNull("appExtra")) {
                                dataStr = data.getString("appExtra");
                            }
                            if (!data.isNull("channelKey")) {
                                channelKey = data.getString("channelKey");
                            }
                            if (!data.isNull("resultUrl")) {
                                String url = data.getString("resultUrl");
                                if (!TextUtils.isEmpty(url)) {
                                    payOkToH5url = url.trim();
                                }
                            }
                            LogUtils.e(TAG, "data == " + dataStr);
                        }
                        // Stores the current time in milliseconds under the "pay" key.
                        SharedPreferencesManager.getInstance().setLong("pay", Calendar.getInstance()
                                .getTimeInMillis());

                        // WeChat and Alipay keys with a non-empty appExtra are handed to
                        // LKPayCenter, whose result returns through onActivityResult. A full
                        // deduction or a "ZERO" key counts as paid at once.
                        if ("LKPAY_WX".equals(channelKey) || "LKPAY_ALIPAY".equals(channelKey)) {
                            if (!TextUtils.isEmpty(dataStr)) {
                                LKPayCenter.createPayCenter(SelectPayTypeActivity.this, channelKey, dataStr);
                            }
                        } else if (fulleduction) {//全额抵扣直接完成支付
                            dealPaySuccess();
                        } else if ("ZERO".equalsIgnoreCase(channelKey)) {//免费订单
                            dealPaySuccess();
                        }
                        // Any other key is left to the order re-query in onResume.
                        needRefresh = true;
                        payFilter = true;
                    } catch (JSONException e) {
                        payFilter = true;
                        e.printStackTrace();
                    }
                    hideLoadingDialog();
                    // After success the button is re-enabled 800 ms later, not at once.
                    btnConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnConfirm.setEnabled(true);
                        }
                    }, 800);
                }

                @Override
                public void onError(ApiResponse netModel) {
                    super.onError(netModel);
                    // Error and failure callbacks re-enable the button and allow resubmission
                    // straight away.
                    btnConfirm.setEnabled(true);
                    hideLoadingDialog();
                    payFilter = true;
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                    super.onFailure(apiRequest, callback, request);
                    btnConfirm.setEnabled(true);
                    hideLoadingDialog();
                    payFilter = true;
                }
            }));
        } else {
            // A bean that neither opens a mini program nor uses the in-app call is reported as
            // unsupported.
            payFilter = true;
            ToastUtil.makeText(SelectPayTypeActivity.this, "暂不支持此支付方式", Toast.LENGTH_SHORT).show();
        }

    }

    private void dealPayFail() {
        showToast("付款失败");
    }


    /**
     * Returns true when the text is JSON with a "channel" of "zero" in any letter case; for
     * example {"channel":"ZERO"} gives true. Empty or malformed text gives false.
     */
    private boolean isZeroPay(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("channel")) {
                    String channel = jsonObject.getString("channel");
                    if (!TextUtils.isEmpty(channel) && channel.equalsIgnoreCase("zero")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理支付成功
     */
    private void dealPaySuccess() {
        // Posts PaySuccess on the event bus, routes to the success URL when there is one, closes
        // the order detail activity when its class exists, and closes this page.
        BusProvider.getInstance().post(new EPayEvent.PaySuccess());
        if (!TextUtils.isEmpty(payOkToH5url)) {
            UrlRouter router = new UrlRouter(this);
            router.router(payOkToH5url);

        }
        try {
            Class cls = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
            if (cls != null) {
                AppManager.getAppManager().finishActivity(cls);
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        finish();
    }

    /**
     * 处理招商银行支付
     */
    private void dealCmbPayResult() {
        // Same exit as dealPaySuccess, but no PaySuccess event is posted.
        if (!TextUtils.isEmpty(payOkToH5url)) {
            UrlRouter router = new UrlRouter(this);
            router.router(payOkToH5url);
        }
        try {
            Class cls = Class.forName("com.renmera.privateCoach.activity.OrderDetailActivity");
            if (cls != null) {
                AppManager.getAppManager().finishActivity(cls);
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        finish();
    }


    /**
     * 调用SelectPayTypeActivity.this.selectPayType(-1);取消选择
     *
     * @param position
     */
    private void selectPayType(int position) {
        // Out-of-range positions, such as -1, clear the selection, set discountId back to -1 and
        // clear the adapter's highlight. Valid positions copy the bean, key and discount id from
        // paylist.
        selectedPosition = position;
        if (position >= 0 && position < paylist.size()) {
            payTypeBean = paylist.get(position);
            paytype = paylist.get(position).getKey();
            discountId = paylist.get(position).getDiscountId();
            payTypeAdapter.setSelectedPosition(position);
            LogUtils.e(TAG, "===============selectPayType position = " + position + " paytype = " + paytype);
        } else {
            LogUtils.e(TAG, "===============selectPayType isUseBonusClear paytype ");
            payTypeBean = null;
            paytype = "";
            discountId = -1;
            payTypeAdapter.clearSelected();
        }

    }


    /**
     * 埋点统计
     *
     * @param savedInstanceState
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The "source" extra is reported with the "cashier_enter" event. When the extra is absent,
        // "0" is sent.
        String source = "0";
        HashMap<String, String> map = new HashMap<>();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("source")) {
                    source = bundle.getString("source");
                }
            }
        }
        map.put("source", source + "");
        AnalyticsPointEvent analyticsPointEvent = new AnalyticsPointEvent("cashier_enter", map);
        BusProvider.getInstance().post(analyticsPointEvent);
    }


    /**
     * 支付数据更新
     *
     * @param
     */
    private void refreshPayList(PayModeBean.DataBean data) {
        if (data == null) {
            LogUtils.e(TAG, "==================refreshPayList data is empty");
            freshAdapter();
            showContentView();
            return;
        }
        if (paylist != null && paylist.size() > 0) {
            // The initial selectedPosition of -1, or a previous 0, selects the first channel.
            if (selectedPosition <= 0) {
                selectPayType(0);
            }
            // A covering bonus, or a ticked balance that covers the order, clears that default
            // selection.
            if (isBonusEnough()) {     //若是全部由奖励余额支付完，则取消其他支付方式的选中
                selectPayType(-1);
            }

            if (isBalanceEnough() && balanceChecked) {
                selectPayType(-1);
            }

            if (data.getList() != null && data.getList().size() > 0) {
                // Runs after the clearing steps. The first channel with cssTag "1" ends up
                // selected and the balance unticked, even if the steps above had cleared the
                // selection.
                for (int i = 0; i < data.getList().size(); i++) {
                    if ("1".equals(data.getList().get(i).getCssTag())) {
                        balanceChecked = false;
                        selectPayType(i);
                        break;
                    }
                }
            }

            // A positive selectedPosition is applied again, which keeps a choice from an earlier
            // load, as long as that index is still in range.
            if (selectedPosition > 0) {
                selectPayType(selectedPosition);
            }

            showContentView();
            LogUtils.i(TAG, "=============================setTime data.getInvalidTime() = " + data.getInvalidTime());

            // Label, tick icon and list are refreshed last, so they reflect the selection that was
            // finally chosen.
            setBottomText();

            refreshBalanceCheckState();
            freshAdapter();

        } else {
            LogUtils.e(TAG, "==================refreshPayList list is empty");
            freshAdapter();
            showContentView();
        }

    }

    private boolean isBonusEnough() {
        // Compares bonus with the full order price. For example, a bonus of 30 on an order of 30
        // gives true, and so does a free order of 0 with no bonus.
        return usableBonus >= orderFactPrice;
    }

    /**
     * @return 判断mybalance表是否足够支付
     */
    private boolean isBalanceEnough() {
        // A balance that is at least the amount left after the bonus is enough. For example, a
        // balance of 50 against a need of 40 gives true.
        if (myBalanceMoney >= needPayMoney) {
            return true;
        }

        try {
            // Otherwise, a payAmountMap amount of 0 or less for balanceChannel counts as enough.
            // An entry that holds null throws on unboxing, and the catch then returns false.
            if (payAmountMap != null) {
                //余额渠道的支付金额小于等于0，说明余额足够支付
                return payAmountMap.containsKey(balanceChannel) && payAmountMap.get(balanceChannel) <= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 更新支付选择列表
     */
    private void freshAdapter() {
        // Hands the current paylist to the adapter; nothing happens when the adapter has not been
        // created yet.
        if (payTypeAdapter != null) {
            payTypeAdapter.update(paylist);
        }
    }

    public static boolean isAndroidPay(String paytype) {
        // True only for the "android_upacp" key; null or any other key gives false.
        return "android_upacp".equals(paytype);
    }
}
