package com.common.business.http;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.OkHttpUtils3;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.HttpFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 以 Observable 发请求：成功时发出返回体 data 节点解析成的 clazz（data 为空时直接结束），
 * 服务端错误发 ApiException，请求失败发 IOException。取消订阅即取消请求。结果在主线程发出。
 */
public class BizRxHttpEmitter {

    public static <T> Observable<T> post(final ApiInfo apiInfo, final Object body, final Class<T> clazz) {
        return Observable.create(emitter -> {
            Call call = HttpFactory.getInstance().post(apiInfo, body, new ApiRequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Object data = new JSONObject(response).opt("data");
                        if (data != null && data != JSONObject.NULL) {
                            emitter.onNext(OkHttpUtils3.GSON.fromJson(data.toString(), clazz));
                        }
                        emitter.onComplete();
                    } catch (JSONException | RuntimeException e) {
                        emitter.tryOnError(e);
                    }
                }

                @Override
                public void onError(ApiResponse netModel) {
                    super.onError(netModel);
                    emitter.tryOnError(new ApiException(netModel));
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                    super.onFailure(apiRequest, callBack, request);
                    emitter.tryOnError(new IOException("request failed: " + request.url()));
                }
            });
            emitter.setCancellable(call::cancel);
        });
    }

    /**
     * 服务端返回了非成功 code。
     */
    public static class ApiException extends Exception {

        private final ApiResponse apiResponse;

        public ApiException(ApiResponse apiResponse) {
            super(apiResponse.getCode() + " " + apiResponse.getMsg());
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }
}
