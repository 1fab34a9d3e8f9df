package com.renmera.webview.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.webview.apollo.WebViewConfigManager;
import com.renmera.webview.helper.PhotoLongPressHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 的公共配置和 JS 桥的宿主。
 * <p>
 * 页面 JS 调原生：{@code RenmeraNative.postMessage(JSON.stringify({module, method, params, callbackId}))}，
 * 按模块名 + 方法名交给 {@link RenmeraBridgeModule#call}；结果回到页面的
 * {@code window.renmeraBridgeCallback(callbackId, answer)}，answer 成功为 {code:"0", data}，失败为 {code, msg}。
 * 页面重新可见时调用页面的 {@code window.renmeraBridgeResume()}（有定义时）。
 */
public class WebviewCore {

    private static final String TAG = "WebviewCore";
    /** 注入页面的 JS 对象名 */
    public static final String JS_INTERFACE_NAME = "RenmeraNative";
    private static final int REQUEST_FILE_CHOOSER = 0x5101;

    /** 网页标题变化时通知宿主页面 */
    public interface OnWebviewListener {
        void onReceivedTitle(String title);
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final OnWebviewListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebviewCore(Activity activity, WebView webView, OnWebviewListener listener) {
        mActivity = activity;
        mWebView = webView;
        mListener = listener;
    }

    public void init() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // App 自己的 scheme（由 App 的深链入口路由）、电话、其他 App 的链接交给系统
                openOutside(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mListener != null) {
                    mListener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = callback;
                String[] types = params == null ? null : params.getAcceptTypes();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(types != null && types.length > 0 && !TextUtils.isEmpty(types[0]) ? types[0] : "*/*");
                try {
                    mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });
        mWebView.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
        mWebView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = mWebView.getHitTestResult();
            if (!WebViewConfigManager.getConfig().getEnableLongPressImage() || result == null
                    || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                    && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                return false;
            }
            new PhotoLongPressHelper(mActivity).handleH5LongPressPhoto(result.getExtra(), router -> {
                if (TextUtils.isEmpty(router)) {
                    ToastUtil.showShort("未识别到二维码");
                } else if (router.startsWith("http")) {
                    openUrl(router);
                } else {
                    openOutside(router);
                }
            });
            return true;
        });
    }

    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void onResume() {
        callJsResume();
    }

    /** 通知页面它又回到前台 */
    public void callJsResume() {
        mWebView.evaluateJavascript("window.renmeraBridgeResume && window.renmeraBridgeResume()", null);
    }

    /** 宿主页面的 onActivityResult 转给这里：网页选文件的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        }
    }

    private void openOutside(String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app for " + url);
        }
    }

    /** 把一次桥调用的结果交回页面的回调 */
    private void answer(final String callbackId, final JSONObject answer) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        mMainHandler.post(() -> {
            if (!mActivity.isFinishing()) {
                mWebView.evaluateJavascript("window.renmeraBridgeCallback && window.renmeraBridgeCallback("
                        + JSONObject.quote(callbackId) + "," + answer + ")", null);
            }
        });
    }

    /** 注入页面的对象：JS 在自己的线程上调用，桥方法在主线程上执行 */
    public class JsBridge {

        @JavascriptInterface
        public void postMessage(String message) {
            final JSONObject json;
            try {
                json = new JSONObject(message);
            } catch (JSONException | NullPointerException e) {
                LogUtils.e(TAG, "bad bridge message: " + message);
                return;
            }
            final String callbackId = json.optString("callbackId");
            final JSONObject params = json.optJSONObject("params");
            mMainHandler.post(() -> RenmeraBridgeModule.call(json.optString("module"), json.optString("method"), params,
                    new BridgeCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject answer = new JSONObject();
                            try {
                                Object data = JSONObject.wrap(result);
                                answer.put("code", "0").put("data", data == null ? String.valueOf(result) : data);
                            } catch (JSONException ignored) {
                            }
                            answer(callbackId, answer);
                        }

                        @Override
                        public void onFail(ErrorResult errorResult) {
                            JSONObject answer = new JSONObject();
                            try {
                                answer.put("code", errorResult.getCode()).put("msg", errorResult.getMsg());
                            } catch (JSONException ignored) {
                            }
                            answer(callbackId, answer);
                        }
                    }));
        }
    }
}
