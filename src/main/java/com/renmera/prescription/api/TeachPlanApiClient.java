/*
 * Posts lesson-plan and appointment-plan edits through the same HttpFactory singleton and remote
 * interface string as PrescriptionApiClient, each static method building a TempApiInfo with its
 * own remote method name and version "v2". queryCoachLessonPlan and updateAppointActionUnitDetail
 * stamp the shared PrescriptionApiClient.coachId, so they rely on useSignedInCoach having run. The
 * other five methods set the coach id to an empty string. Every method sets userId to an empty
 * string on the caller's request object before posting and returns the okhttp Call.
 */
package com.renmera.prescription.api;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.req.AddAppointActionUnitReq;
import com.renmera.prescription.bean.req.AddAppointTrainPlanUnitReq;
import com.renmera.prescription.bean.req.DeleteAppointActionUnitReq;
import com.renmera.prescription.bean.req.QueryCoachLessonPlanReq;
import com.renmera.prescription.bean.req.SaveLessonPlanRemarkReq;
import com.renmera.prescription.bean.req.UpdateAppointActionUnitDetailReq;
import com.renmera.prescription.bean.req.UpdateAppointTrainPlanUnitReq;
import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryCoachLessonPlanResp;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.TempApiInfo;

import okhttp3.Call;

/**
 * All members are static, and the class holds no state of its own; the coach id it stamps is read
 * from PrescriptionApiClient.
 */
public class TeachPlanApiClient {


    //查询教练教案
    public static Call queryCoachLessonPlan(CoachCommonRequest<QueryCoachLessonPlanReq> sendBean, ApiRequestCallBack<QueryCoachLessonPlanResp> apiRequestCallBack) {
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryCoachLessonPlan", "v2");
        // Reads the static field at call time, so a coach switched through useSignedInCoach is
        // picked up on the next call.
        sendBean.setCoachId(PrescriptionApiClient.coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    //修改预约计划动作
    public static Call updateAppointActionUnitDetail(CoachCommonRequest<UpdateAppointActionUnitDetailReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateAppointActionUnitDetail", "v2");
        // One of only two methods here that stamp the shared coach id; the rest send an empty one.
        sendBean.setCoachId(PrescriptionApiClient.coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    //删除预约训练计划动作
    public static Call deleteAppointActionUnit(CoachCommonRequest<DeleteAppointActionUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "deleteAppointActionUnit", "v2");
        // The coach id is set to an empty string, overwriting any value the caller put on the
        // request.
        sendBean.setCoachId("");
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    //添加预约训练计划 动作
    public static Call addAppointActionUnit(CoachCommonRequest<AddAppointActionUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Same steps as deleteAppointActionUnit: empty coach id, empty userId, CommonBean reply.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "addAppointActionUnit", "v2");
        sendBean.setCoachId("");
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    //教案备注
    public static Call saveLessonPlanRemark(CoachCommonRequest<SaveLessonPlanRemarkReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Posts SaveLessonPlanRemarkReq with empty coach and user ids; the remark content comes
        // entirely from the caller's payload.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "saveLessonPlanRemark", "v2");
        sendBean.setCoachId("");
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    //添加预约训练动作组信息
    public static Call addAppointTrainPlanUnit(CoachCommonRequest<AddAppointTrainPlanUnitReq> sendBean, ApiRequestCallBack<AddAppointTrainPlanUnitResp> apiRequestCallBack) {
        // Besides queryCoachLessonPlan, this is the only method in this class whose reply has an
        // operation-specific type, AddAppointTrainPlanUnitResp.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "addAppointTrainPlanUnit", "v2");
        sendBean.setCoachId("");
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean,apiRequestCallBack);
    }



    //修改教案动作组
    public static Call updateAppointTrainPlanUnit(CoachCommonRequest<UpdateAppointTrainPlanUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Posts UpdateAppointTrainPlanUnitReq with empty coach and user ids and a CommonBean
        // reply.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateAppointTrainPlanUnit", "v2");
        sendBean.setCoachId("");
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


}
