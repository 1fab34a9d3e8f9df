package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 课程消息查询的返回（调用方不读取内容）。
 */
public class ClassMsgBean extends CommonResponse {
}
