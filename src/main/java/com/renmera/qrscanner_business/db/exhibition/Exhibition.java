package com.renmera.qrscanner_business.db.exhibition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 展位表（数据库第 10 版起建表），本模块只建表。
 */
@DatabaseTable(tableName = "Exhibition")
public class Exhibition {

    @DatabaseField(generatedId = true)
    private Long id;

    public Exhibition() {
    }
}
