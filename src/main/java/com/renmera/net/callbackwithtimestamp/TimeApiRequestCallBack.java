package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import okhttp3.Request;

/**
 * 带返回时间的回调：各结果多带一个 AnalysisBean（返回到达的时间），用来统计接口与解析耗时。
 */
public abstract class TimeApiRequestCallBack<T> extends ApiRequestCallBack<T> {

    @Override
    public void onSuccess(T response) {
        onSuccessWithResponseTimeStamp(response, new AnalysisBean(getResponseTimeStamp()));
    }

    @Override
    public void onError(ApiResponse netModel) {
        onErrorWithResponseTimeStamp(netModel, new AnalysisBean(getResponseTimeStamp()));
    }

    @Override
    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
        onFailureWithResponseTimeStamp(apiRequest, this, request, new AnalysisBean(getResponseTimeStamp()));
    }

    public abstract void onSuccessWithResponseTimeStamp(T response, AnalysisBean analysisBean);

    public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean analysisBean) {
        super.onError(netModel);
    }

    public void onFailureWithResponseTimeStamp(ApiRequest apiRequest, TimeApiRequestCallBack callBack, Request request, AnalysisBean analysisBean) {
        super.onFailure(apiRequest, callBack, request);
    }
}
