/*
 * A PagerAdapter that inflates one page per LessonHeadBean. Type 1 pages host a ManualPlayer video
 * view with a preview image. Type 0 pages show an image whose click reports every image URL and
 * the clicked one's index among them. Fields hold only the latest video page's player and mute
 * icon, so startPlay, the lifecycle calls and the volume calls act on that page. The needMute flag
 * outlives player creation, so muting requested early is applied once a player exists.
 */
package com.renmera.sink.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sink.bean.LessonHeadBean;
import com.renmera.sink.manager.DataSource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoViewPagerAdapter extends PagerAdapter {

    private List<LessonHeadBean> list;
    private Activity mContext;
    private OnImageClickListener mOnImageClickListener;
    /**
     * Overwritten by every instantiateItem, image pages included, so it refers to the last
     * inflated page.
     */
    private VideoPlayerView videoPlayerView;

    VideoListener videoListener;

    static final String TAG = "VideoViewPagerAdapter";

    /**
     * Player of the most recently instantiated type 1 page; players of earlier video pages are no
     * longer referenced here.
     */
    private ManualPlayer exoPlayerManager;

    private boolean isPlaying = false;

    private ImageView exoMuteIcon;

    /**
     * Set by setMuteState(true) and cleared by setNormalVolume. While set, a video page built or
     * started later is muted too.
     */
    private boolean needMute;

    public VideoViewPagerAdapter(Activity context, List<LessonHeadBean> list) {
        this.mContext = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's inflated view is itself the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and attached to the container at the end of this method.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.coach_viewpager_video_item, null);
        videoPlayerView = view.findViewById(R.id.exo_play_context_id);
        CustomImageView imgVideo = view.findViewById(R.id.imv_goods);
        // For a type other than 0 or 1, neither branch runs and both children keep their layout
        // defaults.
        if (list.get(position).getType() == 1) {
            this.exoMuteIcon = videoPlayerView.getExoMuteIcon();
            videoPlayerView.setVisibility(View.VISIBLE);
            imgVideo.setVisibility(View.GONE);
            exoPlayerManager = new ManualPlayer(mContext, videoPlayerView, new DataSource(mContext));
            exoPlayerManager.setPlayUri(list.get(position).getVideoUrl());

            // Registers this page's player as the current one in the VideoPlayerManager singleton.
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(exoPlayerManager);
            // Updates the new page's mute icon; if the player is not built yet, the volume is set
            // later in startPlay.
            if (needMute) {
                setMuteState(true);
            }

            // startPlay acts on the exoPlayerManager field, which holds the player of the latest
            // video page built.
            exoPlayerManager.setOnPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    LogUtils.e(TAG, "OnPlayClick");
                    startPlay();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            exoPlayerManager.setVideoInfoListener(new VideoInfoListener() {
                @Override
                public void onPlayStart() {

                }

                @Override
                public void onPlayEnd() {

                }

                @Override
                public void isPlaying(boolean playWhenReady) {
                    // Forwarded to VideoBannerView, which uses it to hide the dots on page 0.
                    isPlaying = playWhenReady;
                    if (videoListener != null) {
                        videoListener.isPlaying(isPlaying);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onLoadingChanged() {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }
            });
            // The preview is cropped to fill the view, with a placeholder shown until the frame
            // URL loads.
            ImageView imageView = videoPlayerView.getPreviewImage();
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SimpleImgLoadUtil.loadImgwithHolder(imageView, list.get(position).getVideoImgUrl(), R.mipmap.default_big);
        } else if (list.get(position).getType() == 0) {
            videoPlayerView.setVisibility(View.GONE);
            imgVideo.setVisibility(View.VISIBLE);
            // The inner image view may be absent, so the scale type and click handler are applied
            // only when it is found.
            ImageView imageView = (ImageView) imgVideo.findViewById(R.id.iv_image);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ImageLoadFactory.getLoad().loadImageFadeAway(imgVideo, list.get(position).getImgUrl());
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        ArrayList<String> imageUrls = new ArrayList<>();
                        // Index of the clicked item among image-only items
                        int currentIndex = position;
                        // Each video page before the clicked one lowers the index by one. For
                        // [video, image, video, image] and a click on position 3, imageUrls is
                        // [url1, url3] and currentIndex is 3 - 2 = 1, which is the clicked URL.
                        for (int i = 0; i < VideoViewPagerAdapter.this.list.size(); i++) {
                            LessonHeadBean bean = VideoViewPagerAdapter.this.list.get(i);
                            if (VideoViewPagerAdapter.this.list.get(i).getType() == 0) {
                                LogUtils.e(TAG, "position == " + i);
                                imageUrls.add(bean.getImgUrl());
                            }
                            if (VideoViewPagerAdapter.this.list.get(i).getType() == 1) {
                                if (position > i) {
                                    currentIndex = currentIndex - 1;
                                }
                            }
                        }
                        // Without a listener, the click is only tracked.
                        if (null != mOnImageClickListener) {
                            mOnImageClickListener.onClick(imageUrls, currentIndex);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }


    /**
     * Starts the player first, since the mute below can set a volume only once the player exists.
     */
    public void startPlay() {
        exoPlayerManager.startPlayer();
        // The player exists only once started, so its volume is set now.
        if (needMute) {
            setMuteState(true);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    /**
     * The flag is cleared first, so pages built later start unmuted even when no player exists
     * yet. Volume 1 is full gain.
     */
    public void setNormalVolume() {
        needMute = false;
        if (exoMuteIcon != null) {
            exoMuteIcon.setImageResource(R.drawable.icon_no_mute);
        }

        if (exoPlayerManager == null || exoPlayerManager.getPlayer() == null) {
            return;
        }
        exoPlayerManager.getPlayer().setVolume(1);
    }

    /**
     * Muting shows the mute icon and sets the volume to 0; false restores the normal volume.
     */
    public void setMuteState(boolean needMute) {
        // Unmuting takes the same path as setNormalVolume.
        if (!needMute) {
            setNormalVolume();
            return;
        }
        this.needMute = true;
        if (exoMuteIcon != null) {
            exoMuteIcon.setImageResource(R.drawable.icon_mute);
        }
        // Before the player exists, only the flag and icon change; startPlay applies volume 0
        // afterwards.
        if (exoPlayerManager == null || exoPlayerManager.getPlayer() == null) {
            return;
        }
        exoPlayerManager.getPlayer().setVolume(0);
    }

    public void onPause() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    public void onResume() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    /**
     * Tears down the shared VideoPlayerManager before the latest player; both are skipped when no
     * video page was built.
     */
    public void destroy() {
        if (exoPlayerManager != null) {
            VideoPlayerManager.getInstance().onDestroy();
            exoPlayerManager.onDestroy();
        }
    }


    public interface OnImageClickListener {
        void onClick(ArrayList<String> imgUrl, int position);
    }

    public interface VideoListener {
        void isPlaying(boolean isPlaying);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi; with no active
     * network it returns false.
     */
    private boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


}
