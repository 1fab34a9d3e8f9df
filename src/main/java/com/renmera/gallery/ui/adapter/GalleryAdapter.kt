/*
 * Feeds a RecyclerView from a private list of album elements. setData replaces the list and
 * addData appends to it, and both then refresh every row. Each bound row shows a rounded image:
 * the photo URL for type 1, or the video cover with a play mask and icon for type 2. Clicking a
 * row writes its position into the fragment's reqParams and opens BrowseActivity with them.
 */
package com.renmera.gallery.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.utils.SimpleImgLoadUtil
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.activity.BrowseActivity
import com.renmera.gallery.ui.fragment.GalleryFragment

/**
 * Function: 相册适配器
 *
 */
class GalleryAdapter(private val mFragment: GalleryFragment?) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    //相册数据集合
    private val mAlbumElementList = ArrayList<GalleryBean.AlbumElement>()

    /**
     * Read once when the adapter is built, so it does not follow later changes to the fragment's
     * activity; inflation in onCreateViewHolder uses this value.
     */
    private val mActivity = mFragment?.activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_gallery, parent, false)
        return GalleryViewHolder(view)
    }

    override fun onBindViewHolder(holderGallery: GalleryViewHolder, position: Int) {
        holderGallery.bindData(mFragment, mAlbumElementList[position], position)
    }

    /**
     * The result is always the list size, and an empty list gives 0 whether or not the branch
     * runs.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (mAlbumElementList.size != 0) {
            count = mAlbumElementList.size
        }
        return count
    }

    //设置数据
    fun setData(albumElementList: List<GalleryBean.AlbumElement>?) {
        // A null argument keeps the current items and triggers no refresh; otherwise the contents
        // are swapped and all rows redraw.
        if (albumElementList != null) {
            mAlbumElementList.clear()
            mAlbumElementList.addAll(albumElementList)
            notifyDataSetChanged()
        }
    }

    //添加数据
    fun addData(albumElementList: List<GalleryBean.AlbumElement>?) {
        if (albumElementList != null) {
            // Items are appended after the existing ones, and every row redraws, not only the new
            // ones.
            mAlbumElementList.addAll(albumElementList)
            notifyDataSetChanged() //TODO 待优化刷新
        }
    }

    class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(fragment: GalleryFragment?, albumElement: GalleryBean.AlbumElement, position: Int) {
            val ivPhoto = itemView.findViewById<CustomImageView>(R.id.iv_photo)//图像
            val maskPlay = itemView.findViewById<View>(R.id.mask_play)//播放遮罩层
            val ivPlay = itemView.findViewById<ImageView>(R.id.iv_play)//播放图标
            // Types other than 1 and 2 change neither the image nor the play overlay, so the views
            // keep whatever they last showed.
            if (albumElement.type == 1) {
                maskPlay.visibility = View.GONE
                ivPlay.visibility = View.GONE
                ImageLoadFactory.getLoad().loadRoundImage(
                    ivPhoto,
                    SimpleImgLoadUtil.handleUrl(IImage.OriginSize.NORMAL, albumElement.url),
                    R.mipmap.default11
                )
            } else if (albumElement.type == 2) {
                maskPlay.visibility = View.VISIBLE
                ivPlay.visibility = View.VISIBLE
                ImageLoadFactory.getLoad().loadRoundImage(
                    ivPhoto,
                    SimpleImgLoadUtil
                        .handleUrl(IImage.OriginSize.NORMAL, albumElement.videoCoverImg),
                    R.mipmap.default11
                )
            }

            val mActivity = fragment?.activity
            // The listener captures the position from this binding, and each rebind replaces it;
            // it writes into the fragment's shared reqParams object, so the position of the last
            // click stays there; with no fragment or activity a click does nothing.
            itemView.setOnClickListener {
                if (mActivity != null) {
                    val reqParams = fragment?.reqParams
                    reqParams?.position = position
                    BrowseActivity.start(mActivity, reqParams)
                }
            }
        }


    }
}
