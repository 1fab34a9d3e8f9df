// Stand-in for GSYVideoPlayer's GSYVideoViewBridge (com.shuyu.gsyvideoplayer.video.base): the media
// manager a player view plays through.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
}
