package com.common.business.bizenum;

/**
 * App 运行环境。每个环境带自己的接口网关与 H5 域名；changehost 链接里的 packEnv 用 code 选中它
 * （见 HostChangeUtil）。域名都在 .example 保留域下，真正的地址由环境设置或 changehost 链接给出。
 */
public enum AppEnvEnum {
    ENV_DEBUG("debug", "https://api-debug.app.example/", "https://h5-debug.app.example"),
    ENV_SIT("sit", "https://api-sit.app.example/", "https://h5-sit.app.example"),
    ENV_UAT("uat", "https://api-uat.app.example/", "https://h5-uat.app.example"),
    ENV_RELEASE("release", "https://api.app.example/", "https://h5.app.example");

    private final String code;
    private final String apiHost;
    private final String h5Host;

    AppEnvEnum(String code, String apiHost, String h5Host) {
        this.code = code;
        this.apiHost = apiHost;
        this.h5Host = h5Host;
    }

    public String getCode() {
        return code;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getH5Host() {
        return h5Host;
    }

    /**
     * 按 code 取环境（不区分大小写）；空或不认识的 code 取正式环境。
     */
    public static AppEnvEnum createWithCode(String code) {
        if (code != null) {
            for (AppEnvEnum env : values()) {
                if (env.code.equalsIgnoreCase(code.trim())) {
                    return env;
                }
            }
        }
        return ENV_RELEASE;
    }
}
