/*
 * Shows and edits one appointment's teaching plan, made up of lesson content, homework and a
 * remark. onCreate selects the signed-in coach for PrescriptionApiClient and reads user,
 * appointment and plan ids from the intent. onResume and each successful change reload the plan
 * and rebuild mData as lesson, homework, add-homework and remark rows for TeachPlanAdapter, or
 * show the add-lesson panel when both units are missing. Adapter callbacks lead to setting screens
 * through JumpU, a delete confirmation, a popup of server-supplied buttons, and remark saving.
 * mAppointPlanDictId starts from the intent, is replaced by server values, and is sent with later
 * requests.
 */
package com.renmera.prescription.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.event.CoachTeachPlanEvent;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.TeachPlanAdapter;
import com.renmera.prescription.adapter.delegate.TeachPlanRemarkDelegate;
import com.renmera.prescription.api.TeachPlanApiClient;
import com.renmera.prescription.bean.delegate.AddProjectInfo;
import com.renmera.prescription.bean.delegate.TeachPlanProjectInfo;
import com.renmera.prescription.bean.delegate.TeachPlanRemarkInfo;
import com.renmera.prescription.bean.req.DeleteAppointActionUnitReq;
import com.renmera.prescription.bean.req.QueryCoachLessonPlanReq;
import com.renmera.prescription.bean.req.SaveLessonPlanRemarkReq;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryCoachLessonPlanResp;
import com.renmera.prescription.dialog.OperateBigProjectPop;
import com.renmera.prescription.event.FreshLookHistoryEvent;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.help.JumpU;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnClickAddTrainUnitListener;
import com.renmera.prescription.listener.OnOperateItemClickListener;
import com.renmera.prescription.listener.OnTeachPlanMultiplyStatusClickListener;
import com.renmera.prescription.listener.OnTrainBaseInfoSettingSucceedListener;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @file CoachTeachPlanAct.java
 * @brief 教学方案
 */
