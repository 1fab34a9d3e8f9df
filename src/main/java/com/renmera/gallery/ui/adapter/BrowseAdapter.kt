/*
 * Backs a ViewPager gallery of mixed photos and videos, built from a list of PhotoBean entries
 * that setData replaces wholesale. instantiateItem inflates an image page (type 0) that loads its
 * picture at once, or a video page that is only cached in videoViewMap by position. A caller then
 * hands a page's VideoPlayerView to play, which builds a ManualPlayer for that position, registers
 * it with the shared VideoPlayerManager and starts it muted. The volume, pause, resume and destroy
 * methods all act on that latest player, so play must come first.
 */
package com.renmera.gallery.ui.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.video.ManualPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renmera.commonui.utils.SimpleImgLoadUtil
import com.renmera.commonui.utils.image.IImage
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.PhotoBean
import com.renmera.gallery.utils.DataSource
import com.renmera.gallery.video.EmptyControlVideo
import com.renmera.gallery.view.VideoItemView
import com.renmera.sdk.common.config.SdkConfig
import com.renmera.sdk.common.utils.LogUtils

import uk.co.senab.photoview.PhotoView

@Deprecated(message = "已废弃")
class BrowseAdapter constructor(private val mActivity: Activity?) : PagerAdapter() {
    /**
     * Holds the player created by the latest play call; every lifecycle and volume method forwards
     * to it and is a no-op while it is null.
     */
    internal var mManualPlayer: ManualPlayer? = null
    private var photoBeanList = ArrayList<PhotoBean>()
    /**
     * Never reassigned in the shown code, so every play call mutes and starts its video at once.
     */
    private var needMuteAutoPlay = true
    /**
     * Assigned only inside play, so setMuteVolume and setNormalVolume throw
     * UninitializedPropertyAccessException if called before any play.
     */
    private lateinit var exoMuteIcon: ImageView

    /**
     * Holds only video pages that are currently attached; instantiateItem adds an entry and
     * destroyItem removes it, so an image position or an off-screen video position has no entry.
     */
    private var mVideoViewMap: HashMap<Int, VideoItemView> = hashMapOf()

    /**
     * 按位置缓存的视频条目 View
     */
    val videoViewMap: HashMap<Int, VideoItemView>
        get() = mVideoViewMap

    override fun getCount(): Int {
        return photoBeanList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Matches because instantiateItem returns the inflated page view itself as the key object.
        return view === obj
    }

    override fun getItemPosition(obj: Any): Int {
        // Tells ViewPager that every existing page is stale, so notifyDataSetChanged from setData
        // rebuilds all pages instead of keeping old views.
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
        // Removing the entry keeps videoViewMap from handing out a detached view after the pager
        // drops this page.
        mVideoViewMap.remove(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = photoBeanList[position]
        LogUtils.e("devlog", "type:" + bean.type + " | position:" + position)
        val view: View
        // Any type other than 0 is treated as a video.
        if (bean.type == 0) {
            //图片
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_photo, container, false)
            val ivPhotoview = view.findViewById<PhotoView>(R.id.iv_photoview)
            loadNetImgUrl(bean.photoUrl, ivPhotoview)
        } else {
            //视频
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_video, container, false)
            // The root of item_view_video must be a VideoItemView, or this cast throws
            // ClassCastException.
            mVideoViewMap[position] = view as VideoItemView
        }

