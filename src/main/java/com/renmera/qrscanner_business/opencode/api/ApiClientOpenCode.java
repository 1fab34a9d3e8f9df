/*
 * Static request builders for door-access calls. Each builds an ApiInfo naming one endpoint: a
 * NodeJs path, a PHP service and action pair, or a JSON-RPC class, method and optional version. It
 * then posts the parameters through HttpFactory and returns the okhttp Call, which callers can
 * cancel. Methods taking a TimeApiRequestCallBack use
 * getWithResponseTimeInstance().postCallBackResponseTime; those taking an ApiRequestCallBack use
 * getInstance().post. The methods share no state and need no call order.
 */
package com.renmera.qrscanner_business.opencode.api;

import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.ApiInfoForNodeJs;
import com.common.business.api.ApiInfoForPhp;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;
import com.renmera.qrscanner_business.opencode.bean.GenerateOpenCodeBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeBindBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStoreQrcodeBean;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.qrscanner_business.opencode.bean.PollOpenStateBean;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApiClientOpenCode {

    /**
     * 生成开门码
     */
    public static Call generateOpenCode(HashMap<String, Object> params, TimeApiRequestCallBack<GenerateOpenCodeBean> callBack) {
        ApiInfoForNodeJs apiInfo = new ApiInfoForNodeJs("app/api/v1/door/qrcode");
        // The response-time factory hands the callback the response timestamp along with the
        // parsed GenerateOpenCodeBean.
        return HttpFactory.getWithResponseTimeInstance().postCallBackResponseTime(apiInfo, params, callBack);
    }

    /**
     * 获取本地门禁门店
     */
    public static Call getLocalDoorStore(HashMap<String, Object> params, TimeApiRequestCallBack<OpenCodeBean> callBack) {
        // The PHP endpoint is identified by a dotted service path plus an action name rather than
        // by a URL path.
        ApiInfoForPhp apiInfo = new ApiInfoForPhp("public_platform.iot_sys.smart_store.pdoor.front", "GET_LOCAL_PDOOR_STORE");
        return HttpFactory.getWithResponseTimeInstance().postCallBackResponseTime(apiInfo, params, callBack);
    }


    /**
     * 按位置获取门店列表
     */
    public static Call getLocationDoorStore(HashMap<String, String> params, ApiRequestCallBack<OpenCodeStorelistResponseData> callBack) {
        // Caller parameters are nested under "requestData", next to an empty coachId. The raw Map
        // type lets values of different types sit in one map.
        Map requestParams = new HashMap<>();
        requestParams.put("coachId", "");
        requestParams.put("requestData", params);
        // The "v2" argument produces the path lens/conduct/coachApp/rpc/v2/<class>/<method>. All
        // three location methods below target this same RPC and differ only in parameter value
        // type, callback kind and response class.
        CoachApiInfoForJsonRpc apiInfoForJsonRpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.iot.api.door.UserEnterDoorService", "getLocationDoorStore", "v2");
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, requestParams, callBack);
    }

    /**
     * Same request as the overload above, but takes Object values and reports the response time.
     */
    public static Call getLocationDoorStore(HashMap<String, Object> params, TimeApiRequestCallBack<OpenCodeStorelistResponseData> callBack) {
        Map requestParams = new HashMap<>();
        requestParams.put("coachId", "");
        requestParams.put("requestData", params);
        CoachApiInfoForJsonRpc apiInfoForJsonRpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.iot.api.door.UserEnterDoorService", "getLocationDoorStore", "v2");
        return HttpFactory.getWithResponseTimeInstance().postCallBackResponseTime(apiInfoForJsonRpc, requestParams, callBack);
    }

    /**
     * Same RPC and body as getLocationDoorStore, but the reply is parsed into StoreInfoNewResult2.
     */
    public static Call getLocationDoorStore2(HashMap<String, String> params, ApiRequestCallBack<StoreInfoNewResult2> callBack) {
        Map requestParams = new HashMap<>();
        requestParams.put("coachId", "");
        requestParams.put("requestData", params);
        CoachApiInfoForJsonRpc apiInfoForJsonRpc = new CoachApiInfoForJsonRpc("com.lefit.dubbo.iot.api.door.UserEnterDoorService", "getLocationDoorStore", "v2");
        return HttpFactory.getInstance().post(apiInfoForJsonRpc, requestParams, callBack);
    }

    /**
     * 轮询门禁开门状态
     *
     * @param storeIds store_ids
     */
    public static Call pollOpenState(String storeIds,  ApiRequestCallBack<PollOpenStateBean> callBack) {
        ApiInfoForPhp getQrCode = new ApiInfoForPhp("public_platform.iot_sys.smart_store.pdoor.front", "POLLING_OPEN_DOOR_SUCCESS_FLG_BY_USER");
        // user_id is sent as an empty string. store_ids is forwarded exactly as the caller
        // formatted it.
        HashMap hashMap = new HashMap();
        hashMap.put("user_id",  "");
        hashMap.put("store_ids",  storeIds);
        return HttpFactory.getInstance().post(getQrCode, hashMap, callBack);
    }

    /**
     * 绑定门店与用户
     *
     * @param store_id 门店ID
     */
    public static Call bindStoreForUser(String store_id, ApiRequestCallBack<OpenCodeBindBean> callBack) {
        ApiInfoForPhp getQrCode = new ApiInfoForPhp("public_platform.ground_sys.business_sys.store_service.user_store_rel", "BIND_USER_STORE_REL");
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("user_id", "");
        hashMap.put("store_id", store_id);
        // act_type is sent as the integer 1, not as a string.
        hashMap.put("act_type", 1);
        return HttpFactory.getInstance().post(getQrCode, hashMap, callBack);

    }

    /**
     * Unlike the location calls, params are posted as given, without a requestData wrapper.
     */
    public static Call getQrcodeByStoreid(HashMap<String, Object> params,ApiRequestCallBack<OpenCodeStoreQrcodeBean> callBack){
        ApiInfoForPhp getQrCode = new ApiInfoForPhp("public_platform.iot_sys.smart_store.pdoor.front", "GET_QRCODE_SERIAL_BY_BIND_ID");
        return HttpFactory.getInstance().post(getQrCode, params, callBack);
    }

    public static Call getQrcodeByStoreidJava(HashMap<String, Object> params, TimeApiRequestCallBack<OpenCodeStoreQrcodeBean> callBack){
        // Uses the plain ApiInfoForJsonRpc with no version argument, not CoachApiInfoForJsonRpc.
        ApiInfoForJsonRpc getQrCode = new ApiInfoForJsonRpc("com.lefit.dubbo.iot.api.ics.PdoorApi", "getQrCodeSerialByBindId");

        return HttpFactory.getWithResponseTimeInstance().postCallBackResponseTime(getQrCode, params, callBack);
    }

}
