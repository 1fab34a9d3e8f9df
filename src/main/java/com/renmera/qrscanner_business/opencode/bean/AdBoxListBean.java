/*
 * One ad entry inside an ad box, with its texts, picture and link addresses and placement ids, all
 * held as strings.
 */
package com.renmera.qrscanner_business.opencode.bean;

import java.io.Serializable;

public class AdBoxListBean implements Serializable {
    public String name;
    public String subhead;
    public String boxTemplatePlace;
    public String advertisePlaceId;
    public String pictureUrl;
    public String linkUrl;
    public String concernment;
}
