/*
 * Bundles the header, ad box and footer parts of one landing page model.
 */
package com.renmera.qrscanner_business.opencode.bean;

public class OpenDoorLandingDataModel {
    public OpenDoorLandingHeaderData headerData;
    public OpenDoorLandingAdBoxData adBoxData;
    public OpenDoorLandingFooterData footData;
}
