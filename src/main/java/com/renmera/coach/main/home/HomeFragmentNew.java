/*
 * Builds the coach home screen: a banner carousel, a grid of entry icons, task and appointment
 * counters, a flipping list of business reminders, a horizontal student list and a one-week
 * schedule. The schedule has two presentations, a tabbed day pager and a week view wrapper; the
 * visible one is chosen by a persisted toggle. Choosing a date binds its week to the pager
 * adapter, relabels the tabs and asks the view model for that week's schedule; the LiveData
 * observer then marks the days that have entries. Pull-to-refresh, becoming visible and several
 * bus events all re-issue these requests. The refresh spinner is stopped only through the banner
 * request's in-flight flag, and the bus registration made in onCreateView is undone in
 * onDestroyView.
 */
package com.renmera.coach.main.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.ApiClientCommon;
import com.common.business.base.BaseFragment;
import com.common.business.bean.common.BannerResult;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.LKLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renmera.coach.R;
import com.renmera.coach.adapter.StudentListAdapter;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.api.WebVewUrl;
import com.renmera.coach.app.Global;
import com.renmera.coach.bean.BusinessCancelBean;
import com.renmera.coach.bean.BusinessSearchBean;
import com.renmera.coach.bean.CoachInfoBean;
import com.renmera.coach.bean.CoachScheduleResponse;
import com.renmera.coach.bean.HomeStudentListResponse;
import com.renmera.coach.event.EScheduleActionEvent;
import com.renmera.coach.event.RefreshCoachScheduleEvent;
import com.renmera.coach.main.MainViewModel;
import com.renmera.coach.main.viewmodel.HomeFragmentViewModel;
import com.renmera.coach.utils.CalendarUtils;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.rn.event.SwitchTabEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fragment for the coach home page; it also listens for pull-to-refresh on the swipe layout and
 * handles clicks on the views registered in initView.
 */
