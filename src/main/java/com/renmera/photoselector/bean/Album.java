package com.renmera.photoselector.bean;

import android.database.Cursor;

/**
 * 一个相册（文件夹）：相册加载的一行 bucket_id、bucket_display_name、_data（封面）、count
 */
public class Album {
    public String id;
    public String displayName;
    public String coverPath;
    public long count;

    public static Album valueOf(Cursor cursor) {
        Album album = new Album();
        album.id = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
        album.displayName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
        album.coverPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        album.count = cursor.getLong(cursor.getColumnIndexOrThrow("count"));
        return album;
    }
}
