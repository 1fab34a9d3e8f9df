/*
 * Entry screen for choosing a store, which reads its launch extras before super.onCreate so that
 * isPage is already set for beforeSetContentView and afterCreate. When isPage is false it empties
 * its content and shows SelectStoreDialog with the same bundle, and onDismiss finishes the
 * activity. Otherwise it builds a ViewPager with a list tab and, when no custom title is given, a
 * map tab. Both fragments share mBundle, which VIP scenes rewrite so the passed city moves to
 * vipStoreCityId and storeCityId becomes the current location city.
 */
package com.renmera.qrscanner_business.selectstore;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.router.UrlRouter;
import com.common.business.utils.LKLocation;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店选择的入口Activity,内部采用Fragment的方式来展示主要的模块
 */
public class SelectStoreActivity extends AbsActivity implements DialogInterface.OnDismissListener {

    private static final String TAG = "SelectStoreActivity";
    @Autowired(name = "storeType")
    String storeType;
    @Autowired(name = "storeCityId")
    String storeCityId = "";//城市Id
    @Autowired(name = "storeCityName")
    String storeCityName;
    @Autowired(name = "sceneType")
    String scene;

    private XTabLayout mTabLayout;
    private ViewPager mViewpager;
    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView mTvToolbarTitle;


    private List<String> mTitles;

    Bundle mBundle;
    /**
     * true shows the full tabbed page; false shows only the dialog over a transparent screen.
     */
    boolean isPage = true;
    boolean isMulti = false;

    private TextView tvToolbarRight;
    String toolBarTitle = "";//title
    String toolBarRight = "";//右侧按钮 中间用@@@@分割,前边为展示的文字,后边为跳转的url
    private int selectedPosion = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_shop_home;
    }

    private void parseBundle() {
        mBundle = getIntent().getExtras();
        // Without extras every field keeps its default, so the screen opens as a page on the first
        // tab.
        if (mBundle == null) {
            return;
        }
        isPage = mBundle.getBoolean("isPage", true);
        isMulti = mBundle.getBoolean("isMulti", false);
        if (mBundle.containsKey("shopMapPosion")) {
            selectedPosion = mBundle.getInt("shopMapPosion");
        }
        scene = mBundle.getString("sceneType", "");
        storeCityId = mBundle.getString("storeCityId", "");
        storeCityName = mBundle.getString("storeCityName", "");
        toolBarTitle = mBundle.getString("toolbar_title", "");
        toolBarRight = mBundle.getString("toolbar_right", "");
        if (StoreSceneJudgeUtil.isVipScene(scene)) {
            // The tabs and the dialog read this altered bundle, so they see the location city as
            // storeCityId and the passed city as vipStoreCityId.
            mBundle.putString("storeCityId", "" + LKLocation.getCityId());
            mBundle.putString("vipStoreCityId", storeCityId);
        }
    }

    /**
     * 处理配置
     */
    private void handleConfig() {
        if (!isPage) {
            // The layout is emptied and made see-through so only the dialog shows above the
            // previous screen.
            ViewGroup contentView = (ViewGroup) $(R.id.content_view);
            contentView.setBackgroundColor(Color.TRANSPARENT);
            contentView.removeAllViews();

            SelectStoreDialog dialog = SelectStoreDialog.newInstance(mBundle);
            dialog.show(getSupportFragmentManager(), "selectStore");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // In dialog mode the activity also closes without a transition, matching its
        // animation-free entry.
        if (!isPage) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog closes the whole activity, since in dialog mode there is nothing else
        // on screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parseBundle();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeSetContentView() {
        if (!isPage) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        handleConfig();

        // Dialog mode stops here, so tabs and toolbar views are never set up.
        if (!isPage) {
            return;
        }


        mTitles = new ArrayList<>();
        mTitles.add("列表");
        // A custom title removes the map tab, leaving only the list.
        if (StringUtils.isEmpty(toolBarTitle)) {
            mTitles.add("地图");
        }

        initView();


        showContentView();
    }

    public void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        ivSearch = (ImageView) findViewById(R.id.iv_search);
        mTabLayout = (XTabLayout) findViewById(R.id.toolbar_tab);
        tvToolbarRight = (TextView) findViewById(R.id.tv_toolbar_right);
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        initTab();



        ivSearch.setVisibility(View.GONE);
        // Applied after initTab(), which always starts at position 0.
        if (selectedPosion != 0) {
            mViewpager.setCurrentItem(selectedPosion);
        }
        if (StringUtils.isEmpty(toolBarTitle)) {
            mTvToolbarTitle.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTvToolbarTitle.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mTvToolbarTitle.setText(toolBarTitle);
        }
        if (!StringUtils.isEmpty(toolBarRight)) {
            // The button appears only when exactly two parts result.
            final String[] result = toolBarRight.split("@@@@");
            if (result.length == 2) {
                tvToolbarRight.setVisibility(View.VISIBLE);
                tvToolbarRight.setText(result[0]);
                tvToolbarRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        new UrlRouter(SelectStoreActivity.this).router(result[1]);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    private void initTab() {

        // Only the visible fragment is moved to the resumed state; the other stays created but
        // paused.
        ShopPagerAdapter pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabGravity(1);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class ShopPagerAdapter extends FragmentPagerAdapter {

        public ShopPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 is the list and any other position is the map, and both get mBundle as
            // arguments.
            switch (position) {
                case 0:
                    fragment = new AllStoreListFragment();
                    fragment.setArguments(mBundle);
                    break;
                default:
                    fragment = new AllShopMapFragment();
                    fragment.setArguments(mBundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One or two tabs, depending on whether a custom title was given.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
