package cn.zenbedex.mobrisk;

/**
 * 风控 SDK 的初始化、验证码和活体检测选项（SdkBridge / CaptchaLauncher / RiskLivenessLauncher 读取后
 * 交给 SDK）。数值 0、布尔 false 表示不设置；活体的几个超时为负表示不设置。
 */
public class TDRiskOption {

    private String partnerCode;
    private String partnerKey;
    private String appKey;
    private String appName;
    private String country;
    private String language;
    private String env;
    private String channel;
    private String clientKey;
    private String collectLevel;
    private String customProcessName;
    private String customMessage;
    private String domain;
    private String enterpriseUrl;
    private String mfaId;
    private int httpTimeOut;
    private int blackBoxMaxSize;
    private int waitTime;
    private int livenessHttpTimeOut = -1;
    private int faceMissingInterval = -1;
    private int prepareStageTimeout = -1;
    private int actionStageTimeout = -1;
    private boolean alwaysDemotion;
    private boolean debugger;
    private boolean forceTLSVersion;
    private boolean gps;
    private boolean hideLoadHud;
    private boolean hideWebCloseButton;
    private boolean installPackageList;
    private boolean needSeqid;
    private boolean noFMDevice;
    private boolean openLog;
    private boolean readPhone;
    private boolean runningTasks;
    private boolean sensor;
    private boolean skipCaptcha;
    private boolean tapToClose;
    private boolean useDemotionData;
    private boolean googleAidDisable;
    private boolean playAudio;
    private boolean showFailResultPage;
    private boolean showReadyPage;
    private boolean showSuccessResultPage;
    private boolean wifiMacDisable;
    /** 接入平台，由 SdkBridge.initSdk 按私有化地址 / 域名设置 */
    private String platform;

    public String getPartnerCode() { return partnerCode; }
    public String getPartnerKey() { return partnerKey; }
    public String getAppKey() { return appKey; }
    public String getAppName() { return appName; }
    public String getCountry() { return country; }
    public String getLanguage() { return language; }
    public String getEnv() { return env; }
    public String getChannel() { return channel; }
    public String getClientKey() { return clientKey; }
    public String getCollectLevel() { return collectLevel; }
    public String getCustomProcessName() { return customProcessName; }
    public String getCustomMessage() { return customMessage; }
    public String getDomain() { return domain; }
    public String getEnterpriseUrl() { return enterpriseUrl; }
    public String getMfaId() { return mfaId; }
    public int getHttpTimeOut() { return httpTimeOut; }
    public int getBlackBoxMaxSize() { return blackBoxMaxSize; }
    public int getWaitTime() { return waitTime; }
    public int getLivenessHttpTimeOut() { return livenessHttpTimeOut; }
    public int getFaceMissingInterval() { return faceMissingInterval; }
    public int getPrepareStageTimeout() { return prepareStageTimeout; }
    public int getActionStageTimeout() { return actionStageTimeout; }
    public boolean getAlwaysDemotion() { return alwaysDemotion; }
    public boolean getDebugger() { return debugger; }
    public boolean getForceTLSVersion() { return forceTLSVersion; }
    public boolean getGPS() { return gps; }
    public boolean getHideLoadHud() { return hideLoadHud; }
    public boolean getHideWebCloseButton() { return hideWebCloseButton; }
    public boolean getInstallPackageList() { return installPackageList; }
    public boolean getNeedSeqid() { return needSeqid; }
    public boolean getNoFMDevice() { return noFMDevice; }
    public boolean getOpenLog() { return openLog; }
    public boolean getReadPhone() { return readPhone; }
    public boolean getRunningTasks() { return runningTasks; }
    public boolean getSensor() { return sensor; }
    public boolean getSkipCaptcha() { return skipCaptcha; }
    public boolean getTapToClose() { return tapToClose; }
    public boolean getUseDemotionData() { return useDemotionData; }
    public boolean isGoogleAidDisable() { return googleAidDisable; }
    public boolean isPlayAudio() { return playAudio; }
    public boolean isShowFailResultPage() { return showFailResultPage; }
    public boolean isShowReadyPage() { return showReadyPage; }
    public boolean isShowSuccessResultPage() { return showSuccessResultPage; }
    public boolean isWifiMacDisable() { return wifiMacDisable; }
    public void setPlatform(String platform) { this.platform = platform; }
}
