/*
 * Screen that shows one action from the action library. It reads the action id from the launching
 * intent and requests that action's detail from the API. From the single result it builds two list
 * items, a banner and a bottom section, and hands them to a RecyclerView adapter. Lifecycle
 * events, volume keys and the mute flag are forwarded to that adapter. The back key is first
 * offered to the shared video player manager.
 */
package com.renmera.prescription.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.prescription.R;
import com.renmera.prescription.ScriptionCons;
import com.renmera.prescription.adapter.ActionLibMainAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.ActionLibBannerBean;
import com.renmera.prescription.bean.delegate.ActionLibBottomBean;
import com.renmera.prescription.bean.req.RequestActionDetailBean;
import com.renmera.prescription.bean.resp.convertbynode.ActionLibDetailResultBean;
import com.renmera.prescription.help.NetUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionLibActivity extends BaseActivity {

    private RecyclerView recycleview;

    private String mActionUnitId;

    /**
     * Index passed to the fetch and into both list items; nothing in this class changes it from 0.
     */
    private int currentIndex = 0;

    private ActionLibMainAdapter mainAdapter;

    private List<DisplayableItem> items = new ArrayList<>();
    private ActionLibDetailResultBean actionLibBean;
    private int totalNum = 0;
    /**
     * Starts true only when on Wi-Fi, and is cleared once the user presses a volume key.
     */
    private boolean needMute;


    @Override
    public void onPause() {
        super.onPause();
        if (mainAdapter != null) {
            mainAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainAdapter != null) {
            mainAdapter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainAdapter != null) {
            mainAdapter.destory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_actionlib);
        needMute = NetUtil.isWifi(this);
        // Order matters: the id must be parsed before the fetch, which closes the screen without
        // it. The view must also be found before initData sets its layout manager and creates the
        // adapter that the fetch callback uses.
        parseBundle();
        initView();
        initData();
        getActionLibData(currentIndex);
    }


    private void getActionLibData(final int currentIndex) {

        // A missing id, whether the extras or the key are absent, closes the screen without
        // sending a request.
        if (mActionUnitId == null) {
            finish();
            return;
        }

        RequestActionDetailBean requestActionDetailBean = new RequestActionDetailBean();
        requestActionDetailBean.setUserId("");
        RequestActionDetailBean.RequestDataBean requestDataBean = new RequestActionDetailBean.RequestDataBean();
        requestDataBean.setActionId(mActionUnitId);
        requestActionDetailBean.setRequestData(requestDataBean);

        pend(PrescriptionApiClient.getActionItemDetail(requestActionDetailBean, new ApiRequestCallBack<ActionLibDetailResultBean>() {
            @Override
            public void onSuccess(ActionLibDetailResultBean resultBean) {
                // The list is cleared before the null check, but a null result skips update, so
                // the adapter keeps the items it was last given.
                items.clear();
                if (resultBean == null) {
                    return;
                }
                actionLibBean = resultBean;
                items.add(new ActionLibBannerBean(currentIndex, actionLibBean));
                items.add(new ActionLibBottomBean(currentIndex, actionLibBean));
                mainAdapter.setMuteState(needMute);
                mainAdapter.update(items);
            }

        }));

    }


    private void parseBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        mActionUnitId = extras.getString(ScriptionCons.ACTIONUNITID);
    }


    private void initData() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        mainAdapter = new ActionLibMainAdapter(this);
        recycleview.setAdapter(mainAdapter);

    }

    private void initView() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (mainAdapter != null) {
                    mainAdapter.setNormalVolume();
                }
                // Cleared so any later load starts unmuted; returning false leaves the key event
                // unconsumed, so the normal volume handling still takes place.
                needMute = false;
                return false;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the player manager returns true; super is not called, so otherwise
        // the back press does nothing here.
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            finish();
        }
    }


}
