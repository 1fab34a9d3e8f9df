package com.renmera.login.econnoisseur.bean;

import java.io.Serializable;

/**
 * 配置下发里的"盗猎者"（econnoisseur）识别配置，随页面地址配置一起下发。
 */
public class EconnoisseurBean implements Serializable {
}
