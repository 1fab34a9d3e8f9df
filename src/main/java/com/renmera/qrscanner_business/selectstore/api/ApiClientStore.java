/*
 * Builds and posts JSON-RPC requests for store selection. Each static method names a remote
 * service, method and version in an ApiInfoForJsonRpc and assembles a body. It then hands both,
 * with the caller's callback, to HttpFactory and returns the okhttp Call so the caller can cancel
 * it. getFrontStoreLocation, getCityBrandList and getStoreSearchList2 fill the body through
 * RequestParamsHelper's builder. storeTab and setHomeCollectionStore put userId and requestData
 * into maps by hand, and chooseMyStore sends a ChooseStoreRequestBean. chooseMyStore alone turns
 * the network callback into the smaller ChooseMyStoreListener.
 */
package com.renmera.qrscanner_business.selectstore.api;

import android.text.TextUtils;

import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.api.RequestParamsHelper;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.LKLocation;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.qrscanner_business.opencode.util.QRScannerUserInfoManager;
import com.renmera.qrscanner_business.selectstore.bean.ChooseStoreRequestBean;
import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.qrscanner_business.selectstore.bean.allshop.CityBrandResult;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.AppStatusUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ApiClientStore {
    /**
     * Service names used by storeTab and chooseMyStore; the other methods spell their service
     * names inline.
     */
    private static final String STORE_PACKGE = "com.lefit.ground.api.front.baseInfo.pull.StoreBaseService";
    private static final String USER_STORE_PACKAGE = "com.lefit.ground.api.front.user.UserStoreService";


    /**
     * Requests store locations matching the filters, with the reply delivered as a raw string.
     * cityId goes out under the plural key cityIds, and each filter is left out when null or
     * empty.
     */
    public static Call getFrontStoreLocation(String scene, String cityId, String cooperationTypes, String brandTypes, String gradeType, String gradeTypes, ApiRequestCallBack<String> callBack) {
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreLocation", "v2");
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // Page 1 with a size of 9999, so one reply can hold up to 9999 stores instead of being
        // paged.
        builder.page(1, 9999);
        // Location is optional: without a known address the request carries no lat or lng.
        if (LKLocationManager.getInstance().getAddress() != null) {
            builder.requestDataItem("lat", LKLocationManager.getInstance().getAddress().lat);
            builder.requestDataItem("lng", LKLocationManager.getInstance().getAddress().lng);
        }

        if (!TextUtils.isEmpty(cityId)) {
            builder.requestDataItem("cityIds", cityId);
        }

        if (!TextUtils.isEmpty(cooperationTypes)) {
            builder.requestDataItem("cooperationTypes", cooperationTypes);
        }
        if (!TextUtils.isEmpty(brandTypes)) {
            builder.requestDataItem("brandTypes", brandTypes);
        }
        // gradeTypes takes precedence. Given gradeType "A" and gradeTypes "B", only gradeTypes=B
        // is sent, and gradeType is sent only when gradeTypes is empty.
        if (!TextUtils.isEmpty(gradeTypes)) {
            builder.requestDataItem("gradeTypes", gradeTypes);
        } else if (!TextUtils.isEmpty(gradeType)) {
            builder.requestDataItem("gradeType", gradeType);
        }

        // Sends the same fixed sort value as getStoreSearchList2.
        builder.requestDataItem("sort", "3");

        Map<String, Object> postBody = builder.build();
        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, postBody, callBack);
    }

    /**
     * Fetches the brand list for a city, optionally narrowed by zone. Empty ids are left out of
     * the body.
     */
    public static Call getCityBrandList(String cityId, String zoneId, ApiRequestCallBack<CityBrandResult> callBack) {
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreFrontService", "cityBrandList", "v2");
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        if (!TextUtils.isEmpty(cityId)) {
            builder.requestDataItem("cityId", cityId);
        }
        if (!TextUtils.isEmpty(zoneId)) {
            builder.requestDataItem("zoneId", zoneId);
        }
        Map<String, Object> postBody = builder.build();
        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, postBody, callBack);
    }

    /**
     * 获取选择门店区域Tab
     */
    public static Call storeTab(String cityId, String zoneId, String cityName, String fromType, ApiRequestCallBack<SelectShopTabItemBean> onApiRequestCallBack) {
        // userId sits at the top level and only when logged in, while all other parameters go
        // inside requestData. Only zoneId is checked for emptiness: cityId, cityName and fromType
        // are put even when null. The app's version name is always attached.
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc(STORE_PACKGE, "storeTab", "v2");
        Map<String, Object> postBody = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            postBody.put("userId", QRScannerUserInfoManager.getUserId());
        }
        if (!StringUtils.isEmpty(zoneId)) {
            requestData.put("zoneId", zoneId);
        }
        requestData.put("cityId", cityId);
        requestData.put("cityName", cityName);
        requestData.put("fromType", fromType);
        requestData.put("appVersion", AppStatusUtils.getVersionName(SdkConfig.getApplicationContext()));
        postBody.put("requestData", requestData);
        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, postBody, onApiRequestCallBack);
    }


    /**
     * 获取选择门店列表
     */
    public static Call getStoreSearchList2(String scene, String gradeType, String gradeTypes, String cityId, String zoneId, int page, int max, String searchKey, String brandTypes, String cooperateTypes, ApiRequestCallBack<StoreInfoNewResult2> mCallback) {
        // Fetches one page of the store list, using the caller's page and max. cooperateTypes is
        // sent under the key cooperationTypes, the same key getFrontStoreLocation uses.
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreList", "v2");
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        builder.page(page, max);
        if (!TextUtils.isEmpty(cityId)) {
            builder.requestDataItem("cityIds", cityId);
        }
        if (LKLocationManager.getInstance().getAddress() != null) {
            builder.requestDataItem("lng", LKLocationManager.getInstance().getAddress().lng);
            builder.requestDataItem("lat", LKLocationManager.getInstance().getAddress().lat);
        }
        // keyword is added unconditionally, so a null or empty search key is still sent.
        builder.requestDataItem("keyword", searchKey);
        builder.requestDataItem("getBrandIcon", 1);

        if (!TextUtils.isEmpty(zoneId)) {
            builder.requestDataItem("zoneId", zoneId);
        }
        builder.requestDataItem("sort", "3");

        if (!TextUtils.isEmpty(cooperateTypes)) {
            builder.requestDataItem("cooperationTypes", cooperateTypes);
        }

        if (!TextUtils.isEmpty(brandTypes)) {
            builder.requestDataItem("brandTypes", brandTypes);
        }
        if (!TextUtils.isEmpty(gradeTypes)) {
            builder.requestDataItem("gradeTypes", gradeTypes);
        } else if (!TextUtils.isEmpty(gradeType)) {
            builder.requestDataItem("gradeType", gradeType);
        }

        // Only scenes that StoreSceneJudgeUtil treats as VIP add activeStatus=1; other scenes send
        // no activeStatus.
        if (StoreSceneJudgeUtil.isVipScene(scene)) {
            builder.requestDataItem("activeStatus", 1);
        }


        Map<String, Object> postBody = builder.build();
        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, postBody, mCallback);
    }

    /**
     * 点击首页收藏按钮
     */
    public static Call setHomeCollectionStore(String storeId, String operateType, ApiRequestCallBack<CommonResponse> mCallback) {
        // userId here comes from UserInfoManager's UserInfoBean, not from QRScannerUserInfoManager
        // as in storeTab. A logged-in user with no stored info sends no userId. cityId comes from
        // LKLocation, not from the caller.
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc("com.lefit.ground.api.front.baseInfo.pull.StoreUserCollectionService", "userCollectionStore", "v2");
        Map<String, Object> postBody = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                postBody.put("userId", userInfo.getUser_id());
            }
        }
        requestData.put("storeId", storeId);
        requestData.put("cityId", LKLocation.getCityId());
        requestData.put("operateType", operateType);
        postBody.put("requestData", requestData);

        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, postBody, mCallback);
    }

    /**
     * Mirrors the three ApiRequestCallBack outcomes without their arguments, so callers learn
     * which path ended the request but not its details.
     */
    public interface ChooseMyStoreListener {
        void onSuccess();

        void onError();

        void onFailure();
    }

    //选择门店
    public static Call chooseMyStore(String storeId, ChooseMyStoreListener listener) {
        // The store id is set as id, and the city is taken from LKLocation and converted with
        // String.valueOf.
        ApiInfoForJsonRpc apiApiInfoForJsonRpc = new ApiInfoForJsonRpc(USER_STORE_PACKAGE, "chooseStore", "v2");
        ChooseStoreRequestBean chooseStoreRequestBean = new ChooseStoreRequestBean();
        if (UserInfoManager.isLogin()) {
            chooseStoreRequestBean.setUserId(QRScannerUserInfoManager.getUserId());
        }
        ChooseStoreRequestBean.RequestDataBean requestDataBean = new ChooseStoreRequestBean.RequestDataBean();
        requestDataBean.setId(storeId);
        requestDataBean.setCityId(String.valueOf(LKLocation.getCityId()));
        chooseStoreRequestBean.setRequestData(requestDataBean);
        // The response body is ignored and only the outcome is forwarded. A null listener is
        // allowed; the request still runs.
        return HttpFactory.getInstance().post(apiApiInfoForJsonRpc, chooseStoreRequestBean, new ApiRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                // The superclass handler runs first, so its default handling happens before the
                // listener is told.
                super.onError(netModel);
                if (null != listener) {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                super.onFailure(apiRequest, callBack, request);
                if (null != listener) {
                    listener.onFailure();
                }
            }
        });

    }


}
