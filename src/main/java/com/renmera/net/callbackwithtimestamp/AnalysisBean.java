package com.renmera.net.callbackwithtimestamp;

/**
 * 耗时统计：返回到达的时间（毫秒），在解析返回体之前记下。
 */
public class AnalysisBean {

    private final long responseTimeStamp;

    public AnalysisBean(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }
}
