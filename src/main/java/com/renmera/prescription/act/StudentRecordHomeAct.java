/*
 * Shows one learner's archive screen for a coach. The learner id and the starting tab come from
 * the launch extras and are stored before any views or requests use them. A profile request then
 * decides between two layouts: a header plus four tab pages, or the user archive layout when the
 * coach is not authorised. The pages are built lazily by position and kept in a cache, and that
 * cache is how the activity reaches a page to refresh it when tabs change, results return or a new
 * intent arrives. The app bar state is tracked so a finger lift can expand it again.
 */
package com.renmera.prescription.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.common.business.config.ConstantsCommonBusiness;
import com.common.business.router.UrlRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonRequest;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.RecordHomeFragmentAdapter;
import com.renmera.prescription.adapter.delegate.NoBodyRecordDelegate;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.convertbynode.QueryLearnerFileIndexResp;
import com.renmera.prescription.frag.BodyInfoFragment;
import com.renmera.prescription.frag.BodyRiskFragment;
import com.renmera.prescription.frag.PhysicalHistoryFragment;
import com.renmera.prescription.frag.PhysicalTestFragment;
import com.renmera.prescription.frag.RecordHomeFragment;
import com.renmera.prescription.frag.TrainPlanFragment;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.AppBarStateChangeListener;
import com.renmera.prescription.listener.OnNeedExpandLayoutListener;
import com.renmera.prescription.listener.OnTrainPlanStatusChangeListener;
import com.renmera.prescription.view.ViewPagerSlide;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the pager's fragment source and as the listener the training plan page calls to expand
 * the header, switch tabs, open the member info page or change the title while editing.
 */
