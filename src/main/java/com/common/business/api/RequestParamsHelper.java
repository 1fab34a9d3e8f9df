package com.common.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼 JSON-RPC 请求体 {coachId, userId, page{currentPage, pageSize}, requestData{...}, 其他自定义字段}。
 * requestData 总会带上（没有内容时为空对象）。
 */
public class RequestParamsHelper {

    public static RequestParamsBuilder builder() {
        return new RequestParamsBuilder();
    }

    public static class RequestParamsBuilder {

        private final Map<String, Object> params = new HashMap<>();
        private final Map<String, Object> requestDataItems = new HashMap<>();
        private Object requestData;

        public RequestParamsBuilder coachId(String coachId) {
            params.put("coachId", coachId);
            return this;
        }

        public RequestParamsBuilder userId(String userId) {
            params.put("userId", userId);
            return this;
        }

        public RequestParamsBuilder page(int currentPage, int pageSize) {
            Map<String, Object> page = new HashMap<>();
            page.put("currentPage", currentPage);
            page.put("pageSize", pageSize);
            params.put("page", page);
            return this;
        }

        /** requestData 中的一项 */
        public RequestParamsBuilder requestDataItem(String key, Object value) {
            requestDataItems.put(key, value);
            return this;
        }

        /** 整个 requestData，代替 requestDataItem 给的各项 */
        public RequestParamsBuilder requestData(Object requestData) {
            this.requestData = requestData;
            return this;
        }

        /** 与 coachId、requestData 并列的顶层字段 */
        public RequestParamsBuilder custom(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            Map<String, Object> body = new HashMap<>(params);
            body.put("requestData", requestData != null ? requestData : new HashMap<>(requestDataItems));
            return body;
        }
    }
}
