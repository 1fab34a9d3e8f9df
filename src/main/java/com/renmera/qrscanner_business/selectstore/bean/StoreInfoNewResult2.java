/*
 * Models the paged store-list reply that getStoreSearchList2 receives: a list of DataBean stores
 * plus PageBean paging counts, on top of CommonResponse. Each DataBean carries location, naming,
 * region, brand, grade and tag data. Several of its getters merge two alternative fields, so
 * whichever key the reply uses is read. TagBean items are what ShopLableItemAdapter turns into
 * colored chips. The nested beans implement Serializable.
 */
package com.renmera.qrscanner_business.selectstore.bean;

import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class StoreInfoNewResult2 extends CommonResponse implements DisplayableItem {

    /**
     * Starts null, and nothing here substitutes an empty list.
     */
    private List<DataBean> data;
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All four counters are ints that default to 0 when not set. A page block with zero pages
     * therefore reads the same as one that was never filled.
     */
    public static class PageBean implements Serializable {
        private int currentPage;
        private int pageSize;
        private int count;
        private int pages;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }

    /**
     * One store row. Several values have two backing fields: id/storeId, addr/address and
     * distanceText/distanceTxt. Read them through the getters, which prefer the first field and
     * fall back to the second; the setters write only the first.
     */
    public static class DataBean implements Serializable {

        private String privateUsableArea;
        private String qrcodeSerial;
        private String nearest;//是否标记最近门店 0：否，1：是
        private String type; //类型 1=乐动者; 2=乐动空间;

        private String addr;
        private String lat;
        private String lng;
        private String gradeType;
        private String id;
        private String storeName;
        private String activeStatus;//激活状态 0=未激活，1=激活
        /**
         * A numeric distance, 0 when unset, kept apart from the text that getDistanceText returns.
         */
        private float distance;
        private String regionCityId;
        private String regionZoneId;
        private String regionCityName;
        private String regionZoneName;
        private String distanceText;
        private String imgFace;
        private String address;
        /**
         * A single tag, unlike descTag's list; both use TagBean.
         */
        private TagBean imgTag;
        /**
         * The adapter accepts null elements in this list and hides their chips.
         */
        private List<TagBean> descTag;
        /**
         * A boxed Boolean that starts false. setSelected(null) makes isSelected return null, which
         * throws if a caller unboxes it into a boolean.
         */
        private Boolean selected = false;

        private String brandIcon;

        private int cooperationType;
        private String cooperationTypeName;
        /**
         * An int that defaults to 0 when unset. That matches a value the field's comment lists, so
         * a missing level reads the same as level 0.
         */
        private int levelType; //等级字段0=基础型; 1=标准型
        private String levelTypeName; //等级字段0=基础型; 1=标准型
        private int brandType; //数字 1=直营  2=乐刻 3=乐动  4=莱茵堡5=爱舞天
        private String brandTypeName;//数字 1=直营  2=乐刻 3=乐动  4=莱茵堡5=爱舞天

        private String distanceTxt;//距离描述
        private String storeId;//门店id
        private String storeTheme; //主题装修品牌  3：乐刻 4：乐动 5：爱舞天
        private int isCollection; //是否收藏 数字：0（非收藏） 1（收藏）
        private int classPrice;


        public int getClassPrice() {
            return classPrice;
        }

        public void setClassPrice(int classPrice) {
            this.classPrice = classPrice;
        }

        public String getPrivateUsableArea() {
            return privateUsableArea;
        }

        public void setPrivateUsableArea(String privateUsableArea) {
            this.privateUsableArea = privateUsableArea;
        }

        public String getQrcodeSerial() {
            return qrcodeSerial;
        }

        public void setQrcodeSerial(String qrcodeSerial) {
            this.qrcodeSerial = qrcodeSerial;
        }

        public String getNearest() {
            return nearest;
        }

        public void setNearest(String nearest) {
            this.nearest = nearest;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Boolean isSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public TagBean getImgTag() {
            return imgTag;
        }

        public void setImgTag(TagBean tagBean) {
            this.imgTag = tagBean;
        }

        public List<TagBean> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<TagBean> descTag) {
            this.descTag = descTag;
        }

        public String getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        /**
         * Returns "" for null, so callers can compare or display it without a null check. getLat
         * and getLng below do the same.
         */
        public String getGradeType() {
            return gradeType == null ? "" : gradeType;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        public String getLat() {
            return lat == null ? "" : lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng == null ? "" : lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * These two have getters but no setters here, so they change only when the field is
         * written directly; otherwise they stay false.
         */
        private boolean nearestStore;//是否是最近门店 true：是 false：否
        private boolean owner;//是否是我的门店  true：是 false：否

        public boolean isNearestStore() {
            return nearestStore;
        }

        public boolean isOwner() {
            return owner;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public int getLevelType() {
            return levelType;
        }

        public void setLevelType(int levelType) {
            this.levelType = levelType;
        }

        public int getBrandType() {
            return brandType;
        }

        public void setBrandType(int brandType) {
            this.brandType = brandType;
        }

        public String getCooperationTypeName() {
            return cooperationTypeName;
        }

        public void setCooperationTypeName(String cooperationTypeName) {
            this.cooperationTypeName = cooperationTypeName;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public String getBrandTypeName() {
            return brandTypeName;
        }

        public void setBrandTypeName(String brandTypeName) {
            this.brandTypeName = brandTypeName;
        }

        /**
         * Prefers id and falls back to storeId. With id null and storeId "42" it returns "42";
         * with both null it returns null.
         */
        public String getId() {
            return id == null ? storeId : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getRegionCityId() {
            return regionCityId;
        }

        public void setRegionCityId(String regionCityId) {
            this.regionCityId = regionCityId;
        }

        public String getRegionCityName() {
            return regionCityName;
        }

        public void setRegionCityName(String regionCityName) {
            this.regionCityName = regionCityName;
        }

        public String getRegionZoneId() {
            return regionZoneId;
        }

        public void setRegionZoneId(String regionZoneId) {
            this.regionZoneId = regionZoneId;
        }

        public String getRegionZoneName() {
            return regionZoneName;
        }

        public void setRegionZoneName(String regionZoneName) {
            this.regionZoneName = regionZoneName;
        }

        /**
         * addr wins over address. With addr null and address "X" it returns "X"; address has no
         * setter.
         */
        public String getAddr() {
            return addr == null ? address : addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        /**
         * distanceText wins over distanceTxt. Only distanceText has a setter, so distanceTxt is
         * read only when distanceText is null.
         */
        public String getDistanceText() {
            return distanceText == null ? distanceTxt : distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getStoreTheme() {
            return storeTheme;
        }

        public void setStoreTheme(String storeTheme) {
            this.storeTheme = storeTheme;
        }

        /**
         * An int flag rather than a boolean, 0 when unset.
         */
        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

    }

    /**
     * Colors are strings that ShopLableItemAdapter passes to Color.parseColor, so they must be in
     * a form it accepts, such as "#RRGGBB" or "#AARRGGBB". Anything else gives the chip its layout
     * text color and no fill.
     */
    public static class TagBean implements Serializable {
        /**
         * Null text reaches the adapter, which shows it as the characters null.
         */
        private String text;

        private String bgColor; //背景色

        private String textColor;//文字颜色

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

}
