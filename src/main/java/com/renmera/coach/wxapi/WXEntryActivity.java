/*
 * Receives WeChat SDK callbacks for this app and carries WeChat sign-in or account binding through
 * to a result. A successful auth response hands its code through a Handler after a short delay.
 * The code is exchanged over HTTP for an access token and openid, which are then used to fetch the
 * WeChat user profile. Whether a user is already logged in decides between binding that profile to
 * the account and logging in with it. Each step reports its outcome on the shared event bus and in
 * the login logs, and most paths end by finishing the activity. Requests are gathered in callSet
 * so onDestroy can cancel them; non-auth responses go to the parent WXCallbackActivity.
 */
package com.renmera.coach.wxapi;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.business.PlatformIDS;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.event.AnalyticsPointEvent;
import com.common.business.event.ELoginEvent;
import com.common.business.event.EWXEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.login.event.LoginResultEvent;
import com.renmera.login.other.ApiClientLogin;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.HttpFactory;
import com.renmera.sdk.common.call.LKCall;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 该 Activity 主要用于接收从微信终端发送到第三方程序的请求及将第三方程序想要发送到微信终端的消息作为请求发送开来。
 * 从微信传递过来数据都是由该 Activity 负责。
 */
public class WXEntryActivity extends WXCallbackActivity {

    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate with the release app id; onDestroy unregisters and detaches it.
     */
    private IWXAPI wxAPI;
    /**
     * unionId and openId start empty. openId is filled from the token reply and unionId from the
     * profile, and the bind and login results pass both on in EWXEvent.
     */
    String unionId = "";
    String openId = "";
    /**
     * Profile parsed from the userinfo reply. thirdPartyLogin and thirdPartyBind send it to the
     * server, so it must be set before either runs.
     */
    WXUserInfoBean mWXUserInfo = null;
    ProgressDialog dialog;
    /**
     * Supplies the stored clientId sent with the login request.
     */
    SharedPreferencesManager mSP;

    /**
     * Message code for the delayed hand-off of the auth code to the token exchange.
     */
    private static final int MSG_FLITER = 1;
    /**
     * pend adds each non-null Call returned by a request to this set, and onDestroy cancels them.
     */
    protected Set<Call> callSet = new HashSet<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. On
     * MSG_FLITER it announces ACTION_OK on the bus, then starts the token exchange with the code
     * carried in msg.obj.
     */
    Handler handler =
            new WeakReference<>(
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case MSG_FLITER:
                                    String code = (String) msg.obj;
                                    LogUtils.i(TAG, "========================微信确认登录返回的code");
                                    BusProvider.getInstance().post(new EWXEvent(WXActionEnum.ACTION_OK));
                                    getAccess_token(code);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bars are made translucent only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        wxAPI = WXAPIFactory.createWXAPI(this, PlatformIDS.WX_APPID_RELEASE);
        // Routes the WeChat intent that launched this activity to onReq or onResp here.
        wxAPI.handleIntent(getIntent(), this);
        mSP = SharedPreferencesManager.getInstance();

        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtils.i(TAG, "========================onReq");
        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();
    }

