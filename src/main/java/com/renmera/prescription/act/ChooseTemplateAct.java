/*
 * Shows a paged list of teach-plan templates and returns the one the user picks to the screen that
 * opened it. onCreate reads the preselected template id, sets up the list adapter and asks the
 * server for per-part action limits to label the items. It then loads page one; a full first page
 * of 10 items triggers page two at once, and later pages load when the list reports reaching its
 * end. mCurrentPage, mLoadingMore and mPageSize are shared between the load callbacks and the
 * scroll listener to decide whether another page may be requested.
 */
package com.renmera.prescription.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.ChooseTemplateListAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryTeachPlanTemplateResp;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @brief 模版选择Act
 */
public class ChooseTemplateAct extends BaseActivity implements ChooseTemplateListAdapter.OnOperateTemplateListener {

    private BetterRecycleView lv_main;
    private LinearLayout ll_empty;
    private ChooseTemplateListAdapter mChooseTemplateListAdapter;
    /**
     * 1-based number of the most recently requested page; a failed load-more rolls it back by one.
     */
    private int mCurrentPage;
    /**
     * Set while a load-more request is pending so onLoadMore does not start a second one.
     */
    private boolean mLoadingMore = false;
    private String mTemplateId;

    /**
     * Item count of the last page received; 0 means the previous page came back empty and stops
     * further load-more.
     */
    private int mPageSize;// 当前页面的size
    private BetterRecycleView.OnScrollBetterListener mBetterListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_template);
        // Must run before initData, because the adapter is built with mTemplateId.
        parseIntent();
        initView();
        initData();
        initListener();
        loadData(false);
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without the key mTemplateId stays null and is passed to the adapter as null.
            if (bundle.containsKey("template_id")) {
                mTemplateId = bundle.getString("template_id");
            }
        }
    }

    private void initView() {
        lv_main = findViewById(R.id.lv_main);
        ll_empty = findViewById(R.id.ll_empty);
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lv_main.setLayoutManager(manager);
        mChooseTemplateListAdapter = new ChooseTemplateListAdapter(this,mTemplateId);
        mChooseTemplateListAdapter.setOnOperateTemplateListener(this);
        lv_main.setAdapter(mChooseTemplateListAdapter);

        // Label limits load on their own, apart from the template list; if the response or its
        // partTypes is null, updateLabel is not called.
        pend(PrescriptionApiClient.getActionLimit(new CoachCommonRequest<>(), new ApiRequestCallBack<ActionSizeBean>() {
            @Override
            public void onSuccess(ActionSizeBean resp) {
                if(resp != null && resp.data != null && resp.data.partTypes != null){
                    //设置标签和动作数量限制
                    mChooseTemplateListAdapter.updateLabel(resp.data.partTypes);
                }
            }
        }));
    }


    private void initListener() {
        mBetterListener = new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Example: after a page of 10 items mPageSize is 10 and reaching the end loads the
                // next page; after an empty page it is 0 and nothing more is requested.
                if (mPageSize > 0 && !mLoadingMore) {
                    loadData(true);
                }
            }
        };
        lv_main.addOnScrollListener(mBetterListener);

        $(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ChooseTemplateAct.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            mLoadingMore = true;
            ++mCurrentPage;
        } else {
            mCurrentPage = 1;
        }
        CoachCommonRequest baseRequest = new CoachCommonRequest<>();
        Page page = new Page();
        // Fixed page size of 10; the prefetch check in onSuccess compares against this same
        // number.
        page.pageSize = 10;
        page.currentPage = mCurrentPage;
        baseRequest.page = page;

        pend(PrescriptionApiClient.queryTeachPlanTemplate(baseRequest, new ApiRequestCallBack<QueryTeachPlanTemplateResp>() {
            // Recorded per request so onComplete can tell a failed load-more from a successful
            // one.
            private boolean succeeded;

            @Override
            public void onSuccess(@Nullable QueryTeachPlanTemplateResp resp) {
                succeeded = true;

                if (isLoadMore) {
                    if (resp != null && resp.data != null && resp.data.size() > 0) {
                        // Load-more results use the two-argument update, while a first-page load
                        // uses the one-argument form.
                        mChooseTemplateListAdapter.update(resp.data, true);
                        mPageSize = resp.data.size();
                    } else {
                        // A null or empty page ends paging, because onLoadMore requires mPageSize
                        // > 0.
                        mPageSize = 0;
                    }
                } else {
                    if (resp != null && resp.data != null && resp.data.size() > 0) {
                        lv_main.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        mChooseTemplateListAdapter.update(resp.data);
                        mPageSize = resp.data.size();
                        // Example: page 1 returns 10 items, so page 2 is requested right away; if
                        // it returns 7, no prefetch happens.
                        if (mCurrentPage == 1 && mPageSize == 10) {
                            loadData(true);
                        }
                    } else {
                        // An empty or failed first page hides the list and shows the empty view
                        // instead.
                        mPageSize = 0;
                        lv_main.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isLoadMore) {
                    // Cleared whatever the outcome, so a failed load-more does not block later
                    // ones.
                    mLoadingMore = false;
                    // A failed page is asked for again by the next load-more.
                    if (!succeeded) {
                        mCurrentPage -= 1;
                    }
                }
            }
        }));
    }


    @Override
    public void onChooseTemplate(int position, String templateId) {
        // The chosen id goes back under the same "template_id" key that parseIntent reads.
        LogUtils.e(TAG,"ChooseTemplateAct");
        Intent intent = new Intent();
        intent.putExtra("template_id",templateId);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
