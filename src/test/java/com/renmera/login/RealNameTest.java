package com.renmera.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.renmera.fileuploader.manager.FileUploadManager;
import com.renmera.login.secure.DeleteRealNameAuthActivity;
import com.renmera.renmera_secure_business.realnameauth.*;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends LoginTestBase {

    private static final String AUTH = "user.auth.UserAuthService";

    private Activity wizard(String nodes) throws Exception {
        login();
        answer(rpc("user.auth.UserAuthProcessService", "getAuthProcess"),
                "{\"notCompleteProcessNodeList\":" + nodes + ",\"promptText\":\"请完成实名认证\"}");
        Activity a = start(RealNameAuthActivity.class, new Intent().putExtra("sceneCode", "ocrAuthProcess"));
        until(() -> a.findViewById(R.id.tv_prompt).isShown());
        click(a, R.id.tv_to_real_name);
        assertEquals("请先阅读并同意《示例实名认证协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        click(a, R.id.tv_to_real_name);
        return a;
    }

    @Test public void wizardMobileStepLeadsToResult() throws Exception {
        answer(rpc(AUTH, "checkMobile"), "true");
        Activity a = wizard("[\"mobileNode\"]");
        assertEquals("ocrAuthProcess", posted(rpc("user.auth.UserAuthProcessService", "getAuthProcess")).getString("processName"));
        assertEquals("身份信息", text(a, R.id.tv_step_title));
        type(a, R.id.et_real_name, "张三");
        type(a, R.id.et_id_card_number, "110101199001011234");
        click(a, R.id.tv_mobile_next);
        until(() -> a.findViewById(R.id.tv_result_complete) != null);
        assertEquals("110101199001011234", posted(rpc(AUTH, "checkMobile")).getString("idCardNo"));
        click(a, R.id.tv_result_complete);
        assertTrue(a.isFinishing());
    }

    @Test public void idCardScanUploadAndFaceCheckAdvanceTheWizard() throws Exception {
        System.setProperty("netease.ocr.picture", tmp.newFile("card.jpg").getPath());
        System.setProperty("netease.alive.token", "face1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FileUploadManager.getInstance().init(backend.getBaseUrl() + "upload");
        answer("upload", "\"http://img/card.jpg\"");
        answer(rpc(AUTH, "checkOcr"), "true");
        answer(rpc(AUTH, "auditLivePerson"), "true");
        try {
            Activity a = wizard("[\"ocrNode\",\"livePersonNode\"]");
            for (int side : new int[]{R.id.iv_card_front, R.id.iv_card_back}) {
                click(a, side);
                Activity scan = next(a);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertTrue(scan.isFinishing());
                shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                        shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            }
            until(() -> a.findViewById(R.id.tv_card_next).isEnabled());
            click(a, R.id.tv_card_next);
            until(() -> a.findViewById(R.id.tv_face_start) != null);
            assertEquals("http://img/card.jpg", posted(rpc(AUTH, "checkOcr")).getString("backPictureUrl"));
            click(a, R.id.tv_face_start);
            until(() -> a.findViewById(R.id.tv_result_complete) != null);
            assertEquals("face1", posted(rpc(AUTH, "auditLivePerson")).getString("token"));
        } finally {
            System.clearProperty("netease.ocr.picture");
            System.clearProperty("netease.alive.token");
        }
    }

    @Test public void detailShowsInfoRefusesRemovalAndUpdatesName() throws Exception {
        login();
        answer(rpc(AUTH, "getRealNameAuthInfo"), "{\"realName\":\"张三\",\"idCardNo\":\"1101**1234\",\"livePersonStatus\":1,"
                + "\"ocrStatus\":0,\"canRemove\":false,\"canNotRemovePromptText\":\"有进行中的订单\"}");
        answer(rpc(AUTH, "updateRealName"), "true");
        Activity a = start(RealNameAuthInfoDetailActivity.class, new Intent());
        until(() -> "张三".equals(text(a, R.id.tv_real_name)));
        assertEquals("去认证", text(a, R.id.tv_id_card_ocr));
        click(a, R.id.tv_to_delete);
        assertEquals("有进行中的订单", ShadowToast.getTextOfLatestToast());
        click(a, R.id.layout_update_name);
        Activity update = next(a);
        assertEquals("1101**1234", text(update, R.id.tv_id_card_number));
        type(update, R.id.et_real_name, "张四");
        click(update, R.id.tv_to_commit);
        untilToast("更新成功");
        assertEquals("张四", posted(rpc(AUTH, "updateRealName")).getString("realName"));
    }

    @Test public void removalIsConfirmedByCaptcha() throws Exception {
        login();
        answer(rpc(AUTH, "removeAuthByCode"), "true");
        Activity a = start(DeleteRealNameAuthActivity.class, new Intent());
        assertEquals("13800000000", text(a, R.id.tv_mobile_text));
        click(a, R.id.tv_send_code);
        code(a, "123456");
        until(() -> ShadowDialog.getLatestDialog() instanceof com.common.business.dialog.CustomDialog);
        assertEquals("123456", posted(rpc(AUTH, "removeAuthByCode")).getString("code"));
        assertEquals("删除成功", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
