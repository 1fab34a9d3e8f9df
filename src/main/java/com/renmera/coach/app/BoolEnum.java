package com.renmera.coach.app;

/**
 * 服务端用字符串表示的布尔值："1"/"0"，也有 "true"/"false"。
 */
public enum BoolEnum {
    TRUE("1"),
    FALSE("0");

    private final String code;

    BoolEnum(String code) {
        this.code = code;
    }

    /** "1" 或 "true"（忽略大小写）为真，其余（含 null）为假 */
    public static boolean isTrue(String value) {
        return TRUE.code.equals(value) || "true".equalsIgnoreCase(value);
    }
}