        container.addView(view)
        return view
    }

    /**
     * 循环播放视频并加载封面
     *
     * @param data 播放器
     * @param videoUrl 视频地址
     * @param coverUrl 封面地址
     */
    private fun playVideo(data: EmptyControlVideo?, videoUrl: String, coverUrl: String) {
        data?.isLooping = true

        data?.loadCoverImage(coverUrl, R.mipmap.default_big)
        data?.setUp(videoUrl, true, "")
        data?.startPlayLogic()
    }

    fun play(videoPlayerView: VideoPlayerView?, position: Int) {
        // The non-null assertion makes a null view throw here, before any player is created.
        exoMuteIcon = videoPlayerView!!.getExoMuteIcon()

        //创建管理类
        mManualPlayer = object : ManualPlayer(mActivity!!, DataSource(mActivity)) {
            override fun getVideoPlayerView(): VideoPlayerView {
                return videoPlayerView
            }
        }
        //设置播放地址
        mManualPlayer?.let {
            // Uses photoUrl as the video address, so position must be valid in photoBeanList or
            // this throws IndexOutOfBoundsException.
            it.setPlayUri(photoBeanList[position].photoUrl)
            //放入管理中
            VideoPlayerManager.getInstance().currentVideoPlayer = mManualPlayer

            if (needMuteAutoPlay) {
                LogUtils.e("devlog", "静音播放了")
                setMuteVolume()
                startPlay()
            }

            //播放按钮监听事件
            it.setOnPlayClickListener {
                LogUtils.e("devlog", "OnPlayClick")
                startPlay()
            }

            it.setVideoInfoListener(object : VideoInfoListener {
                override fun onPlayerInfo(what: Int, extra: Int) {

                }

                override fun onChanged(width: Int, height: Int, rotationDegrees: Int) {

                }

                override fun onIsPlaying(isPlaying: Boolean) {

                }

            })
        }
    }

    /**
     * 设置数据源
     *
     * @param data 传递过来的list
     */
    fun setData(data: ArrayList<PhotoBean>) {
        LogUtils.e("devlog", "setData")
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // the pager.
        photoBeanList.clear()
        photoBeanList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * @return 获取数据源
     */
    fun getData(): ArrayList<PhotoBean> {
        // Returns the live internal list; changing it directly skips notifyDataSetChanged and
        // leaves the pager out of step.
        return photoBeanList
    }

    /**
     * 加载网络图片
     *
     * @param iv 展示的view
     * @param url 网络地址
     * @param holder 占位图
     */
    private fun loadImgWithHolder(iv: ImageView, url: String, holder: Int) {
        val options = RequestOptions()
        options
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(holder)
        Glide.with(SdkConfig.getApplicationContext())
                .load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.LARGE, url))
                .thumbnail(Glide.with(SdkConfig.getApplicationContext()).load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.SMALL, url)))
                .apply(options)
                .into(iv)
    }

    /**
     * 加载网络图片
     *
     * @param url 网络地址
     * @param photoView 展示的view
     */
    private fun loadNetImgUrl(url: String, photoView: PhotoView) {
        val options = RequestOptions()
        // SIZE_ORIGINAL decodes at the source's own pixel size rather than the view's size, and
        // NONE keeps the image out of the disk cache.
        options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(com.renmera.commonui.R.color.color_black)

        Glide.with(SdkConfig.getApplicationContext())
                .load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.LARGE, url))
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        photoView.setImageResource(R.drawable.ic_no_pic_pic)
                        // Returning true tells Glide the failure is handled, so it does not pass
                        // the error to the target and the fallback drawable set here stays.
                        return true
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide put the loaded drawable into the PhotoView as
                        // usual.
                        return false
                    }
                })
                .into(photoView)
    }


    /**
     * 开始播放时的回调，当前无处理
     *
     * @param videoUrl 播放地址
     */
    protected fun onStartPlay(videoUrl: String?) {
    }

    fun setNormalVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_no_mute)
        // Volume 1f is full volume on the player's 0 to 1 scale; nothing changes if no player
        // exists yet.
        mManualPlayer?.getPlayer()?.volume = 1f
    }

    fun setMuteVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_mute)
        mManualPlayer?.getPlayer()?.volume = 0f
    }

    private fun startPlay() {
        mManualPlayer?.startPlayer()
        onStartPlay(mManualPlayer?.getPlayUri())
    }

    private fun startPlay(needMuteAutoPlayOnWifi: Boolean) {
        mManualPlayer?.startPlayer(needMuteAutoPlayOnWifi)
        onStartPlay(mManualPlayer?.getPlayUri())
    }

    /**
     * 销毁时调用，释放资源
     */
    fun onDestroy() {
        LogUtils.e("devlog", "onDestroy")
        // Tears down the shared manager first, then the adapter's own player.
        VideoPlayerManager.getInstance().onDestroy()
        mManualPlayer?.onDestroy()
    }

    /**
     * 暂停视频
     */
    fun onPause() {
        LogUtils.e("devlog", "onPause")
        mManualPlayer?.onPause()
    }

    /**
     * 恢复播放
     */
    fun onResume() {
        LogUtils.e("devlog", "onResume")
        mManualPlayer?.onResume()
    }
}
