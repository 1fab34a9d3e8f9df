/*
 * Drives the home screen's week calendar: selecting a date finds that week, asks the schedule API
 * for its courses and feeds the converted events into the WrappedWeekView. HomeFragmentNew passes
 * itself in and must call onCreate before any date is selected, because selectNewDate writes to
 * the view that initView looks up; onDestroy cancels requests tracked in mCallSet. adaptEvents
 * turns each day's courses into CoachWeekViewEvent objects and merges the ones that share start
 * and end times. It also sets the first visible hour and publishes whether any day allows
 * appointments through the activity-scoped MainViewModel. Tapping an event fetches its course
 * details and opens ScheduleListDialogFragment, while tapping an empty slot routes to the
 * add-class web page with that slot's times.
 */
package com.renmera.coach.main.home;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.api.ApiClientSchedule;
import com.renmera.coach.api.WebVewUrl;
import com.renmera.coach.bean.DayScheduleBean;
import com.renmera.coach.bean.WeekScheduleBeanNew;
import com.renmera.coach.bean.WeekSingleScheduleBeanNew;
import com.renmera.coach.main.MainViewModel;
import com.renmera.coach.main.home.schedule2.ScheduleListDialogFragment;
import com.renmera.coach.utils.CalendarUtils;
import com.renmera.coach.view.weekview.WeekView;
import com.renmera.coach.view.weekview.WrappedWeekView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

public class HomeWeekViewWrapper {

    private HomeFragmentNew mFragment;
    private FragmentActivity mActivity;
    private View mContentView;
    private WrappedWeekView mWrappedWeekView;
    /**
     * Wall-clock ms of the last week request sent, paired with mLastRqMonday for the one-second
     * repeat check in fetchWeekSchedule.
     */
    private long mLastRqTime = 0;
    /**
     * Copy of the Monday last requested; null until the first request, which lets that first call
     * through the repeat check.
     */
    private Calendar mLastRqMonday;

    /**
     * Calls handed to pend, kept so onDestroy can cancel them.
     */
    private Set<Call> mCallSet = new HashSet<>();
    /**
     * Time of the last accepted event tap, read and updated only by isFastClick.
     */
    private long lastTime = 0;

    /**
     * Activity-scoped, so the canAppoint value set in adaptEvents reaches every observer on the
     * same activity.
     */
    private MainViewModel mainViewModel;


    /**
     * Reads the activity from the fragment at once, so the fragment has to be attached when this
     * runs; the content view is only stored until initView looks up the week view.
     */
    HomeWeekViewWrapper(HomeFragmentNew fragment, View contentView) {
        mFragment = fragment;
        mActivity = fragment.getActivity();
        mainViewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        mContentView = contentView;
    }

    /**
     * initView must run first: reset goes through selectNewDate, which calls setFirstDate on the
     * view that initView finds.
     */
    protected void onCreate() {
        initView();
        reset();
    }

