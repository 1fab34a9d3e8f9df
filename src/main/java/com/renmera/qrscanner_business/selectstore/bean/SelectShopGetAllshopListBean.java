/*
 * Holds filter values for an all-store list request as plain fields, each with a getter and
 * setter. Nothing here validates or combines the values. Ids and type lists are kept as single
 * strings, while getBrandIcon is an int.
 */
package com.renmera.qrscanner_business.selectstore.bean;

public class SelectShopGetAllshopListBean {

    private String fromType;
    private String isCollection;
    private String brandType;
    private String brandTypes;
    private String location;
    /**
     * The field name begins with get, so its accessors read getGetBrandIcon and setGetBrandIcon.
     */
    private int getBrandIcon;
    private String cityIds;
    private String zoneIds;

    public String getCityIds() {
        return cityIds;
    }

    public String getZoneIds() {
        return zoneIds;
    }

    public void setZoneIds(String zoneIds) {
        this.zoneIds = zoneIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getBrandTypes() {
        return brandTypes;
    }

    public void setBrandTypes(String brandTypes) {
        this.brandTypes = brandTypes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getGetBrandIcon() {
        return getBrandIcon;
    }

    public void setGetBrandIcon(int getBrandIcon) {
        this.getBrandIcon = getBrandIcon;
    }
}
