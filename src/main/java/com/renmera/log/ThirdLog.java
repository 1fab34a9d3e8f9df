package com.renmera.log;

import com.renmera.log.utils.RecordBuilder;

import org.json.JSONObject;

/**
 * 给第三方统计平台的埋点（事件和用户属性）。记录写入日志存储，type 为 "track" / "profile"，
 * 由日志上报统一转给统计平台。
 */
public class ThirdLog {

    /** 所有平台 */
    public static final int CHANNEL_ALL = 0;

    public static void logTrack(String event) {
        logTrack(CHANNEL_ALL, event, null);
    }

    public static void logTrack(String event, JSONObject properties) {
        logTrack(CHANNEL_ALL, event, properties);
    }

    /**
     * @param channel 发往哪些平台（按位），记在 args.channel
     */
    public static void logTrack(int channel, String event, JSONObject properties) {
        new RecordBuilder("track").element(event)
                .appendArgs("channel", String.valueOf(channel))
                .properties(properties)
                .log();
    }

    /** 只在首次设置时生效的用户属性（如注册时间） */
    public static void profileSetOnce(JSONObject properties) {
        new RecordBuilder("profile").arg("setOnce").properties(properties).log();
    }
}
