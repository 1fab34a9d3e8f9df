package com.renmera.sink.manager;

import android.content.Context;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

/**
 * 视频播放器的数据源：按地址从网络读取。
 */
public class DataSource implements DataSourceListener {

    private final Context context;

    public DataSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
