// Stand-in for Volcano Engine APM Insight's crash monitor (com.apm.insight), not served by Maven
// Central. It keeps the configuration it is started with; there is no APM server to report to.
package com.apm.insight;

import android.app.Application;

import java.util.Map;

public class MonitorCrash {

    private static volatile Config config;

    private MonitorCrash() {
    }

    public static void init(Application application, Config config) {
        MonitorCrash.config = config;
    }

    public static class Config {

        private final String appId;
        private final String token;
        private final String channel;
        private final IDynamicParams dynamicParams;
        private final CustomData customData;

        private Config(Builder builder) {
            appId = builder.appId;
            token = builder.token;
            channel = builder.channel;
            dynamicParams = builder.dynamicParams;
            customData = builder.customData;
        }

        public static Builder app(String appId) {
            return new Builder(appId);
        }

        /** Values read when a crash is reported. */
        public interface IDynamicParams {
            String getDid();

            String getUserId();
        }

        /** Extra data attached to each crash report. */
        public interface CustomData {
            Map<String, Object> getUserData(Object crashType);
        }

        public static class Builder {
            private final String appId;
            private String token;
            private String channel;
            private IDynamicParams dynamicParams;
            private CustomData customData;

            Builder(String appId) {
                this.appId = appId;
            }

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder channel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder dynamicParams(IDynamicParams dynamicParams) {
                this.dynamicParams = dynamicParams;
                return this;
            }

            public Builder customData(CustomData customData) {
                this.customData = customData;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
