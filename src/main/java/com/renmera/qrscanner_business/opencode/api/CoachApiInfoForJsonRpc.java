/*
 * ApiInfo whose constructors build a path lens/conduct/coachApp/rpc/<version>/<class>/<method>;
 * for example, ("A", "m", "v3") gives lens/conduct/coachApp/rpc/v3/A/m. init then points the
 * request at HOST_PLATFORM_API with signing on, no common params and a JSON body.
 */
package com.renmera.qrscanner_business.opencode.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class CoachApiInfoForJsonRpc extends ApiInfo {

    /**
     * Uses apiName exactly as given, with no coachApp prefix added.
     */
    public CoachApiInfoForJsonRpc(String apiName) {
        super(apiName);
        init();
    }


    /**
     * Same as the three-argument form with version "v2".
     */
    public CoachApiInfoForJsonRpc(String packageName, String method) {
        super("lens/conduct/coachApp/rpc/v2/" + packageName + "/" + method);
        init();
    }

    public CoachApiInfoForJsonRpc(String packageName, String method, String version) {
        super("lens/conduct/coachApp/rpc/" + version + "/" + packageName + "/" + method);
        init();
    }



    /**
     * Called after super in each constructor, so all three constructors end with the same host,
     * signing, common-param and content-type settings.
     */
    private void init() {
        this.host = UrlConstant.HOST_PLATFORM_API;
        this.needCommonParams = false;
        this.needSign = true;
        this.contentType = ContentTypeEnum.JSON;
    }

    /**
     * Prints the API name, HTTP method and content type; the host is not included.
     */
    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }


}
