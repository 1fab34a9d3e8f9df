// Stand-in for Volcano Engine APM Insight's IDynamicParams (com.bytedance.apm.insight): values the
// monitor reads when it reports.
package com.bytedance.apm.insight;

public abstract class IDynamicParams {
    public abstract String getUserId();

    public abstract String getDid();

    public abstract String getSsid();

    public abstract String getUserUniqueID();

    public abstract String getAbSdkVersion();
}
