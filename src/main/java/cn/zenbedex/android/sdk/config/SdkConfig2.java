/*
 * Process-wide settings kept in public static fields, which other classes read and write directly
 * with no accessors or locking. Several string fields copy values from EncodedStrings, so loading
 * this class first initializes that one; because those values are null, serverHost, backupHost,
 * appName, appSecret, sdkChannel and apiPath start as null unless something reassigns them.
 * defaultKey is the only field computed here, through a private decode whose key is fixed. All
 * other fields start at their literal or Java default values.
 */
package cn.zenbedex.android.sdk.config;

/**
 * SDK 配置管理类
 * Configuration management for SDK settings
 */
public final class SdkConfig2 {

    /**
     * Computed once, when the class is loaded. The seed argument has no effect, because this
     * class's decode ignores it.
     */
    public static String defaultKey = decode("34465446", 1);

    public static String serverHost = EncodedStrings.encodedServerHost;
    public static String backupHost = EncodedStrings.encodedBackupHost;
    
    public static int pollIntervalMs = 1000;
    
    public static String appName = EncodedStrings.encodedAppName;
    public static String appSecret = EncodedStrings.encodedAppSecret;
    public static String sdkVersionLabel;
    public static String sdkBuildLabel;
    public static String userAgent = "";
    public static String sessionId = "";
    
    public static boolean isRunning = true;
    public static boolean isDisabled;
    public static boolean initialized;
    public static boolean forceRefresh;
    public static boolean enableCache = true;
    public static boolean enableUpload = true;
    public static boolean enableDebug = false;
    
    public static boolean enableLocation = true;
    public static boolean enableSensor = true;
    public static boolean enableNetwork = true;
    public static boolean enableRoot = false;
    public static boolean enableProxy = true;
    
    public static int connectTimeout = 15000;

    public static int retryCount = 0;
    
    public static int maxCacheSize = Integer.MAX_VALUE;
    
    public static String lastError = "";
    public static String deviceToken = "";
    public static String extraParams = "";
    public static String sdkChannel = EncodedStrings.encodedChannel;
    public static String apiPath = EncodedStrings.encodedApiPath;

    // 由 TDOption 复制过来的选项 (ProviderRecord.applyOptions) 与运行开关.
    public static String partnerCode;
    public static String defaultPartnerCode = "";
    public static String platform;
    public static String environment;
    public static String domain;
    public static String country;
    public static String customProcessName;
    public static String enterpriseUrl;
    public static String customFilePath;
    public static String apkSignedSha256;
    public static String applicationIdSha256;
    public static String appKey;
    public static String customMessage;
    public static String channel;
    public static String clientId;
    public static String baseUrl;
    public static String customUrl;
    public static int waitTime;
    /**
     * Unlike waitTime, which defaults to 0, this timeout starts at 1000, and httpTimeout starts at
     * 15000, the same value as connectTimeout.
     */
    public static int waitTimeoutMs = 1000;
    public static int blackBoxMaxSize = 5120;
    public static int collectLevel;
    public static int httpTimeout = 15000;
    public static int mode;
    public static boolean ENABLED = true;
    public static boolean sdkEnabled = true;
    public static boolean collectEnabled = true;
    public static boolean sensorEnabled = true;
    public static boolean collectSensors = true;
    public static boolean localMode;
    public static boolean disableCache;
    public static boolean useAltChannel;
    /**
     * Both are compile-time constants, so javac copies their values into calling classes; changing
     * a value means recompiling those callers too.
     */
    public static final int OP_INIT = 1;
    public static final int OP_FINISH = 2;
    /**
     * Twelve independent boolean flags, all false until some caller sets them.
     */
    public static boolean maskBit1, maskBit2, maskBit8, maskBit16, maskBit32, maskBit64, maskBit256,
            maskBit512, maskBit2048, maskBit4096, maskBit8192, maskBit16384;

    static {
        // reads EncodedStrings; the value is not used
        String host = EncodedStrings.encodedHost;
    }

    /**
     * 内部解码方法：字符对混淆的十六进制字符串
     */
    private static String decode(String s, int seed) {
        // Uses the same hex-then-chained-XOR scheme as the other decode methods, but ignores seed:
        // the first byte is XORed with 0x47, and each later byte with the previous decoded byte
        // and the fixed 0x54.
        try {
            byte[] data = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            String hex = "0123456789abcdef";
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte)((hex.indexOf(chars[2*i]) << 4) | hex.indexOf(chars[2*i + 1]));
            }
            data[0] ^= 0x47;
            byte prev = data[0];
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte)(prev ^ data[i] ^ 0x54);
                prev = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