    /**
     * Cancels every tracked call whose isExecuted() reports true.
     */
    protected void onDestroy() {
        if (mCallSet.size() > 0) {
            for (Call call : mCallSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Shows the week that contains today.
     */
    private void reset() {
        selectNewDate(CalendarUtils.today());
    }

    /**
     * @param date 选中日期
     */
    public void selectNewDate(Calendar date) {

        // The array starts on Monday, so index 0 and index 6 give the range sent to the API and
        // shown in the title.
        Calendar[] week = CalendarUtils.getWeek(date);
        Calendar mondayOfWeek = week[0];
        Calendar sundayOfWeek = week[6];

        // fetchWeekSchedule ignores calls for the same week within one second of the previous
        // request. Switching to another week always requests that week's events.
        fetchWeekSchedule(mondayOfWeek, sundayOfWeek);

        mWrappedWeekView.setFirstDate(mondayOfWeek);

        // 更新日期
        boolean sameWeek = CalendarUtils.isSameWeek(CalendarUtils.today(), date);
        // The title joins the two formatted dates with "-"; sameWeek tells the fragment whether
        // the chosen date falls in the current week.
        mFragment.updateWeekText
                (CalendarUtils.formatMmDd(mondayOfWeek.getTime()) + "-" + CalendarUtils.formatMmDd(sundayOfWeek.getTime()), sameWeek);
    }

    private void initView() {
        mWrappedWeekView = mContentView.findViewById(R.id.wrapedweek);
        mWrappedWeekView.setWeekViewEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekView.Event event, RectF eventRect) {
                //课程点击逻辑
                if (!(event instanceof CoachWeekViewEvent)) return;
                CoachWeekViewEvent weekViewEvent = (CoachWeekViewEvent) event;

                List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList = weekViewEvent.getAppointCourseList();
                if (appointCourseList == null || appointCourseList.size() <= 0) {
                    return;
                }
                // Id 99 marks an open private-coach slot (set in adaptEvents), and id 4 is
                // likewise only logged; all other events load their course details unless the tap
                // came within 500 ms of the last accepted one.
                if (event.getId() == 99 || event.getId() == 4) {
                    LogUtils.e("mWrappedWeekView", event.toString());
                } else {
                    if (!isFastClick()) {
                        fetchSingleSchedule(appointCourseList);
                    }

                }
            }

            @Override
            public void onAddClick(WeekView.Event event) {
                // Times go to the page as whole seconds, with the remainder dropped: for example,
                // a start of 90,500 ms becomes startTime=90. The end time is appended the same way
                // before routing.
                String url = UrlUtils.appendParams(WebVewUrl.H5_URL_ADD_CLASS, "startTime", String.valueOf(event.getStartTime().getTimeInMillis() / 1000));
                new UrlRouter(mActivity).router(UrlUtils.appendParams(url, "endTime", String.valueOf(event.getEndTime().getTimeInMillis() / 1000)));
            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    /**
     * 防止课程连续点击过快
     *
     * @return 距上次点击不超过 500ms 时返回 true
     */
    private boolean isFastClick() {
        // Only a gap strictly over 500 ms counts as a new click: with lastTime at 1,000, a tap at
        // 1,500 returns true and one at 1,501 returns false and becomes the new lastTime. A
        // rejected tap does not move lastTime.
        long time = System.currentTimeMillis();
        if (time - lastTime > 500) {
            lastTime = time;
            return false;
        }
        return true;

    }

    /**
     * Null calls are skipped, so a request that returned no call is not tracked for cancelling.
     */
    private void pend(Call call) {
        if (call != null) {
            mCallSet.add(call);
        }
    }

    //获取课程详情
    private void fetchSingleSchedule(List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList) {
        // The whole list from the tapped event is sent, so a merged event asks for all of its
        // courses in one request.
        pend(ApiClientSchedule.getScheduleDetailNew(appointCourseList, new ApiRequestCallBack<WeekSingleScheduleBeanNew>() {

            @Override
            public void onSuccess(WeekSingleScheduleBeanNew weekSingleScheduleBeanNew) {
                // A missing or empty result opens no dialog.
                if (weekSingleScheduleBeanNew != null && weekSingleScheduleBeanNew.getData() != null && weekSingleScheduleBeanNew.getData().size() > 0) {
                    showDialogFragment(weekSingleScheduleBeanNew.getData());
                }
            }
        }));
    }

    /**
     * 多个cell弹窗
     */
    private void showDialogFragment(List<DayScheduleBean.ScheduleItem> data) {
        // The dialog takes an array, so the list is copied into one through toArray.
        ArrayList<DayScheduleBean.ScheduleItem> tempList = new ArrayList<>(data);
        ScheduleListDialogFragment scheduleListDialogFragment = new ScheduleListDialogFragment(tempList.toArray(new DayScheduleBean.ScheduleItem[0]));
        scheduleListDialogFragment.show(mActivity.getSupportFragmentManager(), "scheduleList");
    }

    /**
     * 获取一周课程
     */
    private void fetchWeekSchedule(Calendar mondayOfWeek, Calendar sundayOfWeek) {

        // Logged-out users get no request, and the repeat-check fields are left untouched.
        if (!UserInfoManager.isLogin()) return;

        // Drops a request for the same week when less than 1000 ms have passed, e.g. last at
        // 10,000 and now 10,999 is dropped, 11,000 is sent.
        if (mLastRqMonday != null && CalendarUtils.isSameWeek(mLastRqMonday, mondayOfWeek)
                && mLastRqTime + 1000 > System.currentTimeMillis()) {
            LogUtils.d("HomeFetch-HomeWeekViewWrapper", "fetchWeekSchedule return");
            return;
        }
        LogUtils.d("HomeFetch-HomeWeekViewWrapper", "fetchWeekSchedule");
        // Time and week are stamped before sending, so a second call for the same week within the
        // second is dropped even if the first hasn't returned.
        mLastRqTime = System.currentTimeMillis();
        // Cloned so later changes to the caller's Calendar don't shift the stored week.
        mLastRqMonday = (Calendar) mondayOfWeek.clone();

        // The range is sent in epoch milliseconds. On success the parsed events are handed to the
        // view; the failure and error callbacks only defer to the defaults and leave the shown
        // events as they are.
        pend(ApiClientSchedule.getWeekScheduleNew(mondayOfWeek.getTime().getTime(), sundayOfWeek.getTime().getTime(), new ApiRequestCallBack<WeekScheduleBeanNew>() {

            @Override
            public void onSuccess(WeekScheduleBeanNew netModel) {
                LinkedList<CoachWeekViewEvent> events = adaptEvents(netModel, mActivity);
                mWrappedWeekView.setWeekViewEvents(events);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                super.onFailure(apiRequest, callBack, request);
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
            }
        }));

    }

    /**
     * 课程数据
     *
     * @param netModel
     * @param activity
     * @return
     */
    private LinkedList<CoachWeekViewEvent> adaptEvents(WeekScheduleBeanNew netModel, Activity activity) {
        // A null response or null data gives an empty list and leaves the first hour and the
        // canAppoint value as they were.
        LinkedList<CoachWeekViewEvent> events = new LinkedList<>();
        if (netModel == null || netModel.getData() == null) {
            return events;
        }
        // Only ever lowered: a group course at 6:30 gives 6, while one at 9:00 leaves 7.
        int firstHour = 7; // 第一节课开始时间最小值，用于计算首次滚动位置

        // True while the current course is an open private slot; such events go to temp and end up
        // ahead of all other events in the returned list, outside the sorting and merging.
        boolean mCourseBack = false;
        boolean mCanAppoint = false;

        LinkedList<CoachWeekViewEvent> temp = new LinkedList<>();
        for (WeekScheduleBeanNew.DayScheduleItem daySchedule : netModel.getData()) {
            List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourses = daySchedule.getAppointList();
            // Once any day has open storage time, this stays true for all later days, so the final
            // value means at least one day in the response is open.
            if (mCanAppoint || daySchedule.isOpenStorageTime()) {
                mCanAppoint = true;
            } else {
                mCanAppoint = false;
            }
            for (WeekScheduleBeanNew.DayScheduleItem.AppointCourse appointCourse : appointCourses) {
                Calendar startTime = Calendar.getInstance();
                // Server times are in seconds; multiplying by 1000L keeps the product in long
                // milliseconds.
                startTime.setTimeInMillis(appointCourse.getStartTime() * 1000L);

                Calendar endTime = Calendar.getInstance();
                endTime.setTimeInMillis(appointCourse.getEndTime() * 1000L);

                int hours = startTime.get(Calendar.HOUR_OF_DAY);

                int color = 0;
                // Open private slots are white and don't affect firstHour, while the other listed
                // types set their color and can lower firstHour. Any other type id keeps color 0
                // and leaves mCourseBack as the previous course set it.
                switch (appointCourse.getClassTypeId()) {
                    //团课
                    case 1:
                        firstHour = Math.min(hours, firstHour);
                        color = activity.getResources().getColor(R.color.weekview_group);
                        mCourseBack = false;
                        break;
                    //gx 私教
                    case 2:
                        if (appointCourse.isCanAppoint()) {
                            color = activity.getResources().getColor(R.color.white);
                            mCourseBack = true;
                        } else {
                            firstHour = Math.min(hours, firstHour);
                            color = activity.getResources().getColor(R.color.weekview_private_coach);
                            mCourseBack = false;
                        }
                        break;
                    //陪练
                    case 3:
                        firstHour = Math.min(hours, firstHour);
                        color = activity.getResources().getColor(R.color.weekview_camp);
                        mCourseBack = false;
                        break;
                    //驻馆
                    case 5:
                        firstHour = Math.min(hours, firstHour);
                        color = activity.getResources().getColor(R.color.weekview_stay_coach);
                        mCourseBack = false;
                        break;
                    default:
                        break;
                }
                // Each course starts as its own one-item event. The list must be non-empty,
                // because the CoachWeekViewEvent constructor and equals read its first element.
                List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList = new ArrayList<>();
                appointCourseList.add(appointCourse);
                CoachWeekViewEvent event = new CoachWeekViewEvent(startTime, endTime, "", color, 1, appointCourseList);

                // Private-coach events carry the booked user's head image, and open ones get id
                // 99, which the click handler only logs.
                if (appointCourse.getClassTypeId() == 2) {
                    WeekScheduleBeanNew.DayScheduleItem.AppointCourse.AppointUser appointUser = appointCourse.getAppointUser();
                    if (appointUser != null) {
                        event.setHeadImg(appointUser.getHeadImg());
                    }
                    if (appointCourse.isCanAppoint()) {
                        event.setId(99);
                    }
                }
                if (mCourseBack) {
                    temp.add(event);
                } else {
                    events.add(event);
                }
            }
        }

        // Sorted by WeekView.Event's own ordering before the merge, which folds each event's
        // predecessor into it.
        Collections.sort(events);

        // 合并开始、结束时间相同的课程
        List<CoachWeekViewEvent> tempList = new ArrayList<>();
        CoachWeekViewEvent lastEvent = null;
        boolean flag = false;
        for (CoachWeekViewEvent event : events) {
            // contains matches on the first course's start and end seconds. For example, with
            // courses A and B both at 10:00–11:00, B finds A's match, takes A's course as well
            // (count 2) and replaces A in tempList. Events with id 99 or 4 are never folded in.
            if (tempList.contains(event) && lastEvent != null && lastEvent.getId() != 99 && lastEvent.getId() != 4) {
                event.getAppointCourseList().addAll(lastEvent.getAppointCourseList());
                event.setCount(event.getAppointCourseList().size());
                tempList.remove(lastEvent);
                tempList.add(event);
                LogUtils.d("HomeWeekViewWrapper", "tempList rmove and add.");
                flag = true;
            } else {
                tempList.add(event);
                LogUtils.d("HomeWeekViewWrapper", "tempList add.");
            }
            lastEvent = event;
        }
        // events is rebuilt only when something was merged; otherwise tempList holds the same
        // events.
        if (flag) {
            events.clear();
            events.addAll(tempList);
        }
        // Open private slots from temp come first, followed by the sorted, merged events.
        temp.addAll(events);
        // Both the scroll start hour and the canAppoint LiveData are set on each parse that
        // reaches this point.
        mWrappedWeekView.setFirstHour(firstHour);

        mainViewModel.getCanAppoint().setValue(mCanAppoint);


        return temp;
    }

    /**
     * 自定义事件，携带该时间段的课程列表
     */
    public static class CoachWeekViewEvent extends WeekView.Event {
        /**
         * Courses shown by this event; it holds more than one after merging.
         */
        private List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> mAppointCourseList;

        /**
         * appointCourseList must hold at least one course, because its first course's class type
         * id is passed to WeekView.Event as the last argument.
         */
        public CoachWeekViewEvent(Calendar startTime, Calendar endTime, String name, @ColorInt int color, int dayIndex, List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList) {
            super(startTime, endTime, name, color, dayIndex, appointCourseList.get(0).getClassTypeId());
            mAppointCourseList = appointCourseList;
        }

        public List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> getAppointCourseList() {
            return mAppointCourseList;
        }

        public void setAppointCourseList(List<WeekScheduleBeanNew.DayScheduleItem.AppointCourse> appointCourseList) {
            mAppointCourseList = appointCourseList;
        }

        /**
         * Two events are equal when their first courses share start and end times, whatever their
         * colors or ids; the merge in adaptEvents keys on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CoachWeekViewEvent that = (CoachWeekViewEvent) o;
            return mAppointCourseList.get(0).getStartTime() == that.mAppointCourseList.get(0).getStartTime() &&
                    mAppointCourseList.get(0).getEndTime() == that.mAppointCourseList.get(0).getEndTime();
        }

        /**
         * Matches equals: it is the sum of the first course's start and end seconds, cast to int.
         */
        @Override
        public int hashCode() {
            return (int) (mAppointCourseList.get(0).getStartTime() + mAppointCourseList.get(0).getEndTime());
        }
    }
}
