package com.renmera.share;

import android.content.Intent;

import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.coach.ScreenDriver;
import com.renmera.webview.page.WebviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final ScreenDriver driver = new ScreenDriver();

    /** A page's SocialShare.showShareMenu opens the share panel; the panel's result comes back to the page. */
    @Test
    public void shareMenuFromPageAnswersThePanelResult() throws Exception {
        driver.launch(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class));
        final List<String> answers = new ArrayList<>();
        RenmeraBridgeModule.call("SocialShare", "showShareMenu", new JSONObject().put("title", "%E8%AF%BE").put("link", "https://h5.example/c"),
                new BridgeCallBack() {
                    @Override public void onSuccess(Object result) { answers.add(String.valueOf(result)); }
                    @Override public void onFail(ErrorResult e) { answers.add(e.getCode() + " " + e.getMsg()); }
                });
        driver.settle();
        assertTrue(driver.current() instanceof ShareActivity);
        driver.press("微信好友");
        // WeChat is not installed here, so the panel reports a failed share
        assertEquals("[300 share fail]", answers.toString());
    }

    /** The one-picture page (route /share/shareOnePic) shows the QR area and shares the poster as a picture. */
    @Test
    public void onePicturePageSharesThePoster() {
        driver.launch(ShareOnePicActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareOnePicActivity.class)
                .putExtra("pageTitle", "课程海报").putExtra("useDefaultQRArea", true).putExtra("qrTitle", "扫码约课")
                .putExtra("qrUrl", "https://h5.example/q"));
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("课程海报", "扫码约课")));
        driver.press("分享图片");
        assertTrue(driver.current() instanceof ShareActivity);
        assertTrue(driver.texts().contains("保存到相册"));
    }
}
