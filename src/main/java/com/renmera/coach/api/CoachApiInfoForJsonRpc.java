/*
 * Describes a JSON-RPC endpoint for the coach app: each constructor turns a service and method
 * name into a path, then init sets the host, signing and JSON content type.
 */
package com.renmera.coach.api;

import com.common.business.config.UrlConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class CoachApiInfoForJsonRpc extends ApiInfo {

    public CoachApiInfoForJsonRpc(String apiName) {
        super(apiName);
        init();
    }

    public CoachApiInfoForJsonRpc(String packageName, String methodName) {
        super("lens/conduct/coachApp/rpc/v2/" + packageName + "/" + methodName);
        init();
    }

    /**
     * With version "v2", package "a.b.Svc" and method "m" the path is
     * "lens/conduct/coachApp/rpc/v2/a.b.Svc/m"; the two-argument form fixes the version to v2.
     */
    public CoachApiInfoForJsonRpc(String packageName, String methodName, String version) {
        super("lens/conduct/coachApp/rpc/" + version + "/" + packageName + "/" + methodName);
        init();
    }

    /**
     * Runs after super(...), so these assignments apply over whatever the base constructor set.
     */
    private void init() {
        host = UrlConstant.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
