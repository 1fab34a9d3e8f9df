package com.renmera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.common.business.api.ApiInfoForJsonRpc;
import com.common.business.http.BizRxHttpEmitter;
import com.common.business.utils.HostChangeUtil;
import com.renmera.backend.BackendStandIn;
import com.renmera.coach.apollo.ApiClientApolloConfig;
import com.renmera.coach.bean.PopupWindowBean;
import com.renmera.coach.contract.bean.SignStatus;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.net.event.ENetLib;
import com.renmera.net.factory.HttpFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** Requests go through the app's own host setting (a changehost link) to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetLayerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private BackendStandIn backend;
    private Path data;
    private final List<Object> results = new ArrayList<>();

    @Before public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.init(app);
        data = tmp.getRoot().toPath();
        backend = BackendStandIn.start(data, 0);
        HostChangeUtil.parseIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
    }

    @After public void tearDown() {
        backend.close();
    }

    private void answer(String path, String json) throws Exception {
        Files.write(data.resolve(BackendStandIn.fileNameFor(path)), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until n results have arrived. */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(results.toString(), n, results.size());
    }

    @Test public void apolloConfigFetchPostsKeysAndHandsBackTheReply() throws Exception {
        String reply = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"Coach_APP_Android_CodePush_Config\":\"{}\"}}";
        String path = "rpc/v2/com.lefit.feconfig.api.front.FeConfigApi/getApolloConfig";
        answer(path, reply);
        ApiClientApolloConfig.INSTANCE.getApolloJsonByKeys(new ArrayList<>(Arrays.asList("Coach_APP_Android_CodePush_Config")),
                "coach-app-android-config", new ApiRequestCallBack<String>() {
                    @Override public void onSuccess(String response) { results.add(response); }
                });
        await(1);
        assertEquals(reply, results.get(0));
        BackendStandIn.Posted posted = backend.lastPosted(path);
        JSONObject requestData = new JSONObject(posted.body).getJSONObject("requestData");
        assertEquals("Coach_APP_Android_CodePush_Config", requestData.getJSONArray("keys").get(0));
        assertEquals("coach-app-android-config", requestData.getString("nameSpace"));
        assertEquals(64, posted.headers.get("lk-sign").length());
    }

    @Test public void eachCallbackTypeReadsTheReplyItsOwnWay() throws Exception {
        answer("rpc/v2/Svc/popup", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"message\":\"m\","
                + "\"actions\":[{\"text\":\"t\",\"urlRouter\":\"lekecoach://x\"}]}}");
        ApiInfoForJsonRpc api = new ApiInfoForJsonRpc("Svc", "popup");
        HttpFactory.getInstance().post(api, null, new ApiRequestCallBack<Map<String, Object>>() {
            @Override public void onSuccess(Map<String, Object> o) { results.add("map " + (o.get("data") instanceof Map)); }
        });
        HttpFactory.getInstance().post(api, null, new ApiRequestCallBack<PopupWindowBean>() {
            @Override public void onSuccess(PopupWindowBean b) { results.add("bean " + b.getData().getActions().get(0).getUrlRouter()); }
        });
        HttpFactory.getInstance().post(api, null, new ApiRequestCallBack() {
            @Override public void onSuccess(Object o) { results.add("raw " + ((JSONObject) o).optJSONObject("data").optString("message")); }
        });
        HttpFactory.getInstance().post(api, null, new TimeApiRequestCallBack<CommonResponse>() {
            @Override public void onSuccessWithResponseTimeStamp(CommonResponse r, AnalysisBean a) {
                results.add("timed " + r.getCode() + " " + (a.getResponseTimeStamp() > 0));
            }
        });
        await(4);
        assertTrue(results.containsAll(Arrays.asList("map true", "bean lekecoach://x", "raw m", "timed 0 true")));
    }

    @Test public void otherCodeGoesToOnErrorThenOnComplete() throws Exception {
        answer("rpc/v2/Svc/m", "{\"code\":\"20638\",\"msg\":\"busy\"}");
        HttpFactory.getInstance().post(new ApiInfoForJsonRpc("Svc", "m"), null, new ApiRequestCallBack<String>() {
            @Override public void onSuccess(String response) { results.add("success"); }
            @Override public void onError(ApiResponse e) { results.add(e.getCode() + " " + e.getMsg()); }
            @Override public void onComplete() { results.add("complete"); }
        });
        await(2);
        assertEquals(Arrays.asList("20638 busy", "complete"), results);
    }

    public class CaptchaListener {
        @Subscribe public void onEvent(ENetLib.GraphicVerificationCodeEvent e) throws Exception {
            results.add(e.getApiResponse().getData().getJSONObject("data").getString("phone"));
        }
    }

    @Test public void captchaRequestIsPostedOnTheBus() throws Exception {
        answer("rpc/v2/Svc/doCode", "{\"code\":\"" + ENetLib.CODE_GRAPHIC_VERIFICATION + "\",\"data\":{\"phone\":\"13800000000\"}}");
        CaptchaListener listener = new CaptchaListener();
        BusProvider.getInstance().register(listener);
        HttpFactory.getInstance().post(new ApiInfoForJsonRpc("Svc", "doCode"), null, new ApiRequestCallBack<String>() {
            @Override public void onSuccess(String response) { results.add("success"); }
            @Override public void onError(ApiResponse e) { results.add("error"); }
        });
        await(2);
        BusProvider.getInstance().unregister(listener);
        assertEquals(Arrays.asList("13800000000", "error"), results);
    }

    @Test public void transportFailureGoesToOnFailureWithTheRequest() throws Exception {
        backend.close();
        ApiInfoForJsonRpc api = new ApiInfoForJsonRpc("Svc", "m");
        HttpFactory.getInstance().post(api, null, new ApiRequestCallBack<String>() {
            @Override public void onSuccess(String response) { results.add("success"); }
            @Override public void onFailure(ApiRequest r, ApiRequestCallBack cb, Request request) { results.add(r.getApiInfo()); }
        });
        await(1);
        assertEquals(api, results.get(0));
    }

    @Test public void rxEmitterHandsOutTheDataNode() throws Exception {
        answer("rpc/v2/Svc/sign", "{\"code\":\"0\",\"data\":{\"signResult\":1,\"deadlineTime\":\"2030-01-01\"}}");
        BizRxHttpEmitter.post(new ApiInfoForJsonRpc("Svc", "sign"), null, SignStatus.class)
                .subscribe(s -> results.add(s.getSignResult() + " " + s.getDeadlineTime()));
        await(1);
        assertEquals("1 2030-01-01", results.get(0));
    }
}
