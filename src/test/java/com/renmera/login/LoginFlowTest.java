package com.renmera.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.common.business.bean.WXUserInfoBean;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.event.*;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.lefit.renmera_bridge.*;
import com.renmera.coach.MainActivity;
import com.renmera.coach.app.CoachApplication;
import com.renmera.login.ui.activity.*;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import reddotandpush.coachapp.LefitCoachMessageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends LoginTestBase {

    private static final String PHONE = "13800000000";

    private Activity entry() {
        return agree(start(LoginRegisterActivity.class, new Intent()));
    }

    private static Activity agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.login_phone_check_box)).setChecked(true);
        return a;
    }

    private Activity submitPhone(Activity entry) throws Exception {
        type(entry, R.id.edit_phone, PHONE);
        click(entry, R.id.btn_next);
        return next(entry);
    }

    @Test public void phoneEntryNeedsAgreementAndPhoneThenOpensLogin() throws Exception {
        Activity a = start(LoginRegisterActivity.class, new Intent());
        assertEquals(View.GONE, a.findViewById(R.id.tv_login_richOath).getVisibility());
        click(a, R.id.btn_next);
        assertEquals("请先阅读并同意《示例平台协议》《隐私协议》", ShadowToast.getTextOfLatestToast());
        click(agree(a), R.id.btn_next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        Activity oath = submitPhone(a);
        assertTrue(oath instanceof LoginOathActivity);
        assertFalse(oath.getIntent().getBooleanExtra("ENTER_TYPE", true));
    }

    @Test public void loginRouteFromAScreenThenCaptchaLoginReturnsThereOrToRouterUrl() throws Exception {
        SharedPreferencesManager.getInstance().setString("td_device_id", "bb1");
        Activity screen = start(AccountActivity.class, new Intent());
        new UrlRouter(screen).router("/login/login?router_url=/platform/main");
        Activity entry = agree(next(screen));
        assertTrue(entry instanceof LoginRegisterActivity);
        Activity oath = submitPhone(entry);
        assertEquals("1", posted(login("doCode")).getString("checkUser"));
        reply(login("doCodeLogin"), "{\"code\":\"1001\",\"msg\":\"验证码错误\",\"data\":null}");
        code(oath, "111111");
        untilToast("登录失败");
        answer(login("doCodeLogin"), USER);
        code(oath, "123456");
        until(entry::isFinishing);
        JSONObject req = posted(login("doCodeLogin"));
        assertEquals("123456", req.getString("code"));
        assertEquals("bb1", req.getJSONObject("riskControl").getString("blackBox"));
        assertTrue(req.getJSONObject("headers").has("sign"));
        assertTrue(oath.isFinishing() && UserInfoManager.isLogin() && !screen.isFinishing());
        assertEquals(PHONE, LefitCoachMessageManager.getPhoneNumber());
        until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals("com.renmera.coach.MainActivity", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void passwordLoginAsksForCaptchaWhenServerSaysSoElseSignsIn() throws Exception {
        answer(login("doPwdLogin"), "{\"user_id\":\"u1\",\"need_code_login\":true,\"alert_detail\":\"请用验证码登录\"}");
        Activity oath = submitPhone(entry());
        type(oath, R.id.edit_pwd, "abc12345");
        click(oath, R.id.btn_login);
        untilToast("请用验证码登录");
        answer(login("doPwdLogin"), USER);
        click(oath, R.id.btn_login);
        until(oath::isFinishing);
        assertEquals("abc12345", posted(login("doPwdLogin")).getString("password"));
    }

    @Test public void eyeIconShowsThePasswordAndATapAgainHidesIt() throws Exception {
        Activity oath = submitPhone(entry());
        type(oath, R.id.edit_pwd, "abc12345");
        EditText pwd = oath.findViewById(R.id.edit_pwd);
        click(oath, R.id.img_eye);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(oath, R.id.img_eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test public void registerSignsInAndReportsToAntiFraud() throws Exception {
        answer(login("isRegister"), NEW_PHONE);
        answer(login("doAppRegister"), USER);
        answer(rpc("risk.center.api.RiskCenterApi", "antiFraudCheck"), "{}");
        SharedPreferencesManager.getInstance().setString("td_device_id", "bb1");
        Activity entry = entry();
        Activity oath = submitPhone(entry);
        assertTrue(oath.getIntent().getBooleanExtra("ENTER_TYPE", false));
        assertEquals("2", posted(login("doCode")).getString("checkUser"));
        code(oath, "123456");
        until(entry::isFinishing);
        JSONObject report = new JSONObject(posted(rpc("risk.center.api.RiskCenterApi", "antiFraudCheck")).getString("requestBody"));
        assertEquals("Register_android_20211110", report.getString("event_id"));
        assertEquals("bb1", report.getString("blackBlock"));
        assertTrue(SharedPreferencesManager.getInstance().getBoolean("register_login"));
    }

    @Test public void oneTapLoginSendsCarrierTokenAndSignsIn() throws Exception {
        answer(login("oneClickLoginWithRegister"), USER);
        ((CoachApplication) app).applyNecessaryPermission();
        System.setProperty("richauth.token", "tok");
        System.setProperty("richauth.carrier", "CM");
        try {
            Activity entry = start(LoginRegisterActivity.class, new Intent());
            JSONObject req = posted(login("oneClickLoginWithRegister"));
            assertEquals("tok CM YOUR_RICHAUTH_APP_ID", req.getString("loginToken") + " " + req.getString("carrier") + " " + req.getString("appId"));
            until(UserInfoManager::isLogin);
            assertTrue(entry.isFinishing());
        } finally {
            System.clearProperty("richauth.token");
            System.clearProperty("richauth.carrier");
        }
    }

    @Test public void wechatLoginOfNewUserOpensPhoneBinding() throws Exception {
        install("com.tencent.mm");
        Activity entry = entry();
        click(entry, R.id.img_wx_auth);
        assertEquals("com.tencent.mm", shadowOf(entry).getNextStartedActivity().getComponent().getPackageName());
        EWXEvent answer = new EWXEvent(WXActionEnum.ACTION_WX_LOGIN, "open1", "union1");
        answer.put("phoneNum", "");
        BusProvider.getInstance().post(answer);
        Activity fill = next(entry);
        assertTrue(fill instanceof CompleteInfoActivity);
        assertEquals("union1", fill.getIntent().getStringExtra("unionId"));
    }

    @Test public void alipayLoginIsCancelledUnlessAlipayAuthorizes() throws Exception {
        install("com.eg.android.AlipayGphone");
        answer(login("getAliOauth2"), "{\"auth_str\":\"as\",\"target_id\":\"tg1\"}");
        answer(login("aliPayLogin"), "{\"user_id\":\"u1\",\"phone\":\"" + PHONE + "\",\"need_fill_alipay\":false}");
        Activity entry = entry();
        click(entry, R.id.img_ali_auth);
        untilToast("用户取消");
        System.setProperty("alipay.auth.code", "ac1");
        try {
            click(entry, R.id.img_ali_auth);
            until(entry::isFinishing);
        } finally {
            System.clearProperty("alipay.auth.code");
        }
        JSONObject req = posted(login("aliPayLogin"));
        assertEquals("ac1 tg1", req.getString("authCode") + " " + req.getString("targetId"));
        assertTrue(UserInfoManager.isLogin());
    }

    @Test public void phoneBindingAfterWechatLoginSignsInAndReturnsHome() throws Exception {
        WXUserInfoBean wx = new WXUserInfoBean();
        wx.setUnionid("union1");
        UserInfoManager.getInstance().setWXUserInfo(wx);
        answer(login("isRegister"), NEW_PHONE);
        answer(login("doBindWechat"), USER);
        Activity home = start(MainActivity.class, new Intent());
        Activity a = start(CompleteInfoActivity.class, new Intent().putExtra("unionId", "union1"));
        type(a, R.id.edit_phone, PHONE);
        click(a, R.id.btn_next);
        assertEquals("0", posted(login("doCode")).getString("checkUser"));
        code(a, "123456");
        until(a::isFinishing);
        assertEquals("union1", posted(login("doBindWechat")).getString("unionid"));
        assertTrue(UserInfoManager.isLogin());
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test public void loginBridgeAnswersSessionLoginAndAlipayRefusal() throws Exception {
        answer(login("getAliOauth2"), "{\"auth_str\":\"as\",\"target_id\":\"tg1\"}");
        start(CompleteInfoTipActivity.class, new Intent());
        List<Object> answers = new ArrayList<>();
        BridgeCallBack cb = new BridgeCallBack() {
            @Override public void onSuccess(Object result) { answers.add(result.toString()); }
            @Override public void onFail(ErrorResult e) { answers.add(e.getCode()); }
        };
        RenmeraBridgeModule.call("Login", "checkSession", null, cb);
        RenmeraBridgeModule.call("Login", "login", new JSONObject().put("nextPageUrl", "/x"), cb);
        assertEquals(1, answers.size());
        BusProvider.getInstance().post(new ELoginEvent.RefreshLoginStateEvent());
        RenmeraBridgeModule.call("Login", "alipayAuth", null, cb);
        until(() -> answers.size() == 3);
        assertEquals("[{\"isLogin\":false}, {\"isLogin\":true}, 6001]", answers.toString());
    }
}
