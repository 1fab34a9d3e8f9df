/*
 * Shows one tab of orders, filtered by the tab_index argument, in a pull-to-refresh list loaded
 * five orders per page. Pull-down and reloadData reset to page 1; pull-up moves to the next page
 * while hasMore holds. getOrderList sends the request and setData appends the results to
 * orderList, which backs the adapter. A response for a page that is no longer current is dropped,
 * and a failure rolls pageIndex back. The list also reloads when resumed after a pause and on
 * RefreshOrderList events; the fragment registers on the bus in afterCreate and unregisters in
 * onDestroyView.
 */
package com.renmera.renmera_pay_center;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.event.EOrderEvent;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表Fragment,
 */
public class OrderListFragment extends AbsFragment {
    private static final String TAG ="OrderListFragment";
    PullToRefreshListView lv_order;
    OrderInfoListAdapter orderListAdapter;
    /**
     * Accumulates every loaded page. It is given to the adapter on page 1 and appended to
     * afterwards.
     */
    List<OrderListInfoResult.Data> orderList = new ArrayList<>();
    /**
     * Tab status read from the arguments; it stays 0 when no arguments are set.
     */
    int mListOrderStatus;
    /**
     * Pages are numbered from 1. pageSize also decides hasMore in setData.
     */
    int pageIndex = 1, pageSize = 5;
    boolean hasMore = true;
    private boolean needRefresh = false;//用来标记当前界面是否需要刷新



    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }


    @Override
    protected void reloadData() {
        super.reloadData();
        // Resetting to page 1 makes the response clear orderList before appending.
        pageIndex = 1;
        getOrderList();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.paycenter_fragment_order_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before initFragment so that the adapter and the first request use this tab's
            // status.
            mListOrderStatus = getArguments().getInt("tab_index");
        }
        initView();
        initFragment();

        // Paired with the unregister in onDestroyView.
        BusProvider.getInstance().register(this);
    }

    private void initView() {
        lv_order = $(mRootView, R.id.lv_order);
    }

    @Override
    public void onDestroyView() {
        //在onDestroyView方法中取消对View的引用
        mRootView= null;
        super.onDestroyView();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * 初始化
     */
    public void initFragment() {
        orderListAdapter = new OrderInfoListAdapter(getActivity(), R.layout.paycenter_layout_order_list_item);
        orderListAdapter.setListOrderStatus(mListOrderStatus);
        lv_order.setAdapter(orderListAdapter);
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a short last page, pull-up only disables load-more and stops the spinner.
                if (!hasMore) {
                    lv_order.setLoadMore(false);
                    stopRefresh();
                } else {
                    pageIndex++;
                    getOrderList();
                }
            }
        });

        lv_order.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            LogUtils.i(TAG, "================onItemClick i = " + position + " l = " + id);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        //拉取数据
        getOrderList();
    }

    /**
     * 获取订单列表信息
     */
    public void getOrderList() {
        // Captured so a late response can be recognised. For example, if a pull-down resets
        // pageIndex to 1 while page 3 is in flight, page 3's result is ignored.
        final int requestedPage = pageIndex;
        ApiClientPay.getOrderList(mListOrderStatus, pageIndex, pageSize, new ApiRequestCallBack<OrderListInfoResult>() {
            @Override
            public void onSuccess(OrderListInfoResult data) {
                if (requestedPage != pageIndex) {
                    return;
                }

                if (pageIndex == 1) {
                    orderList.clear();
                }
                setData(data);
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                // A failed page above 1 steps back, so the next pull-up requests it again; e.g. a
                // failed page 3 leaves pageIndex at 2.
                if (requestedPage == pageIndex && pageIndex > 1) {
                    pageIndex--;
                }
                showPageErrorView();
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                // Same rollback as onError, but shows the network error view instead of the page
                // error view.
                if (requestedPage == pageIndex && pageIndex > 1) {
                    pageIndex--;
                }
                showNetErrorView();
                stopRefresh();
            }
        });
    }


    /**
     * 设置数据
     *
     * @param info
     */
    public void setData(OrderListInfoResult info) {
        List<OrderListInfoResult.Data> items = info.getData();
        if (items != null && items.size() > 0) {
            // A page with fewer than pageSize items is taken as the last, e.g. 3 of 5 sets hasMore
            // false. A full page of 5 keeps it true even when nothing follows.
            if (items.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }

            orderList.addAll(items);
            // Page 1 hands orderList to the adapter; later pages only notify it after appending.
            if (pageIndex == 1) {
                orderListAdapter.setData(orderList);
            } else {
                orderListAdapter.notifyDataSetChanged();
            }

            showContentView();
        } else {
            // An empty page shows the empty view only when nothing is loaded. onSuccess has
            // already cleared the list on page 1, so an empty first page shows it.
            if (orderList.size() == 0) {
                showEmptyView(R.mipmap.no_order, "订单列表竟然是空的!");
            }
        }

        stopRefresh();
    }

    /**
     * 停止刷新
     */
    protected void stopRefresh() {
        // The 300 ms delay runs on a Handler bound to the calling thread's looper, then ends the
        // pull-to-refresh animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 300);
    }


    /*** 1.取消订单成功之后 如果订单列表是空的 就展现空的效果
     *   2.刷新订单列表
     * @param event
     */
    @Subscribe
    public void onEvent(Object event) {
        //订单只有一个
        if (event instanceof EOrderEvent.RefreshOneOrder) {
            //是否当前状态
            EOrderEvent.RefreshOneOrder event1 = (EOrderEvent.RefreshOneOrder) event;
            // Shows the empty view only for this tab's status and only when nothing is loaded; it
            // does not reload.
            if (event1.getOrderStatus() == mListOrderStatus) {
                if (orderList.size() == 0) {
                    showEmptyView(R.mipmap.no_order, "订单列表竟然是空的!");
                }
            }
        }


        //刷新订单列表  主要是取消订单的时候
        if (event instanceof EOrderEvent.RefreshOrderList) {
            // Reloads whatever status the event carries, so every registered order list refetches
            // page 1.
            EOrderEvent.RefreshOrderList event1 = (EOrderEvent.RefreshOrderList) event;
            reloadData();


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is first set in onPause, so the first resume does not repeat the fetch made
        // in initFragment.
        if (needRefresh){
            reloadData();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }
}
