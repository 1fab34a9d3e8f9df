/*
 * Integer codes for a user's role toward courseware: creator, reader, or no permission.
 */
package com.renmera.tf;

public final class Constants {

    private Constants() {

    }

    public static final int TF_ROLE_CREATOR = 1; // 创建者
    public static final int TF_ROLE_READER = 2; // 阅读者
    public static final int TF_ROLE_NO = 3; // 无权限
}
