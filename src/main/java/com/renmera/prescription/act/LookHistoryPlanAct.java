/*
 * Displays the detail of one historical training plan, identified by a basicId from the launching
 * intent, and offers a report page and plan reuse. loadData fires two independent requests, one
 * for the plan detail and one for the learner's file index. Each callback stores its result and
 * calls freshMainList, so the list is rebuilt whenever either arrives, in any order. freshMainList
 * builds the adapter's items only once the plan detail is present, and attaches whatever learner
 * data has arrived so far. The activity stays on the bus for its lifetime and reloads both
 * requests on FreshLookHistoryEvent or after base info is saved.
 */
package com.renmera.prescription.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.net.model.CommonRequest;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.LookHistoryPlanMainAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.HistoryCircleSettingInfo;
import com.renmera.prescription.bean.delegate.LookPlanNewProjectInfo;
import com.renmera.prescription.bean.delegate.OnCreateReportInfo;
import com.renmera.prescription.bean.delegate.ProjectHistoryLetterInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.req.QueryPrescriptionHistoryDetailReq;
import com.renmera.prescription.bean.req.ReuseHistoryTraingPlanReq;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingPlanBean;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryLearnerFileIndexResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryPrescriptionHistoryDetailInfo;
import com.renmera.prescription.event.FreshLookHistoryEvent;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnTrainBaseInfoSettingSucceedListener;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LookHistoryPlanAct extends BaseActivity implements OnTrainBaseInfoSettingSucceedListener {
    private RecyclerView rl_look_history;
    /**
     * Backing list handed to the adapter, cleared and refilled on every rebuild.
     */
    private List<DisplayableItem> mData = new ArrayList<>();
    private LookHistoryPlanMainAdapter mLookHistoryPlanMainAdapter;
    private TextView tv_generate;
    private TextView tv_edit_or_reuse;
    /**
     * Set from the intent and used by the detail, reuse and report actions. It stays null if the
     * extra is absent.
     */
    private String mBasicId;
    /**
     * Learner whose file index is queried. The reuse request uses ScriptU's user id instead.
     */
    private String mUserId;
    private QueryPrescriptionHistoryDetailInfo mQueryPrescriptionHistoryDetailInfo;
    private QueryLearnerFileIndexResp mQueryLearnerFileIndexResp;
    /**
     * Report page address taken from the plan detail. The generate button is shown only when the
     * latest detail has a non-empty address.
     */
    private String mGenerateHealthReportUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_look_history_plan);
        // Paired with the unregister in onDestroy. onEvent receives FreshLookHistoryEvent through
        // this registration.
        BusProvider.getInstance().register(this);
        rl_look_history = findViewById(R.id.rl_look_history);
        tv_generate = findViewById(R.id.tv_generate);
        tv_edit_or_reuse = findViewById(R.id.tv_edit_or_reuse);
        rl_look_history.setLayoutManager(new LinearLayoutManager(this));
        mLookHistoryPlanMainAdapter = new LookHistoryPlanMainAdapter(this);
        rl_look_history.setAdapter(mLookHistoryPlanMainAdapter);
        // parseIntent must run before loadData, because both requests read mBasicId and mUserId.
        parseIntent();
        addOnClickListeners(R.id.tv_generate, R.id.tv_edit_or_reuse, R.id.iv_back);
        loadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_generate) {
            if (!TextUtils.isEmpty(mGenerateHealthReportUrl)) {
                // Example: the report address gets a u parameter set to the script user id and a
                // bid parameter set to mBasicId, then is routed.
                String url = UrlUtils.appendParams(mGenerateHealthReportUrl, "u", ScriptU.getScriptUserId());
                url = UrlUtils.appendParams(url, "bid", mBasicId);
                UrlRouter urlRouter = new UrlRouter(this);
                urlRouter.router(url);
            } else {
                // Without a report address, only a short toast is shown and nothing is opened.
                ToastUtil.showShort("可能接口还没好或者返回了错误的H5");
            }
        } else if (view.getId() == R.id.tv_edit_or_reuse) {
            CustomDialog customDialog = new CustomDialog(this, 0, true);
            customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog dialog) {
                    // Confirming sends the reuse request for this plan's basicId on behalf of the
                    // script user.
                    CoachCommonRequest<ReuseHistoryTraingPlanReq> reuseHistoryTraingPlanReq = new CoachCommonRequest<>();
                    ReuseHistoryTraingPlanReq req = new ReuseHistoryTraingPlanReq();
                    req.basicId = mBasicId;
                    req.userId = ScriptU.getScriptUserId();
                    reuseHistoryTraingPlanReq.setRequestData(req);
                    PrescriptionApiClient.reuseHistoryTraingPlan(reuseHistoryTraingPlanReq, new ApiRequestCallBack<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean commonBean) {
                            ToastUtil.showShort("复用成功");
                            // After a successful reuse, the student record home screen opens with
                            // selectedIndex passed as the string 2.
                            Intent intent = new Intent(LookHistoryPlanAct.this, StudentRecordHomeAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("selectedIndex", "2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // The dialog closes right after the request is sent, without waiting for its
                    // result. A failed request opens nothing.
                    dialog.dismiss();
                }
            });
            customDialog.show();
            // The title and button texts are set after show(), and tapping outside does not cancel
            // the dialog.
            customDialog.setTitle("是否复用计划");
            customDialog.setConfirmText("复用");
            customDialog.setCancelText("取消");
            customDialog.setCanceledOnTouchOutside(false);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
        // Every click, including back, is reported to the analytics tracker after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave mBasicId and mUserId null, and the requests are still sent with
        // those values.
        if (bundle != null) {
            if (bundle.containsKey("basicId")) {
                mBasicId = bundle.getString("basicId");
            }
            if (bundle.containsKey("prescription_user_id")) {
                mUserId = bundle.getString("prescription_user_id");
            }
        }
    }

    private void loadData() {

        // The two requests run independently, and neither waits for the other.
        loadPrescription();

        loadUserInfo();
    }

    private void loadUserInfo() {


        CommonRequest req = new CommonRequest();
        req.setUserId(mUserId);
        PrescriptionApiClient.queryLearnerFileIndex(req, new ApiRequestCallBack<QueryLearnerFileIndexResp>() {
            @Override
            public void onSuccess(QueryLearnerFileIndexResp resp) {
                mQueryLearnerFileIndexResp = resp;
                // Rebuilding here lets the circle settings item pick up learner data if the plan
                // detail arrived first. If the detail has not arrived yet, freshMainList does
                // nothing.
                freshMainList();
            }
        });
    }

    private void loadPrescription() {
        CoachCommonRequest<QueryPrescriptionHistoryDetailReq> queryPrescriptionHistoryDetailReq = new CoachCommonRequest<>();
        QueryPrescriptionHistoryDetailReq req = new QueryPrescriptionHistoryDetailReq();
        req.setBasicId(mBasicId);
        queryPrescriptionHistoryDetailReq.setRequestData(req);
        PrescriptionApiClient.queryPrescriptionHistoryDetail(queryPrescriptionHistoryDetailReq, new ApiRequestCallBack<QueryPrescriptionHistoryDetailInfo>() {
            @Override
            public void onSuccess(QueryPrescriptionHistoryDetailInfo data) {
                mQueryPrescriptionHistoryDetailInfo = data;
                freshMainList();
            }
        });

    }

    //刷新主列表
    private void freshMainList() {
        // The list is left untouched until the plan detail and its data are present.
        if (mQueryPrescriptionHistoryDetailInfo != null && mQueryPrescriptionHistoryDetailInfo.data != null) {

            TrainingPlanBean trainingPlanBean = mQueryPrescriptionHistoryDetailInfo.data.getTrainingPlanBean();
            TrainingPlanCycleBean trainingPlanCycleBean = trainingPlanBean.getTrainingPlanCycleBean();
            if(!TextUtils.isEmpty(trainingPlanBean.getCreateReportUrl())){
                mGenerateHealthReportUrl = trainingPlanBean.getCreateReportUrl();
                tv_generate.setVisibility(View.VISIBLE);
            }else{
                tv_generate.setVisibility(View.GONE);

            }
            mData.clear();
            // getIsCreating is checked for null first so a null is never unboxed. A value of 1
            // shows only the report-in-progress item, and any other value shows the full plan.
            if(trainingPlanBean.getIsCreating()!=null&&trainingPlanBean.getIsCreating()==1) {
                mData.add(new OnCreateReportInfo(true));

            }else{

                mData.add(new OnCreateReportInfo(false));
                // Carries the cycle, completeness and publish state, plus the learner file index,
                // which is still null if that request has not returned.
                HistoryCircleSettingInfo historyCircleSettingInfo = new HistoryCircleSettingInfo(true, trainingPlanCycleBean, trainingPlanBean.getCompleteness(),trainingPlanBean.getIsPublished());
                historyCircleSettingInfo.setQueryLearnerFileIndexResp(mQueryLearnerFileIndexResp);
                mData.add(historyCircleSettingInfo);
                mData.add(new ProjectHistoryLetterInfo(trainingPlanBean.getTrianingPlanTitle()));
                List<TrainingUnitBean> trainingUnitBeans = trainingPlanBean.getTrainingUnitBeanList();
                ActionNumLimitBean actionNumLimitBean = trainingPlanBean.getActionNumLimitBean();
                if (trainingUnitBeans != null && trainingUnitBeans.size() > 0) {
                    // Each training unit becomes one item, wrapped with the plan's basicId, and
                    // only the first unit gets true as its first argument. Example: three units
                    // add items flagged true, false and false after the three header items.
                    for (int i = 0; i < trainingUnitBeans.size(); i++) {
                        TrainingUnitBean trainingUnitBean = trainingUnitBeans.get(i);
                        if (i == 0) {
                            mData.add(new LookPlanNewProjectInfo(true, new TrainingUnitWrapper(trainingUnitBean,trainingPlanBean.getBasicId()), actionNumLimitBean,true));

                        } else {
                            mData.add(new LookPlanNewProjectInfo(false, new TrainingUnitWrapper(trainingUnitBean,trainingPlanBean.getBasicId()), actionNumLimitBean,true));
                        }
                    }

                }
            }
            // Both branches end by handing the rebuilt mData to the adapter.
            mLookHistoryPlanMainAdapter.update(mData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onTrainBaseInfoSettingSucceed(AddAppointTrainPlanUnitResp bean) {
        loadData();
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof FreshLookHistoryEvent) {
            LogUtils.i(TAG, "================LogoutEvent");
            loadData();
        }
    }
}
