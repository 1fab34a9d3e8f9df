/*
 * Relays clicks from the settings screen's top bar: only the function icon starts the QR scanner
 * flow, and every click is reported to tracking.
 */
package com.renmera.coach.main;

import android.view.View;

import com.renmera.coach.R;
import com.renmera.commonui.view.TopLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

class SettingActivityTopLayoutCallBack implements TopLayout.TopLayoutClickCallBack {
    final SettingActivity settingActivity;

    SettingActivityTopLayoutCallBack(final SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // Other top-bar views do nothing here.
        if (v.getId() == R.id.iv_function) {
            settingActivity.openQRCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
