package com.renmera.photoselector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.Album;

/**
 * 相册（文件夹）列表：名称和图片数
 */
public class AlbumsAdapter extends CursorAdapter {

    public AlbumsAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.photoselect_item_album, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(R.id.tv_album_name)).setText(album.displayName);
        ((TextView) view.findViewById(R.id.tv_album_count)).setText(String.valueOf(album.count));
    }
}
