package com.renmera.coach.bridge;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bridge modules and RN modules called by name, the way the WebView page and the app's RN host call them. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> answers = new ArrayList<>();

    private final BridgeCallBack record = new BridgeCallBack() {
        @Override public void onSuccess(Object result) { answers.add(String.valueOf(result)); }
        @Override public void onFail(ErrorResult e) { answers.add(e.getCode() + " " + e.getMsg()); }
    };

    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(answers.toString(), n, answers.size());
    }

    @Test
    public void environmentAndPlatformNetwork() throws Exception {
        RenmeraBridgeModule.call("Environment", "getEnv", null, record);
        RenmeraBridgeModule.call("PayChannel", "aliPaySign", null, record); // registered by class name
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor("h5/api/ok")),
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"n\":1}}".getBytes(StandardCharsets.UTF_8));
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor("h5/api/busy")),
                "{\"code\":\"20638\",\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
        try (BackendStandIn backend = BackendStandIn.start(tmp.getRoot().toPath(), 0)) {
            RenmeraBridgeModule.call("PlatformNetwork", "request", new JSONObject().put("url", backend.getBaseUrl() + "h5/api/ok")
                    .put("data", new JSONObject().put("storeId", 7)).put("header", new JSONObject().put("X-From-H5", "yes")), record);
            await(3);
            RenmeraBridgeModule.call("PlatformNetwork", "request", new JSONObject().put("url", backend.getBaseUrl() + "h5/api/busy"), record);
            await(4);
            BackendStandIn.Posted posted = backend.lastPosted("h5/api/ok");
            assertEquals("yes", posted.headers.get("x-from-h5"));
            assertEquals(7, new JSONObject(posted.body).getInt("storeId"));
        }
        assertEquals("4", answers.get(0));
        assertEquals("400 renewUrl", answers.get(1));
        assertEquals(1, new JSONObject(answers.get(2)).getJSONObject("data").getInt("n"));
        assertEquals("20638 busy", answers.get(3));
    }

    @Test
    public void reactNativeModulesOfTheAppPackages() throws Exception {
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        NativeModule system = host.getReactInstanceManager().getNativeModule("WukonSystem");
        Map<String, Object> info = ((WritableMap) system.getClass().getMethod("getAppBaseInfo").invoke(system)).toHashMap();
        assertEquals("4.37.5", info.get("version"));
        assertEquals("com.renmera.coach", ((Map<?, ?>) info.get("host")).get("appId"));

        NativeModule fastImage = host.getReactInstanceManager().getNativeModule("FastImageView");
        fastImage.getClass().getMethod("clearMemoryCache", Promise.class).invoke(fastImage, new Promise() {
            @Override public void resolve(Object value) { answers.add("cleared"); }
            @Override public void reject(String code, String message) { answers.add(code); }
        });
        await(1);
        assertEquals("FastImageView", host.getReactInstanceManager().getPackages().get(0).createViewManagers(null).get(0).getName());
    }
}
