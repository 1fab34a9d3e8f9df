package com.renmera.prescription;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.renmera.prescription.act.EditTemplateAct;
import com.renmera.prescription.act.HistoryPlanAct;
import com.renmera.prescription.act.LookHistoryPlanAct;
import com.renmera.prescription.act.StudentRecordHomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member file (as a route opens it) with its native training plan and what hangs off it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RecordHomeScreensTest extends Screens {

    static final String PLAN_DATA = "{'trainingPlanBean':{'basicId':'b1','isPublished':0,'isCreating':2,"
            + "'trianingPlanTitle':{'trainingPlanName':'增肌'},'trainingPlanCycleBean':{'cyCleSetInfo':'8周 每周3次'},"
            + "'trainingUnitBeanList':[{'id':'u1','lessonNum':'1','lessonName':'腿部','trainingUnitStatus':1,"
            + "'buttonBeans':[{'code':'TO_APPRAISE','msg':'点评'}]}]}}";

    private StudentRecordHomeAct open() throws Exception {
        answer("coach/v1/learner/queryLearnerFileIndex", "{'coachAuth':1,'userNick':'Ann','age':30,'gender':1}");
        return start(StudentRecordHomeAct.class, intent(StudentRecordHomeAct.class, "userId", "42", "selectedIndex", "0"));
    }


    @Test public void memberFileWithoutHealthFileSendsToItsTabs() throws Exception {
        signInCoach("7");
        answer("queryTrainPlan", "{'userHealthFileBean':{'bodyFileFinishBean':{'isFinished':0},'fitnessFinishBean':{'isFinished':0}}}");
        StudentRecordHomeAct act = open();
        signOut();
        assertTrue(texts(root(act)).containsAll(asList("Ann的档案", "30岁", "健康筛查")));
        assertEquals("42", sent("queryTrainPlan").getString("userId"));
        assertEquals("7", posted("queryTrainPlan").getString("coachId"));
        View plan = act.findViewById(R.id.lv_record);
        ViewPager pager = act.findViewById(R.id.vp_viewpager);
        press(plan, "体成分测试");
        assertEquals(2, pager.getCurrentItem());
        press(plan, "体能测试");
        assertEquals(3, pager.getCurrentItem());
    }

    @Test public void noPlanAddsOneThroughTheCyclePopup() throws Exception {
        answer("queryTrainPlan", "{'userHealthFileBean':{'bodyFileFinishBean':{'isFinished':1},'fitnessFinishBean':{'isFinished':1}}}");
        answer("queryTrainCycle", "{'cycleBean':{'cycleNum':[4,6,8,12],'defaultCycleNum':2,'msg':'周期'},"
                + "'cycleFrequency':{'weekTrainNum':[1,2,3],'defaultWeekTrainNum':1,'msg':'频率'}}");
        answer("trainCycle", "{}");
        StudentRecordHomeAct act = open();
        press(root(act), "自主添加计划");
        ((SeekBar) popup().findViewById(R.id.total_bar)).setProgress(100);
        ((SeekBar) popup().findViewById(R.id.week_total_bar)).setProgress(100);
        press(popup(), "确定");
        assertEquals(4, sent("trainCycle").getInt("cycleNum"));
        assertEquals(3, sent("trainCycle").getInt("weekTrainNum"));
        assertEquals("1", sent("trainCycle").getString("trainPlanSetType"));
    }

    @Test public void planShowsCycleUnitsCommentAndEditsTheUnit() throws Exception {
        answer("queryTrainPlan", PLAN_DATA);
        answer("coachCommentTraingUnit", "{}");
        answer("updateUserTrianingTitle", "{}");
        StudentRecordHomeAct act = open();
        assertTrue(texts(root(act)).containsAll(asList("8周 每周3次", "增肌", "1/腿部")));
        EditText intro = act.findViewById(R.id.et_content);
        intro.setText("八周增肌");
        intro.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("八周增肌", sent("updateUserTrianingTitle").getString("trainingPlanIntroduction"));

        press(root(act), "点评");
        ((EditText) popup().findViewById(R.id.et_comment_content)).setText("很好");
        press(popup(), "发布");
        assertEquals("很好", sent("coachCommentTraingUnit").getString("content"));
        assertEquals("b1", sent("coachCommentTraingUnit").getString("basicId"));

        press(root(act), "1/腿部");
        Intent edit = next(act);
        assertEquals(EditTemplateAct.class.getName(), edit.getComponent().getClassName());
        assertEquals("u1", edit.getStringExtra("trainingPlanUnitId"));
        assertEquals(2, edit.getIntExtra("ACTION_CODE", 0));
    }

    @Test public void planWithoutAPublishedFlagStillShows() throws Exception {
        answer("queryTrainPlan", PLAN_DATA.replace("'isPublished':0", "'isPublished':null"));
        StudentRecordHomeAct act = open();
        assertTrue(texts(root(act)).containsAll(asList("8周 每周3次", "增肌", "1/腿部")));
    }

    @Test public void historyListOpensAPlanThatIsReused() throws Exception {
        answer("queryTrainPlan", PLAN_DATA);
        answer("queryPrescriptionList", "{'prescriptionHistoryBeanList':[{'basicId':'old','trainingPlanName':'减脂','userNick':'Ann','planBeginTime':0}]}");
        answer("queryPrescriptionHistoryDetail", "{'trainingPlanBean':{'basicId':'old','isCreating':2,'trianingPlanTitle':{'trainingPlanName':'减脂'},"
                + "'trainingUnitBeanList':[{'id':'u9','lessonNum':'1','lessonName':'有氧'}]}}");
        answer("reuseHistoryTraingPlan", "{}");
        StudentRecordHomeAct home = open();
        press(root(home), "历史计划");
        HistoryPlanAct history = start(HistoryPlanAct.class, next(home));
        press(root(history), "查看");
        LookHistoryPlanAct look = start(LookHistoryPlanAct.class, next(history));
        assertEquals("old", sent("queryPrescriptionHistoryDetail").getString("basicId"));
        assertTrue(texts(root(look)).containsAll(asList("减脂", "1/有氧")));
        press(root(look), "复用计划");
        press(dialog(), "复用");
        assertEquals("old", sent("reuseHistoryTraingPlan").getString("basicId"));
        assertEquals(StudentRecordHomeAct.class.getName(), next(look).getComponent().getClassName());
    }
}
