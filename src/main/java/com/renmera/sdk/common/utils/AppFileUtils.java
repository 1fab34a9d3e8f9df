package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.config.SdkConfig;

import java.io.File;

/**
 * 应用在外部存储上的目录（Android/data/包名/files），没有外部存储时用内部 files 目录。
 */
public class AppFileUtils {

    public static String getAppSdcardPath() {
        Context context = SdkConfig.getApplicationContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
