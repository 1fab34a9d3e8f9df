package cn.zenbedex.android.core.network;

/**
 * 网络请求结果回调: 成功时给出响应正文, 失败时给出原因.
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(Throwable error);
}
