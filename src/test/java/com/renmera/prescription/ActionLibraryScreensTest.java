package com.renmera.prescription;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.prescription.act.ActionLibActivity;
import com.renmera.prescription.act.SearchActionUnitAct;
import com.renmera.prescription.act.SystemActionAct;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.sink.act.LookPictureAct;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The action library: browse with filters and pick, search and add an own action, an action's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ActionLibraryScreensTest extends Screens {


    @Test public void libraryFiltersAndAddsPickedActionsToTheLesson() throws Exception {
        answer("queryActionListFilters", "{'applianceListResp':{'fixedAppliances':{'typeName':'固定器械','appliances':[{'applianceNo':'ap9','applianceName':'哑铃'}]},"
                + "'freeAppliances':{'appliances':[]},'others':{'appliances':[]}},'difficultyLevels':[{'levelNo':2,'levelDesc':'中级'}],'partPojos':[{'code':5,'desc':'胸部'}]}");
        answer("queryActionList", "{'actionBeanList':[{'actCode':'100','actName':'卧推'},{'actCode':'101','actName':'飞鸟'}]}");
        answer("addAppointActionUnit", "{}");
        Intent intent = intent(SystemActionAct.class, "lesson_num", "1", "train_unit_id", "L1", "from", "CoachTeachPlanAct")
                .putExtra("action_unit_code", 7);
        SystemActionAct act = start(SystemActionAct.class, intent);
        press(root(act), "胸部");
        assertEquals("5", sent("queryActionList").getString("partCode"));
        press(root(act), "器械");
        press(root(act), "哑铃");
        assertEquals("ap9", sent("queryActionList").getString("applianceNo"));
        inRow(root(act), "卧推", R.id.select_region);
        press(root(act), "确定");
        assertEquals(100, sent("addAppointActionUnit").getJSONArray("actCodes").getInt(0));
        assertEquals("L1", sent("addAppointActionUnit").getString("traingUnitId"));
        assertEquals(7, sent("addAppointActionUnit").getInt("actTypeCode"));
        assertTrue(act.isFinishing());
    }

    @Test public void searchFindsNothingAndAddsAnOwnActionBackToTheLibrary() throws Exception {
        answer("queryActionList", "{'actionBeanList':[]}");
        answer("coachAddAction", "{'actCode':'900','actName':'弹力带'}");
        SystemActionAct library = start(SystemActionAct.class, new Intent(app, SystemActionAct.class).putExtra("action_unit_code", 2));
        press(root(library), "搜索");
        Intent searchIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        SearchActionUnitAct search = start(SearchActionUnitAct.class, searchIntent);
        EditText key = search.findViewById(R.id.et_search_address);
        key.setText("弹力带");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("弹力带", sent("queryActionList").getString("searchKey"));
        press(root(search), "添加为我的动作");
        assertEquals("弹力带", sent("coachAddAction").getString("actName"));
        press(root(search), "确定");
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("900", ((ArrayList<ActionBean>) result.getSerializableExtra("selected_actions")).get(0).actCode);
        assertTrue(result.getBooleanExtra("need_finish", false));
    }

    /** An action's detail with one video and three pictures. */
    private ActionLibActivity detail() throws Exception {
        answer("rpc/v2/com.lefit.exerciseplan.api.front.ExerciseDetailApi/getActionItemDetail", "{'nameCn':'深蹲','levelName':'初级',"
                + "'masterParts':[{'muscleName':'股四头肌'}],'videoList':[{'pic':'http://127.0.0.1/p.jpg','video':'http://127.0.0.1/v.mp4'}],"
                + "'picList':['http://127.0.0.1/a.jpg','http://127.0.0.1/b.jpg','http://127.0.0.1/c.jpg']}");
        return start(ActionLibActivity.class, new Intent(app, ActionLibActivity.class).putExtra("action_unit_id", "300"));
    }

    @Test public void detailShowsTheActionWithItsVideoAndPictures() throws Exception {
        ActionLibActivity act = detail();
        assertEquals("300", posted("rpc/v2/com.lefit.exerciseplan.api.front.ExerciseDetailApi/getActionItemDetail")
                .getJSONObject("requestData").getString("actionId"));
        assertTrue(texts(root(act)).containsAll(asList("深蹲", "初级", "股四头肌")));
        ViewPager banner = act.findViewById(R.id.mViewPager);
        assertEquals(4, banner.getAdapter().getCount());
    }

    @Test public void detailVideoPlaysMutedOnWifiUntilAVolumeKey() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActionLibActivity act = detail();
        VideoPlayerView player = act.findViewById(R.id.exo_play_context_id);
        click(player.getPlayButton());
        assertEquals(R.drawable.icon_mute, shadowOf(player.getExoMuteIcon().getDrawable()).getCreatedFromResId());
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(R.drawable.icon_no_mute, shadowOf(player.getExoMuteIcon().getDrawable()).getCreatedFromResId());
    }

    @Test public void aTappedPictureOpensTheViewerAtIt() throws Exception {
        ARouter.init(app);
        ActionLibActivity act = detail();
        ViewGroup banner = act.findViewById(R.id.mViewPager);
        // pages are added in order: the video, then the pictures
        click(banner.getChildAt(2).findViewById(R.id.iv_image));
        LookPictureAct viewer = start(LookPictureAct.class, next(act));
        assertEquals("2 / 3", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
    }
}
