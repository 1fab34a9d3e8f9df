/*
 * Stores and reads search-history entries through an OrmLite DAO, each entry identified by its
 * text and type. Every getInstance() call builds a new object that fetches the helper from
 * OpenHelperManager and creates the DAO; the methods then query, insert and delete by type. SQL
 * errors are printed and swallowed, so callers see null, an empty list or no change instead of an
 * exception.
 */
package com.renmera.qrscanner_business.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.renmera.qrscanner_business.ben.SearchText;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/****************************
 * @Description: Search history storage
 ****************************/

public class SearchDB {
  private DatabaseHelper databaseHelper;
  private Context context;
  /**
   * Null if DAO creation fails in init().
   */
  private Dao<SearchText, Long> searchTextDao;

  private SearchDB(Context context) {
    this.context = context;
    init();
  }

  /**
   * Not cached: each call builds a new wrapper and requests the helper again.
   */
  public static SearchDB getInstance(Context context) {
    return new SearchDB(context);
  }

  private void init() {
    databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    try {
      searchTextDao = databaseHelper.getDao(SearchText.class);
    } catch (SQLException e) {
      Log.e("SearchDB", "Could not create DAO searchTextDao", e);
    }
  }

  public void insertSearch(SearchText search) {
    try {
      // Duplicates are skipped: an entry whose text and type already exist is not inserted, and
      // its createTime is not refreshed.
      SearchText searchText = getSearchByText(search);
      if (searchText == null) {
        search.setCreateTime(System.currentTimeMillis());
        searchTextDao.createOrUpdate(search);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first row matching both text and type, or null when none matches or the query
   * throws.
   */
  public SearchText getSearchByText(SearchText text) {

    SearchText searchText = null;
    try {
      // Query database

      QueryBuilder<SearchText, Long> searchTextQueryBuilder = searchTextDao.queryBuilder();
      Where<SearchText, Long> where = searchTextQueryBuilder.where();
      where.eq("text", text.getText()).and().eq("type", text.getType());
      List<SearchText> searchTextList = searchTextDao.query(searchTextQueryBuilder.prepare());
      if (searchTextList != null && searchTextList.size() > 0) {
        searchText = searchTextList.get(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return searchText;
  }

  /**
   * Returns null, not an empty list, when the query fails.
   */
  public List<SearchText> getAllSearch() {
    try {

      QueryBuilder<SearchText, Long> searchTextQueryBuilder = searchTextDao.queryBuilder();
      return searchTextDao.query(searchTextQueryBuilder.prepare());
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return null;
  }

  public List<SearchText> getAllSearchByType(String type) {
    try {

      QueryBuilder<SearchText, Long> searchTextQueryBuilder = searchTextDao.queryBuilder();

      // false means descending, so the newest createTime comes first; e.g. times 300, 100, 200
      // come back as 300, 200, 100.
      searchTextQueryBuilder.orderBy("createTime", false)
          .where()
          .eq("type", type);
      return searchTextDao.query(searchTextQueryBuilder.prepare());
    } catch (SQLException e) {
      e.printStackTrace();
    }
    // A failed query yields an empty list rather than null.
    return new ArrayList<SearchText>();
  }

  public void deleteAllSearch(String type) {

    try {
      QueryBuilder<SearchText, Long> searchTextQueryBuilder = searchTextDao.queryBuilder();
      Where<SearchText, Long> where = searchTextQueryBuilder.where();
      where.eq("type", type);
      // Loads every row of the type and deletes them one by one, each with its own delete call.
      List<SearchText> searchTextList = searchTextDao.query(searchTextQueryBuilder.prepare());
      if (searchTextList != null && searchTextList.size() > 0) {
        for (int i = 0; i < searchTextList.size(); i++) {
          searchTextDao.delete(searchTextList.get(i));
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void deleteLastSearch(String type) {
    try {
      QueryBuilder<SearchText, Long> searchTextQueryBuilder = searchTextDao.queryBuilder();
      Where<SearchText, Long> where = searchTextQueryBuilder.where();
      where.eq("type", type);
      // Only the first row returned for the type is removed.
      List<SearchText> searchTextList = searchTextDao.query(searchTextQueryBuilder.prepare());
      if (searchTextList != null && searchTextList.size() > 0) {
        searchTextDao.delete(searchTextList.get(0));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
}
