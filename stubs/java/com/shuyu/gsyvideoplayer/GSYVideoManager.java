// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served by Maven
// Central: the default media manager. It keeps the players that are playing, so that all can be
// stopped at once.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final List<GSYBaseVideoPlayer> playing = new ArrayList<>();
    private boolean rawPlay;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Lets players play android.resource:// (raw) sources. */
    public void enableRawPlay(Context context) {
        rawPlay = true;
    }

    public static void releaseAllVideos() {
        List<GSYBaseVideoPlayer> players;
        synchronized (INSTANCE) {
            players = new ArrayList<>(INSTANCE.playing);
        }
        for (GSYBaseVideoPlayer player : players) {
            player.release();
        }
    }

    public synchronized void onPlay(GSYBaseVideoPlayer player) {
        if (!playing.contains(player)) {
            playing.add(player);
        }
    }

    public synchronized void onRelease(GSYBaseVideoPlayer player) {
        playing.remove(player);
    }
}
