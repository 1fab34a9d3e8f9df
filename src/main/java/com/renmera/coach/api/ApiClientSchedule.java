/*
 * Builds and sends the coach app's schedule requests: day, week, date-range and detail queries,
 * class-message query and clear, coach sign-in, and forwarding of actions described by the server.
 * Each method puts a "requestData" map and a "coachId" entry into a body map and names a remote
 * service and method through CoachApiInfoForJsonRpc. It hands both to the HttpFactory singleton's
 * post and returns the OkHttp Call, so the caller can cancel it while the result arrives on the
 * supplied callback. Several queries read the current location from the LKLocationManager
 * singleton, and the methods keep no state of their own.
 */
package com.renmera.coach.api;

import com.renmera.coach.bean.ClassMsgBean;
import com.renmera.coach.bean.CoachScheduleResponse;
import com.renmera.coach.bean.DayScheduleBean;
import com.renmera.coach.bean.WeekScheduleBean;
import com.renmera.coach.bean.WeekScheduleBeanNew;
import com.renmera.coach.bean.WeekSingleScheduleBean;
import com.renmera.coach.bean.WeekSingleScheduleBeanNew;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.collector.AppInfoCollector;
import com.renmera.map.bean.LKAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.HttpFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ApiClientSchedule {
    /**
     * Changes the Calendar it is given: after this call the caller's object sits at midnight of
     * the same day.
     */
    public static Call getDaySchedule(Calendar date, ApiRequestCallBack<DayScheduleBean> callBack) {
        // 时间取凌晨零点时间戳
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        // getTime() gives epoch milliseconds, and dividing by 1000 turns them into seconds, so
        // 1700000000000 becomes 1700000000, which is sent as a string.
        long dateTime = date.getTime().getTime() / 1000;

        Map<String, Object> params = new HashMap<>();
        Map<String, String> requestData = new HashMap<>();
        requestData.put("dateTime", dateTime + "");

        LKAddress address = LKLocationManager.getInstance().getAddress();
        if (address != null) {
            requestData.put("lng", String.valueOf(address.lng));
            requestData.put("lat", String.valueOf(address.lat));
        } else {
            // Without a known location this endpoint still gets both keys, as "0" strings, while
            // getDate2DateSchedule and getScheduleDetailNew leave them out.
            requestData.put("lng", "0");
            requestData.put("lat", "0");
        }

        params.put("requestData", requestData);
        // 公共参数 - BaseApi coachId
        params.put("coachId", "");

        ApiInfo defaultInfo = new CoachApiInfoForJsonRpc("com.lefit.dubbo.trainer.api.front.coach.CoachBaseServiceApi", "getCoachScheduleList", "v2");

        return HttpFactory.getInstance().post(defaultInfo, params, callBack);
    }

    /**
     * The times pass through as strings unchanged and queryType is the string "1", whereas
     * getWeekScheduleNew sends the same keys as JSON numbers.
     */
    public static Call getWeekSchedule(String startTime, String endTime, ApiRequestCallBack<WeekScheduleBean> callBack) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("queryStartTime", startTime);
        requestData.put("queryEndTime", endTime);
        requestData.put("queryType", "1");

        Map<String, Object> requestBody = new HashMap<>();

        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);

        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.dubbo.lclass.api.front.ScheduleRelApi", "queryCoachWeekSchedule", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    /**
     * 获取周课程表日历行课表
     */
    public static Call getWeekScheduleNew(long startTime, long endTime, ApiRequestCallBack<WeekScheduleBeanNew> callBack) {
        // The values here are Long objects, so they serialize as numbers rather than the strings
        // that getWeekSchedule sends.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("queryStartTime", startTime);
        requestData.put("queryEndTime", endTime);
        requestData.put("queryType", 1L);
        // Adds the installed app version, read through the log SDK's application context.
        requestData.put("appVersion", AppInfoCollector.getAppVersion(LeoLogSdk.getAppContext()));

        Map<String, Object> requestBody = new HashMap<>();
        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);

        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachScheduleJsonRpc",
            "queryCoachCalendarSchedule", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    /**
     * 获取新版课程表课程详情
     */
    public static Call getScheduleDetailNew(List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList, ApiRequestCallBack<WeekSingleScheduleBeanNew> callBack) {
        Map<String, Object> requestData = new HashMap<>();

        // 定位信息
        LKAddress address = LKLocationManager.getInstance().getAddress();
        // Coordinates are added only when a location is known; otherwise requestData carries just
        // "params".
        if (address != null) {
            requestData.put("lat", String.valueOf(address.lat));
            requestData.put("lng", String.valueOf(address.lng));
        }
        List<Map<String, Object>> listParams = new ArrayList<>();
        // Adds one entry per appointment, in list order; an empty list yields an empty "params"
        // array, and a null list throws NullPointerException here.
        for (WeekScheduleBeanNew.DayScheduleItem.AppointCourse appointCourse : appointCourseList) {
            //"params"：[{“scheduleId”‘xxx', "classTypeId": 1,"isPublish":true}]
            Map<String, Object> params = new HashMap<>();
            params.put("scheduleId", appointCourse.getScheduleId());
            params.put("classTypeId", appointCourse.getClassTypeId());
            params.put("isPublish", appointCourse.getIsPublish());
            listParams.add(params);
        }
        requestData.put("params", listParams);

        Map<String, Object> requestBody = new HashMap<>();
        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);


        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachScheduleJsonRpc",
            "coachCalendarScheduleDetailNew", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    /**
     * Unlike the new detail call, this sends one course flat in requestData, with the item's class
     * type id under "type" and its start time as "dateTime".
     */
    public static Call getScheduleDetail(WeekScheduleBean.WeekScheduleItem item, ApiRequestCallBack<WeekSingleScheduleBean> callBack) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("scheduleId", item.getScheduleId());
        requestData.put("type", item.getClassTypeId());
        requestData.put("isPulish", item.getIsPublish());
        requestData.put("dateTime", item.getStartTime());

        Map<String, Object> requestBody = new HashMap<>();

        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);

        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.dubbo.trainer.api.front.coach.CoachBaseServiceApi", "getCoachScheduleDetail", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    /**
     * The action carries its own path and request: the path serves as the API name and, through
     * setUrl, as the URL, and the request object is posted as the whole body with no requestData
     * wrapper or coachId.
     */
    public static Call scheduleActionApi(DayScheduleBean.ActionBean.Api api, ApiRequestCallBack callBack) {
        ApiInfo apiInfo = new CoachApiInfoForJsonRpc(api.getApiPath());
        apiInfo.setUrl(api.getApiPath());
        return HttpFactory.getInstance().post(apiInfo, api.getRequest(), callBack);
    }

    /**
     * Targets the same path as scheduleActionApi, but nests the action's request under
     * "requestData" next to coachId, matching the body shape of the other calls.
     */
    public static Call scheduleActionApiNew(DayScheduleBean.ActionBean.Api api, ApiRequestCallBack callBack) {
        ApiInfo apiInfo = new CoachApiInfoForJsonRpc(api.getApiPath());
        apiInfo.setUrl(api.getApiPath());
        Map<String, Object> body = new HashMap<>();
        body.put("requestData", api.getRequest());
        // 公共参数 - BaseApi coachId
        body.put("coachId", "");
        return HttpFactory.getInstance().post(apiInfo, body, callBack);
    }

    /**
     * Shared by the message query and clear calls; the int type is sent as a decimal string, so 2
     * becomes "2".
     */
    public static Call queryClassMsg(int type, ApiRequestCallBack<ClassMsgBean> callBack) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("type", "" + type);

        Map<String, Object> requestBody = new HashMap<>();
        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);

        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.dubbo.lclass.api.front.ScheduleRelApi", "queryCoachMsg", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    public static Call clearClassMsg(int type, ApiRequestCallBack callBack) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("type", "" + type);

        Map<String, Object> requestBody = new HashMap<>();
        // 公共参数 - BaseApi coachId
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);

        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.dubbo.lclass.api.front.ScheduleRelApi", "clearCoachMsg", "v2");

        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }

    /**
     * Fixed to type 2 through queryClassMsg, and clearGroupClassMsg passes the same value, so the
     * pair query and clear by the same type.
     */
    public static Call queryGroupClassMsg(ApiRequestCallBack<ClassMsgBean> callBack) {
        return queryClassMsg(2, callBack);
    }

    public static Call clearGroupClassMsg(ApiRequestCallBack callBack) {
        return clearClassMsg(2, callBack);
    }

    /**
     * 按日期获取课程表
     */
    public static Call getDate2DateSchedule(String startTime, String endTime, ApiRequestCallBack<CoachScheduleResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> requestData = new HashMap<>();
        requestData.put("queryStartDate", startTime);
        requestData.put("queryEndDate", endTime);

        LKAddress address = LKLocationManager.getInstance().getAddress();
        if (address != null) {
            requestData.put("lng", String.valueOf(address.lng));
            requestData.put("lat", String.valueOf(address.lat));
        }

        params.put("requestData", requestData);
        // 公共参数 - BaseApi coachId
        params.put("coachId", "");

        // Requests page 1 with a size of 9999, so the whole date range is asked for as a single
        // page of up to 9999 entries.
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", 1);
        page.put("pageSize", 9999);
        params.put("page", page);

        ApiInfo defaultInfo = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachScheduleJsonRpc", "queryCoachSchedule", "v2");

        return HttpFactory.getInstance().post(defaultInfo, params, callBack);
    }

    /**
     * 教练签到
     */
    public static Call coachSign(HashMap<String, String> requestData, ApiRequestCallBack callBack) {
        // The caller builds requestData, so its keys are not checked here; it is posted under
        // "requestData" next to coachId.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("coachId", "");
        requestBody.put("requestData", requestData);
        ApiInfo apiInfo = new CoachApiInfoForJsonRpc("com.lefit.coach.biz.api.coach.CoachScheduleJsonRpc", "coachSign", "v2");
        return HttpFactory.getInstance().post(apiInfo, requestBody, callBack);
    }
}
