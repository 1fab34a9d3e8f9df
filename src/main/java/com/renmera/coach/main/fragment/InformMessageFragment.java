/*
 * Shows a paged list of push notices for the current account, fetched 20 at a time and added to
 * one shared list that backs the adapter. Each load goes through getInformMessage, whose callback
 * hands the page to setData. The swipe layout, loadData and refreshListData restart at page 1,
 * while pulling up on the list asks for the next page as long as isLoadMore holds. pageIndex and
 * isLoadMore are shared by the listeners and callbacks, and initView must bind the views before
 * any listener or request touches them. Tapping a row marks that notice read and sends the user to
 * chat or to its link.
 */
package com.renmera.coach.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.ApiClientCommon;
import com.common.business.base.BaseFragment;
import com.common.business.router.UrlRouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.coach.R;
import com.renmera.coach.adapter.InformMessageAdapter;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.bean.InformResult;
import com.renmera.coach.event.GotoChatListEvent;
import com.renmera.commonui.view.TopLayout;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.StructureU;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import reddotandpush.coachapp.LefitCoachMessageManager;

public class InformMessageFragment extends BaseFragment {
    /**
     * Page size sent with each request; in setData a page shorter than this ends paging.
     */
    public static final int DEFAULT_PAGE_ITEM_COUNT = 20;
    InformMessageAdapter informMessageAdapter;

    TopLayout top_layout;

    PullToRefreshListView lv_tome;
    LinearLayout ll_empty;
    VpSwipeRefreshLayout srMessage;


    private View rootView;
    private Context mContext;
    /**
     * Set by setData from the size of the last page received: true only when that page was full.
     */
    boolean isLoadMore = true;// 是否加载更多
    /**
     * 1-based page number; it is raised before a next-page request and lowered again if that
     * request fails, so it always names the last page asked for.
     */
    int pageIndex = 1;// 请求第几页

    /**
     * Holds every loaded page in order; setData hands it to the adapter on page 1, and later pages
     * are added here and only notify the adapter.
     */
    List<InformResult.Inform> informList = new ArrayList<>();

