package com.renmera.net.api;

import com.common.business.config.UrlConstant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个接口的描述：地址（host + apiName，或 setUrl / setThirdPrtyUrl 给的地址）与发送方式。
 * 子类在构造函数里改写这些字段。
 */
public class ApiInfo {

    /** 域名，以 / 结尾 */
    public String host = UrlConstant.HOST_PLATFORM_API;
    /** 接口路径，拼在 host 后面 */
    public String apiName;
    /** 是否在 URL 上带公共参数（appkey、appv、devid、timestamp） */
    public boolean needCommonParams = true;
    /** 是否加签名头 lk-sign */
    public boolean needSign = true;
    public ContentTypeEnum contentType = ContentTypeEnum.JSON;
    public MethodEnum method = MethodEnum.POST;
    /** 出错时是否 Toast 服务端给的提示 */
    public boolean needTost = true;

    /** 本次请求额外的头（如 H5 经桥给的），加在公共头之后 */
    public final Map<String, Object> headers = new LinkedHashMap<>();

    private String url;
    private String thirdPartyUrl;

    public ApiInfo() {
    }

    public ApiInfo(String apiName) {
        this.apiName = apiName;
    }

    /**
     * 用给定地址代替 apiName：完整地址原样使用，相对路径拼在 host 后面。
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 第三方接口的完整地址，只发给它，不带本 App 的头、签名和公共参数。
     */
    public void setThirdPrtyUrl(String thirdPartyUrl) {
        this.thirdPartyUrl = thirdPartyUrl;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public boolean isThirdParty() {
        return thirdPartyUrl != null;
    }

    public String getRequestUrl() {
        if (thirdPartyUrl != null) {
            return thirdPartyUrl;
        }
        String path = url != null ? url : apiName;
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || host == null) {
            return path;
        }
        String base = host.endsWith("/") ? host : host + "/";
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    @Override
    public String toString() {
        return "ApiInfo{url='" + getRequestUrl() + "', method='" + method.getMethod()
                + "', contentType='" + contentType.getContentType() + "'}";
    }
}
