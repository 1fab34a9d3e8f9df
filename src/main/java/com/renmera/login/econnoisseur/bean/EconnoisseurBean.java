package com.renmera.login.econnoisseur.bean;

/**
 * 启动链接表（WebUrl）里的风控配置项；App 只保存，不读取其中字段。
 */
public class EconnoisseurBean {
}
