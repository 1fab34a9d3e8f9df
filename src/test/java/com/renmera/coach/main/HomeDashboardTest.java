package com.renmera.coach.main;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.renmera.coach.main.CoachStand.RPC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab filled from the stand-in: banner, grid, task lines, reminders, hierarchy card, students; refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Rule public CoachStand stand = new CoachStand();

    static final String TASKS = RPC + "task.facade.front.TaskServiceApi/queryExecutorTaskCount";
    static final String SEARCH = RPC + "coach.biz.api.coach.CoachBusinessStatisticsJsonRpc/search";
    static final String CANCEL = RPC + "coach.biz.api.coach.CoachBusinessStatisticsJsonRpc/cancelRemind";

    @Test
    public void dashboardShowsServerDataAndPullRefreshes() throws Exception {
        stand.answer("rpc/v2/com.lefit.dubbo.cms.api.front.BannerFrontService/getBanner", "[{\"insertPhotographUrl\":\"http://b/1.png\"}]")
                .answer("rpc/v2/com.lefit.dubbo.cms.api.front.ExhibitionBoothFrontService/getExhibitionBoothByScene",
                        "[{\"positionList\":[{\"name\":\"扫一扫\",\"linkUrl\":\"lekecoach://scan\"}]}]")
                .answer(RPC + "dubbo.trainer.api.front.coach.CoachBaseServiceApi/getCoachDetailInfo",
                        "{\"coachBaseInfo\":{\"id\":\"7\"},\"coachServiceLine\":[{\"classTypeId\":\"2\"}]}")
                .answer(RPC + "coach.service.order.api.CoachServiceOrderApi/queryCoachPlatformClass", "{\"coachIdentity\":\"PLATFORM\","
                        + "\"freeze\":0,\"openPlatformClass\":true,\"formalClass\":{\"surplusNum\":12},"
                        + "\"experienceClass\":{\"status\":0,\"freeQueue\":{\"position\":3},\"paidQueue\":{\"position\":5}}}")
                .answer(RPC + "coach.biz.api.grab.CoachGrabJsonRpc/getNewVacancyResource",
                        "{\"showWindow\":true,\"isNewVacancyResource\":true,\"vacancyResourceId\":\"88\"}")
                .answer(TASKS, "{\"runningCount\":3}")
                .answer("lens/conduct/coachApp/rpc/v2/com.renmera.rights.coach.rights.appoint.AppointRequestService/waitConfirmNum",
                        "{\"isGrayCity\":true,\"waitConfirmNum\":2}")
                .answer(SEARCH, "[{\"name\":\"合同到期\",\"desc\":\"3份\",\"guidesId\":\"g1\"},{\"name\":\"续费提醒\",\"guidesId\":\"g2\"}]")
                .answer(CANCEL, "\"ok\"")
                .answer(RPC + "dubbo.coach.api.appoint.CoachCoreService/queryLearnerListJsonRpc",
                        "{\"queryOrderAvailBeans\":[{\"userNick\":\"小王\",\"userId\":5}]}");
        MainActivity activity = stand.start(MainActivity.TAB_HOME);
        stand.awaitText("小王");
        stand.awaitText("有3项任务");
        List<String> texts = stand.driver.texts();
        for (String s : new String[]{"扫一扫", "待确认2", "合同到期", "智能调度", "最快等待3单", "最快等待5单", "共剩12节课"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fvp_banner).getVisibility());
        assertEquals(88, SharedPreferencesManager.getInstance().getIntegerOrZero("lk_lastVacancyResourceId"));

        activity.findViewById(R.id.iv_business_close).performClick();
        stand.await(() -> !stand.driver.texts().contains("合同到期"));
        assertTrue(stand.posted(CANCEL).contains("\"guidesId\":\"g1\""));
        assertTrue(stand.driver.texts().contains("续费提醒"));

        stand.answer(TASKS, "{\"runningCount\":5}").answer(SEARCH, "[{\"name\":\"合同到期\",\"guidesId\":\"g1\"}]");
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentByTag("0")).onRefresh();
        stand.awaitText("有5项任务");
        stand.awaitText("合同到期");
        assertFalse(stand.driver.texts().contains("续费提醒"));
    }
}
