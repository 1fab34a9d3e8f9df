package com.renmera.photoselector.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 媒体 Uri 与文件路径
 */
public class PathUtils {

    /** file:// 取路径；content:// 取媒体库的 _data 列 */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 文件存在且可读 */
    public static boolean isFileOpenAccess(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead();
    }
}
