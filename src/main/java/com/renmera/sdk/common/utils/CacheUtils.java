package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.manager.DataCleanManager;

import java.io.File;

/**
 * 应用缓存：内部 cache 目录和外部 cache 目录。
 */
public class CacheUtils {

    /** 两个缓存目录的总大小，按 DataCleanManager.getFormatSize 的格式 */
    public static String calcDiskCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            size += folderSize(externalCache);
        }
        return DataCleanManager.getFormatSize(size);
    }

    /** 清空两个缓存目录的内容（目录本身保留），全部删掉时返回 true */
    public static boolean cleanApplicationData(Context context) {
        boolean ok = deleteContents(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            ok &= deleteContents(externalCache);
        }
        return ok;
    }

    static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
