/*
 * Static wrappers, each posting one request through the shared HttpFactory and returning its Call
 * so the caller can cancel it. A request names a remote service interface, a method and version
 * "v2". The courseware calls add the logged-in coach's id, or an empty string when no coach
 * account is logged in. The action-limit call sends empty coach and user ids. Each response
 * reaches the given callback typed as the matching bean.
 */
package com.renmera.tf.http;

import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.RequestParamsHelper;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.tf.bean.QueryTFCoursewareDetailBean;
import com.renmera.tf.bean.QueryTfCoursewareListBean;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class TFApiClient {

    public static Call deleteTFCourseware(String id, ApiRequestCallBack<CommonResponse> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.exercise.prescription.api.front.TFCoursewareApi", "deleteTFCourseware", "v2");

        // Sends the coach id and a single request data item "id".
        Map<String, Object> params = RequestParamsHelper.builder()
                .coachId(UserInfoManager.isCoachAccountLogin() ? "" + UserInfoManager.getInstance().getCoachInfo().getId() : "")
                .requestDataItem("id", id)
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    public static Call queryTFCoursewareList(int pageNumber, ApiRequestCallBack<QueryTfCoursewareListBean> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.exercise.prescription.api.front.TFCoursewareApi", "queryTFCoursewareList", "v2");

        // The page size is fixed at 20 and pageNumber is passed as given; the request data is an
        // empty JSON object.
        Map<String, Object> params = RequestParamsHelper.builder()
                .page(pageNumber, 20)
                .coachId(UserInfoManager.isCoachAccountLogin() ? "" + UserInfoManager.getInstance().getCoachInfo().getId() : "")
                .requestData(new JSONObject())
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    public static Call getTeachTempDetail(String id, ApiRequestCallBack<QueryTFCoursewareDetailBean> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.exercise.prescription.api.front.TFCoursewareApi", "queryTFCoursewareDetail", "v2");

        // Built the same way as the delete request: coach id plus the courseware id as the only
        // data item.
        Map<String, Object> params = RequestParamsHelper.builder()
                .coachId(UserInfoManager.isCoachAccountLogin() ? "" + UserInfoManager.getInstance().getCoachInfo().getId() : "")
                .requestDataItem("id", id)
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    public static Call saveTFCourseware(CoachCommonRequest<SaveUpdateActionTemplateReq> saveUpdateActionTemplateReqCoachCommonRequest, ApiRequestCallBack<CommonResponse> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.exercise.prescription.api.front.TFCoursewareApi", "saveTFCourseware", "v2");
        // This request arrives already built, so the coach id is set on the caller's object itself
        // rather than on a new parameter map.
        saveUpdateActionTemplateReqCoachCommonRequest.setCoachId(UserInfoManager.isCoachAccountLogin() ? "" + UserInfoManager.getInstance().getCoachInfo().getId() : "");
        return HttpFactory.getInstance().post(apiInfo, saveUpdateActionTemplateReqCoachCommonRequest, callBack);
    }

    public static Call getActionLimit(ApiRequestCallBack<ActionSizeBean> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc("com.lefit.exercise.prescription.api.front.TrainingPlanApi", "getActionLimit", "v2");

        // Both ids are empty whatever the login state.
        Map<String, Object> params = RequestParamsHelper.builder()
                .coachId("")
                .userId("")
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

}