    /**
     * Kind of notice to fetch, passed straight to the request; newInstance sets it before the view
     * exists.
     */
    public int messageType = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first load started only once; later calls reuse rootView, so
        // the list contents and page state survive when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_inform_message, container, false);
            initView();
            initData();
            initListener();
            loadData();
        }
        return rootView;
    }

    /**
     * Starts over from page 1 and turns the pull-up footer back on; informList is cleared only
     * when page 1 actually comes back.
     */
    private void loadData() {
        pageIndex = 1;
        lv_tome.setLoadMore(true);
        getInformMessage();
    }

    private void initListener() {
        lv_tome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When isLoadMore is false, no request is made; the footer is turned off and the
                // pull-up spinner is stopped.
                if (isLoadMore) {
                    pageIndex++;
                    getInformMessage();
                } else {
                    lv_tome.setLoadMore(false);
                    stopRefresh();
                }
            }
        });
        lv_tome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // List positions run one ahead of informList indexes, and position 0 is clamped to
                // 0; for example, position 3 opens informList.get(2).
                int orderPosition = position - 1 < 0 ? 0 : position - 1;
                // The tap is ignored unless StructureU reports the list as big enough for
                // orderPosition.
                if (StructureU.sizeBiggerThan(informList, orderPosition)) {
                    InformResult.Inform item = informList.get(orderPosition);
                    ApiClientCommon.readPushMessageBack(item.getId() + "", null);
                    String extUrl = item.getExtUrl();
                    // Send type "51" goes to the chat list through an event. Otherwise a non-empty
                    // extUrl that is not the literal text "null" is opened through the router, and
                    // any other notice is only marked read.
                    if ("51".equals(item.getSendType())) {
                        //跳转聊天列表
                        BusProvider.getInstance().post(new GotoChatListEvent());
                    } else if (!TextUtils.isEmpty(extUrl) && !"null".equals(extUrl)) {
                        new UrlRouter(getActivity()).router(extUrl);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        lv_tome.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh works only while the first row is at the top, so the gesture does
                // not take over scrolls in the middle of the list.
                if (firstVisibleItem == 0){
                    srMessage.setEnabled(true);
                } else{
                    srMessage.setEnabled(false);
                }
            }
        });
        srMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                lv_tome.setLoadMore(true);
                getInformMessage();
            }
        });

    }

    private void initData() {
        // refreshListData checks mContext to tell whether the view has been set up.
        mContext = getActivity();
        informMessageAdapter = new InformMessageAdapter(getActivity(), R.layout.item_inform_message);
        lv_tome.setAdapter(informMessageAdapter);
    }

    /**
     * Sets messageType before the fragment is attached; onCreateView uses it for the first load.
     */
    public static InformMessageFragment newInstance(int messageType) {
        InformMessageFragment messageListFragment = new InformMessageFragment();
        messageListFragment.messageType = messageType;
        return messageListFragment;
    }

    private void initView() {
        top_layout = $(rootView, R.id.top_layout);
        lv_tome = $(rootView, R.id.lv_tome);
        ll_empty = $(rootView, R.id.ll_empty);
        srMessage = $(rootView, R.id.sr_message);
        lv_tome.getListView().setVerticalScrollBarEnabled(true);
    }


    public void getInformMessage() {
        String phoneNumber = LefitCoachMessageManager.getPhoneNumber();
        // With no phone number no request is sent, and the spinners are stopped so they do not
        // keep turning.
        if (android.text.TextUtils.isEmpty(phoneNumber)) {
            //账户无效
            stopRefresh();
            return;
        }
        // Records which page this request is for; the callbacks compare it with pageIndex to tell
        // whether a newer request has moved on.
        final int requestPage = pageIndex;
        pend(ApiClientApp.getUserPushRecordList(messageType, phoneNumber, pageIndex, DEFAULT_PAGE_ITEM_COUNT, new ApiRequestCallBack<InformResult>() {
            @Override
            public void onSuccess(InformResult netModel) {
                // Drops a response for a page that is no longer current, for example page 2
                // arriving after a swipe refresh has set pageIndex back to 1; the newer request
                // then stops the spinners.
                if (requestPage != pageIndex) {
                    return;
                }

                // Page 1 replaces everything, so the old rows are cleared only after fresh data
                // has arrived.
                if (pageIndex == 1) {
                    informList.clear();
                }
                setData(netModel.getData().getList());
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                int size = informList.size();
                // Undoes the pageIndex++ of a failed next-page request, so the next pull-up tries
                // the same page again. Page 1 and stale requests leave pageIndex alone. For
                // example, pulling up from page 2 sets it to 3, and an error sets it back to 2.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest baseRequest, ApiRequestCallBack callBack, Request request) {
                int size = informList.size();
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
                stopRefresh();
            }
        }));
    }

    /**
     * Applies one page to informList, the adapter and the empty view, then stops both spinners.
     */
    public void setData(List<InformResult.Inform> list) {
        // An empty or null page ends paging. On page 1 it means there is nothing at all, so the
        // empty view replaces the list; on later pages the rows already loaded stay on screen.
        if (list == null || list.size() == 0) {
            isLoadMore = false;
            if (pageIndex == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                lv_tome.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                lv_tome.setVisibility(View.VISIBLE);
            }
        } else {
            ll_empty.setVisibility(View.GONE);
            lv_tome.setVisibility(View.VISIBLE);
            // A page of exactly 20 keeps paging on; 19 or fewer marks it as the last page.
            isLoadMore = list.size() >= DEFAULT_PAGE_ITEM_COUNT;
            informList.addAll(list);

            if (pageIndex == 1) {
                informMessageAdapter.setData(informList);
            } else {
                informMessageAdapter.notifyDataSetChanged();
            }
        }
        stopRefresh();
    }

    /**
     * The swipe spinner stops at once; the pull-to-refresh list is told to finish 300 ms later.
     */
    protected void stopRefresh() {
        srMessage.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_tome.onRefreshComplete();
            }
        }, 300);
    }

    /**
     * Does nothing until initData has run; after that it scrolls to the top and reloads from page
     * 1.
     */
    public void refreshListData() {
        if (mContext != null) {
            lv_tome.getListView().setSelection(0);
            loadData();
        }
    }
}
