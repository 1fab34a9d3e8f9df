// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player): the native
// ijkplayer engine, which cannot run on the JVM. Only its log level is kept.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static volatile int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
