package com.renmera.net.factory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.HttpClients;
import com.renmera.net.OkHttpUtils3;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.callbackwithtimestamp.TimeApiRequestCallBack;
import com.renmera.net.sign.LKSign;
import com.renmera.net.utils.OkHttpRequestHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有接口请求的入口。返回的 Call 交给页面保存（pend），页面关闭时取消。
 */
public class HttpFactory {

    private static final HttpFactory INSTANCE = new HttpFactory();

    public static HttpFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 带返回时间的请求入口：回调（TimeApiRequestCallBack）各结果多带返回到达的时间。
     */
    public static HttpFactory getWithResponseTimeInstance() {
        return INSTANCE;
    }

    public Call postCallBackResponseTime(ApiInfo apiInfo, Object params, TimeApiRequestCallBack<?> callBack) {
        return post(apiInfo, params, callBack);
    }

    /**
     * 按 apiInfo 发送 params（可为 null；JSON 时按字段序列化，FORM 时逐项作为表单字段），
     * 结果交给 callBack（可为 null）。
     */
    public Call post(ApiInfo apiInfo, Object params, ApiRequestCallBack<?> callBack) {
        String bodyText = apiInfo.contentType == ContentTypeEnum.FORM ? "" : toJson(params);
        HashMap<String, String> headers = new OkHttpRequestHelper().getHeader();
        if (apiInfo.needSign) {
            LKSign.sign(headers, bodyText);
        }
        HttpUrl.Builder url = HttpUrl.get(apiInfo.getRequestUrl()).newBuilder();
        if (apiInfo.needCommonParams) {
            url.addQueryParameter("appkey", headers.get("lk-appkey"))
                    .addQueryParameter("appv", headers.get("lk-appv"))
                    .addQueryParameter("devid", headers.get("lk-devid"))
                    .addQueryParameter("timestamp", headers.get("lk-timestamp"));
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), headerValue(header.getValue()));
        }
        for (Map.Entry<String, Object> header : apiInfo.headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), headerValue(String.valueOf(header.getValue())));
            }
        }
        if (apiInfo.method == MethodEnum.GET) {
            for (Map.Entry<String, String> field : toFields(params).entrySet()) {
                url.addQueryParameter(field.getKey(), field.getValue());
            }
            builder.get();
        } else if (apiInfo.contentType == ContentTypeEnum.FORM) {
            builder.post(toForm(params));
        } else {
            builder.post(RequestBody.create(MediaType.get(apiInfo.contentType.getContentType()), bodyText));
        }
        Request request = builder.url(url.build()).build();
        return OkHttpUtils3.getInstance().deliveryResult(new ApiRequest(apiInfo, params), callBack, request);
    }

    /**
     * 第三方接口（setThirdPrtyUrl 给的完整地址）：params 作为查询参数 GET，不带本 App 的头与签名；
     * callback 在 OkHttp 线程上执行。
     */
    public Call getThirdPart(ApiInfo apiInfo, Map<String, Object> params, Callback callback) {
        HttpUrl.Builder url = HttpUrl.get(apiInfo.getRequestUrl()).newBuilder();
        for (Map.Entry<String, String> field : toFields(params).entrySet()) {
            url.addQueryParameter(field.getKey(), field.getValue());
        }
        Call call = HttpClients.getClient().newCall(new Request.Builder().url(url.build()).get().build());
        call.enqueue(callback);
        return call;
    }

    private static String toJson(Object params) {
        if (params == null) {
            return "{}";
        }
        if (params instanceof String) {
            return (String) params;
        }
        return OkHttpUtils3.GSON.toJson(params);
    }

    private static RequestBody toForm(Object params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : toFields(params).entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return form.build();
    }

    /**
     * 把请求参数摊成字段：基本值取其文本，对象与数组取其 JSON 文本，null 略去。
     */
    private static Map<String, String> toFields(Object params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (params == null) {
            return fields;
        }
        JsonElement tree = OkHttpUtils3.GSON.toJsonTree(params);
        if (!tree.isJsonObject()) {
            return fields;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return fields;
    }

    /** 头的值只能是可见 ASCII，其余字符换成 '?' */
    private static String headerValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            sb.append((ch >= 0x20 && ch < 0x7f) || ch == '\t' ? ch : '?');
        }
        return sb.toString();
    }
}
