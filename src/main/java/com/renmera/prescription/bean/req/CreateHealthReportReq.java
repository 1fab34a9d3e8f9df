package com.renmera.prescription.bean.req;

/**
 * 生成健康报告的请求内容（没有调用方，字段未定）。
 */
public class CreateHealthReportReq {
}
