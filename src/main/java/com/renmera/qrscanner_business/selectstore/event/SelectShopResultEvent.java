/*
 * Carries the result of a store selection: brand, zone and favourite filters as brand beans, store
 * id and name values for search, a distance label, a coach area name and an origin string. The
 * full constructor replaces each null filter bean with an empty one, so after it getBrands,
 * getZoneids and getCollections do not return null. The no-argument constructor leaves every field
 * null, and the setters accept null, so a receiver cannot rely on non-null beans in those two
 * cases. The other fields are stored as given, without defaults.
 */
package com.renmera.qrscanner_business.selectstore.event;

import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean;

public class SelectShopResultEvent {
    private SelectShopTabItemBean.DataBean.BrandsBean brands;
    private SelectShopTabItemBean.DataBean.BrandsBean zoneids;//区域
    private SelectShopTabItemBean.DataBean.BrandsBean collections;//收藏
    /**
     * Together with storeid and storename this holds store search values. The class only stores
     * and returns them and never checks that they agree with each other.
     */
    private String storeids;//门店搜索使用
    private String storeid;//门店搜索使用
    private String storename;//门店搜索使用

    private String distanceText;//门店的距离名称


    private String coachArea;//教练的区域命名

    /**
     * Only the constructor and the setter write this origin string, and the getter returns it
     * unchanged.
     */
    private String orgin;

    public SelectShopResultEvent(SelectShopTabItemBean.DataBean.BrandsBean brands, SelectShopTabItemBean.DataBean.BrandsBean zoneids, SelectShopTabItemBean.DataBean.BrandsBean collections,
                                 String storeids,String storeid,
                                 String storename,String distanceText,String coachArea,String orgin) {
        this.brands = brands;
        this.zoneids = zoneids;
        this.collections = collections;
        this.storeids = storeids;
        this.storeid = storeid;
        this.storename = storename;
        this.distanceText = distanceText;
        this.coachArea = coachArea;
        this.orgin = orgin;

        // This tests the parameter, while the next two checks test the fields. The effect is the
        // same because each field was just assigned from its parameter. For example, passing null
        // for brands and zoneids gives two separate empty BrandsBean instances.
        if(brands == null){
            this.brands = new SelectShopTabItemBean.DataBean.BrandsBean();
        }

        if(this.zoneids == null){
            this.zoneids = new SelectShopTabItemBean.DataBean.BrandsBean();
        }

        if(this.collections == null){
            this.collections = new SelectShopTabItemBean.DataBean.BrandsBean();
        }


    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getCoachArea() {
        return coachArea;
    }

    public void setCoachArea(String coachArea) {
        this.coachArea = coachArea;
    }

    public SelectShopTabItemBean.DataBean.BrandsBean getCollections() {
        return collections;
    }

    public void setCollections(SelectShopTabItemBean.DataBean.BrandsBean collections) {
        this.collections = collections;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }


    /**
     * Leaves every field, including the three beans, null. Unlike the full constructor, it does
     * not fill them with empty beans.
     */
    public SelectShopResultEvent(){}


    public SelectShopTabItemBean.DataBean.BrandsBean getBrands() {
        return brands;
    }

    public void setBrands(SelectShopTabItemBean.DataBean.BrandsBean brands) {
        this.brands = brands;
    }

    public SelectShopTabItemBean.DataBean.BrandsBean getZoneids() {
        return zoneids;
    }

    public void setZoneids(SelectShopTabItemBean.DataBean.BrandsBean zoneids) {
        this.zoneids = zoneids;
    }


    public String getStoreids() {
        return storeids;
    }

    public void setStoreids(String storeids) {
        this.storeids = storeids;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }
}
