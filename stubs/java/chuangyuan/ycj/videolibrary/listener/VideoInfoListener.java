// Stand-in for the yjPlay video library's VideoInfoListener (chuangyuan.ycj.videolibrary.listener),
// not served by Maven Central. The app's players implement the listener of several yjPlay
// versions, so it carries each form they override, all optional.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    default void onPlayStart() {
    }

    default void onPlayStart(long currPosition) {
    }

    default void onLoadingChanged() {
    }

    default void onPlayerError(ExoPlaybackException e) {
    }

    default void onPlayEnd() {
    }

    default void isPlaying(boolean playWhenReady) {
    }

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onPlayerInfo(int what, int extra) {
    }

    default void onChanged(int width, int height, int rotationDegrees) {
    }

    default void onIsPlaying(boolean isPlaying) {
    }
}
