/*
 * Opens the courseware edit screen and marks the launch with a scene number in the intent extras:
 * 1 when no id is given, and 2 or 3 for a given courseware.
 */
package com.renmera.tf;

import android.app.Activity;
import android.content.Intent;

import com.renmera.tf.edit.TFCoursewareEditActivity;

public class TFJumpUtil {


    public static void openTFCoursewareEditActivity(Activity activity) {
        Intent intent = new Intent(activity, TFCoursewareEditActivity.class);
        intent.putExtra("EXTRA_KEY_SCENE", 1);
        activity.startActivity(intent);
    }

    public static void openTFCoursewareEditActivity(Activity activity, String coursewareId, boolean createSpaceCanEdit) {
        Intent intent = new Intent(activity, TFCoursewareEditActivity.class);
        intent.putExtra("EXTRA_KEY_COURSEWARE_ID", coursewareId);
        // The flag selects scene 2 when true and 3 when false, and the id extra is set only in
        // this overload.
        intent.putExtra("EXTRA_KEY_SCENE", createSpaceCanEdit ? 2 : 3);
        activity.startActivity(intent);
    }
}
