package com.renmera.coach.main;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.utils.CalendarUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.renmera.coach.main.CoachStand.RPC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Day schedule cards with their action buttons, the coach sign-in poll, the week grid and the calendar dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleTest {

    @Rule public CoachStand stand = new CoachStand();

    static final String SCHEDULE = RPC + "coach.biz.api.coach.CoachScheduleJsonRpc/";
    static final String CANCEL_API = RPC + "x.ClassApi/cancel";
    static final String CONFIRM_API = RPC + "x.ClassApi/confirm";

    static String group(long start) {
        return "{\"scheduleId\":\"s1\",\"classTypeId\":1,\"isPublish\":1,\"storeId\":\"st1\",\"classInfoName\":\"燃脂团课\",\"status\":1,"
                + "\"startTime\":" + start + ",\"endTime\":" + (start + 3600) + ",\"groupCourse\":{\"appointNum\":8,\"signNum\":3},"
                + "\"actions\":[{\"buttonName\":\"会员码\",\"urlRouter\":\"lekecoach://coachhome/sdqrcode?url=http%3A%2F%2Fsign\",\"buttonStyle\":{}},"
                + "{\"buttonName\":\"确认上课\",\"buttonStyle\":{},\"api\":{\"type\":2,\"apiPath\":\"" + CONFIRM_API + "\","
                + "\"failPrompt\":{\"message\":\"门店未开门\",\"actions\":[{\"buttonName\":\"知道了\"}]}}}]}";
    }

    @Test
    public void cardsOfEachTypeAndTheirActions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        long now = System.currentTimeMillis() / 1000;
        stand.answer(SCHEDULE + "queryCoachSchedule", "[{\"dateString\":\"" + CalendarUtils.formatYyyyMmDd(CalendarUtils.today().getTime())
                + "\",\"scheduleList\":[" + group(now) + ","
                + "{\"classTypeId\":2,\"privateCoach\":{\"appointId\":\"a1\",\"userNickname\":\"李四\"},\"actions\":["
                + "{\"buttonName\":\"取消课程\",\"buttonType\":\"5\",\"urlRouter\":\"lekecoach://coachhome/cancelcourse\",\"buttonStyle\":{}},"
                + "{\"buttonName\":\"申请取消\",\"buttonType\":\"6\",\"buttonStyle\":{\"isFold\":true},"
                + "\"api\":{\"type\":1,\"apiPath\":\"" + CANCEL_API + "\",\"successMessage\":\"已取消\",\"request\":{\"appointId\":\"a1\"}}}]},"
                + "{\"classTypeId\":3,\"classInfoName\":\"训练营\"},"
                + "{\"classTypeId\":5,\"storeManager\":{\"managerName\":\"老张\"},\"actions\":[{\"buttonName\":\"上课签到\","
                + "\"urlRouter\":\"lekecoach://coachhome/coachsignin?scheduleId=s5&coachId=c9\",\"buttonStyle\":{}}]}]}]")
                .answer("rpc/v2/com.lefit.ground.api.front.baseInfo.pull.StoreBaseService/getSimpleStoreInfo", "{\"tenantId\":\"9\"}")
                .answer(CANCEL_API, "null")
                .reply(CONFIRM_API, "{\"code\":\"500\",\"msg\":\"\"}")
                .answer(SCHEDULE + "coachSign", "{\"success\":true,\"style\":\"2\",\"successData\":{\"userName\":\"教练王\"}}");
        stand.start(MainActivity.TAB_HOME);
        stand.awaitText("店长·老张");
        assertTrue(stand.driver.texts().containsAll(java.util.Arrays.asList("燃脂团课", "已签到 3/8", "团", "李四", "训", "训练营")));

        stand.driver.press("取消课程");
        assertTrue(stand.driver.texts().containsAll(java.util.Arrays.asList("注意", "改约课程")));
        stand.driver.press("确定取消");
        stand.await(() -> ShadowToast.showedToast("已取消"));
        assertTrue(stand.posted(CANCEL_API).contains("\"appointId\":\"a1\""));

        stand.driver.press("确认上课");
        stand.awaitText("门店未开门");
        stand.driver.press("知道了");

        stand.driver.press("会员码");
        stand.awaitText("请会员扫码");
        assertTrue(stand.posted("rpc/v2/com.lefit.ground.api.front.baseInfo.pull.StoreBaseService/getSimpleStoreInfo").contains("st1"));
        ShadowDialog.getLatestDialog().dismiss();

        stand.driver.press("上课签到");
        stand.awaitText("教练王");
        String sign = stand.posted(SCHEDULE + "coachSign");
        assertTrue(sign, sign.contains("\"scheduleId\":\"s5\"") && !sign.contains("c9"));
        stand.driver.press("完成");
    }

    @Test
    public void coachSignInWithoutSuccessDataStillShowsTheSuccessPanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        stand.answer(SCHEDULE + "queryCoachSchedule", "[{\"dateString\":\"" + CalendarUtils.formatYyyyMmDd(CalendarUtils.today().getTime())
                + "\",\"scheduleList\":[{\"classTypeId\":5,\"storeManager\":{\"managerName\":\"老张\"},\"actions\":[{\"buttonName\":\"上课签到\","
                + "\"urlRouter\":\"lekecoach://coachhome/coachsignin?scheduleId=s5\",\"buttonStyle\":{}}]}]}]")
                .answer(SCHEDULE + "coachSign", "{\"success\":true,\"style\":\"1\",\"signStatus\":\"1\"}");
        stand.start(MainActivity.TAB_HOME);
        stand.awaitText("店长·老张");
        stand.driver.press("上课签到");
        stand.awaitText("会员已签到");
        stand.driver.press("完成");
    }

    /** Opens the week grid on today and taps today's 10:00 class, whose list sheet shows "燃脂团课". */
    private MainActivity openWeekSheet(Calendar ten) throws Exception {
        long start = ten.getTimeInMillis() / 1000;
        stand.answer(SCHEDULE + "queryCoachCalendarSchedule", "[{\"openStorageTime\":true,\"appointList\":[{\"scheduleId\":\"s1\","
                + "\"classTypeId\":1,\"startTime\":" + start + ",\"endTime\":" + (start + 3600) + "}]}]")
                .answer(SCHEDULE + "coachCalendarScheduleDetailNew", "[" + group(start) + "]");
        MainActivity activity = stand.start(MainActivity.TAB_HOME);
        activity.findViewById(R.id.iv_schedule_tab_list).performClick();
        MainViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(MainViewModel.class);
        stand.await(() -> Boolean.TRUE.equals(model.getCanAppoint().getValue()));
        View week = activity.findViewById(R.id.weekview);
        stand.await(() -> week.getHeight() > 0);
        int column = (ten.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        tap(week, (column + 0.5f) * week.getWidth() / 7, 3.5f * week.getHeight() / 17);
        stand.awaitText("燃脂团课");
        return activity;
    }

    @Test
    public void weekGridOpensTheListDialogAndTheCalendarGoesBackToToday() throws Exception {
        Calendar ten = CalendarUtils.today();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        long start = ten.getTimeInMillis() / 1000;
        MainActivity activity = openWeekSheet(ten);
        View week = activity.findViewById(R.id.weekview);
        int column = (ten.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertTrue(stand.posted(SCHEDULE + "coachCalendarScheduleDetailNew").contains("\"scheduleId\":\"s1\""));

        float emptyY = 10.5f * week.getHeight() / 17;
        tap(week, (column + 0.5f) * week.getWidth() / 7, emptyY);
        tap(week, (column + 0.5f) * week.getWidth() / 7, emptyY);
        assertTrue(stand.routed("selectStudent?startTime=" + (start + 7 * 3600)));

        activity.findViewById(R.id.tv_today_month).performClick();
        stand.driver.settle();
        stand.driver.press("回今天");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_back_today).getVisibility());
    }

    @Test
    public void weekListSheetStillShowsItsClassAfterTheScreenIsRecreated() throws Exception {
        Calendar ten = CalendarUtils.today();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        MainActivity activity = openWeekSheet(ten);
        Dialog before = ShadowDialog.getLatestDialog();
        activity.recreate();
        stand.driver.settle();
        assertFalse(before.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        stand.awaitText("燃脂团课");
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
