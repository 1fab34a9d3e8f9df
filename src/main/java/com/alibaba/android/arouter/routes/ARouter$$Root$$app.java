package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.renmera.coach.router.CoachRoutes;

import java.util.Map;

/**
 * ARouter 按类名加载的 App 路由组索引（arouter-compiler 生成的类名），表在 CoachRoutes。
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        CoachRoutes.groups(routes);
    }
}
