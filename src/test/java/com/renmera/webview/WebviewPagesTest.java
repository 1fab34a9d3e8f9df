package com.renmera.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.backend.BackendStandIn;
import com.renmera.coach.ScreenDriver;
import com.renmera.share.util.QrCodeUtil;
import com.renmera.webview.core.WebviewCore;
import com.renmera.webview.helper.PhotoLongPressHelper;
import com.renmera.webview.page.WebviewActivity;
import com.renmera.webview.page.WebviewForComplianceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewPagesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final ScreenDriver driver = new ScreenDriver();

    private ShadowWebView webOf(int containerId) {
        FrameLayout container = driver.current().findViewById(containerId);
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView());
    }

    /** What src/test/resources/webview/bridge_demo.html does: post {module, method, params, callbackId}. */
    private String post(ShadowWebView web, String message) {
        ((WebviewCore.JsBridge) web.getJavascriptInterface(WebviewCore.JS_INTERFACE_NAME)).postMessage(message);
        driver.settle();
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsBridgesByNameAndSetsItsNavButtons() {
        driver.launch(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "https://h5.example/coach/#/demo"));
        ShadowWebView web = webOf(R.id.fl_webview);
        assertEquals("https://h5.example/coach/#/demo", web.getLastLoadedUrl());

        assertTrue(post(web, "{\"module\":\"Environment\",\"method\":\"getEnv\",\"params\":{},\"callbackId\":\"cb1\"}")
                .contains("renmeraBridgeCallback(\"cb1\",{\"code\":\"0\",\"data\":4})"));
        assertTrue(post(web, "{\"module\":\"Environment\",\"method\":\"nope\",\"callbackId\":\"cb2\"}")
                .contains("renmeraBridgeCallback(\"cb2\",{\"code\":\"404\""));

        post(web, "{\"module\":\"NavigationBar\",\"method\":\"setRightButtons\",\"callbackId\":\"nav\","
                + "\"params\":{\"buttons\":[{\"divisive\":0,\"title\":\"保存\"},{\"type\":\"help\"}]}}");
        assertTrue(driver.texts().contains("保存"));
        ((RecyclerView) driver.current().findViewById(R.id.rv_right_options)).getChildAt(0).performClick();
        driver.settle();
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript()
                .contains("renmeraBridgeCallback(\"nav\",{\"code\":\"0\",\"data\":{\"index\":0,\"title\":\"保存\"}})"));
    }

    @Test
    public void privacyPageFromSplashOpensInComplianceWebview() {
        driver.launch(WebviewForComplianceActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewForComplianceActivity.class)
                .putExtra("url", "https://h5.example/privacy.html").putExtra("title", "示例教练隐私政策"));
        assertTrue(driver.texts().contains("示例教练隐私政策"));
        assertEquals("https://h5.example/privacy.html", webOf(R.id.fl_webview).getLastLoadedUrl());
    }

    /** Long-press menus: type 1 only decodes the QR code, type 2 only saves the picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressMenusDecodeAndSave() throws Exception {
        Bitmap qr = QrCodeUtil.createQRCode("https://h5.example/qr", 300, 300);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor("img/qr")), png.toByteArray());
        try (BackendStandIn backend = BackendStandIn.start(tmp.getRoot().toPath(), 0)) {
            String url = backend.getBaseUrl() + "img/qr";
            driver.launch(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class));
            PhotoLongPressHelper helper = new PhotoLongPressHelper(driver.current());
            List<String> decoded = new ArrayList<>();
            helper.handleH5LongPressPhoto(url, 1, decoded::add);
            driver.press("识别二维码");
            helper.handleH5LongPressPhoto(url, 2, decoded::add);
            driver.press("保存到手机");
            for (int i = 0; i < 500 && (decoded.isEmpty() || ShadowToast.getTextOfLatestToast() == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("[https://h5.example/qr]", decoded.toString());
            // "save" downloaded the picture too (Robolectric has no media store, so the toast tells the failure)
            assertEquals(2, backend.posted().size());
        }
    }
}
