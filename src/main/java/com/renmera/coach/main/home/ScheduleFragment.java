/*
 * Shows one day's courses as a card list inside the home pager. newInstance builds each page with
 * its date and index. onCreate turns the date into the text key matched against CoachSchedule date
 * strings and registers an observer on the activity-scoped HomeFragmentViewModel, so every page
 * sees every schedule response and keeps only the entry for its own date. afterCreate then finds
 * the list and empty-state views and builds the ScheduleCardAdapter the observer writes to.
 * reloadData and a successful card action both fetch the schedule for this single day.
 */
package com.renmera.coach.main.home;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.R;
import com.renmera.coach.bean.CoachScheduleResponse;
import com.renmera.coach.bean.DayScheduleBean;
import com.renmera.coach.event.EScheduleActionEvent;
import com.renmera.coach.main.home.schedule2.ScheduleCardAdapter;
import com.renmera.coach.main.viewmodel.HomeFragmentViewModel;
import com.renmera.coach.utils.CalendarUtils;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Calendar;

/**
 * 首页 单个Fragment 显示课程视图
 */
public class ScheduleFragment extends AbsFragment {

    public static final String ARG_DATE = "arg_date";
    public static final String ARG_IDX = "arg_idx";
    public static final String TAG = "ScheduleFragment";
    /**
     * Null when the arguments are missing, in which case mDateFormat stays null as well.
     */
    private Calendar mDate;
    private String mDateFormat;
    /**
     * Stays -1 until read from the arguments; it is used only in log lines.
     */
    private int mIndex = -1;

    RecyclerView mRecyclerView;

    private ScheduleCardAdapter scheduleCardAdapter;

    ConstraintLayout cl_empty_schedule;

    HomeFragmentViewModel homeFragmentViewModel;

    /**
     * Stores the date as a Serializable and the page index in the arguments, so both survive the
     * fragment being recreated.
     */
    public static ScheduleFragment newInstance(Calendar date, int index) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ScheduleFragment.ARG_DATE, date);
        bundle.putInt(ScheduleFragment.ARG_IDX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDate = (Calendar) getArguments().getSerializable(ARG_DATE);
            mIndex = getArguments().getInt(ARG_IDX);
            if (mDate != null) {
                mDateFormat = CalendarUtils.formatYyyyMmDd(mDate.getTime());
            }
        }

        // Scoped to the activity, so all day pages share one schedule LiveData.
        homeFragmentViewModel = new ViewModelProvider(requireActivity()).get(HomeFragmentViewModel.class);

        //监听课程返回
        homeFragmentViewModel.getCoachScheduleLiveData().observe(this, coachScheduleResponse -> {
            // A null or empty response shows the network error view. Otherwise, the first entry
            // whose date string equals mDateFormat fills the list; if that entry has no items, the
            // list gets an empty array and the empty-state view appears. If no entry matches, the
            // list keeps its old content but the content view is still shown.
            if (coachScheduleResponse != null && coachScheduleResponse.getData() != null && coachScheduleResponse.getData().size() > 0) {
                //根据时间获取 schedule
                for (int i = 0; i < coachScheduleResponse.getData().size(); i++) {
                    CoachScheduleResponse.CoachSchedule schedule = coachScheduleResponse.getData().get(i);
                    if (schedule.getDateString().equals(mDateFormat)) {
                        DayScheduleBean.ScheduleItem[] scheduleItems = schedule.getScheduleList();
                        if (scheduleItems != null && scheduleItems.length > 0) {
                            scheduleCardAdapter.setSchedules(scheduleItems);
                            scheduleCardAdapter.notifyDataSetChanged();
                            toggleEmptySchedule(false);
                        } else {
                            scheduleCardAdapter.setSchedules(new DayScheduleBean.ScheduleItem[0]);
                            scheduleCardAdapter.notifyDataSetChanged();
                            toggleEmptySchedule(true);
                        }
                        break;
                    }
                }
                showContentView();
            } else {
                showNetErrorView();
            }
        });

        LogUtils.d(TAG, "onCreate----index=" + mIndex);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views are found before initView, which sets the layout manager and adapter on them.
        initFindView();
        initView();
    }

    private void initFindView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        cl_empty_schedule = (ConstraintLayout) mRootView.findViewById(R.id.cl_empty_schedule);
    }


    private void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        scheduleCardAdapter = new ScheduleCardAdapter(requireActivity(), true);
        /**
         * 行为操作
         */
        scheduleCardAdapter.setOnActionApiRequestListener(() -> {
            LogUtils.i("HomeFetch-ScheduleFragment", "OnActionApiRequest success, refresh");
            homeFragmentViewModel.fetchCoachSchedule(mDateFormat, mDateFormat);
            BusProvider.getInstance().post(new EScheduleActionEvent(0));
        });

        mRecyclerView.setAdapter(scheduleCardAdapter);

        // Logged-out users see the empty view.
        if (!UserInfoManager.isLogin()) {
            showEmptyView();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home_schedule;
    }

    @Override
    protected void reloadData() {
        LogUtils.d(TAG, "reloadData----index=" + mIndex);
        homeFragmentViewModel.fetchCoachSchedule(mDateFormat, mDateFormat);
    }


    private void toggleEmptySchedule(boolean visible) {
        cl_empty_schedule.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
