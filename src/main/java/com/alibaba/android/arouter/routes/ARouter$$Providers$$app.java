package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.renmera.coach.router.CoachRoutes;

import java.util.Map;

/**
 * ARouter 按类名加载的 App 服务表（arouter-compiler 生成的类名），表在 CoachRoutes。
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        CoachRoutes.providers(providers);
    }
}
