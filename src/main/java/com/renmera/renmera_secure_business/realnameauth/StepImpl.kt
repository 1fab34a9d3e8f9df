/*
 * Base type with two nullable views, a title that defaults to empty and a showPage hook that does
 * nothing unless overridden.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.view.View
import androidx.fragment.app.FragmentManager

abstract class StepImpl {
    var layout_step: View? = null
    var v_help_step: View? = null
    open fun getStepTitle(): String = ""

    open fun showPage(layoutId: Int, fragmentManager: FragmentManager) {

    }
}
