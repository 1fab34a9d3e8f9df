package cn.zenbedex.android.collect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 CacheSlots 中需要上报的字段；id 为上报编号，负数表示不上报。
 * Read at run time by AnnotatedFieldReporter through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReportField {
    int id();
}
