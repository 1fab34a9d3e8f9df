package com.renmera.log.linktrace;

/**
 * 链路上的一个接口调用：挂在 ApiRequestCallBack 上，网络层在结果返回时把接口与结果记到链路 traceName。
 */
public class ApiLinkTraceNode {

    private final String traceName;

    public ApiLinkTraceNode(String traceName) {
        this.traceName = traceName;
    }

    public String getTraceName() {
        return traceName;
    }

    public void onApiResult(String api, String result) {
        LKLinkTrace.INSTANCE.addStep(traceName, api + " -> " + result);
    }
}
