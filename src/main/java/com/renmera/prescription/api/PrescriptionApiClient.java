/*
 * Wraps coach-side requests for training plans, the action library, teaching templates and lesson
 * plans as static calls that post through the shared HttpFactory singleton. Most methods build a
 * TempApiInfo from a fixed remote interface, a remote method name and version "v2". They then
 * write the static coachId onto the caller's CoachCommonRequest, set its userId to an empty
 * string, and post it with the caller's callback, returning the okhttp Call. coachId is shared
 * mutable state: useSignedInCoach fills it from the logged-in coach, and each coach-stamping
 * method reads it at call time. If useSignedInCoach has not run, requests carry an empty or stale
 * id. Two methods use a path-based coach endpoint or a JSON-RPC descriptor instead and set no ids.
 */
package com.renmera.prescription.api;

import com.common.business.api.ApiInfoForCoach;
import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonBean;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.bean.req.AddCoachActionReq;
import com.renmera.prescription.bean.req.AddTrainPlanActionUnitReq;
import com.renmera.prescription.bean.req.AddTrainPlanUnitReq;
import com.renmera.prescription.bean.req.ChangeActionUnitSortReq;
import com.renmera.prescription.bean.req.ClearTraingPlanReq;
import com.renmera.prescription.bean.req.CoachCommentTraingUnitReq;
import com.renmera.prescription.bean.req.CreateHealthReportReq;
import com.renmera.prescription.bean.req.DeleteActionUnitReq;
import com.renmera.prescription.bean.req.DeleteTraingUnitReq;
import com.renmera.prescription.bean.req.PublishTrainPlanReq;
import com.renmera.prescription.bean.req.QueryActionListReq;
import com.renmera.prescription.bean.req.QueryPrescriptionHistoryDetailReq;
import com.renmera.prescription.bean.req.QueryTrainPlanReq;
import com.renmera.prescription.bean.req.QueryTraingUnitSetTagsReq;
import com.renmera.prescription.bean.req.RequestActionDetailBean;
import com.renmera.prescription.bean.req.ReuseHistoryTraingPlanReq;
import com.renmera.prescription.bean.req.SaveLessonPlanReq;
import com.renmera.prescription.bean.req.SaveTrainUnitReq;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.req.TrainCycleReq;
import com.renmera.prescription.bean.req.UpdateActionUnitDetailReq;
import com.renmera.prescription.bean.req.UpdateTrainPlanUnitReq;
import com.renmera.prescription.bean.req.UpdateTrainUnitReq;
import com.renmera.prescription.bean.req.UpdateUserTrianingTitleReq;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.SaveTeachResultBean;
import com.renmera.prescription.bean.resp.TeachBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.bean.resp.TrainingPlanUnitBean;
import com.renmera.prescription.bean.resp.convertbynode.AddCoachActionBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionTypeListInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryLearnerFileIndexResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryPrescriptionHistoryDetailInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryPrescriptionListInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryTeachPlanTemplateResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryTrainCycleInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryTrainPlanInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryTraingUnitSetTagsInfo;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.renmera.sink.base.TempApiInfo;

import java.util.Map;

import okhttp3.Call;

/**
 * All members are static, so callers use the class without an instance; TeachPlanApiClient also
 * reads coachId from here.
 */
public class PrescriptionApiClient {

    /**
     * Service interface name passed to ApiInfoForJsonRpc by getActionItemDetail; it is separate
     * from the interface string written into each TempApiInfo below.
     */
    public static final String EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE = "com.lefit.exerciseplan.api.front.ExerciseDetailApi";
    /**
     * Starts as an empty string and is read fresh on every request rather than captured, so a new
     * value applies from the next call on; being public and non-final, any code can also assign it
     * directly.
     */
    public static String coachId = "";

    /**
     * 入口页面调用：已登录教练账号时 coachId 取登录教练的 id。
     */
    public static void useSignedInCoach() {
        // When no coach account is logged in, the field keeps whatever it held before: empty on
        // first use, or an earlier coach's id if one was stored.
        if (UserInfoManager.isCoachAccountLogin()) {
            // The id is copied once into the static field; a later change of logged-in coach takes
            // effect only after this method runs again.
            coachId = UserInfoManager.getInstance().getCoachInfo().getId();
        }
    }