public class StudentRecordHomeAct extends BaseActivity implements
        RecordHomeFragmentAdapter.TabPagerListener,
        OnNeedExpandLayoutListener,
        NoBodyRecordDelegate.OnButtonClickListener,
        OnTrainPlanStatusChangeListener {

    static final String TAG = "StudentRecordHomeAct";

    /**
     * Tab titles in page order; index 0 to 3 must line up with the positions loadFragment maps to
     * page types.
     */
    List<String> titles = new ArrayList<>();

    private TextView tv_title, tv_suggest;
    private CustomImageView iv_header;
    private TextView tv_user_name;
    private CustomTextView tv_sex_age;
    private CoordinatorLayout cl_layout;
    private LinearLayout ll_user_archive;

    private XTabLayout mTabLayout;
    private ViewPagerSlide mViewpager;
    private AppBarLayout mAppBar;
    /**
     * Selected page index. It defaults to 0, can be set from the selectedIndex extra before the
     * pager is built, and is updated on every page change.
     */
    private int mCurrentPosition;  //当前页面
    /**
     * The one tab shown bold, so setTabBold can reset it before bolding the next one.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Written by the app bar offset listener and read in onTouchEvent.
     */
    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Cache of created pages keyed by position. It is filled only by loadFragment, so an entry is
     * absent until the adapter first asks for that page.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * Default header title; loadData replaces it with the nickname form, and
     * onTrainPlanStatusChange reads it.
     */
    private String pageTitle = "学员档案";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent must run before initFindViewById, because initTabLayout reads
        // mCurrentPosition and the pages and request read the stored learner id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_record_student);
        PrescriptionApiClient.useSignedInCoach();
        parseIntent();
        initFindViewById();
        loadData();
    }


    /**
     * Fetches the learner profile index and switches between the archive layout and the tabbed
     * layout. A null response or null data changes nothing, so the tabbed layout set up in
     * initFindViewById stays visible.
     */
    private void loadData() {

        CommonRequest<Object> request = new CommonRequest<>();
        request.setUserId(ScriptU.getScriptUserId());
        PrescriptionApiClient.queryLearnerFileIndex(request, new ApiRequestCallBack<QueryLearnerFileIndexResp>() {
            @Override
            public void onSuccess(QueryLearnerFileIndexResp response) {

                if (response != null && response.getData() != null) {


                    // A coachAuth of 0 hides the tabs and feedback entry; any other value,
                    // including one not 0 or 1, takes the authorised branch.
                    if (response.getData().getCoachAuth() == 0) {  //会员未授权，展示用户资料编辑页面

                        cl_layout.setVisibility(View.GONE);
                        ll_user_archive.setVisibility(View.VISIBLE);
                        tv_suggest.setVisibility(View.GONE);

                    } else {

                        cl_layout.setVisibility(View.VISIBLE);
                        ll_user_archive.setVisibility(View.GONE);
                        tv_suggest.setVisibility(View.VISIBLE);

                        QueryLearnerFileIndexResp.DataBean bean = response.getData();

                        tv_user_name.setText(bean.getUserNick());
                        if (!TextUtils.isEmpty(bean.getUserNick())) {
                            // For example the nickname Amy gives the title Amy的档案; an empty
                            // nickname keeps the default title.
                            pageTitle = bean.getUserNick() + "的档案";
                        }
                        tv_title.setText(pageTitle);
                        ImageLoadFactory.getLoad().loadCircleImage(iv_header, bean.getUserHeadPic());

                        // A null age and an age of 0 both show 未知; 25 shows 25岁.
                        if (bean.getAge() == null || bean.getAge() == 0) {
                            tv_sex_age.setText("未知");
                        } else {
                            tv_sex_age.setText(String.format("%d岁", bean.getAge()));
                        }

                        // Only gender 1 gets the male icon and blue fill; null, 2 or any other
                        // value gets the female icon and red fill.
                        if (bean.getGender() != null && bean.getGender() == 1) {
                            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.circle_male_icon), null, null, null);
                            tv_sex_age.setCompoundDrawablePadding(DisplayUtil.dip2px(5));
                            tv_sex_age.setSolidColor(Color.parseColor("#cc5594ff"));
                        } else {
                            tv_sex_age.setCompoundDrawablePadding(DisplayUtil.dip2px(5));
                            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.circle_female_icon), null, null, null);
                            tv_sex_age.setSolidColor(Color.parseColor("#ccFF4A49"));
                        }

                    }

                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not read here, so the learner id and tab stay as they were;
        // only the plan page is refreshed.
        super.onNewIntent(intent);
        // 当页面在后台时，更新训练规划
        updateTrainPlan();
    }

    /**
     * Refreshes page 0 only if it has already been created. An empty cache slot fails the
     * instanceof test, so nothing happens before the adapter has built that page.
     */
    private void updateTrainPlan() {
        if (mFragments.get(0) instanceof RecordHomeFragment) {
            LogUtils.e(TAG, "updateTrainPlan, 数据来了来了");
            RecordHomeFragment fg = (RecordHomeFragment) mFragments.get(0);
            if (fg != null) {
                fg.updateTrainPlan();
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Stores the id through ScriptU, where loadData, the page factory, the tracking call
            // and the H5 links read it back.
            if (bundle.containsKey("userId")) {
                String userId = bundle.getString("userId");
                ScriptU.setScriptUserId(userId);
            }

            if (bundle.containsKey("selectedIndex")) { //指定显示到哪个tab里面，可以为0,1,2,3, 默认为0
                // The value must be a numeric string. A non-number or a null string throws
                // NumberFormatException here and stops onCreate, and the value is not clamped to
                // the four tabs.
                mCurrentPosition = Integer.parseInt(bundle.getString("selectedIndex"));
            }

        }


    }


    private void initFindViewById() {

        // Start with the tabbed layout shown and the archive layout hidden until loadData decides.
        cl_layout = $(R.id.cl_layout);
        cl_layout.setVisibility(View.VISIBLE);

        ll_user_archive = $(R.id.ll_user_archive);
        ll_user_archive.setVisibility(View.GONE);

        tv_title = $(R.id.tv_title);
        tv_suggest = $(R.id.tv_suggest);


        iv_header = $(R.id.iv_header);
        tv_user_name = $(R.id.tv_user_name);
        tv_sex_age = $(R.id.tv_sex_age);

        $(R.id.layout_scription_head).setVisibility(View.GONE);

        mTabLayout = findViewById(R.id.tabLayout);
        mViewpager = findViewById(R.id.vp_viewpager);
        // setSlide(false) on this custom pager is left as is; tabs and the listener callbacks
        // below still move between pages.
        mViewpager.setSlide(false);

        // A limit of 4 on each side covers all four pages, so the pager keeps every page it has
        // built instead of destroying and rebuilding them.
        mViewpager.setOffscreenPageLimit(4);
        mAppBar = findViewById(R.id.mAppBar);
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Only the state is kept; the offset callback below does nothing.
                appBarStatus = state;
            }

            @Override
            public void offsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        addOnClickListeners(R.id.iv_back, R.id.tv_suggest, R.id.rl_user_info, R.id.tv_title, R.id.tv_change_id);


        titles.add("训练规划");
        titles.add("健康筛查");
        titles.add("体成分测试");
        titles.add("体能测试");

        initTabLayout();

    }

    private void initTabLayout() {
        initTab(titles);
        // Bolds the starting tab, which is 0 unless the intent chose another.
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
    }

    private void initTab(final List<String> titles) {
        // The adapter gets the page count and titles and calls getFragment on this activity for
        // each page.
        RecordHomeFragmentAdapter mAdapter = new RecordHomeFragmentAdapter(getSupportFragmentManager(), titles.size(), titles);
        mAdapter.setListener(this);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mCurrentPosition = position;

                //埋点-浏览会员档案
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("UserId", ScriptU.getScriptUserId());
                    // Uses the title at the new position as the Tab value, for example 体成分测试 for
                    // position 2.
                    jsonObject.put("Tab", titles.get(position));
                    ThirdLog.logTrack("BrowseMemberFile", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Guards getTabAt against a position the tab layout does not yet hold.
                if (position < mTabLayout.getTabCount()) {
                    setTabBold(mTabLayout.getTabAt(position));
                }

                Fragment fragment = mFragments.get(position);
                if (fragment != null) {
                    // Refreshes the page being shown. Position 1 holds a BodyRiskFragment, which
                    // matches none of these types and gets no refresh call.
                    if(fragment instanceof  RecordHomeFragment) {
                        RecordHomeFragment recordHomeFragment = (RecordHomeFragment)fragment;
                        recordHomeFragment.updateTrainPlan();
                    } else if(fragment instanceof  BodyInfoFragment){
                        BodyInfoFragment bodyInfoFragment = (BodyInfoFragment) fragment;
                        bodyInfoFragment.update();
                    } else if(fragment instanceof PhysicalTestFragment){
                        PhysicalTestFragment physicalTestFragment = (PhysicalTestFragment) fragment;
                        physicalTestFragment.update();
                    } else if(fragment instanceof PhysicalHistoryFragment){
                        PhysicalHistoryFragment physicalHistoryFragment = (PhysicalHistoryFragment) fragment;
                        physicalHistoryFragment.update();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the tab from the intent before the tab layout is linked to the pager.
        mViewpager.setCurrentItem(mCurrentPosition);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", "" + mCurrentPosition);
        mTabLayout.setTabMode(0);
        mTabLayout.setTabGravity(1);

    }


    /**
     * Unbolds the previous tab first so that only one tab is bold. The text is rebuilt from its
     * plain string, which drops any earlier spans.
     */
    private void setTabBold(final XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String text = tab.getText().toString();
        SpannableString ss = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span covers the whole title, from index 0 to its length.
        ss.setSpan(styleSpan, 0, text.length(), 0);
        tab.setText(ss);
        latestTab = tab;
    }

    private void setTabUnBold(final XTabLayout.Tab tab) {
        String text = tab.getText().toString();
        SpannableString ss = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(styleSpan, 0, text.length(), 0);
        tab.setText(ss);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a finger lift, if the app bar last reported DOWN it is expanded at once with no
        // animation. The event is still passed to the superclass either way.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (appBarStatus == AppBarStateChangeListener.State.DOWN) {
                    mAppBar.setExpanded(true, false);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_suggest) {
            LogUtils.e(TAG, "tv_suggest");
            // Feedback page on the H5 host, opened through the same router as the member info
            // page.
            openH5("/mStation/?#/feedback");
        } else if (v.getId() == R.id.rl_user_info) {
            // 会员信息页面
            openH5("/coach/#/coach/student/info/" + ScriptU.getScriptUserId());
        } else if (v.getId() == R.id.tv_change_id) {
            // Opens TempAct with no extras.
            Intent intent = new Intent(StudentRecordHomeAct.this, TempAct.class);
            startActivity(intent);
        }

    }


    /**
     * Builds the full address by joining the configured H5 host and the given path, then lets
     * UrlRouter open it.
     */
    private void openH5(String path) {
        UrlRouter router = new UrlRouter(this);
        String url = ConstantsCommonBusiness.getH5Host() + path;
        router.router(url);
    }


    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    /**
     * Creates a page only the first time its position is asked for, and later calls return the
     * cached instance. Position 0 is the training plan page, wired to this activity for button,
     * expand and edit status callbacks. Position 1 is BodyRiskFragment, 2 is BodyInfoFragment, and
     * any other position becomes PhysicalTestFragment.
     */
    private Fragment loadFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                RecordHomeFragment recordHomeFragment = RecordHomeFragment.getInstance(position, ScriptU.getScriptUserId());
                recordHomeFragment.setOnButtonClickListener(this);
                recordHomeFragment.setOnNeedExpandLayoutListener(this);
                recordHomeFragment.setOnTrainPlanStatusChangeListener(this);
                fragment = recordHomeFragment;
            } else if (position == 1) {
                fragment = new BodyRiskFragment();
            } else if (position == 2) {
                fragment = new BodyInfoFragment();
            } else {
                fragment = new PhysicalTestFragment();
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }


    @Override
    public void expandAppBarLayout() {
        // Called by the training plan page when it needs the header expanded again, this time
        // animated.
        mAppBar.setExpanded(true);
    }

    @Override
    public void onScroll(int dy, LinearLayoutManager mLayoutManager) {

        //NOOP
    }

    @Override
    public void onBodyArchivesClick() {
        // Moves the pager to position 2, the body composition page, with animation.
        mViewpager.setCurrentItem(2, true);
    }


    @Override
    public void onPhysicalTestClick() {
        // Moves the pager to position 3, the physical test page, with animation.
        mViewpager.setCurrentItem(3, true);
    }


    @Override
    public void onUserInfoClick() {
        openH5("/coach/#/coach/student/info/" + ScriptU.getScriptUserId());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the page at position 2 if it has been created, whatever
        // the request code.
        if (mFragments.get(2) instanceof BodyInfoFragment) {
            ((BodyInfoFragment) mFragments.get(2)).onActivityResult(requestCode, resultCode, data);
        }
        // Request code 17 also triggers a training plan refresh on page 0.
        if (requestCode == 17) {
            updateTrainPlan();
        }
    }

    @Override
    public void onTrainPlanStatusChange(boolean isEdite) {
        if (isEdite) {
            // The replace only changes the text while pageTitle still holds the default, which
            // then becomes 编辑. A nickname title such as Amy的档案 contains no 学员档案 and is shown
            // unchanged.
            tv_title.setText(pageTitle.replace("学员档案", "编辑"));
        } else {
            tv_title.setText(pageTitle);
        }
    }


}
