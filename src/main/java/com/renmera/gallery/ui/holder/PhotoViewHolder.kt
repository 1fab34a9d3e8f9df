/*
 * Binds one album element to a zoomable PhotoView on a full-screen gallery page. Tapping on or
 * outside the photo closes the hosting activity. A long press opens a popup with a single save
 * entry and records that element's URL, and the shared click listener later dismisses the popup
 * and saves the recorded URL. The image loads at the large size variant and at full source
 * resolution, with a fallback drawable if loading fails.
 */
package com.renmera.gallery.ui.holder

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.common.business.utils.permission.LKActionUtil
import com.renmera.commonui.utils.SimpleImgLoadUtil
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.sdk.common.config.SdkConfig

import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * 图集 photo
 **/
class PhotoViewHolder constructor(private var mActivity: Activity?, itemView: View) : BaseViewHolder(itemView) {
    /**
     * Set at long-press time rather than at bind time, so a save always uses the URL of the
     * element that was long-pressed.
     */
    private var mPhotoUrl: String? = null
    /**
     * A new popup is built on every long press and replaces the previous one.
     */
    private var mPopupWindow: CustomPopupWindow? = null
    fun onBind(position: Int, albumElement: GalleryBean.AlbumElement) {
        val ivPhotoView = itemView.findViewById(R.id.iv_photoview) as PhotoView
        //点击图片或图片外区域关闭页面
        ivPhotoView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View, x: Float, y: Float) {
                // The isFinishing check keeps a second tap from calling finish on an activity that
                // is already closing.
                if (mActivity != null && mActivity?.isFinishing == false) {
                    mActivity?.finish()
                }
            }

            override fun onOutsidePhotoTap() {
                if (mActivity != null && mActivity?.isFinishing == false) {
                    mActivity?.finish()
                }
            }
        })
        //长按弹出保存菜单
        ivPhotoView.setOnLongClickListener { view1 ->
            mPopupWindow = CustomPopupWindow(mActivity, mClickListener, 2)
            mPopupWindow!!.setPopup1Text("保存到手机")
            mPhotoUrl = albumElement.getUrl()
            mPopupWindow!!.showPopupWindow(view1)
            // Returns false, so the long press is not reported as consumed.
            false
        }

        loadNetImgUrl(albumElement.getUrl(), ivPhotoView)
    }

    /**
     * A property initialized when the holder is constructed, so it already exists when any long
     * press builds a popup with it.
     */
    private val mClickListener = View.OnClickListener { view ->
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
        }
        // Only tv_popup1 triggers an action; any other clicked view just dismisses the popup.
        when (view.getId()) {
            R.id.tv_popup1 -> LKActionUtil.savePic(mActivity, mPhotoUrl)
        }
    }

    /**
     * 加载网络图片
     *
     * @param url 网络地址
     * @param photoView 展示的view
     */
    private fun loadNetImgUrl(url: String?, photoView: PhotoView) {
        val options = RequestOptions()
        options
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        Glide.with(SdkConfig.getApplicationContext())
                .load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.LARGE, url))
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                              isFirstResource: Boolean): Boolean {
                        photoView.setImageResource(R.drawable.ic_no_pic_pic)
                        // Returning true keeps Glide from passing the failure to the target, so
                        // the fallback drawable set above stays visible.
                        return true
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>?,
                                                 dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide set the loaded drawable on the PhotoView
                        // itself.
                        return false
                    }
                })
                .into(photoView)
    }
}
