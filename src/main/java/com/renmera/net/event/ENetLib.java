package com.renmera.net.event;

import com.renmera.net.api.ApiResponse;

/**
 * 网络层在事件总线（BusProvider）上发的事件。
 */
public class ENetLib {

    /**
     * 服务端要求先做图形验证码时回的 code；返回体的 data.phone 是要验证的手机号。
     */
    public static final int CODE_GRAPHIC_VERIFICATION = 20949;

    /**
     * 服务端要求图形验证码：携带那次返回（getApiResponse().getData() 是整个返回体）。
     */
    public static class GraphicVerificationCodeEvent {

        private final ApiResponse apiResponse;

        public GraphicVerificationCodeEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }
}
