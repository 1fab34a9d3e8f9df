// Stand-in for the yjPlay video library's ManualPlayer (chuangyuan.ycj.videolibrary.video), not
// served by Maven Central: a player started by hand (play button or startPlayer) on a
// VideoPlayerView. There is no decoder here: it keeps the play state and volume, shows them on
// the view and reports them to the VideoInfoListener.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ManualPlayer {

    private final Context context;
    private final VideoPlayerView playerView;
    private final DataSourceListener dataSource;
    private final Player player = new Player();
    private VideoInfoListener videoInfoListener;
    private View.OnClickListener onPlayClickListener;
    private String playUri;
    private boolean resumeOnResume;

    public ManualPlayer(Context context, VideoPlayerView playerView, DataSourceListener dataSource) {
        this.context = context;
        this.playerView = playerView;
        this.dataSource = dataSource;
    }

    /** For a subclass that supplies its view through getVideoPlayerView(). */
    public ManualPlayer(Activity activity, DataSourceListener dataSource) {
        this(activity, null, dataSource);
    }

    public VideoPlayerView getVideoPlayerView() {
        return playerView;
    }

    public void setPlayUri(String uri) {
        playUri = uri;
        VideoPlayerView view = getVideoPlayerView();
        if (view != null) {
            view.getPlayButton().setOnClickListener(v -> {
                if (onPlayClickListener != null) {
                    onPlayClickListener.onClick(v);
                } else {
                    startPlayer();
                }
            });
        }
    }

    public String getPlayUri() {
        return playUri;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        onPlayClickListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }

    /** The player, or null before playing starts. */
    public Player getPlayer() {
        return player.started ? player : null;
    }

    public void startPlayer() {
        startPlayer(true);
    }

    public void startPlayer(boolean playWhenReady) {
        if (playUri == null) {
            return;
        }
        player.started = true;
        setPlaying(playWhenReady);
        if (videoInfoListener != null) {
            videoInfoListener.onPlayStart();
            videoInfoListener.onPlayStart(0);
        }
    }

    public void onPause() {
        resumeOnResume = player.playing;
        setPlaying(false);
    }

    public void onResume() {
        if (resumeOnResume) {
            setPlaying(true);
        }
    }

    public void onDestroy() {
        setPlaying(false);
        player.started = false;
    }

    private void setPlaying(boolean playing) {
        boolean changed = player.playing != playing;
        player.playing = playing;
        VideoPlayerView view = getVideoPlayerView();
        if (view != null) {
            view.showPlaying(playing);
        }
        if (changed && videoInfoListener != null) {
            videoInfoListener.isPlaying(playing);
            videoInfoListener.onIsPlaying(playing);
        }
    }

    /** The underlying player's volume and state. */
    public static class Player {
        private boolean started;
        private boolean playing;
        private float volume = 1f;

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }
}
