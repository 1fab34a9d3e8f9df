/*
 * Binds each order into a list row: creation time and name, status text and colour, discount and
 * paid amount, a sub-list of goods views, and action buttons whose visibility depends on the order
 * status and on the biz type of the first goods entry. Row clicks either start a renewal flow
 * chosen by the order's sign channel key, open the pay-type screen, route to a detail or "more"
 * URL, or send a cancel request. A successful cancel posts a list-refresh event carrying the
 * status set through setListOrderStatus. Within one bind, convert sets the shared orderBizTypeEnum
 * field before isE_Commerce reads it, so those two steps must keep that order.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.PlatformIDS;
import com.common.business.adapter.CommonAdapter;
import com.common.business.router.UrlRouter;
import com.common.business.utils.FuncUtils;
import com.renmera.commonui.utils.ViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.renmera_pay_center.bean.OrderBizTypeEnum;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.bean.OrderStatusEnum;
import com.renmera.renmera_pay_center.event.EOrderEvent;
import com.renmera.renmera_pay_center.view.CountDownText;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.DateUtil;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.config.ConstansWebview;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class OrderInfoListAdapter extends CommonAdapter<OrderListInfoResult.Data> {

    private final String dateFormatter = "yyyy-MM-dd HH:mm:ss";
    private List<OrderListInfoResult.Goods> resumeItem = null;
    /**
     * Status of the list this adapter serves. It is -1 until setListOrderStatus runs, and it is
     * sent in the refresh event posted after a successful cancel.
     */
    private int mListOrderStatus = -1;
    /**
     * Reassigned on every bind from the first goods entry's biz type, and read by isE_Commerce for
     * that same item only.
     */
    private OrderBizTypeEnum orderBizTypeEnum;


    public OrderInfoListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Must run before any cancel click so the refresh event names the right list; the fragment
     * calls it right after constructing the adapter.
     */
    public void setListOrderStatus(int orderStatus) {
        mListOrderStatus = orderStatus;
    }

    /**
     * Left empty; all binding happens in the three-argument overload below.
     */
    @Override
    public void convert(ViewHolder holder, OrderListInfoResult.Data item) {

    }

    @Override
    public void convert(final ViewHolder holder, final OrderListInfoResult.Data item, int position) {
        super.convert(holder, item, position);

        // Without a name, the time moves to tv_order_time2 and the name/time pair is hidden. ctime
        // is in seconds, so it is multiplied by 1000 for the millisecond formatter, e.g.
        // 1700000000 becomes 1700000000000.
        if(item.getName().isEmpty()) {
            ((TextView) holder.getView(R.id.tv_order_time2)).setText(DateUtil.DateFormat3(item.getCtime()*1000L, dateFormatter));
            holder.getView(R.id.tv_order_time).setVisibility(View.GONE);
            holder.getView(R.id.tv_order_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_order_time2).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_order_time)).setText(DateUtil.DateFormat3(item.getCtime()*1000L, dateFormatter));
            ((TextView) holder.getView(R.id.tv_order_name)).setText(item.getName());
            holder.getView(R.id.tv_order_time).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_order_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_order_time2).setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.tv_order_status)).setText(item.getOrderStatusDesc());
        // Only a non-empty colour string is passed to Color.parseColor, which expects forms such
        // as #RRGGBB.
        if(!item.getStatusColor().isEmpty()) {
            ((TextView) holder.getView(R.id.tv_order_status)).setTextColor(Color.parseColor(item.getStatusColor()));
        }

        // Discount is the absolute gap between order price and paid price, e.g. 1000 and 800 give
        // 200. A zero gap hides the hint, line and amount views together.
        int discountPrice = Math.abs(item.getOrderPrice() - item.getFactPrice());

        if (discountPrice == 0) {
            holder.getView(R.id.tv_discount_hint).setVisibility(View.GONE);
            holder.getView(R.id.tv_discount_line).setVisibility(View.GONE);
            holder.getView(R.id.tv_discount_price).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_discount_hint).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_discount_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_discount_price).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_discount_price)).setText(FuncUtils.getFormatSymbolMoney(discountPrice));
        }

        ((TextView) holder.getView(R.id.tv_pay_price)).setText(FuncUtils.getFormatSymbolMoney(item.getFactPrice(), false));
        // The label follows the same three-way choice on the sign channel key that the pay
        // button's click handler makes below.
        TextView tv_how_pay = (TextView)holder.getView(R.id.tv_how_pay);
        if("alipay_renew".equals(item.getSignChannelKey())){  // 支付宝续费签约标识
            tv_how_pay.setText("支付宝继续付款");
        }else if("wx_renew".equals(item.getSignChannelKey())){
            tv_how_pay.setText("微信继续付款");
        }else{
            tv_how_pay.setText("付款");
        }

        ((RoundLinearLayout)holder.getView(R.id.btn_pay_order)).setRadius(DisplayUtil.dip2px(16));
        // The item is captured when the row is bound, so a click acts on that order. Rebinding a
        // recycled row installs a new listener for the new order.
        holder.getView(R.id.btn_pay_order).setOnClickListener(v -> {
            Tracker.onClick(v);
            resumeItem = item.getGoodsList();

            if ("alipay_renew".equals(item.getSignChannelKey())) {  // 支付宝续费签约标识
                String returnUrl = item.getSignReferUrl();
                LogUtils.e("WebviewCore", "returnUrl == " + returnUrl);

                // The return intent carries the refer URL under PAY_OK_TO_H5URL plus a
                // custom-scheme URI. It comes first in the startActivities array, so it sits below
                // the ACTION_VIEW activity for the renewal URL and is reached when the user leaves
                // that view. Any exception, such as no handler for a URI, is only printed.
                Bundle bundle = new Bundle();
                bundle.putString(ConstansWebview.PAY_OK_TO_H5URL, returnUrl);
                Intent returnH5Intent = new Intent();
                returnH5Intent.putExtras(bundle);
                returnH5Intent.setData(Uri.parse("lekefitness://alipay_merchant_withhold"));

                String renewUrl = item.getSignChannelUrl();
                LogUtils.e("WebviewCore", "renewUrl == " + renewUrl);
                Uri uri = Uri.parse(renewUrl);
                Intent renewH5Intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivities(new Intent[]{returnH5Intent, renewH5Intent});
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if ("wx_renew".equals(item.getSignChannelKey())) {
                String renewUrl = item.getSignChannelUrl();
                LogUtils.i("WebviewCore", "==============renewUrl == " + renewUrl);
                // Registers the app id on every click, then asks the WeChat SDK to open the
                // renewal URL in its web view; no result is handled here.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, PlatformIDS.WX_PAY_APPID_RELEASE);
                api.registerApp(PlatformIDS.WX_PAY_APPID_RELEASE);
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = renewUrl;
                api.sendReq(req);

            }else {
                // Orders with any other sign channel key open SelectPayTypeActivity, with the
                // order number under both order_no and source.
                Intent intent = new Intent(mContext, SelectPayTypeActivity.class);
                Bundle bun = new Bundle();
                bun.putString("order_no", item.getOrderNo());
                bun.putString("source", item.getOrderNo());
                intent.putExtras(bun);
                mContext.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A tap on the whole row routes to the order detail URL, but only when the context is an
        // Activity, because UrlRouter is built from one.
        holder.getView(R.id.lay_order_item).setOnClickListener(v -> {
            Tracker.onClick(v);
            //路由跳转
            if(mContext instanceof Activity)
            new UrlRouter(((Activity) mContext)).router(item.getOrderDetailUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only success is overridden: it posts RefreshOrderList with this list's status, which
        // makes the fragment reload page 1.
        holder.getView(R.id.btn_cancel_order).setOnClickListener(v -> {
            Tracker.onClick(v);
            resumeItem = item.getGoodsList();

            ApiClientPay.cancelPay(item.getOrderNo(), new ApiRequestCallBack() {
                @Override
                public void onSuccess(Object model) {
                    // 刷新订单列表 event
                    BusProvider.getInstance().post(new EOrderEvent.RefreshOrderList(mListOrderStatus));
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.getView(R.id.btn_order_more).setOnClickListener(v -> {
            Tracker.onClick(v);
            // "More" navigates only for biz types 1 and 2 with a non-empty URL. showPaySuccess
            // uses the same test to decide whether the button shows.
            if(2 == (getBizTypeFromData(item)) || 1 == (getBizTypeFromData(item))){
                String routerUrl = item.getOrderMoreUrl();
                if (mContext instanceof Activity && !TextUtils.isEmpty(routerUrl)) {
                    UrlRouter mRouter = new UrlRouter((Activity) mContext);
                    mRouter.router(routerUrl);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Stays 0 for a null goods list, so the count label then reads zero goods.
        int goodNum = 0;
        List<OrderListInfoResult.Goods> items = item.getGoodsList();
        if (items == null || items.isEmpty()) {
            ((ViewGroup) holder.getView(R.id.lay_goods)).removeAllViews();
        }
        if (items != null) {
            goodNum = items.size();

            //绑定数据
            if (goodNum > 0) {
                ViewGroup lay_goods = (ViewGroup) holder.getView(R.id.lay_goods);
                // A recycled row whose goods container already has as many children as there are
                // goods is refilled in place. Otherwise the container is cleared and rebuilt; e.g.
                // a row holding 3 goods views bound to an order with 2 goods gets 2 freshly
                // inflated views.
                if (lay_goods.getChildCount() == goodNum) {
                    for (int i = 0; i < goodNum; i++) {
                        ViewGroup goods = (ViewGroup) lay_goods.getChildAt(i);
                        setGoodsInfo(goods, items.get(i));
                    }
                } else {
                    lay_goods.removeAllViews();
                    for (int i = 0; i < goodNum; i++) {
                        ViewGroup goods = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.paycenter_layout_order_goods_item, null);
                        lay_goods.addView(goods);
                        setGoodsInfo(goods, items.get(i));
                    }
                }
            }
        }
        ((TextView) holder.getView(R.id.tv_count_desc)).setText("共" + goodNum + "件商品");
        OrderStatusEnum orderStatusEnum = OrderStatusEnum.createWithCode(item.getStatus());

        //区分业务
        orderBizTypeEnum = OrderBizTypeEnum.createWithCode(getBizTypeFromData(item));
        // For e-commerce orders with a detail URL, the button bar ends up hidden even if
        // showNormalOrder made it visible. For other orders it is shown first, and showNormalOrder
        // may hide it again.
        if (isE_Commerce(item)) {
            showNormalOrder(holder, item, orderStatusEnum);
            holder.getView(R.id.lay_btns).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.lay_btns).setVisibility(View.VISIBLE);
            showNormalOrder(holder, item, orderStatusEnum);
        }
    }

    /**
     * Orders awaiting payment show pay and cancel, with a countdown ending at ctime plus expires;
     * when it ends, the listener hides the button bar. Paid orders go to showPaySuccess, and every
     * other status hides the bar.
     */
    private void showNormalOrder(ViewHolder holder, OrderListInfoResult.Data item, OrderStatusEnum orderStatusEnum) {
        switch (orderStatusEnum) {
            //未付款
            case STATUS_WAIT_PAY:
                holder.getView(R.id.lay_btns).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                //判断期限 如果期限没了 那就直接不显示
                ((CountDownText) holder.getView(R.id.tv_count_down)).setCountDownEndListener(() -> holder.getView(R.id.lay_btns).setVisibility(View.GONE));
                ((CountDownText) holder.getView(R.id.tv_count_down)).setTime(item.getCtime() + item.getExpires());
                holder.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_order_more).setVisibility(View.GONE);
                break;
            //已付款
            case STATUS_PAY_SUCESS:
                showPaySuccess(holder, item);
                break;
            default:
                holder.getView(R.id.lay_btns).setVisibility(View.GONE);
        }
    }

    /**
     * True only when the biz type set earlier in the current bind is e-commerce and the order has
     * a non-empty detail URL.
     */
    private boolean isE_Commerce(OrderListInfoResult.Data item) {
        return OrderBizTypeEnum.TYPE_E_BUSINESS.equals(orderBizTypeEnum) && !TextUtils.isEmpty(item.getOrderDetailUrl());
    }

    /**
     * 付款成功后
     *
     * @param holder
     * @param item
     */
    private void showPaySuccess(ViewHolder holder, OrderListInfoResult.Data item) {
        // Hides the pay and cancel actions and stops any countdown a recycled row may still be
        // running from an unpaid order.
        holder.getView(R.id.lay_btns).setVisibility(View.GONE);
        holder.getView(R.id.btn_pay_order).setVisibility(View.GONE);
        ((CountDownText) holder.getView(R.id.tv_count_down)).stop();
        holder.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
        String routerUrl = item.getOrderMoreUrl();
        // The "more" button appears only for biz types 1 or 2 with a non-empty more URL; all other
        // types hide it.
        if(2 == (getBizTypeFromData(item)) || 1 == (getBizTypeFromData(item))){
            if (TextUtils.isEmpty(routerUrl)) {
                holder.getView(R.id.btn_order_more).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btn_order_more).setVisibility(View.VISIBLE);
            }
        }else{

            holder.getView(R.id.btn_order_more).setVisibility(View.GONE);

        }


    }

    /**
     * 设置商品详情
     *
     * @param goods
     * @param item
     */
    private void setGoodsInfo(ViewGroup goods, OrderListInfoResult.Goods item) {
        // A null view or entry is skipped, and the goods view keeps whatever it showed before.
        if (goods == null || item == null) {
            return;
        }

        CustomImageView imv_goods = (CustomImageView) goods.findViewById(R.id.imv_goods);
        // The image is loaded rounded, the price uses the same money formatter as the order
        // totals, and the quantity gets an "x" prefix.
        ImageLoadFactory.getLoad().loadRoundImage(imv_goods, item.getPic());
        ((TextView) goods.findViewById(R.id.tv_goods_name)).setText(item.getGoodsName());
        ((TextView) goods.findViewById(R.id.tv_goods_desc)).setText(item.getGoodsType());

        ((TextView) goods.findViewById(R.id.tv_goods_price)).setText(FuncUtils.getFormatSymbolMoney(item.getGoodsPrice()));
        ((TextView) goods.findViewById(R.id.tv_goods_num)).setText("x" + item.getBuyNum());

    }

    /**
     * 获取bizType
     *
     * @param item
     * @return
     */
    private int getBizTypeFromData(OrderListInfoResult.Data item) {
        // Biz type comes only from the first goods entry. An order with no goods yields -1, which
        // never passes the type 1 or 2 tests above.
        if (item.getGoodsList() != null && item.getGoodsList().size() > 0) {
            return item.getGoodsList().get(0).getBizType();
        } else {
            return -1;
        }
    }


}
