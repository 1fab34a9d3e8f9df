package com.renmera.gallery.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.model.bean.GalleryReqParams
import com.renmera.gallery.ui.fragment.GalleryFragment
import com.renmera.gallery.ui.holder.PhotoViewHolder

/**
 * 相册大图浏览：从 reqParams.position 开始左右翻页
 */
class BrowseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reqParams = intent.getSerializableExtra(GalleryFragment.KEY_REQ_PARAMS) as GalleryReqParams?
        val elements = reqParams?.albumElementList ?: arrayListOf()
        val pager = ViewPager2(this)
        setContentView(pager)
        pager.adapter = object : RecyclerView.Adapter<PhotoViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoViewHolder(
                this@BrowseActivity, LayoutInflater.from(parent.context).inflate(R.layout.item_view_photo, parent, false))

            override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) = holder.onBind(position, elements[position])

            override fun getItemCount() = elements.size
        }
        pager.setCurrentItem(reqParams?.position ?: 0, false)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, reqParams: GalleryReqParams?) {
            activity.startActivity(Intent(activity, BrowseActivity::class.java).putExtra(GalleryFragment.KEY_REQ_PARAMS, reqParams))
        }
    }
}
