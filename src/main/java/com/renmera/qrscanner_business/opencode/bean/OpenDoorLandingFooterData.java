/*
 * Carries only one flag: whether the landing page footer should be shown.
 */
package com.renmera.qrscanner_business.opencode.bean;

public class OpenDoorLandingFooterData {
    public boolean showFooter;
}
