package com.renmera.prescription.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.event.CoachTeachPlanEvent;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.req.SaveLessonPlanReq;
import com.renmera.prescription.bean.req.SaveTechTemplateBase;
import com.renmera.prescription.bean.resp.SaveTeachResultBean;
import com.renmera.prescription.bean.resp.TeachBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sink.base.CoachCommonRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 编辑一次预约的教案（ACTION_CODE 3 或不给）：extras userId、appointmentId、appointPlanAssociatedId
 * （与约课入口一致）。保存后发出 CoachTeachPlanEvent（教案 id、名称）并关闭页面。
 */
public class EditTechPresenter extends EditTemplatePresenter {

    private String mUserId;
    private String mAppointmentId;
    private String mAppointPlanDictId;
    private String mTrainingUnitId;
    private String mTrainingType;

    public EditTechPresenter(Intent intent) {
        super(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUserId = bundle.getString("userId");
            mAppointmentId = bundle.getString("appointmentId");
            mAppointPlanDictId = bundle.getString("appointPlanAssociatedId");
        }
    }

    @Override
    public Call loadData() {
        if (TextUtils.isEmpty(mAppointmentId)) {
            return null;
        }
        CoachCommonRequest<Map<String, String>> request = new CoachCommonRequest<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("appointmentId", mAppointmentId);
        map.put("appointPlanDictId", mAppointPlanDictId);
        map.put("userId", mUserId);
        request.setRequestData(map);
        return PrescriptionApiClient.queryAppointLessonPlan(request, new ApiRequestCallBack<TeachBean>() {
            @Override
            public void onSuccess(TeachBean teachBean) {
                if (teachBean == null || teachBean.data == null) {
                    return;
                }
                TeachBean.TrainingPlanUnitData data = teachBean.data;
                mTrainingUnitId = data.trainingUnitId;
                mTrainingType = data.trainingType;
                if (!TextUtils.isEmpty(data.appointPlanDictId)) {
                    mAppointPlanDictId = data.appointPlanDictId;
                }
                mTechTemplateBeanContent = new TechTemplateBean.TechTemplateBeanContent();
                mTechTemplateBeanContent.id = data.id;
                mTechTemplateBeanContent.templateName = data.lessonName;
                mTechTemplateBeanContent.lableArray = data.lableArray;
                mTechTemplateBeanContent.actList = data.actList;
                markLabels(data.lableArray);
                numberActions(false);
                if (iEditTemplateView != null) {
                    iEditTemplateView.drawTemplate(mTechTemplateBeanContent);
                }
            }
        });
    }

    @Override
    public Call saveData(SaveTechTemplateBase saveTechTemplateBase, final ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        final SaveLessonPlanReq req = (SaveLessonPlanReq) saveTechTemplateBase;
        req.appointmentId = mAppointmentId;
        req.appointPlanDictId = mAppointPlanDictId;
        req.trainingUnitId = mTrainingUnitId;
        req.trainingType = mTrainingType;
        req.learnerId = mUserId;
        fillLabelsAndActions(req);
        CoachCommonRequest<SaveLessonPlanReq> request = new CoachCommonRequest<>();
        request.setRequestData(req);
        return PrescriptionApiClient.addAppointLessonPlan(request, new ApiRequestCallBack<SaveTeachResultBean>() {
            @Override
            public void onSuccess(SaveTeachResultBean result) {
                SaveTeachResultBean.SaveTeachResult data = result == null ? null : result.data;
                String planDictId = data != null && !TextUtils.isEmpty(data.appointPlanDictId) ? data.appointPlanDictId : mAppointPlanDictId;
                BusProvider.getInstance().post(new CoachTeachPlanEvent(data == null ? null : data.lessonContentId,
                        data == null ? null : data.homeworkId, req.lessonName, planDictId));
                if (apiRequestCallBack != null) {
                    apiRequestCallBack.onSuccess(result);
                }
                finishView();
            }
        });
    }
}
