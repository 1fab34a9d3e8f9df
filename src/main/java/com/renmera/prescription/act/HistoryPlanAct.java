/*
 * Shows a paged list of past prescription plans, loading ten per request from the prescription
 * list API into TrainHistoryAdapter. onCreate wires the views and listeners, then requests page 1.
 * After that, the scroll listener's load-more callback requests the following pages, gated by
 * mPageSize and mLoadingMore. A first page that comes back full, with ten items, immediately
 * triggers a request for page two. An empty first page hides the list and shows the empty view
 * instead.
 */
package com.renmera.prescription.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.TrainHistoryAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.convertbynode.QueryPrescriptionListInfo;
import com.renmera.prescription.help.ScriptU;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HistoryPlanAct extends BaseActivity {

    private BetterRecycleView lv_history;
    private TrainHistoryAdapter mTrainHistoryAdapter;
    private LinearLayout llEmpty;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history_plan);

        lv_history = findViewById(R.id.lv_history);
        llEmpty = findViewById(R.id.ll_empty);
        // initListener must run after lv_history is found above, because it attaches the scroll
        // listener to that view.
        initListener();
        lv_history.setLayoutManager(new LinearLayoutManager(this));
        mTrainHistoryAdapter = new TrainHistoryAdapter(this);
        lv_history.setAdapter( mTrainHistoryAdapter);

        loadData();

    }



    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The add-plan button closes this screen the same way the back button does.
        findViewById(R.id.tv_add_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        BetterRecycleView.OnScrollBetterListener onScrollBetterListener = new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // mPageSize holds the size of the last page received. A value of 0 means the last
                // page was empty or the first load found nothing, so no more pages are requested.
                // mLoadingMore blocks a second request while one is in flight.
                if (mPageSize > 0 && !mLoadingMore) {
                    loadData(true);
                }
            }
        };

        lv_history.addOnScrollListener(onScrollBetterListener);

    }

    /**
     * Page number of the most recent request, counted from 1 and reset to 1 by a refresh.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 0;
    private boolean mLoadingMore = false;

    private void loadData() {
        loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        CoachCommonRequest planReq = new CoachCommonRequest();
        Object req = new Object();
        LogUtils.e(TAG , "planReq == " + ScriptU.getScriptUserId());
        planReq.setRequestData(req);

        Page page = new Page();
        // A load-more moves to the next page and marks a request in flight. A refresh restarts at
        // page 1 and leaves mLoadingMore as it is.
        if(isLoadMore){
            mLoadingMore = true;
            mCurrentPage +=1;
        }else{
            mCurrentPage = 1;
        }
        page.currentPage = mCurrentPage;
        // The page size of 10 is also the threshold used below to decide whether the first page
        // was full.
        page.pageSize = 10;

        planReq.page = page;

        PrescriptionApiClient.queryPrescriptionList(planReq, new ApiRequestCallBack<QueryPrescriptionListInfo>() {
            // succeeded is a field of this callback object, so each request tracks its own outcome
            // for onComplete.
            private boolean succeeded;

            @Override
            public void onSuccess(QueryPrescriptionListInfo data) {
                succeeded = true;
                // Load-more pages are appended through update with true. An empty or null page
                // only sets mPageSize to 0, so further scrolling stops requesting, and the list
                // and empty view stay as they are.
                if (isLoadMore) {
                    if (data != null && data.data != null && data.data.prescriptionHistoryBeanList != null && data.data.prescriptionHistoryBeanList.size() > 0) {
                        mTrainHistoryAdapter.update(data.data.prescriptionHistoryBeanList,true);
                        mPageSize = data.data.prescriptionHistoryBeanList.size();
                    }else{
                        mPageSize = 0;
                    }
                } else {
                    if (data != null && data.data != null && data.data.prescriptionHistoryBeanList != null && data.data.prescriptionHistoryBeanList.size() > 0) {
                        lv_history.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        // A refresh replaces the adapter contents instead of appending to them.
                        mTrainHistoryAdapter.update(data.data.prescriptionHistoryBeanList);
                        mPageSize = data.data.prescriptionHistoryBeanList.size();
                        // Example: if page 1 returns 10 items, page 2 is requested at once. If
                        // page 1 returns 7, mPageSize is 7, and a load-more on scroll still asks
                        // for page 2.
                        if (mCurrentPage == 1) {
                            if (mPageSize == 10) {
                                loadData(true);
                            }
                        }
                    } else {
                        mPageSize = 0;
                        lv_history.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onComplete() {
                // Only load-more requests change the paging state here. mLoadingMore is cleared
                // whether the call succeeded or not.
                if (isLoadMore) {
                    mLoadingMore = false;
                    // A failed page is asked for again by the next load-more.
                    if (!succeeded) {
                        mCurrentPage -= 1;
                    }
                }
            }
        });

    }


}
