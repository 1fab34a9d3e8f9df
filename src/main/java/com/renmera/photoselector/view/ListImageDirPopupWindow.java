/*
 * Popup that lists albums. It finds its list view in the popup content and binds it to the adapter
 * the caller passes in. When a row is tapped, it reads that row from the adapter's cursor, turns
 * it into an Album and passes it to the registered selection listener. A tap reports nothing
 * unless both a listener and an adapter are set.
 */
package com.renmera.photoselector.view;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.BasePopupWindowForListView;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumsAdapter;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.bean.ImageFloder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 显示相册列表的弹窗
 */

public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {

    private ListView mListDir;
    private OnImageDirSelected mImageDirSelected;
    private AlbumsAdapter albumsAdapter;

    public ListImageDirPopupWindow(int width, int height, View convertView, AlbumsAdapter albumsAdapter) {
        super(convertView, width, height, true);
        this.albumsAdapter = albumsAdapter;
        // mListDir has no field initializer, so it is non-null here only if initViews ran during
        // the super constructor; otherwise the adapter is kept but never bound to the list.
        if (mListDir != null) {
            mListDir.setAdapter(albumsAdapter);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        mListDir = (ListView) mContentView.findViewById(R.id.id_list_dir);
    }

    public void setOnImageDirSelected(
            OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Tracker.onItemClick(parent, view, position, id);
                if (mImageDirSelected != null && albumsAdapter != null) {
                    Cursor cursor = albumsAdapter.getCursor();
                    // Album.valueOf reads the cursor's current row, so the adapter's own cursor is
                    // moved to the tapped position first; the cursor is shared, so its position
                    // stays changed afterwards.
                    cursor.moveToPosition(position);
                    Album album = Album.valueOf(cursor);
                    mImageDirSelected.selected(album, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    public interface OnImageDirSelected {
        void selected(Album album, int position);
    }


    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }
}
