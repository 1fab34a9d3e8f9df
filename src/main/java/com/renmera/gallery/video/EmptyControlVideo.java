package com.renmera.gallery.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmera.gallery.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 无控制条的 GSY 播放器：只有画面和封面，播放时隐藏封面
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_empty_control_video;
    }

    public void loadCoverImage(String url, int res) {
        ImageView cover = findViewById(R.id.iv_cover);
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(res).error(res).into(cover);
    }

    @Override
    protected void resolveUIState(int state) {
        findViewById(R.id.iv_cover).setVisibility(state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
    }
}
