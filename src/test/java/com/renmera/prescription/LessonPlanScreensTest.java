package com.renmera.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renmera.prescription.act.ActionSettingAct;
import com.renmera.prescription.act.CoachTeachPlanAct;
import com.renmera.prescription.act.SimpleSelectAct;
import com.renmera.prescription.act.SystemActionAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson plan of one appointment (as a route opens it) and the popups and sheets it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LessonPlanScreensTest extends Screens {

    static final String LIMITS = "'actionNumLimitBean':{'numMin':1,'numMax':30,'numIncrease':1,'groupMin':1,'groupMax':10,'groupIncrease':1,"
            + "'restMin':0,'restMax':300,'restIncrease':10,'bearLoadMin':0,'bearLoadMax':200,'bearLoadIncrease':5}";
    static final String LESSON = "{'appointPlanDictId':'d1','isSyncTraingPlan':1," + LIMITS + ",'lessonContentBean':{'id':'L1',"
            + "'lessonNum':'1','lessonName':'上肢','trainingType':1,'trainStageCode':'2','buttonBeans':[{'code':'TO_EDIT','msg':'编辑'}],"
            + "'actionBeans':[{'id':'a1','actCode':'100','actName':'卧推','actNumUnit':1,'actNumUnitMsg':'次','actNum':'10',"
            + "'actGroupNum':3,'isBearLoad':1,'isGroupRestTime':1,'bearLoad':'20','groupRestTime':'60','actionInfoDesc':'3组x10次'}]}}";
    static final String TAGS = "{'stageBeanList':[{'code':2,'desc':'适应期','isCanUse':1},{'code':404,'desc':'自定义','isCanUse':1}],"
            + "'typeBeanList':[{'code':1,'desc':'力量','isCanUse':1}]}";

    private CoachTeachPlanAct act;

    @Before public void open() throws Exception {
        answer("queryTraingUnitSetTags", TAGS);
    }

    private CoachTeachPlanAct open(String lesson) throws Exception {
        answer("queryCoachLessonPlan", lesson);
        return start(CoachTeachPlanAct.class, intent(CoachTeachPlanAct.class, "userId", "42", "appointmentId", "ap1",
                "appointPlanAssociatedId", "d0", "from", "StudentRecordHomeAct"));
    }


    @Test public void emptyPlanAddsALessonThroughTheUnitPopup() throws Exception {
        answer("addAppointTrainPlanUnit", "{'appointPlanDictId':'d2'}");
        act = open("{'isSyncTraingPlan':0}");
        assertEquals("ap1", sent("queryCoachLessonPlan").getString("appointmentId"));
        assertEquals("d0", sent("queryCoachLessonPlan").getString("appointPlanDictId"));
        press(root(act), "+ 添加课程内容");
        assertTrue(texts(popup()).containsAll(asList("适应期", "力量", "训练课程")));
        press(popup(), "确定");
        assertEquals(2, sent("addAppointTrainPlanUnit").getInt("trainStage"));
        assertEquals("训练课程", sent("addAppointTrainPlanUnit").getString("trainingUnitName"));
        assertEquals("d2", sent("queryCoachLessonPlan").getString("appointPlanDictId"));
    }

    @Test public void lessonUnitMenuEditsTheUnitAndRemarkIsSaved() throws Exception {
        answer("updateAppointTrainPlanUnit", "{}");
        answer("saveLessonPlanRemark", "{}");
        act = open(LESSON);
        assertTrue(texts(root(act)).containsAll(asList("上肢", "+ 添加课后作业")));
        press(root(act), "···");
        press(popup(), "编辑");
        press(popup(), "自定义");
        ((EditText) popup().findViewById(R.id.et_custom)).setText("恢复期");
        press(popup(), "确定");
        assertEquals("L1", sent("updateAppointTrainPlanUnit").getString("id"));
        assertEquals("恢复期", sent("updateAppointTrainPlanUnit").getString("stageCustomMsg"));
        EditText remark = act.findViewById(R.id.et_tip);
        remark.setText("注意肩");
        remark.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("注意肩", sent("saveLessonPlanRemark").getString("remark"));
    }

    @Test public void actionSheetChangesTheActionOfTheLesson() throws Exception {
        answer("updateAppointActionUnitDetail", "{}");
        answer("deleteAppointActionUnit", "{}");
        act = open(LESSON);
        press(root(act), "上肢");
        press(root(act), "3组x10次");
        ActionSettingAct sheet = start(ActionSettingAct.class, next(act));
        View firstRow = ((android.widget.ListView) sheet.findViewById(R.id.lv_action)).getChildAt(0);
        press(firstRow, "+");
        press(root(sheet), "确定");
        assertEquals("11", sent("updateAppointActionUnitDetail").getString("actNum"));
        assertEquals("a1", sent("updateAppointActionUnitDetail").getString("id"));

        click(act.findViewById(R.id.rl_delete));
        press(dialog(), "删除");
        assertEquals("a1", sent("deleteAppointActionUnit").getString("id"));
    }

    @Test public void addingAnActionPicksItsTypeFirst() throws Exception {
        answer("queryActionTypeList", "[{'code':7,'msg':'力量动作'}]");
        act = open(LESSON);
        press(root(act), "上肢");
        press(root(act), "+ 添加动作");
        SimpleSelectAct select = start(SimpleSelectAct.class, next(act));
        android.widget.ListView types = select.findViewById(R.id.lv_action_style);
        shadowOf(types).performItemClick(0);
        Intent library = next(select);
        assertEquals(SystemActionAct.class.getName(), library.getComponent().getClassName());
        assertEquals(7, library.getIntExtra("action_unit_code", 0));
        assertEquals("L1", library.getStringExtra("train_unit_id"));
        assertEquals("CoachTeachPlanAct", library.getStringExtra("from"));
        assertTrue(select.isFinishing());
    }
}
