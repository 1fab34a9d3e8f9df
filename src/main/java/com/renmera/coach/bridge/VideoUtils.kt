/*
 * Asks for the camera permission through LkPermissionManager and, once it is granted, opens the
 * system video-capture screen with a 30-second recording limit.
 */
package com.renmera.coach.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent

import com.common.business.permission.LkPermissionManager

object VideoUtils {
    fun takeVideo(activity: Activity) {

        LkPermissionManager.requestPermission(
            activity,
            object : LkPermissionManager.PermissionResultCallBack {
                override fun onGranted(permission: MutableList<String>?) {
                    val intent = Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE)
                    intent.putExtra(
                        android.provider.MediaStore.EXTRA_DURATION_LIMIT,
                        30
                    )
                    // startActivity returns no result, so the recorded video's location is never
                    // passed back to this code.
                    activity.startActivity(intent)
                }

                override fun onDenied(permission: MutableList<String>?) {

                }

            },
            Manifest.permission.CAMERA
        )
    }
}
