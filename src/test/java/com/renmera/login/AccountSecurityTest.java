package com.renmera.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.common.business.bizenum.WXActionEnum;
import com.common.business.event.EWXEvent;
import com.common.business.manager.UserInfoManager;
import com.renmera.login.secure.AccountSecureMessageActivity;
import com.renmera.login.ui.activity.*;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import reddotandpush.coachapp.LefitCoachMessageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountSecurityTest extends LoginTestBase {

    private static final String CANCEL = "venom.api.jsonrpc.service.UserCancelFrontService";

    @Test public void accountSettingsShowBindingsBindAndUnbind() throws Exception {
        login();
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        answer(login("bindInfo"), "{\"phone\":\"13800000000\",\"isBund_wx\":false,\"isSetPassword\":1,\"mobileAuthStatus\":1}");
        answer(rpc("user.client.core.UserApi", "checkEditPhone"), "false");
        answer(login("getAliOauth2"), "{\"auth_str\":\"as\",\"target_id\":\"tg1\"}");
        answer(login("doAliChatB"), "{}");
        answer(login("unBinding"), "{}");
        AccountActivity a = start(AccountActivity.class, new Intent());
        until(() -> "去修改".equals(text(a, R.id.tv_set_pwd)));
        assertEquals("138****0000 已实名", text(a, R.id.tv_phone) + " " + text(a, R.id.tv_real_name_auth));
        click(a, R.id.lay_modify_phone);
        assertEquals("每3个月只能修改1次", confirm());

        click(a, R.id.lay_wx);
        BusProvider.getInstance().post(new EWXEvent(WXActionEnum.ACTION_WX_BIND, "open1", "union1"));
        assertEquals("已绑定", text(a, R.id.tv_wx));
        System.setProperty("alipay.auth.code", "ac1");
        try {
            click(a, R.id.lay_zfb);
            untilToast("绑定成功");
        } finally {
            System.clearProperty("alipay.auth.code");
        }
        assertEquals("ac1", posted(login("doAliChatB")).getString("authCode"));

        // the capture page (/login/NewCapture) answers with the checked phone and code
        Intent captured = new Intent().putExtra("capture_phone_modify", true)
                .putExtra("capture_phone_oldphone_modify", "13800000000").putExtra("capture_phone_oldcode_modify", "123456");
        java.lang.reflect.Method result = AccountActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 1, 0, captured);
        untilToast("解绑微信成功");
        assertEquals(1, posted(login("unBinding")).getInt("platform"));
        assertEquals("未绑定", text(a, R.id.tv_wx));
    }

    @Test public void newPhoneCaptureReturnsPhoneAndCode() throws Exception {
        Activity a = start(NewCaptureFragmentContainerActivity.class, new Intent());
        type(a, R.id.edit_phone, "13800000000");
        click(a, R.id.btn_next);
        code(a, "123456");
        Intent out = shadowOf(a).getResultIntent();
        assertTrue(a.isFinishing() && out.getBooleanExtra("capture_phone_modify", false));
        assertEquals("13800000000 123456", out.getStringExtra("capture_phone_oldphone_modify") + " "
                + out.getStringExtra("capture_phone_oldcode_modify"));
    }

    @Test public void changePhoneNeedsRealNameAndAnUnusedNumber() throws Exception {
        login();
        answer(rpc("user.auth.UserAuthService", "getRealNameInfo"), "{\"realName\":\"张三\",\"idCardNo\":\"1101**1234\"}");
        answer(login("updateUserPhone"), "{\"user_id\":\"u1\",\"phone\":\"13900000000\"}");
        answer(rpc("risk.center.api.RiskCenterApi", "antiFraudCheck"), "{}");
        Activity a = start(NewModifyPhoneActivity.class, new Intent());
        until(() -> "张三".equals(text(a, R.id.tv_real_name)));
        click(a, R.id.tv_to_next);
        type(a, R.id.edit_phone, "13900000000");
        click(a, R.id.btn_next);
        untilToast("手机号已注册");
        answer(login("isRegister"), NEW_PHONE);
        click(a, R.id.btn_next);
        until(() -> a.findViewById(R.id.verificationcodeview) != null);
        code(a, "123456");
        until(a::isFinishing);
        assertEquals("13900000000", posted(login("updateUserPhone")).getString("phone"));
        assertEquals("13900000000", LefitCoachMessageManager.getPhoneNumber());
    }

    @Test public void forgotPasswordVerifiesPhoneThenResetsAndSignsIn() throws Exception {
        answer(login("doForget"), "{}");
        answer(login("doResetPassword"), USER);
        answer("app/api/dubbo/v1/rights/findUserStatus", "{}");
        Activity a = start(NewForgetPwdActivity.class, new Intent().putExtra("phoneNumber", "13800000000"));
        code(a, "123456");
        until(() -> a.findViewById(R.id.edit_pwd) != null);
        type(a, R.id.edit_pwd, "Abc12345!");
        click(a, R.id.btn_login);
        until(a::isFinishing);
        assertEquals("Abc12345!", posted(login("doResetPassword")).getString("password"));
        assertTrue(UserInfoManager.isLogin() && UserInfoManager.getInstance().getUserStatus() != null);
    }

    @Test public void captchaPageOpenedDuringACountdownShowsIt() throws Exception {
        Activity first = start(NewForgetPwdActivity.class, new Intent().putExtra("phoneNumber", "13800000000"));
        until(() -> !first.findViewById(R.id.btn_send).isEnabled());
        Activity again = start(NewForgetPwdActivity.class, new Intent().putExtra("phoneNumber", "13800000000"));
        assertFalse(again.findViewById(R.id.btn_send).isEnabled());
        assertTrue(text(again, R.id.btn_send).matches(".*\\(\\d+\\).*"));
    }

    @Test public void captchaButtonReadsAPlainResendWhenTheCodeRequestFails() throws Exception {
        reply(login("doCode"), "{\"code\":\"500\",\"msg\":\"发送失败\",\"data\":null}");
        Activity a = start(NewForgetPwdActivity.class, new Intent().putExtra("phoneNumber", "13800000000"));
        posted(login("doCode"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新发送", text(a, R.id.btn_send));
    }

    @Test public void logoutTellsTheServerWithTheSsoTokenThenClearsTheSession() throws Exception {
        login();
        answer(login("doLoginOut"), "{}");
        Activity a = start(AccountActivity.class, new Intent());
        click(a, R.id.btn_login_out);
        confirm();
        assertEquals("t", posted(login("doLoginOut")).getString("ssotoken"));
        assertFalse(UserInfoManager.isLogin());
    }

    @Test public void setAndChangePassword() throws Exception {
        login();
        answer(login("setPassword"), "{}");
        answer(login("doReset"), "{}");
        Activity set = start(SetPwdActivity.class, new Intent().putExtra("phoneNumber", "13800000000"));
        type(set, R.id.edit_pwd, "Abc12345!");
        click(set, R.id.btn_login);
        untilToast("创建密码成功");
        assertEquals("Abc12345!", posted(login("setPassword")).getString("confirmPassword"));

        Activity change = start(ModifyPasswordActivity.class, new Intent());
        type(change.findViewById(R.id.lay_input_login_old_password), R.id.edit_pwd, "old12345");
        type(change.findViewById(R.id.lay_input_login_password1), R.id.edit_pwd, "new12345");
        type(change.findViewById(R.id.lay_input_login_password2), R.id.edit_pwd, "new54321");
        click(change, R.id.btn_confirm);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change.findViewById(R.id.lay_input_login_password2), R.id.edit_pwd, "new12345");
        click(change, R.id.btn_confirm);
        untilToast("重置密码成功");
        assertEquals("old12345", posted(login("doReset")).getString("oldPassword"));
    }

    @Test public void accountCancellationIsRequestedCountsDownAndIsRevoked() throws Exception {
        login();
        answer(rpc(CANCEL, "queryUserCancelInfo"), "{\"status\":\"0\"}");
        answer(rpc(CANCEL, "userCancel"), "{\"status\":\"1\"}");
        answer(rpc(CANCEL, "userCancelRevoke"), "{\"result\":\"true\"}");
        Activity a = start(AccountSecureMessageActivity.class, new Intent());
        click(a, R.id.login_account_secure_btn);
        assertEquals("请先阅读并同意《示例用户隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.login_exit_phone_check_box)).setChecked(true);
        click(a, R.id.login_account_secure_btn);
        code(next(a), "123456");
        untilToast("申请成功");
        assertEquals("123456", posted(rpc(CANCEL, "userCancel")).getString("code"));

        answer(rpc(CANCEL, "queryUserCancelInfo"), "{\"status\":\"1\",\"cancelLeftTime\":90061000}");
        resume(a);
        until(() -> text(a, R.id.login_account_secure_time).startsWith("账号注销申请将在1天1小时1分"));
        click(a, R.id.login_account_secure_resume);
        confirm();
        untilToast("撤销成功");
    }
}
