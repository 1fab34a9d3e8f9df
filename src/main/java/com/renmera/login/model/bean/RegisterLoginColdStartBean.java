package com.renmera.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 是否冷启动（NEED_COOL_BOOT）的返回。
 */
public class RegisterLoginColdStartBean extends CommonResponse {
}
