/*
 * Serializable response bean for handlerUserSignTask, holding only the signing short link.
 */
package com.renmera.coach.contract.bean;

import java.io.Serializable;

public class SignAction implements Serializable {
    /**
     * 签约短链
     */
    private String signShortUrl;

    public String getSignShortUrl() {
        return signShortUrl;
    }

    public void setSignShortUrl(String signShortUrl) {
        this.signShortUrl = signShortUrl;
    }
}
