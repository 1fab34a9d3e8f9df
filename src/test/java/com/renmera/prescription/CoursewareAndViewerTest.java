package com.renmera.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.prescription.act.SystemActionAct;
import com.renmera.sink.act.LookPictureAct;
import com.renmera.tf.TFCoursewareListActivity;
import com.renmera.tf.edit.TFCoursewareEditActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** TF courseware list and its edit / read-only screen; the picture and video viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CoursewareAndViewerTest extends Screens {

    @Before public void answers() throws Exception {
        answer("getActionLimit", "{'partTypes':[{'code':'1','desc':'胸'}],'gList':[{'range':['1','10'],'step':'1'}],"
                + "'restList':[{'range':['0','300'],'step':'10'}],'epList':[],'loadList':[]}");
        answer(TF + "queryTFCoursewareDetail", "{'role':1,'teachPlanTemplateDTO':{'id':'c1','templateName':'课件A','lableArray':['1'],"
                + "'actList':[{'actName':'深蹲','actType':'1'},{'actName':'硬拉','actType':'1','actGroupNum':'3'},{'actName':'弓步','actType':'1'}]}}");
    }

    private TFCoursewareEditActivity edit(int scene) {
        return start(TFCoursewareEditActivity.class, new Intent(app, TFCoursewareEditActivity.class)
                .putExtra("EXTRA_KEY_COURSEWARE_ID", "c1").putExtra("EXTRA_KEY_SCENE", scene));
    }

    @Test public void creatorListOpensDeletesAndCreatesCourseware() throws Exception {
        answer(TF + "queryTFCoursewareList", "{'role':1,'tfCoursewareList':[{'id':'c1','templateName':'课件A','lableArray':['1']}]}");
        answer(TF + "deleteTFCourseware", "{}");
        TFCoursewareListActivity list = start(TFCoursewareListActivity.class, new Intent(app, TFCoursewareListActivity.class));
        assertTrue(texts(root(list)).containsAll(asList("课件A", "胸", "新建课件")));
        assertEquals(1, posted(TF + "queryTFCoursewareList").getJSONObject("page").getInt("currentPage"));
        press(root(list), "课件A");
        Intent open = next(list);
        assertEquals("c1", open.getStringExtra("EXTRA_KEY_COURSEWARE_ID"));
        assertEquals(2, open.getIntExtra("EXTRA_KEY_SCENE", 0));
        click(list.findViewById(R.id.rl_delete));
        assertEquals("c1", posted(TF + "deleteTFCourseware").getJSONObject("requestData").getString("id"));
        press(root(list), "新建课件");
        assertEquals(1, next(list).getIntExtra("EXTRA_KEY_SCENE", 0));
    }

    @Config(qualifiers = "w400dp-h600dp")
    @Test public void failedCoursewarePageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        StringBuilder page = new StringBuilder("{'role':1,'tfCoursewareList':[");
        for (int i = 0; i < 10; i++) {
            page.append(i > 0 ? "," : "").append("{'id':'c").append(i).append("','templateName':'课件").append(i).append("'}");
        }
        answer(TF + "queryTFCoursewareList", page.append("]}").toString());
        TFCoursewareListActivity list = start(TFCoursewareListActivity.class, new Intent(app, TFCoursewareListActivity.class));
        unanswer(TF + "queryTFCoursewareList");
        RecyclerView rows = list.findViewById(R.id.lv_main);
        assertEquals(2, pageAskedAtTheBottom(rows, TF + "queryTFCoursewareList"));
        answer(TF + "queryTFCoursewareList", page.toString());
        assertEquals(2, pageAskedAtTheBottom(rows, TF + "queryTFCoursewareList"));
    }

    @Test public void editorDeletesEditsAddsFromTheLibraryAndSaves() throws Exception {
        answer("queryActionList", "{'actionBeanList':[{'actCode':'7','actName':'平板'}]}");
        answer(TF + "saveTFCourseware", "{}");
        signInCoach("9");
        TFCoursewareEditActivity act = edit(2);
        signOut();
        assertTrue(texts(root(act)).containsAll(asList("课件A", "区域1", "区域6", "深蹲")));
        inRow(root(act), "深蹲", R.id.iv_delete);
        press(dialog(), "删除");
        press(root(act), "硬拉");
        ((EditText) act.findViewById(R.id.set_count_of_groups).findViewById(R.id.et_content)).setText("5");
        click(act.findViewById(R.id.btn_save));
        View secondArea = (View) find(root(act), "区域2").getParent().getParent();
        press(secondArea, "+ 添加动作");
        SystemActionAct library = start(SystemActionAct.class, next(act));
        assertEquals("9", posted("queryActionList").getString("coachId"));
        inRow(root(library), "平板", R.id.select_region);
        press(root(library), "确定");
        press(root(act), "保存");
        JSONArray saved = posted(TF + "saveTFCourseware").getJSONObject("requestData").getJSONArray("actList");
        assertEquals(3, saved.length());
        assertEquals("硬拉", saved.getJSONObject(0).getString("actName"));
        assertEquals("5", saved.getJSONObject(0).getString("actGroupNum"));
        assertEquals("弓步", saved.getJSONObject(1).getString("actName"));
        assertEquals("2", saved.getJSONObject(2).getString("actType"));
        assertTrue(act.isFinishing());
    }

    @Test public void readOnlyCoursewareCannotBeChanged() throws Exception {
        TFCoursewareEditActivity act = edit(3);
        assertTrue(texts(root(act)).contains("硬拉"));
        assertFalse(texts(root(act)).contains("删除"));
        assertFalse(texts(root(act)).contains("保存"));
        press(root(act), "返回");
        assertTrue(act.isFinishing());
    }

    @Test public void viewerPagesPicturesAndPlaysAVideo() {
        ARouter.init(app);
        Intent pictures = new Intent(app, LookPictureAct.class)
                .putStringArrayListExtra("Look_Image_List", new ArrayList<>(asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")))
                .putExtra("Look_Image_List_Position", 1);
        LookPictureAct act = start(LookPictureAct.class, pictures);
        TextView position = act.findViewById(R.id.tv_position);
        assertEquals("2 / 3", position.getText().toString());
        ((ViewPager) act.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals("3 / 3", position.getText().toString());

        LookPictureAct video = start(LookPictureAct.class, new Intent(app, LookPictureAct.class)
                .putExtra("Look_Video_Path", "http://127.0.0.1/v.mp4").putExtra("Video_Head_Image", "http://127.0.0.1/v.jpg"));
        assertEquals(1, ((ViewPager) video.findViewById(R.id.mViewPager)).getAdapter().getCount());
        click(video.findViewById(R.id.rl_dismiss));
        assertTrue(video.isFinishing());
    }

    @Test public void viewerPausesItsVideoWithTheScreenAndPlaysOnWhenBack() {
        ARouter.init(app);
        ActivityController<LookPictureAct> screen = Robolectric.buildActivity(LookPictureAct.class, new Intent(app, LookPictureAct.class)
                .putExtra("Look_Video_Path", "http://127.0.0.1/v.mp4").putExtra("Video_Head_Image", "http://127.0.0.1/v.jpg")).setup();
        settle();
        VideoPlayerView player = screen.get().findViewById(R.id.exo_play_context_id);
        click(player.getPlayButton());
        assertEquals(View.GONE, player.getPlayButton().getVisibility());
        screen.pause();
        assertEquals(View.VISIBLE, player.getPlayButton().getVisibility());
        screen.resume();
        assertEquals(View.GONE, player.getPlayButton().getVisibility());
    }
}
