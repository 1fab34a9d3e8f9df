package com.common.business.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.business.bean.location.CityResult;
import com.renmera.sdk.common.config.SdkConfig;

/**
 * 本地数据库 common_business.db；open_city 表保存已开通的城市。
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "common_business.db";
    private static final int DB_VERSION = 1;

    private static volatile DatabaseManager sInstance;

    public static DatabaseManager getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseManager(SdkConfig.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE open_city (city_id INTEGER PRIMARY KEY, city_name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 按城市名查已开通的城市；定位得到的名字可以带"市"等后缀（"杭州市" 匹配 "杭州"）。查不到返回 null。
     */
    public CityResult.DataBean.OpenCityBean getCityByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT city_id, city_name FROM open_city WHERE ? LIKE city_name || '%' ORDER BY length(city_name) DESC LIMIT 1",
                new String[]{name})) {
            if (cursor.moveToFirst()) {
                return new CityResult.DataBean.OpenCityBean(cursor.getInt(0), cursor.getString(1));
            }
        }
        return null;
    }
}
