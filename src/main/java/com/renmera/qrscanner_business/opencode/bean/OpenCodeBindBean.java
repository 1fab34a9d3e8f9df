package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 绑定用户与门店的返回，只看结果。
 */
public class OpenCodeBindBean extends CommonResponse {
}
