// Stand-in for Volcano Engine APM Insight's ApmInsightInitConfig (com.bytedance.apm.insight): the
// monitor's settings, built with builder().
package com.bytedance.apm.insight;

import java.util.HashMap;
import java.util.Map;

public class ApmInsightInitConfig {

    private final String aid;
    private final String token;
    private final Map<String, Boolean> switches;
    private final IDynamicParams dynamicParams;

    private ApmInsightInitConfig(Builder builder) {
        aid = builder.aid;
        token = builder.token;
        switches = new HashMap<>(builder.switches);
        dynamicParams = builder.dynamicParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String aid;
        private String token;
        private final Map<String, Boolean> switches = new HashMap<>();
        private IDynamicParams dynamicParams;

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        private Builder set(String name, boolean on) {
            switches.put(name, on);
            return this;
        }

        public Builder blockDetect(boolean on) {
            return set("blockDetect", on);
        }

        public Builder seriousBlockDetect(boolean on) {
            return set("seriousBlockDetect", on);
        }

        public Builder fpsMonitor(boolean on) {
            return set("fpsMonitor", on);
        }

        public Builder enableWebViewMonitor(boolean on) {
            return set("webViewMonitor", on);
        }

        public Builder memoryMonitor(boolean on) {
            return set("memoryMonitor", on);
        }

        public Builder batteryMonitor(boolean on) {
            return set("batteryMonitor", on);
        }

        public Builder cpuMonitor(boolean on) {
            return set("cpuMonitor", on);
        }

        public Builder diskMonitor(boolean on) {
            return set("diskMonitor", on);
        }

        public Builder debugMode(boolean on) {
            return set("debugMode", on);
        }

        public Builder enableLogRecovery(boolean on) {
            return set("logRecovery", on);
        }

        public Builder setDynamicParams(IDynamicParams dynamicParams) {
            this.dynamicParams = dynamicParams;
            return this;
        }

        public ApmInsightInitConfig build() {
            return new ApmInsightInitConfig(this);
        }
    }
}
