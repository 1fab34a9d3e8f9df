/*
 * Lets the user submit a new real name for the ID-card number passed in the idCardNo extra.
 * afterCreate displays that number, wires the commit button and shows the content view at once,
 * since nothing is loaded first. The button checks the input and then calls updateRealName. That
 * method shows a loading dialog, hides it in onComplete, and closes the screen only when the
 * response data is true.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.common.business.base.AbsTitleActivity
import com.renmera.commonui.view.CustomTextView
import com.renmera.renmera_secure_business.realnameauth.bean.UpdateRealNameResult
import com.renmera.net.ApiRequestCallBack
import com.renmera.risk.R
import com.renmera.sdk.common.utils.ToastUtil

/**
 * @description:更新实名信息页
 */
class UpdateRealNameActivity : AbsTitleActivity() {

    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_update_real_name
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        mTopLayout?.setTitle("更新姓名")
        val intent = intent
        val idCardNo = intent.getStringExtra("idCardNo")
        findViewById<TextView>(R.id.tv_id_card_number).text = idCardNo

        findViewById<CustomTextView>(R.id.tv_to_commit).setOnClickListener {
            val realName = findViewById<EditText>(R.id.et_real_name).text?.toString()
            // Null or empty text shows a prompt and sends nothing, while whitespace-only text
            // passes this check and is submitted.
            if (!TextUtils.isEmpty(realName)) {
                updateRealName(realName!!)
            } else {
                ToastUtil.showShort("请输入真实姓名")
            }

        }

        showContentView()
    }

    private fun updateRealName(realName: String) {
        showLoadingDialog()
        pend(ApiRealNameAuthClient.updateRealName(realName, object : ApiRequestCallBack<UpdateRealNameResult>() {
            override fun onSuccess(response: UpdateRealNameResult) {
                // A data value of null or false counts as failure and keeps the screen open, so
                // the user can edit the name and try again.
                if (response.data == true) {
                    ToastUtil.showShort("更新成功")
                    finish()
                } else {
                    ToastUtil.showShort("更新失败")
                }
            }

            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }
}
