package com.renmera.net;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Request;

/**
 * 接口回调，全部在主线程执行。返回体按子类声明的类型参数 T 解析：String 为原文，Map 为整个返回体的 map，
 * bean 由 Gson 解析整个返回体，不写类型参数（或 Object / JSONObject）为整个返回体的 JSONObject。
 * code 为 "0" 走 onSuccess，其他 code 走 onError，请求没有得到返回走 onFailure，最后都走 onComplete。
 */
public abstract class ApiRequestCallBack<T> {

    private ApiLinkTraceNode linkTraceNode;
    /** 网络层在发送时填入 */
    ApiRequest apiRequest;
    /** 网络层在收到返回时填入 */
    long responseTimeStamp;

    public ApiRequestCallBack() {
    }

    public ApiRequestCallBack(ApiLinkTraceNode linkTraceNode) {
        this.linkTraceNode = linkTraceNode;
    }

    public abstract void onSuccess(T response);

    /**
     * 服务端返回了非成功 code。默认在接口需要提示（ApiInfo.needTost）时 Toast 服务端的 msg。
     */
    public void onError(ApiResponse netModel) {
        if (netModel != null) {
            toast(netModel.getMsg());
        }
    }

    /**
     * 请求没有得到返回（断网、超时、连接失败）。默认提示网络异常；可用
     * OkHttpUtils3.getInstance().deliveryResult(apiRequest, callBack, request) 重发。
     */
    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
        toast("网络异常，请检查网络后重试");
    }

    public void onComplete() {
    }

    public ApiLinkTraceNode getLinkTraceNode() {
        return linkTraceNode;
    }

    protected long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    /**
     * 子类声明的类型参数；没有声明（原始类型）时为 null。
     */
    public Type getResponseType() {
        Class<?> c = getClass();
        while (c != null && c != ApiRequestCallBack.class) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    Class<?> getResponseRawType() {
        Type type = getResponseType();
        return type == null ? Object.class : TypeToken.get(type).getRawType();
    }

    private void toast(String msg) {
        boolean need = apiRequest == null || apiRequest.getApiInfo() == null || apiRequest.getApiInfo().needTost;
        if (need && !TextUtils.isEmpty(msg) && SdkConfig.getApplicationContext() != null) {
            ToastUtil.showShort(msg);
        }
    }
}
