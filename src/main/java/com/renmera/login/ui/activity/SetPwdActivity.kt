/*
 * Lets a user create a password. It shows InputPwdFragment for the phone from the intent, sends
 * the entered password through SetPwdViewModel, and closes with a success tip when the result
 * status is 1.
 */
package com.renmera.login.ui.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.common.business.base.BaseActivity
import com.common.business.utils.FuncUtils
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.viewmodel.SetPwdViewModel

class SetPwdActivity : BaseActivity(), InputPwdFragment.OnFragmentInteractionListener {

    companion object {
        const val EXTRA_PHONE = "phoneNumber"
    }
    private lateinit var viewModel:SetPwdViewModel
    private var mPhone:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_set_pwd)

        intent.extras?.let { bundle->
            if(bundle.containsKey(EXTRA_PHONE)){
                mPhone = bundle.getString(EXTRA_PHONE)?:""
            }


        }
        // Skipped on recreation, where the fragment manager restores the fragment already added.
        if(savedInstanceState==null) {
            val inputPwdFragment = InputPwdFragment.newInstance(mPhone, 1)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_container, inputPwdFragment)
                .commitAllowingStateLoss()
        }
        viewModel = ViewModelProviders.of(this).get(SetPwdViewModel::class.java)
        // Any status other than 1 leaves the screen open for another try.
        viewModel.requestResult().observe(this){
            if(it.status==1){
                FuncUtils.TipSuccess(this@SetPwdActivity,"创建密码成功")
                finish()
            }
        }
    }

    /**
     * Only emptiness is checked here, and the phone argument is not sent: setPassword receives the
     * password alone.
     */
    override fun onPwdSubmit(phone:String, pwd: String) {
        if(pwd.isNotEmpty()){
            viewModel.setPassword(pwd)
        }
    }
}
