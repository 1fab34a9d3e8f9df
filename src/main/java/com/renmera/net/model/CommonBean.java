package com.renmera.net.model;

/**
 * 返回体公共部分 {code, msg}，与 CommonResponse 相同，供另一批返回 bean 继承。
 */
public class CommonBean extends CommonResponse {
}
