package cn.zenbedex.android.shell;

/**
 * 设备指纹 SDK 的初始化选项: 宿主 App 用 Builder 填好后交给 FingerprintManager.init,
 * ProviderRecord.applyOptions 再把各项复制进 SdkConfig2. 未设置的字符串为 null, 数值为 0.
 */
public class TDOption {

    private String partnerCode;
    private String appKey;
    private String appName;
    private String platform;
    private String environment;
    private String domain;
    private String country;
    private String customProcessName;
    private String enterpriseUrl;
    private String customFilePath;
    private String apkSignedSHA256;
    private String applicationIdSHA256;
    private String collectLevel;
    private String tdChannel;
    private String customMessage;
    private int waitTime;
    private int blackBoxMaxSize;
    private int httpTimeout;
    private int mask;

    public String getPartnerCode() { return partnerCode; }
    public String getAppKey() { return appKey; }
    public String getAppName() { return appName; }
    public String getPlatform() { return platform; }
    public String getEnvironment() { return environment; }
    public String getDomain() { return domain; }
    public String getCountry() { return country; }
    public String getCustomProcessName() { return customProcessName; }
    public String getEnterpriseUrl() { return enterpriseUrl; }
    public String getCustomFilePath() { return customFilePath; }
    public String getApkSignedSHA256() { return apkSignedSHA256; }
    public String getApplicationIdSHA256() { return applicationIdSHA256; }
    public String getCollectLevel() { return collectLevel; }
    public String getTDChannel() { return tdChannel; }
    public String getCustomMessage() { return customMessage; }
    public int getWaitTime() { return waitTime; }
    public int getBlackBoxMaxSize() { return blackBoxMaxSize; }
    public int getHttpTimeout() { return httpTimeout; }
    public int getMask() { return mask; }

    public static final class Builder {
        private final TDOption option = new TDOption();

        public Builder partnerCode(String value) { option.partnerCode = value; return this; }
        public Builder appKey(String value) { option.appKey = value; return this; }
        public Builder appName(String value) { option.appName = value; return this; }
        public Builder channel(String value) { option.tdChannel = value; return this; }
        public Builder domain(String value) { option.domain = value; return this; }
        public Builder environment(String value) { option.environment = value; return this; }
        public Builder waitTime(int value) { option.waitTime = value; return this; }
        public Builder httpTimeout(int value) { option.httpTimeout = value; return this; }

        public TDOption build() { return option; }
    }
}
