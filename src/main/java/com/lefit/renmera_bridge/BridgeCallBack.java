package com.lefit.renmera_bridge;

/**
 * 桥方法把结果交回 JS 的回调。
 */
public interface BridgeCallBack {
    void onSuccess(Object result);

    void onFail(ErrorResult errorResult);
}