public class CoachTeachPlanAct extends BaseActivity implements OnActionUnitItemClickListener,
        OnTeachPlanMultiplyStatusClickListener, TeachPlanRemarkDelegate.OnEditTextChangeListener, OnClickAddTrainUnitListener, OnTrainBaseInfoSettingSucceedListener {

    private RecyclerView lv_history;
    private LinearLayout ll_add_lesson;
    private TeachPlanAdapter mTeachPlanAdapter;
    /**
     * Rebuilt from scratch on every load; the row order is lesson, homework, add-homework row,
     * remark.
     */
    private List<DisplayableItem> mData = new ArrayList<>();

    private String mUserId; // 用户id
    private String mAppointmentId; // 预约id
    /**
     * Starts from the intent extra, then is overwritten by each successful load and by a new id
     * returned after a unit is created.
     */
    private String mAppointPlanDictId; // 教学方案表Id

    private TextView tv_save;
    private TextView tv_save_center;
    private TextView tv_save_rule;

    /**
     * Name of the opening screen; on exit it decides which refresh event, if any, is posted.
     */
    private String from;

    /**
     * mRemark and the two unit beans cache the last load; they are read when leaving the screen
     * and when deciding whether homework can be added.
     */
    private String mRemark;
    private TrainingUnitBean mLessonContentBean;
    private TrainingUnitBean mHomeworkBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coach_teaching_plan);
        // Called before any request this screen sends, since the first load only happens in
        // onResume.
        PrescriptionApiClient.useSignedInCoach();
        parseIntent();
        initView();
    }



    private void initView() {
        lv_history = findViewById(R.id.lv_history);
        ll_add_lesson = findViewById(R.id.ll_add_lesson);
        tv_save = findViewById(R.id.tv_save);
        tv_save_rule = findViewById(R.id.tv_save_rule);
        tv_save_center = findViewById(R.id.tv_save_center);
        lv_history.setLayoutManager(new LinearLayoutManager(this));
        mTeachPlanAdapter = new TeachPlanAdapter(this);
        mTeachPlanAdapter.setOnActionUnitItemClickListener(this);
        mTeachPlanAdapter.setOnMultiplyStatusClickListener(this);
        mTeachPlanAdapter.setOnEditTextChangeListener(this);
        mTeachPlanAdapter.setOnClickAddTrainUnitListener(this);
        lv_history.setAdapter(mTeachPlanAdapter);



        addOnClickListeners(R.id.rl_bottom, R.id.iv_back, R.id.tv_add_lesson);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume covers the first display and also refreshes the plan after returning
        // from any setting screen.
        loadData();
    }

    private void loadData() {
        CoachCommonRequest<QueryCoachLessonPlanReq> baseRequest = new CoachCommonRequest<>();
        QueryCoachLessonPlanReq req = new QueryCoachLessonPlanReq();
        req.userId = mUserId;
        req.appointmentId = mAppointmentId;
        req.appointPlanDictId = mAppointPlanDictId;
        baseRequest.setRequestData(req);

        TeachPlanApiClient.queryCoachLessonPlan(baseRequest, new ApiRequestCallBack<QueryCoachLessonPlanResp>() {
            @Override
            public void onSuccess(@Nullable QueryCoachLessonPlanResp resp) {

                // Cleared before the response is checked, so a null response or null data leaves
                // the adapter with an empty list while view visibility stays as it was.
                mData.clear();
                if (resp != null && resp.data != null) {
                    handleBottomButton(resp.data.isSyncTraingPlan);

                    mLessonContentBean = resp.data.lessonContentBean;
                    mHomeworkBean = resp.data.homeworkBean;
                    mRemark = resp.data.remark;
                    // Taken from the server response on every successful load, replacing any id
                    // from the intent.
                    mAppointPlanDictId = resp.data.appointPlanDictId;

                    // With neither unit present only the add-lesson panel shows and mData stays
                    // empty.
                    if (resp.data.lessonContentBean == null && resp.data.homeworkBean == null) {
                        ll_add_lesson.setVisibility(View.VISIBLE);
                        lv_history.setVisibility(View.GONE);


                    } else {
                        ll_add_lesson.setVisibility(View.GONE);
                        lv_history.setVisibility(View.VISIBLE);

                        // If only one unit exists, the other still gets a row with a null bean;
                        // the trailing 1 and 2 match the unit types used when adding lesson
                        // content (1) and homework (2).
                        TeachPlanProjectInfo bigProjectInfo = new TeachPlanProjectInfo(true, resp.data.lessonContentBean, resp.data.actionNumLimitBean, 1);
                        mData.add(bigProjectInfo);

                        TeachPlanProjectInfo homeworkInfo = new TeachPlanProjectInfo(false, resp.data.homeworkBean, resp.data.actionNumLimitBean, 2);
                        mData.add(homeworkInfo);

                        AddProjectInfo addProjectInfo = null;
                        // The flag is true only when no homework exists yet; the label text is the
                        // same in both cases.
                        if (resp.data.homeworkBean != null) {
                            addProjectInfo = new AddProjectInfo(null, false, "+ 添加课后作业");
                        } else {
                            addProjectInfo = new AddProjectInfo(null, true, "+ 添加课后作业");
                        }

                        mData.add(addProjectInfo);

                        // The remark row carries the appointment id, which comes back in
                        // onEditTextChange.
                        TeachPlanRemarkInfo remarkInfo = new TeachPlanRemarkInfo(mAppointmentId, resp.data.remark);
                        mData.add(remarkInfo);
                    }

                }

                mTeachPlanAdapter.update(mData);
            }
        });
    }

    /**
     * Sync flag 1 shows the left save button and its rule text; any other value shows only the
     * centered save button.
     */
    private void handleBottomButton(int isSyncTraingPlan) {
        if (isSyncTraingPlan == 1) {
            tv_save_center.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            tv_save_rule.setVisibility(View.VISIBLE);
        } else {
            tv_save_center.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            tv_save_rule.setVisibility(View.GONE);

        }
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("userId")) {
                mUserId = bundle.getString("userId");
                // The user id is also handed to ScriptU whenever the extra is present.
                ScriptU.setScriptUserId(mUserId);
            }
            if (bundle.containsKey("appointmentId")) {
                mAppointmentId = bundle.getString("appointmentId");
            }
            if (bundle.containsKey("appointPlanAssociatedId")) {
                // The intent key differs from the field name: "appointPlanAssociatedId" feeds
                // mAppointPlanDictId.
                mAppointPlanDictId = bundle.getString("appointPlanAssociatedId");
                LogUtils.e(TAG, "appointPlanAssociatedId" + mAppointPlanDictId);
            }
            if(bundle.containsKey("from")){
                from = bundle.getString("from");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_bottom) {
            ToastUtil.showShort("数据已保存");
            // finish only schedules the close, so the events below are still posted in this same
            // call.
            this.finish();

            // Ids are null when the corresponding unit is absent from the last load.
            String lessonContentId = mLessonContentBean == null ? null : mLessonContentBean.getId();
            String homeworkId = mHomeworkBean == null ? null : mHomeworkBean.getId();

            // Only these two exact caller names get a refresh event; any other value of from posts
            // none.
            if("StudentRecordHomeAct".equals(from)){
                BusProvider.getInstance().post(new FreshPrescriptionEvent());
            }else if ("LookHistoryPlanAct".equals(from)){
                BusProvider.getInstance().post(new FreshLookHistoryEvent());
            }

            // Carries the cached ids, the last saved remark and the current plan id to listeners.
            BusProvider.getInstance().post(new CoachTeachPlanEvent(lessonContentId,homeworkId,mRemark,mAppointPlanDictId));

        } else if (v.getId() == R.id.iv_back) {
            // Unlike the bottom bar, back posts only the refresh event and no CoachTeachPlanEvent.
            ToastUtil.showShort("数据已保存");

            if("StudentRecordHomeAct".equals(from)){
                BusProvider.getInstance().post(new FreshPrescriptionEvent());
            }else if ("LookHistoryPlanAct".equals(from)){
                BusProvider.getInstance().post(new FreshLookHistoryEvent());
            }
            this.finish();
        } else if (v.getId() == R.id.tv_add_lesson) {
            // A fresh unit tied to this appointment; type 1 opens setting for lesson content.
            TrainingUnitBean unitBean = new TrainingUnitBean();
            unitBean.setAppointmentId(mAppointmentId);
            JumpU.openTrainUnitSetting(this, v, 1,null, unitBean, false, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActionUnitItemClick(TrainingActionUnitBean trainingActionUnit, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean unitBean) {
        // Opens action setting with the unit's lesson number and id, tagged with this screen's
        // name.
        JumpU.openActionSetting(this, trainingActionUnit, actionNumLimitBean, unitBean.getLessonNum(),unitBean.getId(),"CoachTeachPlanAct");
    }

    @Override
    public void onActionUnitDeleteClick(final TrainingActionUnitBean trainingActionUnit, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean unitBean) {

        // The dialog's texts are set after show is called; deletion runs only from the confirm
        // button.
        final CustomDialog dialog = new CustomDialog(this, 0, true);
        //设置监听
        dialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                deleteTrainActionAndFreshList(trainingActionUnit);
                dialog.dismiss();
            }
        });
        dialog.show();

        dialog.setTitle("是否删除动作");
        dialog.setContent("删除动作及其设置内容");
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(false);
    }

    private void deleteTrainActionAndFreshList(final TrainingActionUnitBean trainingActionUnit) {
        CoachCommonRequest<DeleteAppointActionUnitReq> request = new CoachCommonRequest<>();
        DeleteAppointActionUnitReq req = new DeleteAppointActionUnitReq();
        req.id = trainingActionUnit.getId();
        request.setRequestData(req);
        request.setCoachId("");
        TeachPlanApiClient.deleteAppointActionUnit(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(@Nullable CommonBean resp) {
                ToastUtil.showShort("删除动作成功");
                // The list is reloaded from the server rather than edited locally, so limits and
                // buttons stay in step.
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 546 reloads the plan, whatever resultCode is.
        if (requestCode == 546) {
            loadData();
        }
    }

    @Override
    public void onMultiplyStatusClick(final View v, final int unitType, final TrainingUnitBean unitBean) {

        // Window coordinates of the tapped view; only the vertical position is passed to the
        // popup.
        int[] location = new int[2];
        v.getLocationInWindow(location);

        LogUtils.e(TAG, "location[0] == " + location[0]);
        LogUtils.e(TAG, "location[1] == " + location[1]);

        LogUtils.e(TAG, "v.getWidth() == " + v.getWidth());
        LogUtils.e(TAG, "v.getHeight() == " + v.getHeight());

        OperateBigProjectPop pop = new OperateBigProjectPop(this, unitBean, location[1], v);
        pop.setOnOperateItemClickListener(new OnOperateItemClickListener() {
            @Override
            public void onOperateItemClick(TrainingUnitBean.ButtonBean buttonBean) {
                LogUtils.e(TAG, "code == " + buttonBean);
                handleOperateTrainUnit(buttonBean, unitType, v, unitBean);
            }
        });
        pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    private void handleOperateTrainUnit(final TrainingUnitBean.ButtonBean buttonBean, final int unitType, View v, final TrainingUnitBean unitBean) {
        String code = buttonBean.getCode();

        // Only TO_EDIT and TO_APPOINT codes act; TO_APPOINT with an empty exUrl does nothing, and
        // other codes are ignored.
        if ("TO_EDIT".equals(code)) {
            // Reopens unit setting in edit mode for the same unit type the popup was opened for.
            JumpU.openTrainUnitSetting(this, v, unitType, null, unitBean, true, this);
        } else if ("TO_APPOINT".equals(code)) {
            if (!TextUtils.isEmpty(buttonBean.getExUrl())) {
                UrlRouter urlRouter = new UrlRouter(this);
                urlRouter.router(buttonBean.getExUrl());
            }
        }

    }

    @Override
    public void onAddActionUnitClick(String lessonNum, String traingUnitId) {
        // Passes the lesson number and unit id on to the selection screen, tagged with this
        // screen's name.
        JumpU.openSimpleSelectAct(this, lessonNum, traingUnitId, "CoachTeachPlanAct");
    }

    @Override
    public void onEditTextChange(final String remark, String appointmentId) {

        // Each remark change sends its own save request with the current plan and user ids.
        CoachCommonRequest<SaveLessonPlanRemarkReq> request = new CoachCommonRequest<>();
        SaveLessonPlanRemarkReq req = new SaveLessonPlanRemarkReq();
        req.appointmentId = appointmentId;
        req.appointPlanDictId = mAppointPlanDictId;
        req.userId = mUserId;
        req.remark = remark;
        request.setRequestData(req);
        request.setCoachId("");
        TeachPlanApiClient.saveLessonPlanRemark(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(@Nullable CommonBean resp) {
                LogUtils.e(TAG, "saveLessonPlanRemark,保存成功偷偷打印日志...");
                // mRemark changes only after the server accepts the save, so exit events carry the
                // last saved remark.
                mRemark = remark;
            }
        });
    }

    @Override
    public void onClickAddTrainUnit(String traingUnitId, View v, TrainingUnitBean unitBean) {
        // Only one homework unit is allowed; the check uses the homework cached from the last
        // load.
        if (mHomeworkBean != null) {
            ToastUtil.showShort("您已经添加过课后作业了，不能再添加了咯");
        } else {
            TrainingUnitBean unitBean1 = new TrainingUnitBean();
            unitBean1.setAppointmentId(mAppointmentId);
            // This overload also passes the plan id; type 2 marks the new unit as homework.
            JumpU.openTrainUnitSetting(this, v, 2, null, mAppointPlanDictId, unitBean1, false, this);
        }
    }

    @Override
    public void onTrainBaseInfoSettingSucceed(AddAppointTrainPlanUnitResp resp) {
        // Keeps the current plan id when the response has none, and reloads in either case.
        if(resp!=null &&resp.data!=null &&!TextUtils.isEmpty(resp.data.appointPlanDictId)){
            mAppointPlanDictId = resp.data.appointPlanDictId;
        }
        loadData();
    }
}
