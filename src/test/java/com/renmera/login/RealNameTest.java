package com.renmera.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renmera.fileuploader.manager.FileUploadManager;
import com.renmera.login.secure.DeleteRealNameAuthActivity;
import com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity;
import com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends LoginTestBase {

    private static final String AUTH = "com.lefit.user.auth.UserAuthService";

    private RealNameAuthActivity wizard(String nodes) throws Exception {
        login();
        answer(rpc("com.lefit.user.auth.UserAuthProcessService", "getAuthProcess"),
                "{\"notCompleteProcessNodeList\":" + nodes + ",\"promptText\":\"请完成实名认证\"}");
        RealNameAuthActivity a = start(RealNameAuthActivity.class, new Intent().putExtra("sceneCode", "ocrAuthProcess"));
        until(() -> a.findViewById(R.id.tv_prompt).isShown());
        ((CheckBox) a.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        click(root(a), R.id.tv_to_real_name);
        return a;
    }

    @Test public void wizardChecksAgreementThenMobileStepLeadsToResult() throws Exception {
        answer(rpc(AUTH, "checkMobile"), "true");
        RealNameAuthActivity a = wizard("[\"mobileNode\"]");
        assertEquals("ocrAuthProcess", posted(rpc("com.lefit.user.auth.UserAuthProcessService", "getAuthProcess"))
                .getJSONObject("requestData").getString("processName"));
        assertEquals("身份信息", ((TextView) a.findViewById(R.id.tv_step_title)).getText().toString());
        type(root(a), R.id.et_real_name, "张三");
        type(root(a), R.id.et_id_card_number, "110101199001011234");
        click(root(a), R.id.tv_mobile_next);
        until(() -> a.findViewById(R.id.tv_result_complete) != null);
        assertEquals("110101199001011234", posted(rpc(AUTH, "checkMobile")).getJSONObject("requestData").getString("idCardNo"));
        click(root(a), R.id.tv_result_complete);
        assertTrue(a.isFinishing());
    }

    @Test public void idCardScanUploadAndFaceCheckAdvanceTheWizard() throws Exception {
        File card = tmp.newFile("card.jpg");
        System.setProperty("netease.ocr.picture", card.getPath());
        System.setProperty("netease.alive.token", "face1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FileUploadManager.getInstance().init(backend.getBaseUrl() + "upload");
        answer("upload", "\"http://img/card.jpg\"");
        answer(rpc(AUTH, "checkOcr"), "true");
        answer(rpc(AUTH, "auditLivePerson"), "true");
        try {
            RealNameAuthActivity a = wizard("[\"ocrNode\",\"livePersonNode\"]");
            for (int side : new int[]{R.id.iv_card_front, R.id.iv_card_back}) {
                click(root(a), side);
                Activity scan = next(a);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                assertTrue(scan.isFinishing());
                shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                        shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            }
            until(() -> a.findViewById(R.id.tv_card_next).isEnabled());
            click(root(a), R.id.tv_card_next);
            until(() -> a.findViewById(R.id.tv_face_start) != null);
            JSONObject ocr = posted(rpc(AUTH, "checkOcr")).getJSONObject("requestData");
            assertEquals("http://img/card.jpg", ocr.getString("backPictureUrl"));
            click(root(a), R.id.tv_face_start);
            until(() -> a.findViewById(R.id.tv_result_complete) != null);
            assertEquals("face1", posted(rpc(AUTH, "auditLivePerson")).getJSONObject("requestData").getString("token"));
        } finally {
            System.clearProperty("netease.ocr.picture");
            System.clearProperty("netease.alive.token");
        }
    }

    @Test public void detailShowsInfoRefusesRemovalAndUpdatesName() throws Exception {
        login();
        answer(rpc(AUTH, "getRealNameAuthInfo"), "{\"realName\":\"张三\",\"idCardNo\":\"1101**********1234\",\"livePersonStatus\":1,"
                + "\"ocrStatus\":0,\"canRemove\":false,\"canNotRemovePromptText\":\"有进行中的订单，暂不能删除\"}");
        answer(rpc(AUTH, "updateRealName"), "true");
        Activity a = start(RealNameAuthInfoDetailActivity.class, new Intent());
        until(() -> "张三".contentEquals(((TextView) a.findViewById(R.id.tv_real_name)).getText()));
        assertEquals("去认证", ((TextView) a.findViewById(R.id.tv_id_card_ocr)).getText().toString());
        click(root(a), R.id.tv_to_delete);
        assertEquals("有进行中的订单，暂不能删除", ShadowToast.getTextOfLatestToast());
        click(root(a), R.id.layout_update_name);
        Activity update = next(a);
        assertEquals("1101**********1234", ((TextView) update.findViewById(R.id.tv_id_card_number)).getText().toString());
        type(root(update), R.id.et_real_name, "张四");
        click(root(update), R.id.tv_to_commit);
        untilToast("更新成功");
        assertEquals("张四", posted(rpc(AUTH, "updateRealName")).getJSONObject("requestData").getString("realName"));
    }

    @Test public void removalIsConfirmedByCaptcha() throws Exception {
        login();
        answer(login("doCode"), "{}");
        answer(login("isRegister"), "{\"isRegister\":true,\"isActive\":true,\"extInfo\":\"\"}");
        answer(rpc(AUTH, "removeAuthByCode"), "true");
        Activity a = start(DeleteRealNameAuthActivity.class, new Intent());
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.tv_mobile_text)).getText().toString());
        click(root(a), R.id.tv_send_code);
        code(a, "123456");
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("123456", posted(rpc(AUTH, "removeAuthByCode")).getJSONObject("requestData").getString("code"));
        assertEquals("删除成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
