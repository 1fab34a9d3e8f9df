package com.lefit.renmera_bridge;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 桥模块的基类，也是桥的注册表：App 启动时注册各个桥模块（任何带 {@link BridgeMethod} 方法的对象），
 * WebView / RN 宿主按 "模块名 + 方法名" 调用 {@link #call}，把 JS 的参数交给对应方法，方法的结果经回调交回 JS。
 */
public class RenmeraBridgeModule {

    private static final List<Object> sModules = new CopyOnWriteArrayList<>();

    public static void registerModule(Object module) {
        if (!sModules.contains(module)) {
            sModules.add(module);
        }
    }

    /**
     * @return 找到并调用了桥方法时为 true；没有该模块或方法时回调 onFail("404") 并返回 false
     */
    public static boolean call(String moduleName, String methodName, JSONObject params, BridgeCallBack callBack) {
        for (Object module : sModules) {
            for (Method method : module.getClass().getMethods()) {
                BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                if (bridgeMethod != null && bridgeMethod.module().equals(moduleName) && method.getName().equals(methodName)) {
                    try {
                        method.invoke(module, params == null ? new JSONObject() : params, callBack);
                    } catch (IllegalAccessException e) {
                        fail(callBack, "500", e.toString());
                    } catch (InvocationTargetException e) {
                        fail(callBack, "500", String.valueOf(e.getCause()));
                    }
                    return true;
                }
            }
        }
        fail(callBack, "404", moduleName + "." + methodName + " not found");
        return false;
    }

    private static void fail(BridgeCallBack callBack, String code, String msg) {
        if (callBack != null) {
            callBack.onFail(new ErrorResult(code, msg));
        }
    }
}
