package com.common.business;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.common.business.permission.LKPermissionConstant;
import com.common.business.permission.LkPermissionManager;
import com.renmera.coach.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LkPermissionManagerTest {

    private final List<String> calls = new ArrayList<>();

    private final LkPermissionManager.PermissionResultCallBack listForm = new LkPermissionManager.PermissionResultCallBack() {
        @Override
        public void onGranted(List<String> permissions) {
            calls.add("granted " + permissions);
        }

        @Override
        public void onDenied(List<String> permissions) {
            calls.add("denied " + permissions);
        }
    };

    @Test
    public void grantedPermissionAnswersAtOnce() {
        ScreenDriver driver = new ScreenDriver();
        FragmentActivity activity = (FragmentActivity) driver.launch(FragmentActivity.class, null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        LkPermissionManager.requestPermission(activity, listForm, LKPermissionConstant.CAREMA);
        assertEquals("[granted [android.permission.CAMERA]]", calls.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // the no-argument form is reached through the default methods
        LkPermissionManager.requestPermission(activity, new LkPermissionManager.PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                calls.add("no-arg granted");
            }
        }, Manifest.permission.CAMERA);
        assertEquals("no-arg granted", calls.get(1));
    }

    @Test
    public void deniedPermissionReportsTheRefusedOnesAndLeadsToSettings() {
        ScreenDriver driver = new ScreenDriver();
        FragmentActivity activity = (FragmentActivity) driver.launch(FragmentActivity.class, null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        LkPermissionManager.requestPermission(activity, listForm, LKPermissionConstant.LOCATION);
        assertTrue(calls.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestedPermissions.length);

        // the system's answer comes back through the activity
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[denied [android.permission.ACCESS_FINE_LOCATION]]", calls.toString());
        assertTrue(LkPermissionManager.hasAlwaysDeniedPermission(activity, LKPermissionConstant.LOCATION));

        shadowOf(activity).clearNextStartedActivities();
        LkPermissionManager.showSettingDialog(activity, "需要定位权限");
        assertTrue(driver.texts().containsAll(Arrays.asList("需要定位权限", "去设置")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
