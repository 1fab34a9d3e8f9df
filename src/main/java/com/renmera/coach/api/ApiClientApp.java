/*
 * Static request builders for the coach app's backend calls. Each method assembles a parameter map
 * or bean and picks an endpoint descriptor: a path-based ApiInfoForJava or ApiInfoForNodeJs, or a
 * CoachApiInfoForJsonRpc that names a service class, a method and version v2. It posts the request
 * through the shared HttpFactory, returns the okhttp Call, and delivers the result to the supplied
 * callback. Every JSON-RPC call sends coachId as an empty string, and some also nest their
 * arguments in a requestData map. A few builders read app state at call time: the logged-in user
 * detail, the coach info held by Global, the last known location, and a persisted vacancy resource
 * id.
 */
package com.renmera.coach.api;

import com.common.business.api.ApiInfoForJava;
import com.common.business.api.ApiInfoForNodeJs;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.app.Global;
import com.renmera.coach.bean.BusinessCancelBean;
import com.renmera.coach.bean.BusinessSearchBean;
import com.renmera.coach.bean.CoachConversionRateBean;
import com.renmera.coach.bean.CoachInfoBean;
import com.renmera.coach.bean.CoachPlatformBean;
import com.renmera.coach.bean.CoachPlatformClassBean;
import com.renmera.coach.bean.CoachPlatformScanBean;
import com.renmera.coach.bean.CoachSubsidyNumInCycleEntity;
import com.renmera.coach.bean.CoachWeeklyReportsEntity;
import com.renmera.coach.bean.ExecutorTaskCountResponse;
import com.renmera.coach.bean.HomeStudentListResponse;
import com.renmera.coach.bean.InformResult;
import com.renmera.coach.bean.IntellectDispatchBean;
import com.renmera.coach.bean.MyTaskResponse;
import com.renmera.coach.bean.PushNoRead;
import com.renmera.coach.bean.ViewNewTaskResponse;
import com.renmera.coach.bean.WaitConfirmNumResponse;
import com.renmera.coach.bean.WebUrl;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApiClientApp {

    /**
     * Default used by getIntellectDispatch when no value is stored under
     * KEY_LAST_VACANCY_RESOURCE_ID.
     */
    public static final int VALUE_LAST_VACANCY_RESOURCE_ID = 0;// 0 或者 上次接单的ID

    /**
     * SharedPreferences key that getIntellectDispatch reads. Nothing in this class writes it.
     */
    public static final String KEY_LAST_VACANCY_RESOURCE_ID = "lk_lastVacancyResourceId";

    /**
     * Service name used by getCoachDetailInfo.
     */
    public static final String RPC_PACKAGE_BASE = "com.lefit.dubbo.trainer.api.front.coach.CoachBaseServiceApi";

    /**
     * Service name used by getStudentSignUrl.
     */
    public static final String RPC_PACKAGE_STANDING_COACH = "com.lefit.dubbo.coach.api.appoint.StandingCoachApi";

    /**
     * Version string passed to every CoachApiInfoForJsonRpc built in this class.
     */
    public static final String RPC_VERSION_2 = "v2";


    /**
     * Every value is sent as a string. Because phoneNum + "" is used, a null phone number becomes
     * the text "null" rather than being left out. Paging is entirely up to the caller's page and
     * pageSize.
     */
    public static Call getUserPushRecordList(final int messageType, String phoneNum, int page, int pageSize, final ApiRequestCallBack<InformResult> callBack) {
        ApiInfoForJava urlJava = new ApiInfoForJava("app/api/dubbo/v1/pushManage/getUserPushRecordPage");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("messageType", "" + messageType);
        parameter.put("phoneNum", phoneNum + "");
        parameter.put("page", page + "");
        parameter.put("pageSize", pageSize + "");
        return HttpFactory.getInstance().post(urlJava, parameter, callBack);
    }

    /**
     * Posts the PushNoRead bean itself as the request body instead of a map, and the callback
     * receives the raw String result.
     */
    public static Call getNoReadPushNum(PushNoRead pushNoRead, ApiRequestCallBack<String> callBack) {
        ApiInfoForJava urlJava = new ApiInfoForJava("app/api/dubbo/v1/pushManage/getNoReadPushSingleNum");
        return HttpFactory.getInstance().post(urlJava, pushNoRead, callBack);
    }

    /**
     * Sends messageType and phoneNum as strings, converted the same way as in
     * getUserPushRecordList. The raw callback type means the result is not typed at compile time.
     */
    public static Call readPushCallback(int messageType, String phoneNum, final ApiRequestCallBack callBack) {
        ApiInfoForJava urlJava = new ApiInfoForJava("app/api/dubbo/v1/pushManage/readPushSingleBack");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("messageType", messageType + "");
        parameter.put("phoneNum", phoneNum + "");
        return HttpFactory.getInstance().post(urlJava, parameter, callBack);
    }

    public static Call getCoachDetailInfo(ApiRequestCallBack<CoachInfoBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");
        // A JSON-RPC descriptor names the target service class and method. Only the empty coachId
        // is sent as an argument.
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc(RPC_PACKAGE_BASE, "getCoachDetailInfo", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    public static Call getStudentSignUrl(ApiRequestCallBack<Map<String, String>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc(RPC_PACKAGE_STANDING_COACH, "createSignQRCode", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }


    public static Call getWebUrls(ApiRequestCallBack<WebUrl> callBack) {
        ApiInfoForNodeJs rpc = new ApiInfoForNodeJs("app/api/v1/init/weburl");
        // Null parameters send the request with no arguments. This call uses the Node.js-style
        // path descriptor rather than JSON-RPC.
        return HttpFactory.getInstance().post(rpc, null, callBack);
    }
    /**
     * 查询教练周期内补课数
     */

    public static Call getCoachSubsidyNumInCycle(ApiRequestCallBack<CoachSubsidyNumInCycleEntity> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.coach.api.clazz.CoachConversionRateApi",
                "getCoachSubsidyNumInCycle", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 教练工作周报
     */

    public static Call getCoachWeeklyReports(ApiRequestCallBack<CoachWeeklyReportsEntity> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.coach.api.trainer.CoachWeeklyReportsApi",
                "getCoachWeeklyReports", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 查询转化率
     */
    public static Call getCoachConversionRate(ApiRequestCallBack<CoachConversionRateBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");
        // realName is added only when a user detail is cached; otherwise the request carries just
        // coachId.
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        if (userDetail != null) {
            params.put("realName", userDetail.getReal_name());
        }
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.consumer.api.education.coach.ExperienceClassAssignJsonrpc", "queryCoachConversionRate", RPC_VERSION_2);

        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 查询平台课App
     */

    public static Call queryCoachPlatformClass(ApiRequestCallBack<CoachPlatformClassBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.coach.service.order.api.CoachServiceOrderApi",
                "queryCoachPlatformClass", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 教练的平台课扫码次数
     */
    public static Call getCoachPlatformInfo(ApiRequestCallBack<CoachPlatformBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.letrain.coachapp.api.EcoachApi",
                "getCoachPlatformInfo", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 查询首页扫码次数
     */
    public static Call findCoachHomeStatistics(ApiRequestCallBack<CoachPlatformScanBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachInfoJsonRpc",
                "findCoachHomeStatistics", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 教练补课接口
     */
    public static Call checked(ApiRequestCallBack<String> callBack, String tenantId) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        // tenantId is nested inside requestData, not at the top level. A null tenantId is still
        // stored, because HashMap accepts null values.
        requestData.put("tenantId", tenantId);
        params.put("requestData", requestData);
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.letrain.coachapp.api.EcoachApi", "checked", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }


    /**
     * 企业版 业务数据统计
     */

    public static Call search(ApiRequestCallBack<BusinessSearchBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        // An empty requestData map is still attached, so the key is present with no fields rather
        // than absent.
        params.put("requestData", requestData);
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachBusinessStatisticsJsonRpc", "search", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 企业版 业务合同到期提示语取消
     */

    public static Call cancelRemind(String guidesId, ApiRequestCallBack<BusinessCancelBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        // guidesId travels inside requestData next to the top-level coachId.
        requestData.put("guidesId", guidesId);
        params.put("requestData", requestData);
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachBusinessStatisticsJsonRpc", "cancelRemind", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 智能派单
     */
    public static Call getIntellectDispatch(ApiRequestCallBack<IntellectDispatchBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        CoachInfoBean.DataBean.BaseInfoBean coachInfo = Global.getCoachInfo();
        // requestData is attached only when both the user detail and the coach info are available.
        // If either is null, the request carries only coachId.
        if (userDetail != null && coachInfo != null) {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("cityId", coachInfo.getRegionCityId());
            // Coordinates are included only when a last known address exists. Otherwise cityId and
            // the resource id are sent without location.
            if (LKLocationManager.getInstance().getAddress() != null) {
                requestData.put("coachLat", LKLocationManager.getInstance().getAddress().lat);
                requestData.put("coachLng", LKLocationManager.getInstance().getAddress().lng);
            }
            // Reads the persisted last vacancy resource id, falling back to 0 when nothing is
            // stored.
            requestData.put("lastVacancyResourceId", SharedPreferencesManager.getInstance().getIntegerDefault(KEY_LAST_VACANCY_RESOURCE_ID, VALUE_LAST_VACANCY_RESOURCE_ID));
            params.put("requestData", requestData);
        }

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.grab.CoachGrabJsonRpc", "getNewVacancyResource", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 查询新任务
     */

    public static Call checkNewTask(ApiRequestCallBack<MyTaskResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        // Same shape as viewNewTask and queryExecutorTaskCount: the same TaskServiceApi service
        // with an empty requestData, differing only in method name.
        Map<String, Object> requestData = new HashMap<>();
        params.put("requestData", requestData);

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.task.facade.front.TaskServiceApi", "checkNew", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 已经查询到心任务了，如果在任务管理的tab，小红点不显示。如果没有查到新任务，重新开始轮询查询新任务。扫描已查看
     */

    public static Call viewNewTask(ApiRequestCallBack<ViewNewTaskResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        params.put("requestData", requestData);

        // Targets the viewNew method on TaskServiceApi, with the same empty requestData as
        // checkNewTask.
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.task.facade.front.TaskServiceApi", "viewNew", RPC_VERSION_2);

        return HttpFactory.getInstance().post(rpc, params, callBack);
    }


    /**
     * 查询进行中和最近1个月的id的任务条数
     */
    public static Call queryExecutorTaskCount(ApiRequestCallBack<ExecutorTaskCountResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        params.put("requestData", requestData);

        // Same request shape as checkNewTask; only the method name differs.
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.task.facade.front.TaskServiceApi", "queryExecutorTaskCount", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 到店上报
     */
    public static Call reportCoachArriveTime(ApiRequestCallBack<CommonResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        // The current lng and lat come from LKLocationManager's last known address at the moment
        // of the call.
        requestData.put("lng", LKLocationManager.getInstance().getAddress().lng);
        requestData.put("lat", LKLocationManager.getInstance().getAddress().lat);
        params.put("requestData", requestData);

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.perform.api.CoachArriveStoreApi", "reportCoachArriveTime", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }


    /**
     * 查询学员列表
     */
    public static Call queryLearnerListJsonRpc(ApiRequestCallBack<HomeStudentListResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        Map<String, Object> requestData = new HashMap<>();
        params.put("requestData", requestData);

        // Paging is fixed to the first page of 20 learners, and no parameter lets a caller request
        // later pages.
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("pageSize", 20);
        pageMap.put("currentPage", 1);
        params.put("page", pageMap);

        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.coach.api.appoint.CoachCoreService", "queryLearnerListJsonRpc", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }

    /**
     * 查询教练待确认课数
     */
    public static Call waitConfirmNum(ApiRequestCallBack<WaitConfirmNumResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("coachId", "");

        // No requestData is sent here, only the empty coachId.
        CoachApiInfoForJsonRpc rpc = new CoachApiInfoForJsonRpc("com.renmera.rights.coach.rights.appoint.AppointRequestService", "waitConfirmNum", RPC_VERSION_2);
        return HttpFactory.getInstance().post(rpc, params, callBack);
    }
}
