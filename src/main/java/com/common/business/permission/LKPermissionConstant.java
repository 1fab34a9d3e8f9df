package com.common.business.permission;

import android.Manifest;
import android.os.Build;

/**
 * 常用的权限组，传给 LkPermissionManager。
 */
public class LKPermissionConstant {

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] CAREMA = {Manifest.permission.CAMERA};

    /**
     * 保存图片到相册所需的权限；Android 10 起写入 MediaStore 不需要权限，为空。
     */
    public static final String[] STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[0]
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
