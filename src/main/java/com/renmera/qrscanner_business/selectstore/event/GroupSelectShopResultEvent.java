/*
 * Carries the result of a brand and store selection: the chosen brand bean, a list of store ids,
 * the city and country, a favourite flag and a store count. Everything is set through the
 * constructor and read or replaced through plain getters and setters, with no checks. The city id
 * is kept as an int while the country id is a String, so callers must convert before filling
 * either field.
 */
package com.renmera.qrscanner_business.selectstore.event;

import com.renmera.qrscanner_business.selectstore.bean.SelectShopTabItemBean;

import java.util.ArrayList;

public class GroupSelectShopResultEvent {
    private SelectShopTabItemBean.DataBean.BrandsBean brands;//品牌
    /**
     * Getters and setters pass this list by reference. A change the receiver makes to the returned
     * list also shows through this event, and vice versa.
     */
    private ArrayList<String> storeList;//门店
    private int cityId;//城市
    private String countryId;//国家
    private boolean isFavourite;//是否收藏
    private int storeCount;//门店数量

    /**
     * Stores every argument as given. Null brands or a null storeList are kept and later returned
     * as null by the getters.
     */
    public GroupSelectShopResultEvent(SelectShopTabItemBean.DataBean.BrandsBean brands, ArrayList<String> storeList, int cityId, String countryId, boolean isFavourite, int storeCount) {
        this.brands = brands;
        this.storeList = storeList;
        this.cityId = cityId;
        this.countryId = countryId;
        this.isFavourite = isFavourite;
        this.storeCount = storeCount;
    }

    public SelectShopTabItemBean.DataBean.BrandsBean getBrands() {
        return brands;
    }

    public void setBrands(SelectShopTabItemBean.DataBean.BrandsBean brands) {
        this.brands = brands;
    }

    public ArrayList<String> getStoreList() {
        return storeList;
    }

    public void setStoreList(ArrayList<String> storeList) {
        this.storeList = storeList;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Setting the flag writes the isFavourite field that isFavourite() reads.
     */
    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }
}
