package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.renmera.coach.router.CoachRoutes;

import java.util.Map;

/**
 * ARouter 按类名加载的 App 拦截器表（arouter-compiler 生成的类名），表在 CoachRoutes。
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        CoachRoutes.interceptors(interceptors);
    }
}
