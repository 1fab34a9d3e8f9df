/*
 * Reads two boolean A/B switches; comparing with true makes a missing or non-true config count as
 * off.
 */
package com.renmera.coach.utils

import com.renmera.abtest.AbTestManager

object AppAbTestUtil {

    /**
     * 是否开启APM
     */
    fun openAPM(): Boolean = AbTestManager.getAbConfig("Android_coach_app_apm", false) == true

    /**
     * 是否开启截屏禁止功能
     */
    fun forbiddenScreenShot(): Boolean = AbTestManager.getAbConfig("Android_coach_screenshot_forbidden", false) == true

}
