package com.renmera.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.renmera.login.ui.activity.LoginRegisterActivity;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** The server asks for the image captcha (20949) on the SMS-code request; the captcha's token is verified. */
public class GraphicCaptchaTest extends LoginTestBase {

    private static final String VERIFY = rpc("user.client.core.PhpFrontAppApi", "verifyImageCode");

    @After public void clearToken() {
        System.clearProperty("captcha.token");
    }

    private static AlertDialog captchaAfter(Dialog previous) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test public void captchaTokenIsVerifiedWithPhoneAndBlackBoxAndRejectionReopensIt() throws Exception {
        SharedPreferencesManager.getInstance().setString("td_device_id", "bb1");
        reply(login("doCode"), "{\"code\":\"20949\",\"msg\":\"\",\"data\":{\"phone\":\"13800000000\"}}");
        reply(VERIFY, "{\"code\":\"20950\",\"msg\":\"\",\"data\":null}");
        LoginRegisterActivity entry = start(LoginRegisterActivity.class, new Intent());
        ((CheckBox) entry.findViewById(R.id.login_phone_check_box)).setChecked(true);
        type(entry, R.id.edit_phone, "13800000000");
        click(entry, R.id.btn_next);
        next(entry);
        AlertDialog captcha = captchaAfter(null);
        assertNull(backend.lastPosted(VERIFY));
        System.setProperty("captcha.token", "tk1");
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject req = posted(VERIFY);
        assertEquals("13800000000", req.getString("phone"));
        assertEquals("bb1", req.getString("blackBox"));
        assertEquals("tk1", req.getString("validateToken"));
        captchaAfter(captcha);
    }
}
