package com.renmera.gallery.utils

import android.content.Context
import chuangyuan.ycj.videolibrary.listener.DataSourceListener

/**
 * yjPlay 播放器的数据源
 */
class DataSource(val context: Context) : DataSourceListener
