package com.renmera.gallery.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 相册浏览页各页的 ViewHolder 基类
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
