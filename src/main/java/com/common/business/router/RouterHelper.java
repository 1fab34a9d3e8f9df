package com.common.business.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 路径跳转。路径先经 PathReplaceService 改写，再经各拦截器；路由表见 README.md。
 */
public class RouterHelper {

    /** 登录页路径 */
    public static final String PATH_LOGIN = "/login/login";

    public static void goRouter(Context context, String path) {
        goRouter(context, path, null, 0);
    }

    public static void goRouter(Context context, String path, Bundle bundle) {
        goRouter(context, path, bundle, 0);
    }

    public static void goRouter(Context context, String path, Bundle bundle, int flags) {
        navigate(context, path, null, bundle, flags);
    }

    /**
     * 打开登录页，from 为来源页面（登录后据此回到来源）。
     */
    public static void goToLogin(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        goRouter(context, PATH_LOGIN, bundle);
    }

    /**
     * uri 不为空时交给 ARouter：路由表里声明了类型的 query 参数按该类型放入 extras。
     */
    static void navigate(Context context, String path, Uri uri, Bundle bundle, int flags) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (uri != null) {
            postcard.setUri(uri);
        }
        if (bundle != null) {
            postcard.with(bundle);
        }
        if (flags != 0) {
            postcard.withFlags(flags);
        }
        postcard.navigation(context);
    }
}
