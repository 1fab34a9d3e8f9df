package com.ali.telescope.internal.plugins.sampling;

import org.json.JSONObject;

/**
 * 上报给宿主的采样记录: 时间 + 采样内容; 内容转不成 JSON 时 body 为 null, 不上报。
 */
public class SampleBean {
    public final long time;
    public final JSONObject body;

    SampleBean(long time, Sample sample) {
        this.time = time;
        this.body = sample.toJson();
    }
}
