package com.renmera.prescription;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactApplication;
import com.renmera.prescription.act.ChooseTemplateAct;
import com.renmera.prescription.act.EditTemplateAct;
import com.renmera.prescription.act.MyTemplateListAct;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template / training unit / lesson plan editor with its action sheet, choosing a template, my templates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TemplateScreensTest extends Screens {

    static final String ACT = "{'actCode':'%s','actName':'%s','actType':'2','actNum':'10','actGroupNum':'3'}";

    @Before public void limits() throws Exception {
        answer("getActionLimit", "{'partTypes':[{'code':'1','desc':'胸'},{'code':'2','desc':'背'}],'gList':[{'range':['1','10'],'step':'1'}],"
                + "'restList':[{'range':['0','300'],'step':'10'}],'epList':[],'loadList':[]}");
    }

    private static String acts(String... codeNames) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < codeNames.length; i += 2) {
            b.append(i > 0 ? "," : "").append(String.format(ACT, codeNames[i], codeNames[i + 1]));
        }
        return b.append("]").toString();
    }

    private static String names(JSONArray actList) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < actList.length(); i++) {
            b.append(actList.getJSONObject(i).getString("actName")).append(i + 1 < actList.length() ? "," : "");
        }
        return b.toString();
    }


    @Test public void unitEditorDeletesAndEditsActionsThenSaves() throws Exception {
        answer("queryTraingUnitById", "{'id':'u1','lessonName':'腿部','lableArray':['2'],'actList':" + acts("1", "深蹲", "2", "硬拉", "3", "弓步") + "}");
        answer("updateTraingUnitById", "{}");
        EditTemplateAct act = start(EditTemplateAct.class, intent(EditTemplateAct.class, "basicId", "b1", "trainingPlanUnitId", "u1")
                .putExtra("ACTION_CODE", 2));
        assertTrue(texts(root(act)).containsAll(asList("深蹲", "硬拉", "弓步")));
        inRow(root(act), "深蹲", R.id.iv_delete);
        press(dialog(), "删除");
        press(root(act), "硬拉");
        ((EditText) act.findViewById(R.id.set_count_of_groups).findViewById(R.id.et_content)).setText("5");
        click(act.findViewById(R.id.btn_save));
        press(root(act), "保存");
        JSONArray saved = sent("updateTraingUnitById").getJSONArray("actList");
        assertEquals("硬拉,弓步", names(saved));
        assertEquals("5", saved.getJSONObject(0).getString("actGroupNum"));
        assertEquals("2", sent("updateTraingUnitById").getJSONArray("lableArray").getString(0));
        assertTrue(act.isFinishing());
    }

    @Test public void actionSheetOpensWhenTheLimitsGiveNoStep() throws Exception {
        answer("getActionLimit", "{'partTypes':[],'gList':[{'range':['1','10'],'step':''}],'restList':[{'range':['0','300'],'step':''}],'epList':[],'loadList':[]}");
        answer("queryTraingUnitById", "{'id':'u1','lessonName':'腿部','actList':" + acts("1", "深蹲") + "}");
        answer("updateTraingUnitById", "{}");
        EditTemplateAct act = start(EditTemplateAct.class, intent(EditTemplateAct.class, "basicId", "b1", "trainingPlanUnitId", "u1")
                .putExtra("ACTION_CODE", 2));
        press(root(act), "深蹲");
        ((EditText) act.findViewById(R.id.set_count_of_groups).findViewById(R.id.et_content)).setText("5");
        click(act.findViewById(R.id.btn_save));
        press(root(act), "保存");
        assertEquals("5", sent("updateTraingUnitById").getJSONArray("actList").getJSONObject(0).getString("actGroupNum"));
    }

    @Test public void newUnitReusesAChosenTemplate() throws Exception {
        answer("queryTeachPlanTemplate", "[{'id':'t1','templateName':'胸部日','lableArray':['1']}]");
        answer("getTeachPalnTemplate", "{'id':'t1','templateName':'胸部日','lableArray':['1'],'actList':" + acts("200", "卧推") + "}");
        answer("submitTeachPlanUnit", "{}");
        EditTemplateAct act = start(EditTemplateAct.class, intent(EditTemplateAct.class, "basicId", "b1").putExtra("ACTION_CODE", 2));
        press(root(act), "选择模板");
        ChooseTemplateAct choose = start(ChooseTemplateAct.class, shadowOf(act).getNextStartedActivityForResult().intent);
        press(root(choose), "胸部日");
        shadowOf(act).receiveResult(new Intent(app, ChooseTemplateAct.class), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        settle();
        assertEquals("t1", sent("getTeachPalnTemplate").getString("id"));
        press(root(act), "保存");
        assertEquals("b1", sent("submitTeachPlanUnit").getString("basicId"));
        assertEquals("胸部日", sent("submitTeachPlanUnit").getString("templateName"));
        assertEquals("", sent("submitTeachPlanUnit").getJSONArray("actList").getJSONObject(0).getString("id"));
    }

    @Test public void unitKeepsItsActionsWhenTheChosenTemplateComesBackEmpty() throws Exception {
        answer("queryTraingUnitById", "{'id':'u1','lessonName':'腿部','lableArray':['2'],'actList':" + acts("1", "深蹲", "2", "硬拉") + "}");
        answer("queryTeachPlanTemplate", "[{'id':'t1','templateName':'胸部日','lableArray':['1']}]");
        answer("getTeachPalnTemplate", "null");
        answer("updateTraingUnitById", "{}");
        EditTemplateAct act = start(EditTemplateAct.class, intent(EditTemplateAct.class, "basicId", "b1", "trainingPlanUnitId", "u1")
                .putExtra("ACTION_CODE", 2));
        press(root(act), "选择模板");
        ChooseTemplateAct choose = start(ChooseTemplateAct.class, shadowOf(act).getNextStartedActivityForResult().intent);
        press(root(choose), "胸部日");
        shadowOf(act).receiveResult(new Intent(app, ChooseTemplateAct.class), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        settle();
        assertEquals("t1", sent("getTeachPalnTemplate").getString("id"));
        inRow(root(act), "深蹲", R.id.iv_delete);
        press(dialog(), "删除");
        press(root(act), "保存");
        assertEquals("硬拉", names(sent("updateTraingUnitById").getJSONArray("actList")));
    }

    @Test public void myTemplatesOpenSaveDeleteAndNew() throws Exception {
        answer("queryTeachPlanTemplate", "[{'id':'t1','templateName':'胸部日','lableArray':['1']}]");
        answer("getTeachPalnTemplate", "{'id':'t1','templateName':'胸部日','lableArray':['1'],'actList':" + acts("200", "卧推") + "}");
        answer("saveOrUpdateActionTemplate", "{}");
        answer("delTeachPlanTemplate", "{}");
        MyTemplateListAct list = start(MyTemplateListAct.class, new Intent(app, MyTemplateListAct.class));
        assertTrue(texts(root(list)).containsAll(asList("胸部日", "胸")));
        press(root(list), "胸部日");
        EditTemplateAct edit = start(EditTemplateAct.class, next(list));
        press(root(edit), "保存");
        assertEquals("t1", sent("saveOrUpdateActionTemplate").getString("id"));
        assertEquals("卧推", names(sent("saveOrUpdateActionTemplate").getJSONArray("actList")));
        assertTrue(edit.isFinishing());
        click(list.findViewById(R.id.rl_delete));
        assertEquals("t1", sent("delTeachPlanTemplate").getString("id"));
        press(root(list), "新建模板");
        Intent created = next(list);
        assertEquals(1, created.getIntExtra("ACTION_CODE", 0));
        assertNull(created.getStringExtra("template_id"));
    }

    @Config(qualifiers = "w400dp-h600dp")
    @Test public void failedTemplatePageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            page.append(i > 0 ? "," : "").append("{'id':'t").append(i).append("','templateName':'模板").append(i).append("'}");
        }
        answer("queryTeachPlanTemplate", page.append("]").toString());
        MyTemplateListAct list = start(MyTemplateListAct.class, new Intent(app, MyTemplateListAct.class));
        assertEquals(2, posted("queryTeachPlanTemplate").getJSONObject("page").getInt("currentPage"));
        unanswer("queryTeachPlanTemplate");
        RecyclerView rows = list.findViewById(R.id.lv_main);
        assertEquals(3, pageAskedAtTheBottom(rows, "queryTeachPlanTemplate"));
        answer("queryTeachPlanTemplate", page.toString());
        assertEquals(3, pageAskedAtTheBottom(rows, "queryTeachPlanTemplate"));
    }

    @Test public void lessonPlanEditorSavesAndFillsTheBookingScreen() throws Exception {
        answer("queryAppointLessonPlan", "{'id':'lp1','lessonName':'课A','trainingUnitId':'tu1','actList':" + acts("300", "平板支撑") + "}");
        answer("addAppointLessonPlan", "{'lessonContentId':'c1','appointPlanDictId':'d9'}");
        EditTemplateAct act = start(EditTemplateAct.class, intent(EditTemplateAct.class, "userId", "42", "appointmentId", "ap1",
                "appointPlanAssociatedId", "d1"));
        assertEquals("ap1", sent("queryAppointLessonPlan").getString("appointmentId"));
        assertTrue(texts(root(act)).contains("平板支撑"));
        press(root(act), "同步至模板");
        press(root(act), "保存");
        assertEquals(1, sent("addAppointLessonPlan").getInt("isSyncToTemplate"));
        assertEquals("42", sent("addAppointLessonPlan").getString("learnerId"));
        assertEquals("tu1", sent("addAppointLessonPlan").getString("trainingUnitId"));
        List<Object[]> events = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().emittedEvents;
        Object[] fill = events.get(events.size() - 1);
        assertEquals("filllesson", fill[0]);
        assertEquals("d9", ((com.facebook.react.bridge.WritableMap) fill[1]).toHashMap().get("appointPlanAssociatedId"));
        assertEquals("课A", ((com.facebook.react.bridge.WritableMap) fill[1]).toHashMap().get("appointPlanAssociatedName"));
        assertTrue(act.isFinishing());
    }
}
