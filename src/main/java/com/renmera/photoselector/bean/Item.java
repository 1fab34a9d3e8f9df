package com.renmera.photoselector.bean;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 媒体库的一行（图片或视频）：uri、大小、时长（毫秒）
 */
public class Item {
    public long id;
    public String mimeType;
    public Uri uri;
    public long size;
    public long duration;

    public static Item valueOf(Cursor cursor) {
        Item item = new Item();
        item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        int durationIndex = cursor.getColumnIndex("duration");
        item.duration = durationIndex < 0 ? 0 : cursor.getLong(durationIndex);
        Uri contentUri = item.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        item.uri = ContentUris.withAppendedId(contentUri, item.id);
        return item;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * 视频首帧存到缓存目录，返回文件路径；取不到首帧时为 null
     */
    public String getVideoThumbnail(Context context, String path) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "thumb_" + id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
