package com.common.business.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

/**
 * 链接路由：
 * <ul>
 * <li>http(s) 页面 → WebView 页面（extras "url"、"title"）；</li>
 * <li>App 自己的 scheme（coachapp://、lekecoach://、lekefitness://、app:// ...）或裸路径 "/group/name"
 * → ARouter 路径（/rn/...、/wukon/... 为 RN 页面，/platform/...、/login/... 等为原生页面），
 * query 参数作为 String extras，经过 PathReplaceService 改写和各拦截器；</li>
 * <li>其他 scheme（tel:、weixin:// ...）交给系统。</li>
 * </ul>
 */
public class UrlRouter {

    private static final String TAG = "UrlRouter";
    private static final String[] APP_SCHEMES = {"coachapp", "lekecoach", "lekefitness", "app", "examplefit"};

    private final Context mContext;

    public UrlRouter(Activity activity) {
        this((Context) activity);
    }

    public UrlRouter(Context context) {
        mContext = context;
    }

    public void router(String url) {
        router(url, 0);
    }

    public void router(String url, int flags) {
        LogUtils.d(TAG, "router: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(context(), WebviewActivity.class);
            intent.putExtra("url", url);
            start(intent, flags);
        } else if (scheme == null || isAppScheme(scheme)) {
            String path = uri.getPath();
            // ARouter 的路径至少两段："/group/name"
            if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 2) {
                LogUtils.e(TAG, "no route path in " + url);
                return;
            }
            RouterHelper.navigate(mContext, path, uri, queryBundle(uri), flags);
        } else {
            start(new Intent(Intent.ACTION_VIEW, uri), flags);
        }
    }

    private static boolean isAppScheme(String scheme) {
        for (String s : APP_SCHEMES) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    private static Bundle queryBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        return bundle;
    }

    private Context context() {
        return mContext != null ? mContext : SdkConfig.getApplicationContext();
    }

    private void start(Intent intent, int flags) {
        Context context = context();
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no activity for " + intent);
        }
    }
}
