/*
 * Runs a store keyword search with a recent-search history and paged results. afterCreate reads
 * the filter extras, wires the list adapter and restores the "shop" history from SearchDB.
 * search() resets paging, records new keywords and calls searchShop(), whose callback appends each
 * page to storeLists and redraws through setData(). The scroll listener asks for the next page,
 * and the flags list stops any page from being requested twice. Focus on the search field switches
 * between the history panel and the result list.
 */
package com.renmera.qrscanner_business.selectstore;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.main.selectstore.StoreSelectMode;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.ben.SearchText;
import com.renmera.qrscanner_business.db.SearchDB;
import com.renmera.qrscanner_business.selectstore.api.ApiClientStore;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.qrscanner_business.utils.HomeUtils;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.qrscanner_business.view.EmptyLinearLayout;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Logable(id = "SearchStore")
public class SearchStoreActivity extends AbsActivity implements StoreSelectModeListener {
    private TopLayout topLayout;
    private LinearLayout llSearchHistory;

    /**
     * 最近搜索的标签项
     */
    private LinearLayout llSearchCache;
    private ImageView ivDeleteHistory;
    private LinearLayout llNoSearch;
    /**
     * 查询到的列表
     */
    private RecyclerView rvShops;
    /**
     * Starts empty so size checks work before the DB load; afterCreate then replaces it with the
     * stored "shop" entries, newest first.
     */
    List<SearchText> searchTextList = new ArrayList<>();
    private SwipeRefreshLayout srl;
    private EmptyLinearLayout llEmpty;
    /**
     * 动画
     */
    private Animation animIn;
    private Animation animOut;
    /**
     * Page numbers (lastItem / pageSize) that have already triggered a load-more request; search()
     * clears it so a new query can page again.
     */
    private List<Integer> flags = new ArrayList<>();
    /**
     * 必要参数
     */
    private String scene;
    private String brandTypes;
    private String cooperationTypes;
    /**
     * 当前城市列表
     */
    private String cityIds;
    String zoneId;
    String gradeType;//单个参数
    String gradeTypes;
    EditText et_shop_search;
    String searchText = "";
    /**
     * Page to request next, starting at 1; search() resets it and the scroll listener increments
     * it before each load-more call.
     */
    int pageIndex = 1;
    final int pageSize = 10;
    /**
     * With pageSize 10 this is 6, so the next page is requested when item 6, 16, 26 and so on is
     * the last visible row.
     */
    final int pointWhenLoadMore = pageSize - 4;
    SearchDB searchDB;
    AllStoreListAdapter allShopAdapter;
    /**
     * Every page loaded for the current query, in order; the adapter is always handed this whole
     * list, not a single page.
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    StoreSelectMode storeSelectMode = null;
    boolean isMulti = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void reloadData() {
        // Re-runs the search with whatever text is in the field, starting again from page 1.
        super.reloadData();
        search();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Views must be found before the extras are read, because initView() below hands scene and
        // storeSelectMode to the adapter and needs both set first.
        initViews();
        //获取传入的值scene
        Bundle bundleA = getIntent().getExtras();
        if (bundleA != null) {
            scene = bundleA.getString("sceneType", "");
            cityIds = bundleA.getString("storeCityId", "");
            zoneId = bundleA.getString("storeZoneId", "");
            // VIP scenes take a separate city id plus the brand, cooperation and grade filters;
            // other scenes leave those fields null.
            if (StoreSceneJudgeUtil.isVipScene(scene)) {
                cityIds = bundleA.getString("vipStoreCityId", "");
                brandTypes = bundleA.getString("brandTypes", "");
                cooperationTypes = bundleA.getString("cooperationTypes", "");
                gradeType = bundleA.getString("gradeType", "");
                gradeTypes = bundleA.getString("gradeTypes", "");
            }
            printAllParams();
            isMulti = bundleA.getBoolean("isMulti", false);
        }
        storeSelectMode = new SingleStoreSelectMode(this, this);
        searchDB = SearchDB.getInstance(getApplicationContext());
        initView();
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // The history panel opens only when saved entries exist; otherwise it stays hidden until
        // the field gains focus.
        searchTextList = searchDB.getAllSearchByType("shop");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_shop_search = topLayout.getSearchEditText();
        et_shop_search.setHint("搜索门店");
        et_shop_search.requestFocus();
        et_shop_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching so the result list is not covered.
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // 搜索功能
                    search();
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
        et_shop_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                // Focus shows the history panel and hides the results; losing focus (search()
                // clears it) does the opposite.
                if (hasFocus) {
                    showOrHide(true);
                } else {
                    showOrHide(false);
                }
            }
        });
    }

    private void printAllParams() {
        // Logs under a tag that differs from the class name, so filter the log on
        // "SearchShopActivity".
        LogUtils.d("SearchShopActivity", "\ncooperationTypes:" + cooperationTypes + "\n" +
                "brandTypes:" + brandTypes + "\n" +
                "scene:" + scene + "\n" +
                "gradeType:" + gradeType + "\n" +
                "gradeTypes:" + gradeTypes);
    }

    private void initViews() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        ivDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        llNoSearch = (LinearLayout) findViewById(R.id.ll_no_search);
        llSearchCache = (LinearLayout) findViewById(R.id.ll_search_cache);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        rvShops = (RecyclerView) findViewById(R.id.rv_shops);
        llEmpty = (EmptyLinearLayout) findViewById(R.id.ll_empty);
    }

    public void initView() {
        // Wires the adapter and the scroll and refresh listeners; collection clicks reach
        // collectionStore() with "1" to add and "0" to remove.
        showContentView();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        allShopAdapter = new AllStoreListAdapter(this);
        rvShops.setLayoutManager(linearLayoutManager);
        rvShops.setAdapter(allShopAdapter);
        allShopAdapter.setScene(scene);
        allShopAdapter.setStoreSelectMode(storeSelectMode);
        allShopAdapter.setListener(new AllStoreListAdapter.ItemClickListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean data) {
                collectionStore(data, "1");
            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean data) {
                collectionStore(data, "0");
            }
        });
        //每页滑到指定位置时加载下一页,每页只加载一次
        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: lastItem 16 gives 16 % 10 == 6 and page slot 1; if slot 1 is not in
                // flags it is recorded, pageIndex goes up and the next page is fetched, and later
                // scrolls past item 16 do nothing.
                if (lastItem % pageSize == pointWhenLoadMore && checkFlags(lastItem / pageSize)) {
                    flags.add(lastItem / pageSize);
                    pageIndex++;
                    searchShop();
                }
            }
        });
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs a full new search, so the list restarts at page 1 instead
                // of reloading the current page.
                search();
            }
        });
    }

    /**
     * 收藏门店
     *
     * @param data
     * @param operateType 1为添加收藏 0为取消收藏
     */
    private void collectionStore(@NonNull final StoreInfoNewResult2.DataBean data, final String operateType) {
        // Logged-out users are sent to the login screen instead, unless the activity is already
        // finishing.
        if (UserInfoManager.isLogin()) {
            ApiClientStore.setHomeCollectionStore("" + data.getId(), operateType, new ApiRequestCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse feedbackResult) {
                    // Only a "0" response code counts as success; the bean is updated in place and
                    // the adapter redrawn so the star state changes without a new fetch.
                    if ("0".equals(feedbackResult.getCode())) {
                        if ("1".equals(operateType)) {
                            data.setIsCollection(1);
                        } else {
                            data.setIsCollection(0);
                        }
                        if (!operateType.equals("0")) {
                            // The first collection ever shows a different toast, then HomeUtils
                            // records that it has happened.
                            if (!HomeUtils.isFirstCollection()) {
                                ToastUtil.showLong(getResources().getString(R.string.storedetail_store_collection_first));
                                HomeUtils.setFirstCollection();
                            } else {
                                ToastUtil.showLong(getResources().getString(R.string.storedetail_store_collection_collected));
                            }

                        } else {
                            ToastUtil.showLong(getResources().getString(R.string.storedetail_store_collection_cancell));

                        }
                        if (allShopAdapter != null) {
                            allShopAdapter.notifyDataSetChanged();

                        }

                    }
                }

                @Override
                public void onError(ApiResponse netModel) {
                    super.onError(netModel);
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                    super.onFailure(apiRequest, callBack, request);
                }


            });


        } else {
            if (!isFinishing()) {
                RouterHelper.goToLogin(this, "全部门店页面");
            }
        }
    }


    /**
     * 搜索
     */
    public void search() {
        // Paging state and loaded results are reset before the empty-text check, so an empty query
        // still discards the previous results.
        flags.clear();
        pageIndex = 1;
        storeLists.clear();
        et_shop_search.clearFocus();
        searchText = et_shop_search.getText().toString();
        if ("".equals(searchText)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        // Matching is exact and case-sensitive, so "Gym" and "gym" are stored as two entries.
        boolean flag = true;
        for (int i = 0, size = searchTextList.size(); i < size; i++) {
            if (searchTextList.get(i).getText().equals(searchText)) {
                flag = false;
                break;
            }
        }
        if (flag) {

            // This local shadows the searchText field, which is why the field is reached through
            // SearchStoreActivity.this.
            SearchText searchText = new SearchText();
            searchText.setText(SearchStoreActivity.this.searchText);
            searchText.setType("shop");
            searchDB.insertSearch(searchText);
            // New keywords go to the front of the list, and setSearchCache() trims the oldest if
            // the list has reached 10.
            searchTextList.add(0, searchText);
            setSearchCache();
        }
        searchShop();
    }


    public void searchShop() {

        // Sends the current pageIndex, pageSize and keyword with every filter field; fields that
        // were never set go as null.
        pend(ApiClientStore.getStoreSearchList2(scene, gradeType, gradeTypes, cityIds, zoneId,
                pageIndex, pageSize, searchText, brandTypes, cooperationTypes, new ApiRequestCallBack<StoreInfoNewResult2>() {
                    @Override
                    public void onSuccess(StoreInfoNewResult2 storeInfoResult) {
                        List<StoreInfoNewResult2.DataBean> lstShops = storeInfoResult.getData();
                        // A null data list only stops the spinner and leaves the current results
                        // showing.
                        if (lstShops != null) {
                            storeLists.addAll(lstShops);
                            setData();
                        } else {
                            stopRefresh();
                        }
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        super.onError(netModel);
                        // Errors show an error page only when nothing has loaded yet; with earlier
                        // pages present those pages stay visible.
                        if (storeLists.size() == 0) {
                            showPageErrorView();
                        } else {
                            showContentView();
                        }
                        stopRefresh();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                        if (storeLists.size() == 0) {
                            showNetErrorView();
                        } else {
                            showContentView();
                        }
                        stopRefresh();
                    }
                }));
    }

    /**
     * 设置数据
     */
    private void setData() {
        showContentView();
        showEmpty(false);
        stopRefresh();
        // Any non-empty list is pushed in full with the keyword, which the adapter receives
        // through setSearchKey.
        if (storeLists.size() > 0) {
            allShopAdapter.setSearchKey(searchText);
            allShopAdapter.setData(storeLists);
            allShopAdapter.notifyDataSetChanged();
        } else {
            // The empty view appears only when page 1 comes back empty; an empty later page
            // changes nothing.
            if (pageIndex == 1) {
                allShopAdapter.setData(storeLists);
                allShopAdapter.notifyDataSetChanged();
                showEmpty(true);
            }
        }
    }

    /**
     * 停止刷新动画
     */
    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * 检查列表是否需要查询
     */
    private boolean checkFlags(int i) {
        // Returns false if page slot i has already asked for its next page, so each slot triggers
        // at most one request.
        if (flags.size() > 0) {
            for (Integer flag : flags) {
                if (flag == i) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置搜索条目
     */
    public void setSearchCache() {
        llSearchCache.removeAllViews();
        if (searchTextList == null) {
            return;
        }
        int size = searchTextList.size();
        // At 10 or more entries the oldest one is dropped from both the DB and the list, and only
        // one per call; after a new search the list therefore holds 9 entries.
        if (size == 10 || size > 10) {
            searchDB.deleteLastSearch("shop");
            searchTextList.remove(size - 1);
        }
        for (int i = 0; i < searchTextList.size(); i++) {
            View v = null;
            // Each chip is inflated without a parent and then added to llSearchCache.
            LayoutInflater inflater = LayoutInflater.from(this);
            v = inflater.inflate(R.layout.circle_item_text, null);
            final SearchText searchText = searchTextList.get(i);
            final TextView textView = (TextView) v.findViewById(R.id.tv_search_text);
            textView.setText(searchText.getText());
            llSearchCache.addView(v);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    if (mInputMethodManager != null) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // Tapping a chip puts its text in the field and runs a full search, which also
                    // moves that keyword's status check but does not reorder it, since it already
                    // exists.
                    et_shop_search.setText(textView.getText());
                    search();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 是否弹出最近搜索或无匹配结果
     */
    public void showOrHide(boolean showHistory) {
        if (showHistory) {
            showEmpty(false);
            llSearchHistory.startAnimation(animIn);
            llSearchHistory.setVisibility(View.VISIBLE);
            // Inside the history panel, the no-history view appears only when the list is empty.
            if (searchTextList.size() > 0) {
                llNoSearch.setVisibility(View.GONE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
            }
            srl.setVisibility(View.GONE);
        } else {
            llSearchHistory.startAnimation(animOut);
            llSearchHistory.setVisibility(View.GONE);
            // The result area gets a white background each time it is shown.
            srl.setBackgroundColor(ContextCompat.getColor(SearchStoreActivity.this, R.color.white));
            srl.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty(boolean show) {
        if (show) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }


    public void ivDeleteHistory(View view) {
        // Clears stored "shop" history, the chips and the in-memory list together, then shows the
        // no-history view.
        searchDB.deleteAllSearch("shop");
        llSearchCache.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for this screen.
        overridePendingTransition(0, 0);
    }


    /*******************************************************/
    @Override
    public String getScene() {
        // Returns the sceneType extra, which is empty when that extra was absent and null when no
        // extras came.
        return scene;
    }

    /**
     * This screen keeps no brand or zone selection, so these getters return null.
     */
    @Override
    public String getSelectedBrandId() {
        return null;
    }

    @Override
    public String getSelectedBrandName() {
        return null;
    }

    @Override
    public String getSelectedZoneName() {
        return null;
    }

    @Override
    public String getSelectedZoneId() {
        return null;
    }

    /**
     * No-op: this screen has no reset button.
     */
    @Override
    public void resetAction() {

    }
}
