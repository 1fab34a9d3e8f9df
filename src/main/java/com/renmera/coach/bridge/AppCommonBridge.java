/*
 * Exposes native methods that bridge callers can invoke, each reporting back through a
 * BridgeCallBack. Two Environment methods report the app environment as a number, and the
 * PlatformNetwork request posts the caller's url, body and headers through HttpFactory. Before
 * posting, request converts the incoming JSON into HashMap and List trees using three recursive
 * helpers. Results reach the caller only through the callback's onSuccess or onFail.
 */
package com.renmera.coach.bridge;

import android.text.TextUtils;

import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.BridgeMethod;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.HttpFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppCommonBridge extends RenmeraBridgeModule {

    private static final String TAG = "AppCommonBridge";

    /**
     * 应用当前环境
     *
     * @param object
     * @param callback
     */
    @BridgeMethod(module = "Environment")
    @Deprecated
    public void currentEnvType(JSONObject object, BridgeCallBack callback) {
        // The switch expression is the constant "release", so only that branch runs and a non-null
        // callback receives 4; the values 1, 2 and 3 are never sent.
        switch ("release") {
            case "debug":
                if (callback != null) {
                    callback.onSuccess(1);
                }
                break;
            case "sit":
                if (callback != null) {
                    callback.onSuccess(2);
                }
                break;
            case "uat":
                if (callback != null) {
                    callback.onSuccess(3);
                }
                break;
            case "release":
                if (callback != null) {
                    callback.onSuccess(4);
                }
                break;
        }
    }

    /**
     * 应用当前环境
     *
     * @param object
     * @param callback
     */
    @BridgeMethod(module = "Environment")
    public void getEnv(JSONObject object, BridgeCallBack callback) {

        // Same mapping as the deprecated currentEnvType: only the release branch runs and a
        // non-null callback gets 4.
        switch ("release") {
            case "debug":
                if (callback != null) {
                    callback.onSuccess(1);
                }
                break;
            case "sit":
                if (callback != null) {
                    callback.onSuccess(2);
                }
                break;
            case "uat":
                if (callback != null) {
                    callback.onSuccess(3);
                }
                break;
            case "release":
                if (callback != null) {
                    callback.onSuccess(4);
                }
                break;
        }

    }

    /**
     * 原生network bridge
     */
    @BridgeMethod(module = "PlatformNetwork", params = {"url", "data", "header"})
    public void request(JSONObject object, final BridgeCallBack callBack) {

        String url = object.optString("url");

        // An empty or missing url, or a null callback, ends the call silently, with neither
        // onSuccess nor onFail.
        if (TextUtils.isEmpty(url) || callBack == null) {
            return;
        }

        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setUrl(url);

        // Without a "data" object, the post goes out with this empty map.
        HashMap<String, Object> data = new HashMap<String, Object>();
        JSONObject jsonObject = object.optJSONObject("data");
        JSONObject header = object.optJSONObject("header");

        if (jsonObject != null) {
            // putObject deep-converts the body, so nested objects and arrays become HashMaps and
            // Lists.
            data = putObject(jsonObject);
        }

        if (header != null) {
            // Headers go through json2Map, which converts arrays but stores nested JSONObject
            // values unconverted.
            apiInfo.headers.putAll(json2Map(header));
        }
        // Every request goes through HttpFactory's post; the three overrides below turn its
        // outcome into the bridge callback's onSuccess or onFail.
        HttpFactory.getInstance().post(apiInfo, data, new ApiRequestCallBack() {
            @Override
            public void onSuccess(Object netModel) {
                callBack.onSuccess(netModel);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallBack, Request request) {
                // The base handler runs first; a failure is then reported with the fixed code
                // "300" and message "native error".
                super.onFailure(apiRequest, apiRequestCallBack, request);

                ErrorResult errorResult = new ErrorResult("300", "native error");
                callBack.onFail(errorResult);
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);

                // Server errors keep the response's own code, as a string, and its message.
                ErrorResult errorResult = new ErrorResult(String.valueOf(netModel.getCode()), netModel.getMsg());
                callBack.onFail(errorResult);
            }
        });

    }

    /**
     * Shallow conversion used for headers: arrays become Lists through putArray, while nested
     * objects and JSON null markers are stored as they are. For example, {"a":"x","b":[1,2]} gives
     * a=x and b=[1, 2]; a null object yields an empty map.
     */
    private HashMap<String, Object> json2Map(JSONObject obj) {
        HashMap<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }

        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object typeValue = obj.opt(key);
            if (typeValue instanceof JSONArray) {
                map.put(key, putArray((JSONArray) typeValue));
            } else {
                map.put(key, typeValue);
            }
        }
        return map;
    }

    /**
     * Recursively turns objects into HashMaps and inner arrays into Lists, and adds other elements
     * unchanged. A null or empty array yields an empty list; for example, [1,{"k":[2]}] gives [1,
     * {k=[2]}].
     */
    private List<Object> putArray(JSONArray readableArray) {

        List<Object> values = new ArrayList<>();

        if (readableArray == null || readableArray.length() < 1) {
            return values;
        }

        for (int i = 0; i < readableArray.length(); i++) {

            Object value = readableArray.opt(i);
            if (value instanceof JSONObject) {
                values.add(putObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                values.add(putArray((JSONArray) value));
            } else {
                values.add(value);
            }
        }

        return values;
    }

    /**
     * Deep conversion in which a JSON null value becomes a Java null entry. For example,
     * {"a":null,"b":{"c":[1]}} gives {a=null, b={c=[1]}}; a null input yields an empty map.
     */
    private HashMap<String, Object> putObject(JSONObject config) {

        HashMap<String, Object> map = new HashMap<String, Object>();

        if (config == null) {
            return map;
        }

        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (config.isNull(key)) {
                map.put(key, null);
            } else {

                Object typeValue = config.opt(key);

                if (typeValue instanceof JSONArray) {
                    map.put(key, putArray((JSONArray) typeValue));
                } else if (typeValue instanceof JSONObject) {
                    map.put(key, putObject((JSONObject) typeValue));
                } else {
                    map.put(key, typeValue);
                }
            }
        }

        return map;
    }


}
