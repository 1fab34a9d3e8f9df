// Stand-in for the yjPlay video library's VideoPlayerManager (chuangyuan.ycj.videolibrary.video):
// the one current player of the app. With no full-screen mode here, back always lets the page
// close.
package chuangyuan.ycj.videolibrary.video;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ManualPlayer currentVideoPlayer;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized ManualPlayer getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    public synchronized void setCurrentVideoPlayer(ManualPlayer player) {
        if (currentVideoPlayer != null && currentVideoPlayer != player) {
            currentVideoPlayer.onDestroy();
        }
        currentVideoPlayer = player;
    }

    /** True when the page may close (the player had nothing to leave first). */
    public boolean onBackPressed() {
        return true;
    }

    public synchronized void onDestroy() {
        if (currentVideoPlayer != null) {
            currentVideoPlayer.onDestroy();
            currentVideoPlayer = null;
        }
    }
}
