package com.common.business.utils;

/**
 * 字符串转数字，转换失败时返回默认值而不是抛异常。
 */
public class Converters {

    public static int convert(String value, int defValue) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static double convert(String value, double defValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    /**
     * 转成指定的包装类型（Integer、Long、Float、Double、Boolean、String）；数字转换失败时为 0。
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(String value, Class<T> type) {
        if (type == String.class) {
            return (T) value;
        }
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(value);
        }
        double number = convert(value, 0d);
        if (type == Integer.class) {
            return (T) Integer.valueOf((int) number);
        }
        if (type == Long.class) {
            try {
                return (T) Long.valueOf(value.trim());
            } catch (RuntimeException e) {
                return (T) Long.valueOf((long) number);
            }
        }
        if (type == Float.class) {
            return (T) Float.valueOf((float) number);
        }
        if (type == Double.class) {
            return (T) Double.valueOf(number);
        }
        throw new IllegalArgumentException("unsupported type " + type);
    }
}
