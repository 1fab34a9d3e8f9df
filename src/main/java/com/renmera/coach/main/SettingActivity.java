/*
 * Settings screen that fills a list of entries from the server and routes a tapped entry to its
 * link. Fixed rows open the account screen, system settings, a platform-switch popup and a privacy
 * page. The top bar's function icon leads, after a camera permission check, to a QR scanner. A
 * scanned string arrives in onEvent and starts a code-push bundle download, with a dialog whose
 * text is updated as the download ends. The platform row is rebuilt on every resume from a JSON
 * string kept in MMKV.
 */
package com.renmera.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.ApiClientCommon;
import com.common.business.base.BaseActivity;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.dialog.CustomDialog;
import com.common.business.permission.LkPermissionManager;
import com.common.business.router.UrlRouter;
import com.renmera.coach.ConstantsApp;
import com.renmera.coach.R;
import com.renmera.coach.adapter.SettingsAdapter;
import com.renmera.coach.api.ApiClientApp;
import com.renmera.coach.bean.CoachPlatformBean;
import com.renmera.coach.main.popupwindow.CustomPlatformSwitchPopupwindow;
import com.renmera.coach.view.ItemRowView;
import com.renmera.codepush.CodePushUpdateManager;
import com.renmera.codepush.LKCodePush;
import com.renmera.codepush.LKCodePushReactPackage;
import com.renmera.commonui.view.TopLayout;
import com.renmera.login.ui.activity.AccountActivity;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.event.EQrCodeEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StructureU;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {


    /**
     * Raw JSON read from MMKV under the platform key; it is overwritten on each call to
     * setPlatformState.
     */
    private String coachInfoBean;
    /**
     * Parsed platform list, refreshed by setPlatformState; the popup callback reads it again right
     * after that refresh.
     */
    private CoachPlatformBean coachPlatformBean;

    public static final String ENV = "env_debug";
    RelativeLayout rl_account;
    RelativeLayout rl_system;
    ItemRowView rl_platform_switch;
    RelativeLayout rlPrivacy;
    LinearLayout llDefault;
    ListView lvSettings;
    SettingsAdapter settingsAdapter;
    /**
     * Rows shown in the list; null until getSettingInfo succeeds with data, so the item-click
     * listener checks it before indexing.
     */
    List<SmallPicEntrance.DataBean.PositionListBean> positionListBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initFindView();
        // The adapter is attached empty here, so setAdapter later only needs to push the rows into
        // it.
        settingsAdapter = new SettingsAdapter(this, R.layout.item_settings);
        lvSettings.setAdapter(settingsAdapter);
        lvSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Tracker.onItemClick(adapterView, view, i, l);
                // get(i) runs only after StructureU.sizeBiggerThan accepts the list and index,
                // since a tap can come before the rows are loaded.
                if(StructureU.sizeBiggerThan(positionListBeen, i)) {
                    UrlRouter router = new UrlRouter(SettingActivity.this);
                    router.router(positionListBeen.get(i).getLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // Paired with unregister in onDestroy, so the activity is not kept by the bus after it is
        // destroyed.
        BusProvider.getInstance().register(this);

        // Entries are requested once per creation; onResume refreshes only the platform row, not
        // this list.
        getSettingInfo();
        initListener();
    }

    private void initFindView() {
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        rl_system = (RelativeLayout) findViewById(R.id.rl_system);
        rlPrivacy = findViewById(R.id.rl_privacy);
        llDefault = findViewById(R.id.ll_default);
        lvSettings = (ListView) findViewById(R.id.lv_settings);
        TopLayout ly_top = findViewById(R.id.top_layout);
        ly_top.setTopLayoutClickCallBack(new SettingActivityTopLayoutCallBack(this));
        rl_platform_switch = findViewById(R.id.rl_platform_switch);
        // Initial right text; setPlatformState replaces it with the selected tenant's name when
        // the row is visible.
        rl_platform_switch.setRightText("示例平台");
        // These four ids are the ones dispatched in onClick below.
        addOnClickListeners(R.id.rl_account, R.id.rl_system, R.id.rl_platform_switch, R.id.rl_privacy);
    }

    /**
     * 打开扫描
     */
    final void openQRCode() {
        // On grant the scanner opens; on denial the settings dialog appears only if the camera
        // permission is flagged as always denied, otherwise nothing happens and the user can tap
        // again.
        LkPermissionManager.requestPermission(this, new LkPermissionManager.PermissionResultCallBack() {
            @Override
            public void onGranted(List<String> permissions) {
                gotoScanActivity();
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (LkPermissionManager.hasAlwaysDeniedPermission(SettingActivity.this, "android.permission.CAMERA")) {
                    LkPermissionManager.showSettingDialog(SettingActivity.this, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                }
            }
        }, new String[]{"android.permission.CAMERA"});
    }

    /**
     * 进入扫码
     */
    private void gotoScanActivity() {
        QRCodeScannerActivity.goToQrCodeScanner(this, true, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Each scan replaces this with a new dialog; resetDialogContent writes into whichever dialog
     * was created last.
     */
    private CustomDialog codePushDialog;

    @Subscribe
    public void onEvent(EQrCodeEvent.CodeStringEvent event) {
        // TextUtils.isEmpty covers both null and "", so an empty scan starts no download and shows
        // no dialog.
        if (!TextUtils.isEmpty(event.getCodeString())) {
            JSONObject data = new JSONObject();
            try {
                // The scanned text is passed unchanged as the package address under key file7zUrl;
                // if put throws, no dialog is created.
                data.put("file7zUrl", event.getCodeString());
                LogUtils.e("codepush", event.getCodeString());
                codePushDialog = new CustomDialog(this, 0);
                codePushDialog.show();
                codePushDialog.setTitle("下载中");
                // The cancel button is hidden, so the dialog stays up showing progress until a
                // result replaces its text.
                codePushDialog.showCancelButton(false);
                codePushDialog.setContent("扫码完成，Bundle包正在下载中");
                LKCodePush.getInstance().downloadPackage(data, false, true, new CodePushUpdateManager.CodePushUpdateListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.i("codePush", "onSuccess");
                        // Marks that a scanned package is in place; the message asks for a restart
                        // for it to take effect.
                        LKCodePushReactPackage.getInstance().setHasScan(true);
                        resetDialogContent("下载成功，请重启app");
                    }

                    @Override
                    public void onFailed(String s) {
                        // The failure message from the download manager is shown as-is in the
                        // dialog.
                        resetDialogContent(s);
                    }
                });
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void resetDialogContent(final String content) {
        // Dialog text is changed only on the UI thread, whatever thread the download callback runs
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codePushDialog != null) {
                    codePushDialog.setContent(content);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so a selection stored while this screen was hidden shows on
        // return.
        setPlatformState();
    }

    private void setPlatformState() {
        coachInfoBean = MMKVManager.getInstance().getString("setting_platform_switch_all_key");
        if (!TextUtils.isEmpty(coachInfoBean)) {
            coachPlatformBean = com.alibaba.fastjson.JSONObject.parseObject(coachInfoBean, CoachPlatformBean.class);
            // The row shows only with two or more platforms; one platform, an empty string or
            // unparsable data hides it. Every selected entry writes its name, so with several
            // selected the last one wins, and with none the previous text stays.
            if (coachPlatformBean != null && coachPlatformBean.getData() != null && coachPlatformBean.getData().size() > 1) {
                rl_platform_switch.setVisibility(View.VISIBLE);
                for (CoachPlatformBean.DataBean dataBean : coachPlatformBean.getData()) {
                    if (dataBean.isSelected()) {
                        rl_platform_switch.setRightText(dataBean.getTenantName());
                    }
                }
            } else {
                rl_platform_switch.setVisibility(View.GONE);
            }
        } else {
            rl_platform_switch.setVisibility(View.GONE);
        }
    }

    public void getSettingInfo() {
        ApiClientCommon.getExhibitionBoothByScene(ConstantsApp.SCENE_MINE_TAB, ConstantsApp.EXHIBITIONBOOTH_SETUP_ENTER, new ApiRequestCallBack<SmallPicEntrance>() {

            @Override
            public void onSuccess(SmallPicEntrance response) {
                List<SmallPicEntrance.DataBean> dataBeen = response.getData();
                // A null or empty response shows the default layout instead of the list.
                if (dataBeen == null || dataBeen.size() == 0) {
                    lvSettings.setVisibility(View.GONE);
                    llDefault.setVisibility(View.VISIBLE);
                } else {
                    llDefault.setVisibility(View.GONE);
                    lvSettings.setVisibility(View.VISIBLE);
                    // Only the first DataBean's positions are used; any later entries are ignored.
                    positionListBeen = dataBeen.get(0).getPositionList();
                    setAdapter();
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                // Server errors and the failure case below fall back to the default layout after
                // the base class's own handling.
                super.onError(netModel);
                lvSettings.setVisibility(View.GONE);
                llDefault.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack callBack, Request request) {
                super.onFailure(apiRequest, callBack, request);
                lvSettings.setVisibility(View.GONE);
                llDefault.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setAdapter() {
        settingsAdapter.setData(positionListBeen);
    }

    private void initListener() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_account) {
            rl_account();
        } else if (v.getId() == R.id.rl_system) {
            rl_system();
        } else if (v.getId() == R.id.rl_platform_switch) {
            rl_platform_switch();
        } else if (v.getId() == R.id.rl_privacy) {
            rl_privacy();
        }
        // Tracking is reported after the matching action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void rl_platform_switch() {
        CustomPlatformSwitchPopupwindow switchPopupwindow = new CustomPlatformSwitchPopupwindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The new choice is taken from storage through setPlatformState, not from the
                // clicked view, before the request below is sent.
                setPlatformState();
                if (coachPlatformBean != null && coachPlatformBean.getData() != null && coachPlatformBean.getData().size() > 1) {
                    rl_platform_switch.setVisibility(View.VISIBLE);
                    for (CoachPlatformBean.DataBean dataBean : coachPlatformBean.getData()) {
                        if (dataBean.isSelected()) {
                            // One request is sent per selected entry, so with exactly one selected
                            // exactly one tenant id is sent.
                            upgradePlatform(dataBean.getTenantId());
                        }
                    }
                } else {
                    rl_platform_switch.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The popup is anchored to the platform row itself.
        switchPopupwindow.showPopupWindow(rl_platform_switch);
    }

    private void upgradePlatform(String talentid) {
        // The response body is not read; the row text comes from the stored selection rather than
        // from this call.
        ApiClientApp.checked(new ApiRequestCallBack<String>() {
                                 @Override
                                 public void onSuccess(String response) {

                                 }
                             }
                , talentid);

    }


    public void rl_account() {
        startActivity(new Intent(this, AccountActivity.class));
    }

    public void rl_system() {
        startActivity(new Intent(this, SystemSettingActivity.class));
    }

    private void rl_privacy() {
        UrlRouter router = new UrlRouter(this);
        // Opens the privacy page through the same router used for list entries.
        router.router("https://h5.example/render/prod/d/h/xulx6hs/vZRYPVaAwv.html");
    }


    long[] mHits = new long[8];

}
