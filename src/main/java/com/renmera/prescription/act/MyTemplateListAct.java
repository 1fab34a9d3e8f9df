/*
 * Lists templates returned by queryTeachPlanTemplate in pages of ten, and lets the user add, open
 * or delete one. onCreate calls useSignedInCoach on the API client and wires the adapter, whose
 * delete and look callbacks come back to this activity. Each onResume restarts the list at page 1
 * and fetches the action limit's part types as adapter labels. Paging follows load-more callbacks
 * from the scroll listener, gated by mPageSize and mLoadingMore. A full first page immediately
 * requests page two.
 */
package com.renmera.prescription.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.MyTemplateListAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryTeachPlanTemplateResp;
import com.renmera.prescription.help.JumpU;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class MyTemplateListAct extends BaseActivity implements MyTemplateListAdapter.OnOperateTemplateListener {

    BetterRecycleView lv_main;
    LinearLayout ll_empty;

    MyTemplateListAdapter mMyTemplateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_template_list);
        // Called before any request this screen sends, since all of them go through
        // PrescriptionApiClient.
        PrescriptionApiClient.useSignedInCoach();
        lv_main =  findViewById(R.id.lv_main);
        ll_empty = findViewById(R.id.ll_empty);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        mMyTemplateListAdapter = new MyTemplateListAdapter(this);
        // Delete and look actions on list items call back into onDeleteTemplate and
        // onLookTemplate.
        mMyTemplateListAdapter.setOnOperateTemplateListener(this);
        lv_main.setAdapter(mMyTemplateListAdapter);

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground, including after the edit screen closes.
        loadData();

        CoachCommonRequest<Object> commonRequest = new CoachCommonRequest<>();

        pend(PrescriptionApiClient.getActionLimit(commonRequest, new ApiRequestCallBack<ActionSizeBean>() {
            @Override
            public void onSuccess(ActionSizeBean actionSizeBean) {
                // Labels update only when the response, its data and partTypes are all non-null.
                // Otherwise the previous labels stay.
                if(actionSizeBean!=null&&actionSizeBean.data!=null&&actionSizeBean.data.partTypes!=null){
                    mMyTemplateListAdapter.updateLabel(actionSizeBean.data.partTypes);
                }
            }
        }));
    }

    private void initListener() {
        addOnClickListeners(R.id.back, R.id.tv_confirm);

        BetterRecycleView.OnScrollBetterListener onScrollBetterListener = new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // An mPageSize of 0 means the last page was empty, so scrolling stops requesting
                // more. mLoadingMore blocks overlapping requests.
                if (mPageSize > 0 && !mLoadingMore) {
                    loadData(true);
                }
            }
        };

        lv_main.addOnScrollListener(onScrollBetterListener);
    }

    private int mCurrentPage = 0;
    private int mPageSize = 0;
    private boolean mLoadingMore = false;

    private void loadData() {
        loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            mLoadingMore = true;
            mCurrentPage += 1;
        } else {
            // A refresh clears mLoadingMore and restarts at page 1.
            mLoadingMore = false;
            mCurrentPage = 1;
        }
        CoachCommonRequest queryTeachPlanTemplateReq = new CoachCommonRequest<>();
        Page page = new Page();
        page.pageSize = 10;
        // Example: after a full first page triggers page 2, the next two scroll load-mores ask for
        // pages 3 and 4, each of size 10.
        page.currentPage = mCurrentPage;
        queryTeachPlanTemplateReq.page = page;


        PrescriptionApiClient.queryTeachPlanTemplate(queryTeachPlanTemplateReq, new ApiRequestCallBack<QueryTeachPlanTemplateResp>() {
            private boolean succeeded;

            @Override
            public void onSuccess(QueryTeachPlanTemplateResp queryTeachPlanTemplateResp) {
                succeeded = true;
                if (isLoadMore) {
                    // Appended pages add to the list. An empty page sets mPageSize to 0 and stops
                    // further load-more requests.
                    if (queryTeachPlanTemplateResp != null && queryTeachPlanTemplateResp.data != null && queryTeachPlanTemplateResp.data.size() > 0) {
                        mMyTemplateListAdapter.update(queryTeachPlanTemplateResp.data, true);
                        mPageSize = queryTeachPlanTemplateResp.data.size();
                    } else {
                        mPageSize = 0;
                    }
                } else {
                    if (queryTeachPlanTemplateResp != null && queryTeachPlanTemplateResp.data != null && queryTeachPlanTemplateResp.data.size() > 0) {
                        lv_main.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        mMyTemplateListAdapter.update(queryTeachPlanTemplateResp.data);
                        mPageSize = queryTeachPlanTemplateResp.data.size();
                        // A full first page of 10 requests page 2 at once. A shorter first page
                        // waits for scrolling.
                        if (mCurrentPage == 1) {
                            if (mPageSize == 10) {
                                loadData(true);
                            }
                        }
                    } else {
                        mPageSize = 0;
                        // No templates on a refresh hides the list and shows the empty view.
                        lv_main.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onComplete() {
                // A load-more clears mLoadingMore whatever its outcome. Refresh requests leave the
                // paging state as onSuccess set it.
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


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // The confirm button opens the edit screen with actionCode 1 and no templateId, unlike
            // onLookTemplate.
            JumpU.EditTemplateActExtras editTemplateActExtras = new JumpU.EditTemplateActExtras();
            editTemplateActExtras.pageTitle =("编辑模板");
            editTemplateActExtras.actionCode = 1;
            JumpU.openEditTemplateAct(this,editTemplateActExtras);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDeleteTemplate(String id) {
        LogUtils.e(TAG , "onDeleteTemplate === ");
        CoachCommonRequest<Map<String,String>> delTeachPlanTemplateRequest = new CoachCommonRequest<>();
        Map<String,String> map = new HashMap<>();
        // The template to delete is sent as a map with a single id entry.
        map.put("id",id);
        delTeachPlanTemplateRequest.setRequestData(map);
        PrescriptionApiClient.delTeachPlanTemplate(delTeachPlanTemplateRequest, new ApiRequestCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                ToastUtil.showShort("删除成功");
                // A successful delete reloads from page 1, replacing the whole list.
                loadData();
            }
        });

    }

    @Override
    public void onLookTemplate(String id) {
        LogUtils.e(TAG , "onLookTemplate === ");
        JumpU.EditTemplateActExtras editTemplateActExtras = new JumpU.EditTemplateActExtras();
        editTemplateActExtras.pageTitle =("编辑模板");
        // Uses the same extras as the confirm button, plus the chosen template's id.
        editTemplateActExtras.templateId = id;
        editTemplateActExtras.actionCode = 1;
        JumpU.openEditTemplateAct(this,editTemplateActExtras);
    }
}
