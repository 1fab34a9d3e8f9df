package com.ali.telescope.internal.plugins.sampling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次采样: 已用堆、最大堆、线程数。
 */
public class Sample {
    public final long usedHeap;
    public final long maxHeap;
    public final int threadCount;

    public Sample(long usedHeap, long maxHeap, int threadCount) {
        this.usedHeap = usedHeap;
        this.maxHeap = maxHeap;
        this.threadCount = threadCount;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("used_heap", usedHeap).put("max_heap", maxHeap).put("threads", threadCount);
        } catch (JSONException e) {
            return null;
        }
    }
}
