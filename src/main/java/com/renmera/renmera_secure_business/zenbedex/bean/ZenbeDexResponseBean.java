/*
 * Empty type with no fields, used as the response type of the anti-fraud check request.
 */
package com.renmera.renmera_secure_business.zenbedex.bean;

public class ZenbeDexResponseBean {

}
