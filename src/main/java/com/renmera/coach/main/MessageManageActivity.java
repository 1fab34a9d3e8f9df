/*
 * Settings screen for message notifications. After binding its switches and push button, it reads
 * the system notification app-op through reflection. The push row is shown only when that op
 * reports MODE_ALLOWED. Clicks are dispatched by view id: each switch shows a toast with its
 * current state, and the push button opens this app's system details page. Every click is also
 * reported to the Sensors Data tracker after it is handled.
 */
package com.renmera.coach.main;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.business.base.BaseActivity;
import com.renmera.coach.R;
import com.renmera.coach.view.SwitchView;
import com.renmera.commonui.view.TopLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MessageManageActivity extends BaseActivity {

    /**
     * All of these views are assigned in initFindView, which must run before initView or any click
     * handler uses them.
     */
    TopLayout topLayout;
    SwitchView svNotice;
    Button btnPush;
    RelativeLayout rlPush;
    SwitchView svCourseRemind;
    SwitchView svDiscuss;
    SwitchView svToMe;
    SwitchView svZan;
    SwitchView svOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_manage);

        initFindView();
        initView();

    }

    private void initFindView() {
        topLayout = (TopLayout)findViewById(R.id.top_layout);
        svNotice = (SwitchView)findViewById(R.id.sv_notice);

        btnPush = (Button)findViewById(R.id.btn_push);
        rlPush = (RelativeLayout)findViewById(R.id.rl_push);

        svCourseRemind = (SwitchView)findViewById(R.id.sv_course_remind);
        svDiscuss = (SwitchView)findViewById(R.id.sv_discuss);
        svToMe = (SwitchView)findViewById(R.id.sv_to_me);
        svZan = (SwitchView)findViewById(R.id.sv_zan);
        svOther = (SwitchView)findViewById(R.id.sv_other);

        // Registers the six switches and the push button for clicks, which are then handled in
        // onClick below.
        addOnClickListeners(R.id.sv_notice, R.id.sv_course_remind, R.id.sv_discuss, R.id.sv_to_me, R.id.sv_zan, R.id.sv_other, R.id.btn_push);
    }


    public void initView() {

        // If the reflective check fails for any reason, it returns false and the push row is
        // hidden.
        if (isNotificationEnabled(this)) {
            showToast("通知权限开了");
            rlPush.setVisibility(View.VISIBLE);
        } else {
            showToast("通知权限关了");
            rlPush.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the id dispatch; tracking comes last, so it records
        // every click, including ids with no branch.
        super.onClick(v);

        if (v.getId() == R.id.sv_notice) {
            notice();
        } else if (v.getId() == R.id.sv_course_remind) {
            course_remind();
        } else if (v.getId() == R.id.sv_discuss) {
            discuss();
        } else if (v.getId() == R.id.sv_to_me) {
            tome();
        } else if (v.getId() == R.id.sv_zan) {
            zan();
        } else if (v.getId() == R.id.sv_other) {
            other();
        } else if (v.getId() == R.id.btn_push) {
            toSetting();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void notice() {
        // Reads the switch state at click time, so the toast shows the state after the tap. The
        // same pattern repeats for each switch below.
        showToast(svNotice.isOpened() ? "开了" : "关了");

    }

    public void course_remind() {
        showToast(svCourseRemind.isOpened() ? "开了" : "关了");
    }

    public void discuss() {
        showToast(svDiscuss.isOpened() ? "开了" : "关了");
    }

    public void tome() {
        showToast(svToMe.isOpened() ? "开了" : "关了");
    }

    public void zan() {
        showToast(svZan.isOpened() ? "开了" : "关了");
    }

    public void other() {
        showToast(svOther.isOpened() ? "开了" : "关了");
    }


    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the OP_POST_NOTIFICATION op code, this
     * app's uid and its package name. The result is true only when the mode equals MODE_ALLOWED.
     */
    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        // 通过反射调用 checkOpNoThrow 检查通知权限
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the object passed to Field.get is ignored and the
            // field value is read directly.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            // A missing method or field, an access failure or an invocation error is only printed,
            // and control falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    public void toSetting() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings page open in its own task; unlike
        // ContextUtilsApp.goAppDetailSettingIntent, no result is requested here.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //跳转到应用详情设置页：
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        localIntent.setData(uri);

        startActivity(localIntent);
    }
}
