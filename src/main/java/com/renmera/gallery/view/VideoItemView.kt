/*
 * Wraps a looping video player in a FrameLayout, marked deprecated. playVideo runs the main path:
 * it releases all GSY players, sets global render and show types, then loads the cover, sets the
 * URL and starts the looping EmptyControlVideo found after inflation. release stops only that
 * player. A second path, play, works through a ManualPlayer when one is set, and the mute helpers
 * switch the icon and the volume between 0 and 1.
 */
package com.renmera.gallery.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.video.ManualPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView

import com.google.android.exoplayer2.ExoPlaybackException
import com.renmera.gallery.R
import com.renmera.gallery.video.EmptyControlVideo
import com.renmera.sdk.common.utils.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

@Deprecated("已废弃")
class VideoItemView : FrameLayout {
    private var videoPlayerView: VideoPlayerView? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the children are inflated; if none has the id videoView, the field stays null
        // and every videoView?. call in playVideo and release is skipped.
        videoView = findViewById(R.id.videoView)
    }

    private var mActivity: Activity? = null

    private var mManualPlayer: ManualPlayer? = null
    /**
     * Starts as true, so play mutes and starts at once instead of waiting for a play click.
     */
    private var needMuteAutoPlay = true

    /**
     * setNormalVolume and setMuteVolume update this only once it has been assigned.
     */
    private lateinit var exoMuteIcon: ImageView

    /**
     * Does nothing while mManualPlayer is null; the URI is set and the player registered with
     * VideoPlayerManager before the optional muted start, and the listeners are attached only
     * after it.
     */
    fun play(videoUrl: String) {
        if (mManualPlayer != null) {
            mManualPlayer!!.setPlayUri(videoUrl)
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(mManualPlayer)
            if (needMuteAutoPlay) {
                LogUtils.e("xieshangyi", "静音播放了")
                setMuteVolume()
                startPlay()
            }
            // A click starts through the flagless startPlay and keeps whatever volume was last
            // set.
            mManualPlayer!!.setOnPlayClickListener {
                LogUtils.e("xieshangyi", "OnPlayClick")
                startPlay()
            }
            // Every callback is empty, so errors and the end of playback are ignored here.
            mManualPlayer!!.setVideoInfoListener(object : VideoInfoListener {
                override fun onPlayStart(currPosition: Long) {}

                override fun onLoadingChanged() {}

                override fun onPlayerError(e: ExoPlaybackException?) {}

                override fun onPlayEnd() {}

                override fun isPlaying(playWhenReady: Boolean) {}
            })
        }
    }


    /**
     * The icon changes whenever it is assigned, even when there is no player whose volume can be set.
     */
    fun setNormalVolume() {
        if (::exoMuteIcon.isInitialized) exoMuteIcon.setImageResource(R.drawable.icon_no_mute)
        // This is null both with no ManualPlayer and when it has no player yet, and in either case
        // no volume is set; 1f is full volume.
        val player = if (mManualPlayer == null) null else mManualPlayer!!.player
        player?.volume = 1f
    }

    fun setMuteVolume() {
        if (::exoMuteIcon.isInitialized) exoMuteIcon.setImageResource(R.drawable.icon_mute)
        val player = if (mManualPlayer == null) null else mManualPlayer!!.player
        // Volume 0f silences playback without pausing it.
        player?.volume = 0f
    }

    private fun startPlay() {
        if (mManualPlayer != null) {
            mManualPlayer!!.startPlayer()
        }
        // onStartPlay is reached even with no player, receiving null, and its body is empty.
        onStartPlay(if (mManualPlayer == null) null else mManualPlayer?.playUri)
    }

    /**
     * Same as startPlay(), but passes the flag through to startPlayer.
     */
    private fun startPlay(needMuteAutoPlayOnWifi: Boolean) {
        if (mManualPlayer != null) {
            mManualPlayer!!.startPlayer(needMuteAutoPlayOnWifi)
        }
        onStartPlay(if (mManualPlayer == null) null else mManualPlayer?.playUri)
    }

    private fun onStartPlay(videoUrl: String?) {}
    fun reset() {
    }

    private var videoView: EmptyControlVideo? = null

    fun playVideo(videoUrl: String, coverUrl: String, position: Int) {
        // Releasing all GSY players first leaves this view as the only one playing.
        GSYVideoManager.releaseAllVideos()
        // These are static GSYVideoType settings, so they apply to every GSY player in the
        // process, not just this view.
        GSYVideoType.setRenderType(0)
        GSYVideoType.setShowType(1)
        videoView?.setPlayPosition(position)

        videoView?.setLooping(true)
        videoView?.loadCoverImage(coverUrl, R.mipmap.default_big)
        // setUp must come before startPlayLogic so the URL is known when playback begins; true
        // asks GSY to cache while playing, and the title is left empty.
        videoView?.setUp(videoUrl, true, "")
        videoView?.startPlayLogic()

    }

    fun release() {
        // Frees only this view's player; the global render and show types stay as playVideo set
        // them.
        videoView?.release()
    }
}
