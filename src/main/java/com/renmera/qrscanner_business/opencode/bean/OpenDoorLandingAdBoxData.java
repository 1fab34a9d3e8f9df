/*
 * Pairs the ad boxes shown on a landing page with that page's header record.
 */
package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.qrscanner_business.opencode.view.AdBoxBean;

import java.util.ArrayList;

public class OpenDoorLandingAdBoxData {
    public ArrayList<AdBoxBean> adBoxList;
    public OpenDoorLandingHeaderData headerData;
}