    // 第三方应该发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses are handled in this branch; every other type goes to the else branch
        // and the parent class.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The instanceof check guards the cast. An OK response of another class breaks
                    // out without finishing, so the activity stays open.
                    if (resp instanceof SendAuth.Resp) {

                        SendAuth.Resp response = (SendAuth.Resp) resp;
                        String code = response.code;

                        Message message1 = new Message();
                        message1.what = MSG_FLITER;
                        message1.obj = code;

                        // Clearing pending messages first keeps only the latest code. A second OK
                        // response within 100 ms therefore starts one token exchange, not two.
                        handler.removeMessages(MSG_FLITER);
                        handler.sendMessageDelayed(message1, 100);
                    }

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.i(TAG, "========================您取消了授权");
                    BusProvider.getInstance().post(new EWXEvent(WXActionEnum.ACTION_USER_CANCEL));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtils.i(TAG, "========================您拒绝了授权");
                    BusProvider.getInstance().post(new EWXEvent(WXActionEnum.ACTION_AUTH_DENIED));
                    finish();
                    break;
                // Any other error code goes through onAuthStepFailed, which reports it as a login
                // or a bind failure depending on login state.
                default:
                    LogUtils.i(TAG, "========================授权失败 errCode = " + resp.errCode);
                    onAuthStepFailed(resp.errCode, resp.errStr);
                    break;
            }

        } else {
            // 小程序返回的 extMsg 交给等它的页面（收银台的微信小程序支付）
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                // The cast holds because the type was just checked. The extMsg string is passed
                // under the wx/commandLaunchWxMiniProgram key.
                LKCall.INSTANCE.call("wx/commandLaunchWxMiniProgram", ((WXLaunchMiniProgram.Resp) resp).extMsg);
            }
            // Parent handling runs for every non-auth response, including the mini-program one
            // after its extMsg is passed on.
            super.onResp(resp);
        }

    }

    /**
     * 通过code申请授权接口，临时的票据，有消失时间
     */
    public void getAccess_token(final String code) {
        // Builds a form request to the WeChat OAuth token endpoint with the app id and app secret
        // constants, the one-time code, and grant_type authorization_code. The resulting Call is
        // tracked through pend.
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        apiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", PlatformIDS.WX_APPID_RELEASE);
        params.put("secret", PlatformIDS.WX_APPSECRET_RELEASE);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        pend(
                HttpFactory.getInstance()
                        .getThirdPart(
                                apiInfo,
                                params,
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // The callback may run off the main thread, so logging and
                                        // finish are posted to the UI thread.
                                        WXEntryActivity.this.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A failed request is logged as a failed login when
                                                        // nobody is signed in, and as a failed settings bind
                                                        // otherwise. Code -3000 marks the token step.
                                                        if (!UserInfoManager.isLogin()) {
                                                            com.renmera.login.utils.LogHelper.logLoginResult(
                                                                    false,
                                                                    -3000,
                                                                    "access_token request fail",
                                                                    LogHelper.LoginType.WX,
                                                                    "");
                                                        } else {
                                                            com.renmera.login.utils.LogHelper.logBindResult(
                                                                    "wx", "settings", false, -3000, "access_token request fail");
                                                        }
                                                        LogUtils.i(TAG, "========================getAccess_token onFailure");
                                                        finish();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response)
                                            throws IOException {
                                        // A null response returns at once, with no report and no
                                        // finish.
                                        if (null == response) return;
                                        // The body is read on the callback thread before switching
                                        // threads; readBody yields null if reading fails.
                                        final String body = readBody(response);

                                        runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A null body, malformed JSON, or a reply lacking
                                                        // access_token or openid makes this block throw.
                                                        // Each of these ends in onAuthStepFailed with -3000.
                                                        try {
                                                            JSONObject jsonObject =
                                                                    new JSONObject(body);
                                                            if (null != jsonObject) {
                                                                String access_token =
                                                                        jsonObject.getString("access_token");
                                                                // openId is kept on the activity because the bind
                                                                // and login results later put it into their events.
                                                                openId = jsonObject.getString("openid");
                                                                // The token is not stored; it is passed straight to
                                                                // the profile request.
                                                                getUserInfo(access_token, openId);
                                                                LogUtils.i(
                                                                        TAG,
                                                                        "========================getAccess_token onSuccess");
                                                            }
                                                        } catch (Exception je) {
                                                            je.printStackTrace();
                                                            onAuthStepFailed(-3000, "access_token response invalid");
                                                        }
                                                    }
                                                });
                                    }
                                }));
    }

    /**
     * 获取用户信息
     *
     * @param access_token 调用凭证
     * @param openid       用户openid
     */
    public void getUserInfo(final String access_token, final String openid) {
        // Second step of the chain: a form request for the WeChat profile, using the token and
        // openid from getAccess_token.
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/userinfo");
        apiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        pend(
                HttpFactory.getInstance()
                        .getThirdPart(
                                apiInfo,
                                params,
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        WXEntryActivity.this.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogUtils.i(
                                                                TAG,
                                                                "========================getUserInfo onFailure");
                                                        // Same split as the token step, with -4000 marking
                                                        // the profile step.
                                                        if (!UserInfoManager.isLogin()) {
                                                            com.renmera.login.utils.LogHelper.logLoginResult(
                                                                    false,
                                                                    -4000,
                                                                    "userinfo request fail",
                                                                    LogHelper.LoginType.WX,
                                                                    "");
                                                        } else {
                                                            com.renmera.login.utils.LogHelper.logBindResult(
                                                                    "wx", "settings", false, -4000, "userinfo request fail");
                                                        }
                                                        finish();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response)
                                            throws IOException {
                                        if (null == response) return;
                                        final String body = readBody(response);

                                        runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // fastjson maps the body onto WXUserInfoBean. A null
                                                            // result and a parse exception both end in
                                                            // onAuthStepFailed with -4000.
                                                            WXUserInfoBean mWxUserInfo =
                                                                    JSON.parseObject(body, WXUserInfoBean.class);

                                                            if (mWxUserInfo != null) {
                                                                mWXUserInfo = mWxUserInfo;
                                                                //接受完微信推送的用户信息后 注册/登录授权
                                                                unionId = mWXUserInfo.unionid;

                                                                // Login state is read before the profile is stored.
                                                                // That state alone decides between binding to the
                                                                // current account and logging in.
                                                                boolean isLogin = UserInfoManager.isLogin();
                                                                //保存 UserInfoManager Java 中
                                                                UserInfoManager.getInstance().setWXUserInfo(mWxUserInfo);

                                                                if (isLogin) {
                                                                    thirdPartyBind();
                                                                    LogUtils.i(
                                                                            TAG,
                                                                            "========================getUserInfo onSuccess thirdPartyBind openid = "
                                                                                    + openid);
                                                                } else {
                                                                    thirdPartyLogin();
                                                                    LogUtils.i(
                                                                            TAG,
                                                                            "========================getUserInfo onSuccess thirdPartyLogin openid = "
                                                                                    + openid);
                                                                }
                                                            } else {
                                                                onAuthStepFailed(-4000, "userinfo response invalid");
                                                            }
                                                        } catch (Exception je) {
                                                            je.printStackTrace();
                                                            onAuthStepFailed(-4000, "userinfo response invalid");
                                                        }
                                                    }
                                                });
                                    }
                                }));
    }

    /**
     * 微信登录
     */
    public void thirdPartyLogin() {
        // Sends the stored profile and the clientId from preferences to the WeChat login API; the
        // Call is tracked for cancellation.
        pend(
                ApiClientLogin.INSTANCE.wechatLogin(mWXUserInfo, mSP.getString("clientId"), new ApiRequestCallBack<UserInfoResult>() {

                    @Override
                    public void onSuccess(UserInfoResult userInfoResult) {
                        UserInfoBean userInfo = userInfoResult.getData();
                        // When need_fill_wechat is set, the login is not finished here. An
                        // EWXEvent carries openId, unionId, the alert detail and the phone number
                        // to a listener. Otherwise login is complete: it is toasted, broadcast
                        // with the user, counted for analytics and logged as a success.
                        if (userInfo.isNeed_fill_wechat()) {
                            LogUtils.i(TAG, "=====================thirdPartyLogin 1");
                            EWXEvent event = new EWXEvent(WXActionEnum.ACTION_WX_LOGIN, openId, unionId);
                            event.put("alertDetail", userInfo.getAlert_detail());
                            event.put("phoneNum", userInfoResult.getData().getPhone());
                            BusProvider.getInstance().post(event);
                        } else {
                            showToast("登录成功");
                            BusProvider.getInstance().post(new ELoginEvent.RefreshFromEvent(userInfo));
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "wx");
                            BusProvider.getInstance().post(new AnalyticsPointEvent("login_success", map));
                            com.renmera.login.utils.LogHelper.logLoginResult(
                                    true, 0, "success", LogHelper.LoginType.WX, userInfo != null ? userInfo.getUser_id() : "", true);
                            LogUtils.i(TAG, "=====================thirdPartyLogin 2");
                        }
                        // Both branches finish the activity, and the bus events carry the outcome
                        // onward.
                        finish();
                        LogUtils.e(TAG, "========================thirdPartyLogin 3");
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        LogUtils.i(TAG, "========================getUserInfo onError netModel = " + netModel);
                        // netModel may be null, so the log is skipped and the LoginResultEvent
                        // falls back to code -1 with a null message.
                        if (netModel != null) {
                            com.renmera.login.utils.LogHelper.logLoginResult(false, netModel.getCode(), netModel.getMsg(), LogHelper.LoginType.WX, "");
                        }
                        // 登录页（LoginHelperActivity / LoginHelperManager）等这个结果
                        BusProvider.getInstance().post(new LoginResultEvent("onError", netModel == null ? -1 : netModel.getCode(), netModel == null ? null : netModel.getMsg()));
                        finish();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callback, Request request) {
                        super.onFailure(apiRequest, callback, request);
                        LogUtils.i(TAG, "========================getUserInfo onFailure 2");
                        // -5000 marks a login request that failed before any server reply, unlike
                        // the error replies handled in onError.
                        com.renmera.login.utils.LogHelper.logLoginResult(false, -5000, "doAppWechatLogin request fail", LogHelper.LoginType.WX, "");
                        BusProvider.getInstance().post(new LoginResultEvent("onFailure", -5000, null));
                        finish();
                    }
                })
        );
    }

    /**
     * 绑定微信
     */
    public void thirdPartyBind() {
        // Binding sends only the stored profile. On success the bind event carries openId and
        // unionId; on an error reply the activity just finishes.
        pend(
                ApiClientLogin.INSTANCE.wechatBind(mWXUserInfo, new ApiRequestCallBack<UserInfoResult>() {

                    @Override
                    public void onSuccess(UserInfoResult userInfo) {
                        showToast("绑定成功");
                        BusProvider.getInstance().post(new EWXEvent(WXActionEnum.ACTION_WX_BIND, openId, unionId));
                        finish();
                        LogUtils.e(TAG, "========================thirdPartyLogin");
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        finish();
                    }
                }));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the whole body as a string, or null when reading throws IOException. The callers
     * then fail while parsing and report it.
     */
    private static String readBody(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Common exit for a failed auth step. A signed-out user gets a failed-login log plus a
     * LoginResultEvent for the waiting login screen. A signed-in user only gets a failed bind log.
     * Either way the activity finishes.
     */
    private void onAuthStepFailed(int code, String msg) {
        if (!UserInfoManager.isLogin()) {
            LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.WX, "");
            BusProvider.getInstance().post(new LoginResultEvent("onError", code, msg));
        } else {
            LogHelper.logBindResult("wx", "settings", false, code, msg);
        }
        finish();
    }

    /**
     * A null Call is skipped, so it is never tracked or cancelled.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Executed calls are cancelled so their requests are abandoned once the activity is
        // destroyed.
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted() && call != null) {
                    call.cancel();
                }
            }
        }
        // Drops a pending code hand-off, so the token exchange cannot start after destruction.
        if (handler != null) {
            handler.removeMessages(MSG_FLITER);
        }
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }
}
