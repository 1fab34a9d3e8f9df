/*
 * ARouter interceptor that requires a logged-in user for the paths in szPage. When a path matches
 * and UserInfoManager reports no login, it opens the login screen from the top active activity and
 * interrupts the route. Every other case, including logged-in users, continues.
 */
package com.renmera.coach.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

public class LoginInterceptor implements IInterceptor {
    /**
     * Uses UrlRouter's simple class name, so these log lines carry that class's tag.
     */
    public static final String TAG = UrlRouter.class.getSimpleName();
    String[] szPage =
            {
                    "/signIn/signInEnter",
            };

    @Override
    public void process(Postcard postcard, InterceptorCallback callback)
    {

        // Exact path match. A logged-in user falls through, and the method ends in onContinue.
        for (int i = 0; i < szPage.length; i++)
        {
            if (postcard.getPath().equals(szPage[i]))
            {
                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + szPage[i]);
                if (!UserInfoManager.isLogin())
                {
                    Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
                    // With no foreground activity the login screen cannot be launched, so the
                    // route is only interrupted.
                    if (topActiveActivity == null)
                    {
                        callback.onInterrupt(null);
                        return;
                    }
                    RouterHelper.goToLogin(topActiveActivity, null);
                    callback.onInterrupt(null);
                    return;
                }
            }
        }
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context context)
    {
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
    }
}
