/*
 * Offers login actions to a bridge under module "Login": a session check, a login flow and an
 * Alipay authorization. login registers this object on the event bus, keeps the callback and
 * parameters, and opens the login page. When a RefreshLoginStateEvent arrives, onEvent reports
 * isLogin true, routes to nextPageUrl if one was given, and unregisters.
 */
package com.renmera.login.bridge;

import android.text.TextUtils;

import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.BridgeMethod;
import com.renmera.login.utils.AliPayAuthHelper;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBridgeModule {

    /**
     * Parameters and callback from the most recent login call. A second call replaces them before
     * the first one completes.
     */
    private JSONObject loginParams;
    private BridgeCallBack loginCallBack;


    @BridgeMethod(module = "Login", callback = "isLogin")
    public void checkSession(JSONObject jsonObject, BridgeCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("isLogin", UserInfoManager.isLogin());
            callBack.onSuccess(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod(module = "Login", callback = "isLogin", params = "nextPageUrl")
    public void login(JSONObject jsonObject, BridgeCallBack callBack) {
        // Registers before routing so that the login-state event is not missed.
        BusProvider.getInstance().register(this);
        this.loginCallBack = callBack;
        this.loginParams = jsonObject;
        UrlRouter urlRouter = new UrlRouter(AppManager.getAppManager().getTopActiveActivity());
        urlRouter.router("/login/login");
    }

    @BridgeMethod(module = "Login", params = {"moduleName"})
    public void alipayAuth(JSONObject jsonObject, BridgeCallBack callBack) {
        String moduleName = jsonObject.optString("moduleName");
        AliPayAuthHelper.aliPayAuth(AppManager.getAppManager().getTopActiveActivity(), callBack);
    }

    /**
     * Receives every posted event and acts only on RefreshLoginStateEvent, and only while a login
     * callback is pending.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ELoginEvent.RefreshLoginStateEvent) {
            if (loginCallBack != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("isLogin", true);
                    loginCallBack.onSuccess(json);
                    if (loginParams != null) {
                        String nextPageUrl = loginParams.optString("nextPageUrl", "");
                        if (!TextUtils.isEmpty(nextPageUrl)) {
                            UrlRouter urlRouter = new UrlRouter(AppManager.getAppManager().getTopActiveActivity());
                            urlRouter.router(nextPageUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unregisters even when the callback or routing threw, because those exceptions
                // are caught above.
                BusProvider.getInstance().unregister(this);
            }
        }
    }
}