public class HomeFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragmentNew";

    /**
     * Minimum column count for the entry-icon grid; calculateSpanCount never returns less than
     * this.
     */
    public static final int FUNCTIONS_SPAN_COUNT = 5;

    RecyclerView recyclerFunctions;
    FreshViewPager fvpBanner;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppBarLayout appBarLayout;
    VpSwipeRefreshLayout swipeRefreshLayout;
    ImageView imgToggleCalendar;
    TextView tv_today_month;
    private ViewFlipper vf_business_content;
    HierarchyCardView hierarchyCardView;
    /**
     * Business reminders currently shown in the flipper, in the same order as its child views; set
     * by setBusinessUI and shrunk by sendBusinessCancel.
     */
    private List<BusinessSearchBean.SearchInnerBean> dataList;
    private RoundConstraintLayout rlAppoint;
    private TextView tvAppointTag;

    private View mNSVWeekView;
    private TextView tvTaskContent;
    private TextView tvAppoint;
    private ImageView mScheduleListIV;
    private View mScheduleCardLay;
    private View mScheduleListLay;
    private View mCourseDispatchLay;
    private TextView tv_back_today;
    private TextView tv_view_detail;

    public static HomeFragmentNew newInstance() {
        return new HomeFragmentNew();
    }

    /**
     * Uptime at construction, used as both down time and event time of the single MotionEvent
     * below, which is reused for every tab switch.
     */
    private final long mNow = SystemClock.uptimeMillis();
    /**
     * synthetic down event dispatched to the visible schedule view when switching tabs
     */
    private final MotionEvent mEvent =
            MotionEvent.obtain(mNow, mNow, MotionEvent.ACTION_DOWN, 0f, 0f, 0);


    /**
     * Formats the month shown in the schedule header as year and month.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年M月");
    private HomeFragmentViewModel homeFragmentViewModel;
    private MainViewModel mMainViewModel;
    private SchedulePagerAdapter schedulePagerAdapter;
    private StudentListAdapter studentListAdapter;
    /**
     * Banner data in the same order as the image URLs handed to the carousel, so a clicked page
     * index maps straight into this list.
     */
    private List<BannerResult.DataBean> mBannerBeans = new ArrayList<>();
    /**
     * True while a banner request is in flight; it blocks a second request and keeps
     * hideSwipeRefreshLoading from stopping the spinner early.
     */
    private boolean isFetchingBanner = false;
    private static final String SP_KEY_SCHEDULE_TAB = "schedule_tab";
    private static final int SCHEDULE_TAB_LIST = 0;
    private static final int SCHEDULE_TAB_CALENDAR = 1;
    /**
     * Mirrors the persisted schedule tab: true means SCHEDULE_TAB_LIST, and the toggle button
     * flips it.
     */
    private boolean selectTabList = true;

    private HomeWeekViewWrapper mHomeWeekViewWrapper;
    /**
     * Last date passed to selectNewDate; schedule-list refreshes re-select it.
     */
    private Calendar mSelectedDate;
    /**
     * Whether the shown date is in the current week; only used to hide or show the back-to-today
     * button.
     */
    private boolean isSameWeek = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: initView fills the view fields that initViewModel, initFunctions
        // and initStateData use, and initStateData needs the pager adapter created in
        // initTabAndViewPager.
        View rootView = inflater.inflate(R.layout.fragment_main_home_new, container, false);
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        initView(rootView);
        initViewModel();
        initFunctions();
        // Selects today, which binds the current week and starts the first schedule fetch; the
        // week view wrapper does not exist yet, so only the pager is updated here.
        initStateData();

        fetchBanner();
        getCoachInfo();

        hierarchyCardView.initView(getActivity());
        // Paired with the unregister in onDestroyView.
        BusProvider.getInstance().register(this);

        return rootView;
    }

    private void initViewModel() {
        // Scoped to the activity, so the schedule and entry LiveData survive view re-creation and
        // are shared with anything else using the same activity.
        homeFragmentViewModel = new ViewModelProvider(requireActivity()).get(HomeFragmentViewModel.class);

        homeFragmentViewModel.getCoachScheduleLiveData().observe(getViewLifecycleOwner(), (CoachScheduleResponse coachScheduleResponse) -> {

            LogUtils.d("HomeFetch-" + TAG, "onChanged");
            // Null or empty responses are ignored, so the dots on the tabs keep their last state.
            if (coachScheduleResponse != null && coachScheduleResponse.getData() != null && coachScheduleResponse.getData().size() > 0) {

                List<CoachScheduleResponse.CoachSchedule> data = coachScheduleResponse.getData();
                for (int i = 0; i < data.size(); i++) {
                    CoachScheduleResponse.CoachSchedule schedule = data.get(i);
                    // For each schedule day, finds the bound-week day with the same yyyyMMdd
                    // string; the tab at that index gets a dot when the day has entries. Tabs and
                    // bound week share indexes because updateAdapterAndTab labels tab i from
                    // week[i]. Example: a response day equal to the third bound day with two
                    // entries makes the dot on tab 2 visible; zero entries hides it.
                    List<Calendar> bindCalendars = schedulePagerAdapter.getBindWeek();
                    if (bindCalendars.size() > 0) {
                        for (int j = 0; j < bindCalendars.size(); j++) {
                            Calendar calendar = bindCalendars.get(j);
                            if (schedule.getDateString().equals(CalendarUtils.formatYyyyMmDd(calendar.getTime()))) {

                                TabLayout.Tab tab = tabLayout.getTabAt(j);
                                if (tab != null && tab.getCustomView() != null) {
                                    View customView = tab.getCustomView();
                                    View viewById = customView.findViewById(R.id.schedule_point_tag);

                                    viewById.setVisibility(schedule.getScheduleList().length > 0 ? View.VISIBLE : View.GONE);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });

        mMainViewModel.getHasRunningTask().observe(getViewLifecycleOwner(), taskNum -> {
            // A null task count shows the default text; otherwise setTaskLineContent shows it,
            // e.g. 3 becomes the prefix, a highlighted 3 and the suffix.
            if (taskNum == null) {
                setTaskLineContent(tvTaskContent, 0, "", "", "暂无");
            } else {
                setTaskLineContent(tvTaskContent, taskNum, "有", "项任务", "暂无");
            }
        });

        mMainViewModel.getWaitConfirmNum().observe(getViewLifecycleOwner(), result -> {
            // The appointment card is shown only when the result is flagged as a gray city; the
            // tag beside it appears only when something waits for confirmation, e.g. 4 shows the
            // pending label followed by a highlighted 4.
            if (result != null && result.isGrayCity()) {
                if (result.getWaitConfirmNum() == 0) {
                    rlAppoint.setVisibility(View.VISIBLE);
                    tvAppointTag.setVisibility(View.GONE);
                    setTaskLineContent(tvAppoint, 0, "", "", "暂无");
                } else {
                    rlAppoint.setVisibility(View.VISIBLE);
                    tvAppointTag.setVisibility(View.VISIBLE);
                    setTaskLineContent(tvAppoint, result.getWaitConfirmNum(), "待确认", "", "暂无");
                }

            } else {
                rlAppoint.setVisibility(View.GONE);
                tvAppointTag.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init week list
        mHomeWeekViewWrapper = new HomeWeekViewWrapper(this, getView());
        // Created here rather than in onCreateView because it needs getView(); every wrapper call
        // elsewhere is null-guarded for the time before this runs.
        mHomeWeekViewWrapper.onCreate();
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // The wrapper lives until onDestroy, longer than the bus registration, which ends with the
        // view.
        if (mHomeWeekViewWrapper != null) {
            mHomeWeekViewWrapper.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ELoginEvent.RefreshLoginStateEvent) {
            LogUtils.d("HomeFetch-" + TAG, "ELoginEvent.RefreshLoginStateEvent");
            // Clears the cached schedule; the observer skips null values, so this does not trigger
            // UI work by itself.
            homeFragmentViewModel.getCoachScheduleLiveData().setValue(null);
            if (hierarchyCardView != null) {
                hierarchyCardView.onRefresh();
            }
        } else if (object instanceof EScheduleActionEvent) {
            LogUtils.d("HomeFetch-" + TAG, "EScheduleActionEvent");
            EScheduleActionEvent event = ((EScheduleActionEvent) object);
            // Type 0 reloads only the week view list for the selected date; type 1 also re-fetches
            // the pager's week schedule.
            if (event.type == 0) {

                refreshScheduleList(mSelectedDate);
            } else if (event.type == 1) {
                refreshScheduleCard();

                refreshScheduleList(mSelectedDate);
            }
        } else if (object instanceof RefreshCoachScheduleEvent) {

            // Same request as refreshScheduleCard: fetch from the first to the last bound day, or
            // do nothing if no week is bound yet.
            List<Calendar> bindWeek = schedulePagerAdapter.getBindWeek();
            if (bindWeek.size() == 0) return;

            String startTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(0).getTime());
            String endTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(bindWeek.size() - 1).getTime());

            homeFragmentViewModel.fetchCoachSchedule(startTime, endTime);
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        LogUtils.d("HomeFetch-" + TAG, "onVisibilityChangedToUser----, isVisibleToUser=" + isVisibleToUser + ", isHappenedInSetUserVisibleHintMethod=" + isHappenedInSetUserVisibleHintMethod);
        // Every time the page becomes visible it reloads all sections, not only the first time.
        if (isVisibleToUser) {
            onRefresh();
        }
    }

    private void initView(View rootView) {
        // Must run first, since every step below reads the view fields it sets.
        findViewById(rootView);
        // Clicks on these ids are routed to onClick; ids with no case there only reach the click
        // tracking call.
        addOnClickListeners(rootView, R.id.lay_course_dispatch,
                R.id.iv_schedule_tab_list,
                R.id.tv_today_month, R.id.img_toggle_arrow, R.id.tv_arrange, R.id.iv_business_close,
                R.id.lay_my_task, R.id.tv_back_today, R.id.lay_appoint_class);

        initSwipeRefresh();
        initTabAndViewPager();

        initBanner();

        // Starts loading the task count that the getHasRunningTask observer displays.
        mMainViewModel.refreshTaskInfo();

        // Runs after the view fields are set because setScheduleTab toggles them and sends the
        // down event to one of them.
        initScheduleTabView();
    }

    private void findViewById(View rootView) {
        viewPager = rootView.findViewById(R.id.viewpager_schedule);
        tabLayout = rootView.findViewById(R.id.tab_schedule);
        appBarLayout = rootView.findViewById(R.id.appbar);
        fvpBanner = rootView.findViewById(R.id.fvp_banner);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        recyclerFunctions = rootView.findViewById(R.id.recycler_functions);
        imgToggleCalendar = rootView.findViewById(R.id.img_toggle_arrow);
        tv_today_month = rootView.findViewById(R.id.tv_today_month);
        vf_business_content = rootView.findViewById(R.id.vf_business_content);
        hierarchyCardView = rootView.findViewById(R.id.hierarchy_card_view);

        mScheduleListIV = rootView.findViewById(R.id.iv_schedule_tab_list);
        mScheduleCardLay = rootView.findViewById(R.id.lay_schedule_card);
        mScheduleListLay = rootView.findViewById(R.id.lay_schedule_list);
        // Looked up inside the list layout, so it is the target for the down event when the week
        // view becomes visible.
        mNSVWeekView = mScheduleListLay.findViewById(R.id.nsv_weekview);

        mCourseDispatchLay = rootView.findViewById(R.id.lay_course_dispatch);
        tv_back_today = rootView.findViewById(R.id.tv_back_today);
        tv_view_detail = rootView.findViewById(R.id.tv_view_detail);

        RoundConstraintLayout rlTask = rootView.findViewById(R.id.lay_my_task);
        // The task card and the appointment card use the same inner layout, so both look up
        // tv_my_task_content inside their own root; the appointment card's title is overwritten
        // below.
        tvTaskContent = rlTask.findViewById(R.id.tv_my_task_content);

        rlAppoint = rootView.findViewById(R.id.lay_appoint_class);
        tvAppoint = rlAppoint.findViewById(R.id.tv_my_task_content);
        TextView tvAppointTitle = rlAppoint.findViewById(R.id.tv_my_task_title);
        tvAppointTitle.setText("学员约课");

        tvAppointTag = rootView.findViewById(R.id.tv_appoint_tag);


        RecyclerView rvStudentList = rootView.findViewById(R.id.rv_student_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvStudentList.setLayoutManager(layoutManager);
        studentListAdapter = new StudentListAdapter(getActivity());
        rvStudentList.setAdapter(studentListAdapter);
    }

    private void initScheduleTabView() {
        // Reads the persisted choice, defaulting to the list tab on first launch.
        int selectTab = mSP.getIntegerDefault(SP_KEY_SCHEDULE_TAB, SCHEDULE_TAB_LIST);
        selectTabList = selectTab == SCHEDULE_TAB_LIST;
        setScheduleTab(selectTab);
    }

    private void setScheduleTab(int tab) {
        // Tells other observers which presentation is active; postValue delivers it asynchronously
        // on the main thread.
        mMainViewModel.getScheduleTabCard().postValue(tab == SCHEDULE_TAB_LIST);

        // SCHEDULE_TAB_LIST shows the card layout and day pager and hides the list layout; the
        // other value does the opposite. The shared down event goes only to whichever view was
        // just made visible.
        if (tab == SCHEDULE_TAB_LIST) {
            mScheduleListIV.setSelected(true);

            mScheduleCardLay.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.dispatchTouchEvent(mEvent);

            mScheduleListLay.setVisibility(View.GONE);
        } else {
            mScheduleListIV.setSelected(false);

            mScheduleCardLay.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            mScheduleListLay.setVisibility(View.VISIBLE);
            mNSVWeekView.dispatchTouchEvent(mEvent);
        }
    }

    private void initFunctions() {

        // Rebuilds the grid on every emission: a new layout manager, a fresh spacing decoration
        // and a new adapter over the first entry's position list; emissions with no positions
        // leave the grid as it was.
        homeFragmentViewModel.getSmallPicEntrance().observe(getViewLifecycleOwner(), smallPicEntrance -> {

            if (smallPicEntrance.getData() != null && smallPicEntrance.getData().size() > 0
                    && smallPicEntrance.getData().get(0) != null
                    && smallPicEntrance.getData().get(0).getPositionList() != null
                    && smallPicEntrance.getData().get(0).getPositionList().size() > 0) {

                int spanCount = calculateSpanCount(smallPicEntrance.getData().get(0).getPositionList().size());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
                recyclerFunctions.setLayoutManager(gridLayoutManager);

                // Drops the decoration added by an earlier emission so spacing does not stack up
                // across refreshes.
                if (recyclerFunctions.getItemDecorationCount() > 0) {
                    recyclerFunctions.removeItemDecorationAt(0);
                }
                recyclerFunctions.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // spacing between the rows of the grid
                        if (parent.getChildAdapterPosition(view) >= spanCount) {
                            outRect.top = DisplayUtil.dip2px(12);
                        }
                    }
                });
                FunctionsRecyclerAdapter functionsRecyclerAdapter = new FunctionsRecyclerAdapter(
                        getContext(), smallPicEntrance.getData().get(0).getPositionList());
                recyclerFunctions.setAdapter(functionsRecyclerAdapter);
            }
        });
    }

    /**
     * Up to five items use five columns; more items split into two rows of size/2 rounded up.
     * Examples: 3 gives 5, 6 gives 3, 7 gives 3 + 1 = 4.
     */
    private int calculateSpanCount(int size) {
        if (size <= FUNCTIONS_SPAN_COUNT) {
            return FUNCTIONS_SPAN_COUNT;
        }
        int row = size / 2;
        int remain = size % 2;
        return row + remain;
    }


    private void initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
            // collapsing gives negative offsets and disables it, so the gesture does not compete
            // with scrolling.
            swipeRefreshLayout.setEnabled(verticalOffset >= 0);
        });
    }

    private void initBanner() {
        fvpBanner.getContainer_viewPager().setRadius(DisplayUtil.dip2px(12));
        fvpBanner.setOnPageItemClickListener(new FreshViewPager.OnPageItemClickListener() {
            @Override
            public void onPageItemClick(int listPosition, int position) {


                // The click position is checked against the list bounds; a valid item routes to
                // its getBannerPhotoUrl value and logs a tracking event carrying getConcernment.
                if (mBannerBeans != null) {
                    if (position >= 0 && position < mBannerBeans.size()) {
                        BannerResult.DataBean dataBean = mBannerBeans.get(position);
                        if (dataBean != null) {
                            new UrlRouter(getActivity()).router(dataBean.getBannerPhotoUrl());

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Banner", dataBean.getConcernment());
                                ThirdLog.logTrack("HomePageBannerClick", jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageChanged(int listPosition, int position) {

            }
        });

        // Banner is the screen width minus 40dp, with a width-to-height ratio of 3.35. Example:
        // 1080px wide at density 3 gives 1080 - 120 = 960, and 960 / 3.35 truncates to 286px tall.
        int bannerWidth = DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(40);
        int bannerHeight = (int) (bannerWidth / 3.35);

        ConstraintLayout.LayoutParams bannerLayoutParams = (ConstraintLayout.LayoutParams) fvpBanner.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        fvpBanner.setLayoutParams(bannerLayoutParams);
        // The height goes both into the layout params and into the carousel itself.
        fvpBanner.setHeight(bannerHeight);
    }

    private void initTabAndViewPager() {
        schedulePagerAdapter = new SchedulePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(schedulePagerAdapter);

        // With auto-refresh off, the tabs created here from the adapter are kept when the
        // adapter's week changes, so the custom views set below persist and are only relabeled by
        // updateAdapterAndTab.
        tabLayout.setupWithViewPager(viewPager, false);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab customTab = tabLayout.getTabAt(i);
            if (customTab != null) {
                customTab.setCustomView(R.layout.layout_home_schedule_tab);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to another day updates the month header and back-to-today button from
                // that day; position indexes the bound week directly.
                List<Calendar> bindWeek = schedulePagerAdapter.getBindWeek();
                if (bindWeek != null) {
                    Calendar calendar = bindWeek.get(position);
                    updateDateText(calendar);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initStateData() {
        // Initial selection is the current day.
        Calendar cal = Calendar.getInstance();
        selectNewDate(cal);
    }

    private void updateAdapterAndTab(Calendar selectDate) {

        // Guard for calls made before initTabAndViewPager has created the pager parts.
        if (null == schedulePagerAdapter
                || null == viewPager
                || null == tabLayout) {

            LogUtils.d("HomeFetch-" + TAG, "updateTab return.");
            return;
        }

        // Index of selectDate inside its week; stays -1 if no day matches.
        int defaultPos = -1;
        Calendar[] week = CalendarUtils.getWeek(selectDate);
        for (int i = 0; i < week.length; i++) {
            if (CalendarUtils.isSameDay(selectDate, week[i])) {
                defaultPos = i;
                break;
            }
        }

        // Binds the whole week to the adapter; tab i is labeled from page title i and the weekday
        // of week[i], so tab count and week length are expected to match.
        schedulePagerAdapter.setWeekDates(Arrays.asList(week));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab customTab = tabLayout.getTabAt(i);

            if (customTab != null && customTab.getCustomView() != null) {
                TextView tvDate = customTab.getCustomView().findViewById(R.id.tv_date);
                tvDate.setText(schedulePagerAdapter.getPageTitle(i));
                TextView tvWeek = customTab.getCustomView().findViewById(R.id.tv_week);
                tvWeek.setText(CalendarUtils.getDayNameInWeek(week[i]));
            }
        }

        updateDateText(selectDate);

        // Moves the pager to the selected day after the week is bound, so the page shown and the
        // tab labels are the same week.
        viewPager.setCurrentItem(defaultPos);
    }

    private void setTaskLineContent(TextView textView, int num, String content1, String content2, String defaultContent) {
        // Zero shows defaultContent instead of a count, so callers map null or zero to the same
        // text.
        if (num == 0) {
            textView.setText(defaultContent);
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String redNum = String.valueOf(num);
            stringBuilder.append(content1).append(redNum).append(content2);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7640"));
            ForegroundColorSpan foregroundTextColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The whole text gets the base color first; then the number's range, from
            // content1.length() to that plus its digit count, gets a highlight color and bold.
            // Example: content1 of one character and num 12 covers indexes 1 to 3.
            stringBuilder.setSpan(foregroundTextColorSpan, 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(foregroundColorSpan, content1.length(), content1.length() + redNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(styleSpan, content1.length(), content1.length() + redNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(stringBuilder);
        }
    }

    private void updateDateText(Calendar calendar) {
        Calendar todayCal = CalendarUtils.today();
        // The back-to-today button is hidden only while the shown date is in today's week.
        isSameWeek = CalendarUtils.isSameWeek(todayCal, calendar);

        tv_today_month.setText(String.format("日程 %s", monthFormat.format(calendar.getTime())));
        tv_back_today.setVisibility(isSameWeek ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets another component report whether its visible week is the current one; only the
     * back-to-today visibility and isSameWeek change.
     */
    public void updateWeekText(String weekStrText, boolean isThisWeek) {
        this.isSameWeek = isThisWeek;

        tv_back_today.setVisibility(isSameWeek ? View.GONE : View.VISIBLE);
    }

    /**
     * Common path for picking a date, used at startup, by back-to-today and by the calendar
     * dialog: bind the week and tabs, fetch the week's schedule, move the week view, then remember
     * the date.
     */
    private void selectNewDate(Calendar calendar) {
        updateAdapterAndTab(calendar);

        // Read after updateAdapterAndTab so the range is the newly bound week, first to last day.
        List<Calendar> bindWeek = schedulePagerAdapter.getBindWeek();
        if (bindWeek.size() > 0) {

            String startTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(0).getTime());
            String endTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(bindWeek.size() - 1).getTime());

            homeFragmentViewModel.fetchCoachSchedule(startTime, endTime);
        }

        if (mHomeWeekViewWrapper != null) {
            mHomeWeekViewWrapper.selectNewDate(calendar);
        }
        this.mSelectedDate = calendar;
    }

    /**
     * 获取轮播图
     */
    private void fetchBanner() {

        // When logged out or already fetching, no request is sent. The spinner stops only if no
        // request is in flight; otherwise the running request's callbacks stop it.
        if (!UserInfoManager.isLogin() || isFetchingBanner) {
            hideSwipeRefreshLoading();
            return;
        }

        // Set before the request so onRefresh calls that overlap are turned away until a callback
        // clears it.
        isFetchingBanner = true;
        pend(ApiClientCommon.getBanner("coachIndex", String.valueOf(LKLocation.getCityId()), new ApiRequestCallBack<BannerResult>() {
            @Override
            public void onSuccess(BannerResult result) {

                // Each callback clears the flag before calling hideSwipeRefreshLoading, since that
                // method checks it and would otherwise leave the spinner running.
                isFetchingBanner = false;

                hideSwipeRefreshLoading();

                if (result != null && result.getData() != null && result.getData().size() > 0) {

                    mBannerBeans = result.getData();

                    // Image URLs are collected in the same order as mBannerBeans so click
                    // positions line up.
                    ArrayList<String> urlList = new ArrayList<>();
                    for (BannerResult.DataBean item : mBannerBeans) {
                        urlList.add(item.getInsertPhotographUrl());
                    }

                    fvpBanner.setArrayList(urlList, 0);
                    fvpBanner.setVisibility(View.VISIBLE);

                } else {
                    // An empty result hides the carousel but leaves mBannerBeans at its previous
                    // value.
                    fvpBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiRequestCallBack callBack, Request originalRequest) {
                super.onFailure(request, callBack, originalRequest);
                isFetchingBanner = false;

                hideSwipeRefreshLoading();

                fvpBanner.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                isFetchingBanner = false;

                fvpBanner.setVisibility(View.GONE);

                hideSwipeRefreshLoading();
            }
        }));
    }

    private void getCoachInfo() {

        if (!UserInfoManager.isLogin()) return;

        ApiClientApp.getCoachDetailInfo(new ApiRequestCallBack<CoachInfoBean>() {
            @Override
            public void onSuccess(CoachInfoBean response) {

                // Base info is saved and the standing flag set before the null-data check, so a
                // response without data still updates the standing flag.
                if (response != null && response.getData() != null) {
                    Global.saveCoachBaseInfo(response.getData().getCoachBaseInfo());
                }
                if (response == null) return;
                Global.setIsStandingCoach(response.isStandingCoach());
                if (response.getData() == null) return;

                // Becomes true once any service line has class type id "2" and then stays true.
                // Example: ids "1", "2", "3" give false, true, true, so the result is true.
                boolean isPrivate = false;
                List<CoachInfoBean.DataBean.ClassTypeBean> coachServiceLine = response.getData().getCoachServiceLine();
                if (coachServiceLine != null && response.getData().getCoachServiceLine().size() > 0) {
                    for (CoachInfoBean.DataBean.ClassTypeBean bean : response.getData().getCoachServiceLine()) {

                        if (isPrivate || "2".equals(bean.getClassTypeId())) {
                            isPrivate = true;
                        } else {
                            isPrivate = false;
                        }
                    }
                }

                // Falls back to an empty id when no base info came back.
                String coachId = "";
                if (response.getData() != null && response.getData().getCoachBaseInfo() != null) {
                    coachId = response.getData().getCoachBaseInfo().getId();
                }

                if (hierarchyCardView != null) {
                    hierarchyCardView.setPrivateCoach(isPrivate, coachId);
                }
            }
        });
    }

    /**
     * This refreshes every section of the page. The spinner is stopped via hideSwipeRefreshLoading,
     * from the banner callbacks or from fetchBanner when it sends no request.
     */
    @Override
    public void onRefresh() {
        fetchBanner();
        getCoachInfo();

        // Cards whose state does not depend on login go through their own components; the login
        // checks sit inside the requests below.
        hierarchyCardView.onRefresh();
        mMainViewModel.waitConfirmNum();
        mMainViewModel.refreshTaskInfo();


        searchBusiness();
        queryStudentList();

        refreshScheduleCard();
        // mSelectedDate is set during onCreateView, so this re-selects the date last chosen.
        refreshScheduleList(mSelectedDate);

        homeFragmentViewModel.getExhibitionBoothInfoNew();
    }

    private void queryStudentList() {
        if (!UserInfoManager.isLogin()) return;

        mMainViewModel.queryStudentList(new ApiRequestCallBack<HomeStudentListResponse>() {

            @Override
            public void onSuccess(HomeStudentListResponse response) {
                // Updates only with a non-null list; failures keep the previous students on
                // screen.
                if (response != null
                        && response.getData() != null
                        && response.getData().getQueryOrderAvailBeans() != null) {

                    studentListAdapter.updateList(response.getData().getQueryOrderAvailBeans());
                }
            }
        });
    }

    private void searchBusiness() {
        if (!UserInfoManager.isLogin()) return;


        pend(ApiClientApp.search(new ApiRequestCallBack<BusinessSearchBean>() {
            @Override
            public void onSuccess(BusinessSearchBean response) {

                // An empty or missing list and an error both hide the whole reminder card.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    setBusinessUI(response.getData());
                } else {
                    mCourseDispatchLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                mCourseDispatchLay.setVisibility(View.GONE);
            }
        }));

    }

    private void setBusinessUI(List<BusinessSearchBean.SearchInnerBean> dataList) {
        // One reminder does not flip; two or more rotate.
        if (dataList.size() == 1) {
            vf_business_content.stopFlipping();
        } else {
            vf_business_content.startFlipping();
        }

        // The parameter shadows the field; assigning it here means the field, the listeners below
        // and sendBusinessCancel all share one list object, so removals there affect later index
        // lookups here.
        HomeFragmentNew.this.dataList = dataList;

        // One child view per reminder, in list order, so the flipper's displayed child index is
        // also the list index.
        vf_business_content.removeAllViews();
        for (BusinessSearchBean.SearchInnerBean item : dataList) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vf_business_guide, null, false);
            TextView tvBusinessTitle = view.findViewById(R.id.tv_business_title);
            TextView tvBusinessContent = view.findViewById(R.id.tv_business_content);
            tvBusinessTitle.setText(item.getName());
            tvBusinessContent.setText(item.getDesc());
            vf_business_content.addView(view);
        }

        // Hides the detail link when the reminder shown first has no URL; later the in-animation
        // listener sets it for each item as it comes in.
        if (TextUtils.isEmpty(dataList.get((vf_business_content.getDisplayedChild() % dataList.size())).getUrl())) {
            tv_view_detail.setVisibility(View.GONE);
        }

        mCourseDispatchLay.setVisibility(View.VISIBLE);

        // Each incoming item sets the detail link: invisible for an empty URL, visible otherwise.
        // The modulo keeps the index within the list size.
        vf_business_content.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (dataList.size() > 0) {
                    int index = vf_business_content.getDisplayedChild() % dataList.size();
                    tv_view_detail.setVisibility(TextUtils.isEmpty(dataList.get(index).getUrl()) ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tapping the flipper or the detail link routes to the URL of the reminder shown at that
        // moment.
        vf_business_content.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dataList.size() > 0) {
                int index = vf_business_content.getDisplayedChild() % dataList.size();
                new UrlRouter(getContext()).router(dataList.get(index).getUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_view_detail.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dataList.size() > 0) {
                int index = vf_business_content.getDisplayedChild() % dataList.size();
                new UrlRouter(getContext()).router(dataList.get(index).getUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void refreshScheduleCard() {

        // Re-fetches the schedule for the pager's bound week; does nothing before a week is bound.
        List<Calendar> bindWeek = schedulePagerAdapter.getBindWeek();
        if (bindWeek.size() == 0) return;

        String startTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(0).getTime());
        String endTime = CalendarUtils.formatYyyyMmDd(bindWeek.get(bindWeek.size() - 1).getTime());

        homeFragmentViewModel.fetchCoachSchedule(startTime, endTime);

    }

    private void refreshScheduleList(Calendar date) {
        // Re-selecting the same date makes the week view reload; before onActivityCreated there is
        // no wrapper and this does nothing.
        if (mHomeWeekViewWrapper != null) {
            mHomeWeekViewWrapper.selectNewDate(date);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today_month:
            case R.id.img_toggle_arrow:
                toggleCalendarVisibility();
                break;
            case R.id.iv_business_close: // 取消提醒

                // An empty list only hides the flipper; otherwise the shown reminder is cancelled
                // on the server.
                if (dataList != null && dataList.size() == 0) {
                    vf_business_content.setVisibility(View.GONE);
                } else {
                    sendBusinessCancel();
                }
                break;
            case R.id.iv_schedule_tab_list:

                // Flips the presentation, applies it, then persists it so the next launch opens
                // the same one.
                selectTabList = !selectTabList;
                setScheduleTab(selectTabList ? SCHEDULE_TAB_LIST : SCHEDULE_TAB_CALENDAR);

                // remember the selected tab
                mSP.setInteger(SP_KEY_SCHEDULE_TAB, selectTabList ? SCHEDULE_TAB_LIST : SCHEDULE_TAB_CALENDAR);
                break;
            case R.id.lay_appoint_class:
                // Logged-out users get a toast here, while the task and arrange entries below open
                // the login screen instead.
                if (UserInfoManager.isLogin()) {
                    new UrlRouter(getActivity()).router(WebVewUrl.H5_URL_APPOINT_LIST);
                } else {

                    ToastUtil.showShort("请先登录");
                }
                break;
            case R.id.lay_my_task:

                if (UserInfoManager.isLogin()) {
                    // switch tab
                    BusProvider.getInstance().post(new SwitchTabEvent(2));

                } else {
                    RouterHelper.goToLogin(requireActivity(), getClass().getName());
                }
                break;
            case R.id.tv_arrange:
                if (UserInfoManager.isLogin()) {
                    new UrlRouter(getActivity()).router(WebVewUrl.RN_URL_ARRANGE_CLASS);
                } else {
                    RouterHelper.goToLogin(requireActivity(), getClass().getName());
                }
                break;
            case R.id.tv_back_today:

                // Same path as any other date pick, so week, tabs, schedule fetch and week view
                // all move back to today.
                selectNewDate(CalendarUtils.today());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendBusinessCancel() {
        // The index is taken before the request and captured by the callback, so the same position
        // is removed when the response arrives.
        int index = vf_business_content.getDisplayedChild() % dataList.size();
        if (index < dataList.size()) {
            String guidesId = dataList.get(index).getGuidesId();
            pend(ApiClientApp.cancelRemind(guidesId, new ApiRequestCallBack<BusinessCancelBean>() {
                @Override
                public void onSuccess(BusinessCancelBean response) {
                    // Only a non-empty data field counts as success; then the list entry and the
                    // flipper child at that index are both removed to keep them aligned.
                    if (response != null && !TextUtils.isEmpty(response.getData())) {

                        dataList.remove(index);
                        // With no reminders left the whole card is hidden; if one is left,
                        // flipping stops.
                        if (dataList.size() == 0) {
                            mCourseDispatchLay.setVisibility(View.GONE);
                        } else {
                            if (dataList.size() == 1) {
                                vf_business_content.stopFlipping();
                            }
                            vf_business_content.removeViewAt(index);
                        }
                    }
                }
            }));
        }
    }

    private void toggleCalendarVisibility() {
        // Opens a date-picker dialog whose pick goes through selectNewDate; nothing is toggled in
        // place.
        new CalendarDialogFragment(this::selectNewDate).show(getChildFragmentManager(), "calendar");
    }

    private void hideSwipeRefreshLoading() {
        // Ending the refresh is tied to the banner request: while it is in flight the spinner
        // stays on, whatever the other requests do.
        if (!isFetchingBanner) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
