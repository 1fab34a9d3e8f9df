/*
 * Static helpers that build intents to open MainActivity, either fresh with extras or by returning
 * to an existing instance, and to open this app's system details settings page. Each method does
 * nothing to the task stack beyond the flags it sets itself.
 */
package com.renmera.coach.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.coach.MainActivity;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

/**
 * 切身体几个Context跳转的工具类
 *
 */

public class ContextUtilsApp {

    public static final String TAG = "ContextUtils";

    /**
     * A null context is ignored. The bundle is copied into the intent's extras without any flags,
     * so a new MainActivity may be stacked on top.
     */
    public static void goToMainWithBundle(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }






    public static void backToMainActivity(Context context) {
        // Passing -1 and an empty string means no tab extra is added and nothing is written to
        // preferences.
        backToMainActivity(context, -1, "");
    }

    public static void backToMainActivity(Context context, int tabIndex, String routerUrl) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 将MainActivity上面所有的Activity都kill掉
            // Used together with CLEAR_TOP, this makes an existing MainActivity receive the intent
            // in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only non-negative tab indexes are sent. For example, 2 is put as tab_index, while -1
            // leaves it out.
            if(tabIndex >= 0){
                intent.putExtra("tab_index", tabIndex);
            }
            if(!TextUtils.isEmpty(routerUrl)) {
                // The route travels through shared preferences under router_url rather than in the
                // intent, so it remains stored after this call.
                SharedPreferencesManager.getInstance().setString("router_url", routerUrl);
            }
            context.startActivity(intent);
        }
    }






    /**
     * 跳转到app详情页
     *
     * @param context
     */
    public static void goAppDetailSettingIntent(Activity context, int requestCode) {
        Intent localIntent = new Intent();
        // The result comes back to the given activity's onActivityResult under requestCode.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivityForResult(localIntent, requestCode);
    }


}
