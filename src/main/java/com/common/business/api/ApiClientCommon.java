package com.common.business.api;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.LKLocation;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.factory.HttpFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 各页面共用的接口：运营展位、banner、推送消息已读回执。
 */
public class ApiClientCommon {

    private static final String CMS_EXHIBITION_BOOTH = "com.lefit.dubbo.cms.api.front.ExhibitionBoothFrontService";
    private static final String CMS_BANNER = "com.lefit.dubbo.cms.api.front.BannerFrontService";

    /**
     * 某个场景下某个展位的入口列表（首页功能区、设置页入口等），按当前城市下发。
     */
    public static Call getExhibitionBoothByScene(String scene, String booth, ApiRequestCallBack<SmallPicEntrance> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc(CMS_EXHIBITION_BOOTH, "getExhibitionBoothByScene", "v2");
        Map<String, Object> params = builder()
                .requestDataItem("sceneCode", scene)
                .requestDataItem("boothCode", booth)
                .requestDataItem("cityId", LKLocation.getCityId() + "")
                .requestDataItem("platform", "3")
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    /**
     * 某个位置在某个城市的 banner。
     */
    public static Call getBanner(String position, String cityId, ApiRequestCallBack<BannerResult> callBack) {
        ApiInfoForJsonRpc apiInfo = new ApiInfoForJsonRpc(CMS_BANNER, "getBanner", "v2");
        Map<String, Object> params = builder()
                .requestDataItem("positionCode", position)
                .requestDataItem("cityId", cityId)
                .requestDataItem("platform", "3")
                .build();
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    /**
     * 推送消息已读回执；callBack 可为 null。
     */
    public static Call readPushMessageBack(String messageId, ApiRequestCallBack callBack) {
        ApiInfoForJava apiInfo = new ApiInfoForJava("app/api/dubbo/v1/pushManage/readPushMessageBack");
        Map<String, String> params = new HashMap<>();
        params.put("id", messageId);
        return HttpFactory.getInstance().post(apiInfo, params, callBack);
    }

    /** 已登录时带上用户 id */
    private static RequestParamsHelper.RequestParamsBuilder builder() {
        RequestParamsHelper.RequestParamsBuilder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId(UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return builder;
    }
}
