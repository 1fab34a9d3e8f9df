package com.renmera.qrscanner_business.ben;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条搜索记录：文字、类型（如 "shop"）和记录时间。
 */
@DatabaseTable(tableName = "SearchText")
public class SearchText {

    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField(columnName = "text")
    private String text;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "createTime")
    private long createTime;

    public SearchText() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
