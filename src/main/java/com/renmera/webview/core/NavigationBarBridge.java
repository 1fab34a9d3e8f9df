package com.renmera.webview.core;

import android.app.Activity;

import com.google.gson.Gson;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.BridgeMethod;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.webview.bean.RightOptionButtonInfo;
import com.renmera.webview.page.WebviewActivity;

import org.json.JSONObject;

/**
 * H5 设置所在 WebView 页面的导航栏。
 */
public class NavigationBarBridge extends RenmeraBridgeModule {

    /**
     * 右侧按钮 {buttons:[{divisive, title, icon, type}], itemColor}；每次点击按钮都以 {index, type, title} 回调。
     */
    @BridgeMethod(module = "NavigationBar", params = {"buttons", "itemColor"}, callback = "index")
    public void setRightButtons(JSONObject params, BridgeCallBack callBack) {
        Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (!(activity instanceof WebviewActivity)) {
            if (callBack != null) {
                callBack.onFail(new ErrorResult("300", "not in a webview page"));
            }
            return;
        }
        ((WebviewActivity) activity).setRightOptions(new Gson().fromJson(params.toString(), RightOptionButtonInfo.class), callBack);
    }
}
