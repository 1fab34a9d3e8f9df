package com.renmera.qrscanner_business.selectstore.bean.allshop;

/**
 * 城市下的门店品牌（筛选条里的一项）。
 */
public class BrandBean {

    private String id;
    private String name;
    private boolean selected;

    public BrandBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
