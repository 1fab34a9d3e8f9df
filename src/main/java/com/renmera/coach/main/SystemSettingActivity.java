/*
 * Runs the settings screen. Its rows show the app version, a phone number read from mSP under
 * "tel" and the disk cache size. onClick sends taps by view id to clearing the cache, opening
 * message management, routing to an about-us URL from mSP, checking for updates, or placing a call
 * once CALL_PHONE is granted. A long press on the version row copies the push client id to the
 * clipboard.
 */
package com.renmera.coach.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.PromptDialog;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.igexin.sdk.PushManager;
import com.renmera.coach.R;
import com.renmera.coach.view.ItemRowView;
import com.renmera.sdk.common.manager.DataCleanManager;
import com.renmera.sdk.common.utils.AppStatusUtils;
import com.renmera.sdk.common.utils.CacheUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SystemSettingActivity extends BaseActivity {
    private static final String TAG = "SystemSettingActivity";
    ItemRowView rl_cache;
    ItemRowView rl_tel;
    ItemRowView rl_version;
    /**
     * Read once in onCreate; both the row text and the dialed number come from this value.
     */
    String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        initFindView();
        // Injection runs after the views are found and before the preference values are shown.
        ARouter.getInstance().inject(this);

        tel = mSP.getString("tel");
        // A version name such as 1.2.3 is shown as "v 1.2.3".
        rl_version.setRightText(String.format("v %s", AppStatusUtils.getVersionName(this)));
        rl_tel.setRightText(tel);
        rl_cache.setRightText(CacheUtils.calcDiskCacheSize(getApplicationContext()));


    }

    private void initFindView() {
        rl_cache = findViewById(R.id.rl_cache);
        rl_version = findViewById(R.id.rl_version);
        rl_tel = findViewById(R.id.rl_tel);
        // Registers this activity as the click listener for the five rows; onClick tells them
        // apart by id.
        this.addOnClickListeners(R.id.rl_cache, R.id.rl_push, R.id.rl_about_us, R.id.rl_version, R.id.rl_tel);
        rl_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                Log.d(TAG,"cid:"+ PushManager.getInstance().getClientid(SystemSettingActivity.this));
                ClipData clipData = ClipData.newPlainText("cid:", PushManager.getInstance().getClientid(SystemSettingActivity.this));
                clipboardManager.setPrimaryClip(clipData);
                // Returns false, so the long press is not consumed and Android can still deliver a
                // click on release, which would also run the update check.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tracking call at the end runs for every click, including ids not listed here.
        if (v.getId() == R.id.rl_cache) {
            rl_cache();
        } else if (v.getId() == R.id.rl_push) {
            rl_push();
        } else if (v.getId() == R.id.rl_about_us) {
            rl_about_us();
        } else if (v.getId() == R.id.rl_version) {
            rl_version();
            Log.d(TAG,"shortClick:  rl_version");
        } else if (v.getId() == R.id.rl_tel) {
            rl_tel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    private void rl_cache() {
        // Only when cleaning reports success does it also clear the Unicorn cache, show a size of
        // 0 and show the prompt. On failure the row keeps its old size and nothing is shown.
        if (CacheUtils.cleanApplicationData(getApplicationContext())) {
            Unicorn.clearCache();
            rl_cache.setRightText(DataCleanManager.getFormatSize(0.0));
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setContent("缓存已清空");
            promptDialog.show();
        }
    }

    public void rl_push() {

        startActivity(new Intent(this, MessageManageActivity.class));

    }

    public void rl_about_us() {
        new UrlRouter(this).router(mSP.getString("about_us"));
    }

    public void rl_version() {
        pend(UpdateManager.getInstance().checkUpdateInfo(this, true));
    }


    public void rl_tel() {
        // Request code 104. The first runnable runs when the permission is granted; the second
        // shows an explanation dialog when it is not.
        requestPermission(104, Manifest.permission.CALL_PHONE, new Runnable() {
            @Override
            public void run() {
                Intent intent2 = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + tel));
                // Checks the permission again just before ACTION_CALL and returns without any
                // message if it is missing.
                if (ActivityCompat.checkSelfPermission(SystemSettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent2);
            }
        }, new Runnable() {
            @Override
            public void run() {
                CustomDialog customDialog = new CustomDialog(SystemSettingActivity.this, 0);
                customDialog.show();
                customDialog.setConfirmText("我知道了");
                customDialog.showCancelButton(false);
                customDialog.setContent(getResources().getString(R.string.permissions_phone));

            }
        });
    }

}
