package com.renmera.coach.main;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.event.EPushEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import reddotandpush.coachapp.LefitCoachMessageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages tab: notices in two tabs, paging, mark read, unread counts, push and chat-list events. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule public CoachStand stand = new CoachStand();

    static final String PAGE = "app/api/dubbo/v1/pushManage/getUserPushRecordPage";
    static final String READ = "app/api/dubbo/v1/pushManage/readPushSingleBack";

    static String page(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + count; i++) {
            sb.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"通知").append(i)
                    .append("\",\"ctime\":1700000000,\"sendType\":\"").append(i == 2 ? "51" : "1")
                    .append("\",\"extUrl\":\"https://h5.example/notice/").append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    @Test
    public void noticesPageMarkReadAndCountUnread() throws Exception {
        LefitCoachMessageManager.setPhoneNumber("13800001111");
        LefitCoachMessageManager.setAllMineUnreadNum(2);
        LefitCoachMessageManager.setCourseRemindUnreadNum(1);
        stand.answer(PAGE, page(1, 20)).answer(READ, "null");
        MainActivity activity = stand.start(MainActivity.TAB_MESSAGE);
        stand.awaitText("通知1");
        assertTrue(stand.posted(READ).contains("\"messageType\":\"1\""));
        TextView badge = activity.findViewById(R.id.tv_tab_message_unread);
        stand.await(() -> "1".equals(badge.getText().toString()));
        assertTrue(stand.posted(PAGE).contains("\"pageSize\":\"20\""));

        ListView list = activity.findViewById(R.id.lv_tome).findViewById(android.R.id.list);
        stand.answer(PAGE, page(21, 3));
        list.setSelection(list.getCount() - 1);
        stand.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        stand.await(() -> list.getCount() == 24);
        assertTrue(stand.posted(PAGE).contains("\"page\":\"2\""));

        list.performItemClick(list.getChildAt(0), 1, 1);
        stand.await(() -> stand.posted("app/api/dubbo/v1/pushManage/readPushMessageBack") != null);
        assertTrue(stand.routed("https://h5.example/notice/1"));
        list.performItemClick(list.getChildAt(0), 2, 2);
        stand.awaitText("暂无会话");

        stand.driver.press("通知");
        stand.driver.press("课程提醒");
        stand.await(() -> stand.posted(READ).contains("\"messageType\":\"2\""));
        stand.await(() -> badge.getVisibility() == View.GONE);

        BusProvider.getInstance().post(new EPushEvent("1", "2"));
        stand.await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        assertEquals(1, LefitCoachMessageManager.getCourseRemindUnreadNum());
    }
}
