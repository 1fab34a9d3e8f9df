/*
 * ARouter path replacement service that maps older route paths to their current targets. Unknown
 * paths and all URIs pass through unchanged. Both "/scanner/qrcode" and "/platform/qrcode" become
 * "/qrcode/scanner", the path RedirectInterceptor handles.
 */
package com.renmera.coach.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

public class PathRedirectServiceImpl implements PathReplaceService {
    @Override
    public String forString(String path) {
        // A switch on a String throws NullPointerException if path is null.
        switch (path) {
            case "/openDoorCode/openDoorCodeEnter":
                return "/openDoorCode/OpenCodeActivity";
            case "/payChannel/payChannel":
                return "/payCenter/payChannel";
            case "/customerService/contactCustomerService":
                return "/platform/contactCustomerService";
            case "/settings/settings":
                return "/app/settings";
            case "/scanner/qrcode":
                return "/qrcode/scanner";
            case "/platform/qrcode":
                return "/qrcode/scanner";
            default:
                return path;
        }
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
