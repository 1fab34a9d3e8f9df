/*
 * Opens the SQLite database file through OrmLite and creates the tables for the search-text and
 * exhibition entities. On first creation both tables are created if absent and the elapsed time is
 * logged; on any version change only the exhibition table is created.
 */
package com.renmera.qrscanner_business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.renmera.qrscanner_business.ben.SearchText;
import com.renmera.qrscanner_business.db.exhibition.Exhibition;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  // name of the database file
  private static final String DATABASE_NAME = "renmera.db";
  /**
   * Raising this number makes SQLite call onUpgrade with the stored and new versions.
   */
  private static final int DATABASE_VERSION = 10;

  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }



  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    long start = System.currentTimeMillis();
    try {
      // Failures are printed and swallowed, so the database can open without a table.
      TableUtils.createTableIfNotExists(connectionSource, SearchText.class);
      TableUtils.createTableIfNotExists(connectionSource, Exhibition.class);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    long end = System.currentTimeMillis();
    // Logged at error level with the database name as tag, e.g. "onCreate cost = 12" for 12 ms.
    Log.e(DATABASE_NAME, "==============onCreate cost = " + (end - start));
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

    try {
      // Runs for every upgrade regardless of oldVer; the search-text table is left as it is.
      TableUtils.createTable(connectionSource, Exhibition.class);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
}
