/*
 * Shows a one-button tip screen after registration. Tapping the button disables it, routes to the
 * health-data entry address through UrlRouter and closes this screen. The back key is swallowed,
 * so that button is the only way forward.
 */
package com.renmera.login.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@Logable(id = "RegisterSuccess")
public class CompleteInfoTipActivity extends BaseActivity {

    private Button btn_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_complete_info_tip);
        btn_complete = findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                btn_complete.setEnabled(false);//防止快速点击，一次点击两次
                // The router is built on this activity and started before finish() runs, so the
                // next page opens while this tip screen leaves the stack.
                UrlRouter router = new UrlRouter(CompleteInfoTipActivity.this);
                router.router("lekefitness://app.renmera.com/user/healthDataEnter");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back press as handled, so the base class never sees it and
            // the activity stays open; all other keys fall through.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
