package com.renmera.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ENetLib;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 发送请求并把结果交给回调：在 OkHttp 线程读取、解析返回体，再切到主线程回调。
 * 返回体是 {code, msg, data, page, act}：code "0" 为成功。
 */
public class OkHttpUtils3 {

    private static final String TAG = "OkHttpUtils3";
    private static final OkHttpUtils3 INSTANCE = new OkHttpUtils3();

    /** 请求体与返回体共用的 Gson；org.json 的对象按其 JSON 文本写出 */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(JSONObject.class,
                    (JsonSerializer<JSONObject>) (src, t, c) -> JsonParser.parseString(src.toString()))
            .registerTypeHierarchyAdapter(JSONArray.class,
                    (JsonSerializer<JSONArray>) (src, t, c) -> JsonParser.parseString(src.toString()))
            .create();

    public static OkHttpUtils3 getInstance() {
        return INSTANCE;
    }

    /**
     * 发送 request（也用于失败后重发），结果交给 callBack（可为 null）。
     */
    public Call deliveryResult(final ApiRequest apiRequest, final ApiRequestCallBack callBack, final Request request) {
        if (callBack != null) {
            callBack.apiRequest = apiRequest;
        }
        Call call = HttpClients.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                LogUtils.e(TAG, request.url() + " failed: " + e);
                if (callBack != null) {
                    callBack.responseTimeStamp = System.currentTimeMillis();
                }
                dispatch(c, callBack, () -> {
                    trace(callBack, request, "failure");
                    callBack.onFailure(apiRequest, callBack, request);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                long timeStamp = System.currentTimeMillis();
                String text = "";
                try (ResponseBody body = response.body()) {
                    if (body != null) {
                        text = body.string();
                    }
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (callBack == null) {
                    return;
                }
                callBack.responseTimeStamp = timeStamp;
                handleResponse(c, apiRequest, callBack, request, response.isSuccessful(), text);
            }
        });
        return call;
    }

    private void handleResponse(Call call, ApiRequest apiRequest, ApiRequestCallBack callBack, Request request,
                                boolean httpOk, String text) {
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException ignored) {
            // 不是 JSON 对象
        }
        if (json == null && !httpOk) {
            // 没有返回体可读的 HTTP 错误（网关、代理）按请求失败处理
            dispatch(call, callBack, () -> {
                trace(callBack, request, "failure");
                callBack.onFailure(apiRequest, callBack, request);
            });
            return;
        }
        String code = json == null ? "" : json.optString("code");
        if (!"0".equals(code)) {
            String msg = json == null ? "" : json.optString("msg");
            ApiResponse error = new ApiResponse(toInt(code), msg,
                    json == null ? msg : json.optString("resultmessage", msg), json, text);
            dispatchError(call, callBack, request, error);
            return;
        }
        final Object result;
        try {
            result = parse(callBack, text, json);
        } catch (JsonParseException | JSONException e) {
            LogUtils.e(TAG, request.url() + " parse error: " + e);
            dispatchError(call, callBack, request, new ApiResponse(-1, "数据解析异常", "数据解析异常", json, text));
            return;
        }
        dispatch(call, callBack, () -> {
            trace(callBack, request, "0");
            callBack.onSuccess(result);
        });
    }

    /**
     * 按回调的类型参数解析返回体。
     */
    private Object parse(ApiRequestCallBack callBack, String text, JSONObject json) throws JSONException {
        Class<?> raw = callBack.getResponseRawType();
        if (raw == String.class) {
            return text;
        }
        if (raw == Object.class || raw == JSONObject.class) {
            return json;
        }
        Type type = callBack.getResponseType();
        if (Map.class.isAssignableFrom(raw)) {
            try {
                return GSON.fromJson(text, type);
            } catch (JsonParseException e) {
                // 声明的值类型装不下（比如 data 是对象），按 Map<String, Object> 读
                return GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            }
        }
        return GSON.fromJson(text, type);
    }

    private void dispatchError(Call call, ApiRequestCallBack callBack, Request request, ApiResponse error) {
        dispatch(call, callBack, () -> {
            trace(callBack, request, String.valueOf(error.getCode()));
            if (error.getCode() == ENetLib.CODE_GRAPHIC_VERIFICATION) {
                BusProvider.getInstance().post(new ENetLib.GraphicVerificationCodeEvent(error));
            }
            callBack.onError(error);
        });
    }

    /**
     * 切到主线程执行 action，之后调用 onComplete；请求已取消（页面已关闭）时不再回调。
     */
    private void dispatch(Call call, ApiRequestCallBack callBack, Runnable action) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call.isCanceled()) {
                return;
            }
            action.run();
            callBack.onComplete();
        });
    }

    private static void trace(ApiRequestCallBack callBack, Request request, String result) {
        ApiLinkTraceNode node = callBack.getLinkTraceNode();
        if (node != null) {
            node.onApiResult(request.url().encodedPath(), result);
        }
    }

    private static int toInt(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
