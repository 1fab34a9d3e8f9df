package cn.zenbedex.mobrisk;

/**
 * 风控 SDK 的事件回调，event 为 JSON 文本（失败时是错误信息的 JSON）。
 */
public interface TDRiskCallback {

    void onEvent(String event);
}
