/*
 * Dialog confirm handler that closes the OcrScanActivity passed to it; the scan-timeout dialog
 * uses it.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.view.View
import com.common.business.dialog.CustomDialog
import com.common.business.dialog.listener.OnDialogConfirmClickListener

class OcrOverTimeConfirmListener(val activity: OcrScanActivity) : OnDialogConfirmClickListener {
    override fun onDialogConfirmClick(v: View?, dialog: CustomDialog?) {
        activity.finish()
    }
}
