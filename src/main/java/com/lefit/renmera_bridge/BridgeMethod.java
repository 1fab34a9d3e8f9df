package com.lefit.renmera_bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个可被 H5 / RN 通过 "模块名 + 方法名" 调用的桥方法。方法签名为 (JSONObject params, BridgeCallBack callBack)。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /** JS 侧看到的模块名 */
    String module();

    /** 约定的入参名，仅作说明 */
    String[] params() default {};

    /** JS 侧回调结果的字段名，仅作说明 */
    String callback() default "";
}
