package com.renmera.login.model.bean;

import android.text.TextUtils;

import com.common.business.config.ConstantsCommonBusiness;

import java.util.Map;

/**
 * 支付宝 authV2 的结果：resultStatus（9000 成功、6001 取消、4000 异常、6002 网络错误）、memo 和
 * result（"success=true&result_code=200&auth_code=...&alipay_open_id=...&user_id=..."）。
 * 发起方另在结果里放入的 targetId、clientId（ConstantsCommonBusiness.ALITARGETID / ALICLIENTID）也一并读出。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;
    private final String targetId;
    private final String clientId;

    /**
     * @param removeBrackets 值是否带 "{...}" 包裹，带时去掉
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
        targetId = rawResult == null ? null : rawResult.get(ConstantsCommonBusiness.ALITARGETID);
        clientId = rawResult == null ? null : rawResult.get(ConstantsCommonBusiness.ALICLIENTID);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getClientId() {
        return clientId;
    }
}
