package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 本地门禁门店（GET_LOCAL_PDOOR_STORE）的返回，只看结果。
 */
public class OpenCodeBean extends CommonResponse {
}