    /**
     * 删除动作模块
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call deleteActionUnit(CoachCommonRequest<DeleteActionUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Each TempApiInfo in this class passes the same interface string and version "v2"; only
        // the second argument, the remote method name, selects the operation, and it can differ
        // from the Java method name.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "deleteActionUnit", "v2");
        // Replaces any coach id the caller put on the request with the shared static value, so
        // callers need not fill it themselves.
        sendBean.setCoachId(coachId);
        // The caller's userId is discarded and replaced with an empty string, as in most methods
        // here.
        sendBean.setUserId("");
        // sendBean is changed in place before posting, so reusing the same object for another call
        // carries these ids along; the returned okhttp Call lets the caller cancel the request.
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 删除动作组
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call deleteTraingUnit(CoachCommonRequest<DeleteTraingUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Differs from deleteActionUnit only in the remote method name and the DeleteTraingUnitReq
        // payload; the stamping and posting steps are identical.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "deleteTraingUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 修改动作详情
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call updateActionUnitDetail(CoachCommonRequest<UpdateActionUnitDetailReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // The callback is typed to the generic CommonBean rather than an operation-specific
        // result, so the caller learns only the outcome, not updated detail.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateActionUnitDetail", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 修改训练计划名称
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call updateUserTrianingTitle(CoachCommonRequest<UpdateUserTrianingTitleReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // The remote method string keeps the spelling updateUserTrianingTitle; renaming the Java
        // method leaves the call unchanged, but editing this string changes which remote method is
        // hit.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateUserTrianingTitle", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean,apiRequestCallBack);
    }

    /**
     * 查询动作库分页列表
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryActionList(CoachCommonRequest<QueryActionListReq> sendBean, ApiRequestCallBack<QueryActionListInfo> apiRequestCallBack) {
        // Paging and filter values travel inside QueryActionListReq exactly as the caller built
        // them; unlike queryPrescriptionList, this method leaves sendBean.page alone.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryActionList", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean,apiRequestCallBack);
    }

    /**
     * 查询动作库搜索过滤项
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryActionListFilters(CoachCommonRequest<Object> sendBean, ApiRequestCallBack<QueryActionListFiltersInfo> apiRequestCallBack) {
        // The body type is Object because this query sends no operation-specific payload; only the
        // stamped ids and whatever else the caller set on the wrapper are posted.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryActionListFilters", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    /**
     * 查询动作类型列表
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryActionTypeList(CoachCommonRequest<Object> sendBean, ApiRequestCallBack<QueryActionTypeListInfo> apiRequestCallBack) {
        // Same shape as queryActionListFilters: an Object body, with the reply parsed into
        // QueryActionTypeListInfo.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryActionTypeList", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    /**
     * 发布训练计划
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call publishTrainPlan(CoachCommonRequest<PublishTrainPlanReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Posts PublishTrainPlanReq with a CommonBean reply; as elsewhere, the stamped coach id
        // replaces any value the caller set.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "publishTrainPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 查询处方详情
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryPrescriptionHistoryDetail(CoachCommonRequest<QueryPrescriptionHistoryDetailReq> sendBean, ApiRequestCallBack<QueryPrescriptionHistoryDetailInfo> apiRequestCallBack) {
        // The reply is parsed into QueryPrescriptionHistoryDetailInfo; which entry to read is
        // decided entirely by the QueryPrescriptionHistoryDetailReq the caller supplies.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryPrescriptionHistoryDetail", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 复用历史处方
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call reuseHistoryTraingPlan(CoachCommonRequest<ReuseHistoryTraingPlanReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // The remote method name matches the Java name, spelling included; the reply is a plain
        // CommonBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "reuseHistoryTraingPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 移动计划动作排序
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call changeActionUnitSort(CoachCommonRequest<ChangeActionUnitSortReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // The new ordering comes entirely from ChangeActionUnitSortReq; this method adds nothing
        // but the ids.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "changeActionUnitSort", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 查询训练周期
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryTrainCycle(CoachCommonRequest<Object> sendBean, ApiRequestCallBack<QueryTrainCycleInfo> apiRequestCallBack) {
        // A read with an Object body returning QueryTrainCycleInfo; the matching write is
        // trainCycle, which posts TrainCycleReq.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryTrainCycle", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 查询训练计划详情
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call getTrainingPlan(CoachCommonRequest<QueryTrainPlanReq> sendBean, ApiRequestCallBack<QueryTrainPlanInfo> apiRequestCallBack) {
        // The Java name getTrainingPlan maps to the remote method queryTrainPlan, so search for
        // that string when tracing which server method a call reaches.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryTrainPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 查询动作组名称标签
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryTraingUnitSetTags(CoachCommonRequest<QueryTraingUnitSetTagsReq> sendBean, ApiRequestCallBack<QueryTraingUnitSetTagsInfo> apiRequestCallBack) {
        // Returns QueryTraingUnitSetTagsInfo; the query criteria come from
        // QueryTraingUnitSetTagsReq as built by the caller.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryTraingUnitSetTags", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 在动作模块类型中新增动作
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call addTrainPlanActionUnit(CoachCommonRequest<AddTrainPlanActionUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Posts AddTrainPlanActionUnitReq and replies with a CommonBean; it follows the same
        // stamping steps as the other plan edits.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "addTrainPlanActionUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 新增动作组
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call addTrainPlanUnit(CoachCommonRequest<AddTrainPlanUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Adds a group through the remote method addTrainPlanUnit with an AddTrainPlanUnitReq
        // body.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "addTrainPlanUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    /**
     * 清空训练计划
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call clearTraingPlan(CoachCommonRequest<ClearTraingPlanReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Posts ClearTraingPlanReq; what gets cleared is determined by that request, since this
        // method only adds ids.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "clearTraingPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 生成健康报告
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call createHealthReport(CoachCommonRequest<CreateHealthReportReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // CreateHealthReportReq is posted with a CommonBean reply, so the callback receives no
        // report content through this type.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "createHealthReport", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 获取处方列表(第一页,每页10条)
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryPrescriptionList(CoachCommonRequest<Object> sendBean, ApiRequestCallBack<QueryPrescriptionListInfo> apiRequestCallBack) {
        // Unlike the other list queries, this one fixes its own paging instead of taking it from
        // the caller.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryPrescriptionList", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        // Assigned after the ids, this fixed Page(1, 10) overwrites any Page the caller set; for
        // example, a caller passing Page(3, 20) still gets the same first request, so loading
        // further pages cannot go through this method.
        sendBean.page = new Page(1, 10);
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    /**
     * 保存训练周期
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call trainCycle(CoachCommonRequest<TrainCycleReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Saves the cycle described by the caller's TrainCycleReq; queryTrainCycle is the matching
        // read.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "trainCycle", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 修改动作组
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call updateTraingUnit(CoachCommonRequest<UpdateTrainPlanUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        // Takes UpdateTrainPlanUnitReq and replies with a CommonBean. updateTraingUnitById further
        // down takes UpdateTrainUnitReq, returns CommonResponse, and posts a different remote
        // method.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateTraingUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 获取学员档案
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryLearnerFileIndex(CommonRequest<Object> sendBean, ApiRequestCallBack<QueryLearnerFileIndexResp> apiRequestCallBack) {
        // Uses a path-based ApiInfoForCoach and a plain CommonRequest instead of TempApiInfo and
        // CoachCommonRequest, so no coach or user id is stamped and sendBean is posted as the
        // caller left it.
        ApiInfoForCoach apiInfo = new ApiInfoForCoach("v1/learner/queryLearnerFileIndex");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 教练动作备注
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call coachCommentTraingUnit(CoachCommonRequest<CoachCommentTraingUnitReq> sendBean, ApiRequestCallBack<CommonBean> apiRequestCallBack) {
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "coachCommentTraingUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 获取动作详情
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call getActionItemDetail(RequestActionDetailBean sendBean, ApiRequestCallBack apiRequestCallBack) {
        // Builds a JSON-RPC descriptor from EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE and stamps
        // no ids; the callback is a raw ApiRequestCallBack, so the reply type is not checked at
        // compile time.
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "getActionItemDetail", "v2");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 教练新增动作
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call addCoachAction(CoachCommonRequest<AddCoachActionReq> sendBean, ApiRequestCallBack<AddCoachActionBean> apiRequestCallBack) {
        // The Java name addCoachAction posts the remote method coachAddAction, and the reply is
        // parsed into AddCoachActionBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "coachAddAction", "v2");
        // Only coachId is stamped; userId keeps whatever the caller set, unlike most methods in
        // this class.
        sendBean.setCoachId(coachId);
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 删除我的教学模板
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call delTeachPlanTemplate(CoachCommonRequest<Map<String, String>> sendBean, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        // The body is a Map of string keys and values, and the reply is a CommonResponse rather
        // than a CommonBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "delTeachPlanTemplate", "v2");
        // Like addCoachAction, this method leaves userId as the caller set it.
        sendBean.setCoachId(coachId);
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    /**
     * 获取教学模板列表
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call queryTeachPlanTemplate(CoachCommonRequest<Object> sendBean, ApiRequestCallBack<QueryTeachPlanTemplateResp> apiRequestCallBack) {
        // The body is an Object and the reply is QueryTeachPlanTemplateResp; userId is again left
        // untouched, as the next line stamps only coachId.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryTeachPlanTemplate", "v2");
        sendBean.setCoachId(coachId);
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 获取教学模板详情(模板单个动作组)
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call getTeachTempDetail(CoachCommonRequest<? extends Map<String, String>> sendBean, ApiRequestCallBack<TechTemplateBean> apiRequestCallBack) {
        // The remote method string is getTeachPalnTemplate as written. The wildcard body type
        // accepts a request typed to any Map<String, String> subtype, such as HashMap.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "getTeachPalnTemplate", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    /**
     * 保存或更新动作模板
     *
     * @param sendBean
     * @param apiRequestCallBack
     * @return
     */
    public static Call saveOrUpdateActionTemplate(CoachCommonRequest<SaveUpdateActionTemplateReq> sendBean, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        // Posts SaveUpdateActionTemplateReq with a CommonResponse reply; whether the template is
        // saved or updated depends on the payload, as this method only adds ids.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "saveOrUpdateActionTemplate", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    //保存动作组信息
    public static Call submitTeachPlanUnit(CoachCommonRequest<SaveTrainUnitReq> sendBean, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        // Posts the caller's SaveTrainUnitReq under the remote method submitTeachPlanUnit, with a
        // CommonResponse reply.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "submitTeachPlanUnit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

    //根据动作模板ID更新动作模板内容
    public static Call updateTraingUnitById(CoachCommonRequest<UpdateTrainUnitReq> sendBean, ApiRequestCallBack<CommonResponse> apiRequestCallBack) {
        // The template to change is identified inside UpdateTrainUnitReq; this remote method is
        // separate from the one updateTraingUnit posts.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "updateTraingUnitById", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    // 获取动作组限制
    public static Call getActionLimit(CoachCommonRequest<?> sendBean, ApiRequestCallBack<ActionSizeBean> apiRequestCallBack) {
        // The unbounded wildcard lets any CoachCommonRequest be passed, since only the stamped ids
        // matter to this method; the limits come back as ActionSizeBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "getActionLimit", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }


    //添加预约教案

    public static Call addAppointLessonPlan(CoachCommonRequest<SaveLessonPlanReq> sendBean, ApiRequestCallBack<SaveTeachResultBean> apiRequestCallBack) {
        // The reply is parsed into SaveTeachResultBean, which lets the caller read back a result
        // rather than only a success flag.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "addAppointLessonPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean,apiRequestCallBack);
    }

    //查询预约教案
    public static Call queryAppointLessonPlan(CoachCommonRequest<Map<String, String>> sendBean, ApiRequestCallBack<TeachBean> apiRequestCallBack) {
        // The lesson plan to read is keyed by the string pairs in the Map body, and the reply is
        // parsed into TeachBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryAppointLessonPlan", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean,apiRequestCallBack);
    }

    //获取课程动作组信息
    public static Call getTraingUnit(CoachCommonRequest<? extends Map<String, String>> sendBean, ApiRequestCallBack<TrainingPlanUnitBean> apiRequestCallBack) {
        // The Java name getTraingUnit maps to the remote method queryTraingUnitById; the body is
        // string pairs and the reply is TrainingPlanUnitBean.
        TempApiInfo apiInfo = new TempApiInfo("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "queryTraingUnitById", "v2");
        sendBean.setCoachId(coachId);
        sendBean.setUserId("");
        return HttpFactory.getInstance().post(apiInfo, sendBean, apiRequestCallBack);
    }

}
