/*
 * Hosts a two-step check in one fragment container: a phone-number entry fragment first, then a
 * captcha fragment that replaces it. The activity implements both fragments' listener interfaces;
 * a valid phone number is stored in oldPhone and opens the captcha page, and a valid captcha hands
 * the stored phone and code back to the caller through the result intent and closes the activity.
 */
package com.renmera.login.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.base.BaseActivity;
import com.common.business.utils.FuncUtils;
import com.renmera.login.R;
import com.renmera.login.ui.fragment.InputCaptchaFragment;
import com.renmera.login.ui.fragment.InputPhoneFragment;

public class NewCaptureFragmentContainerActivity extends BaseActivity implements InputPhoneFragment.OnFragmentInteractionListener,
        InputCaptchaFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用自动填充
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_phone2);
        initView();
        // Only a fresh start adds the phone fragment; after recreation the fragment manager
        // restores the shown fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            InputPhoneFragment phoneNumberVerify = InputPhoneFragment.Companion.newInstance(4);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, phoneNumberVerify)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Set after the phone check passes, or taken from the captcha page when unset, and read back
     * when the captcha is submitted.
     */
    private String oldPhone;
    /**
     * Holds the last captcha that passed the check, and is sent back in the result intent.
     */
    private String oldCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

    }

    private void gotoCaptchaVerify(String phoneNumber, int scene) {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // If the captcha page is already shown, repeated phone submissions do nothing instead of
        // pushing another copy onto the stack.
        if (fragmentById instanceof InputCaptchaFragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, InputCaptchaFragment.Companion.newInstance(phoneNumber, scene, 0))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCaptchaSubmit(String userPhone, String verifyCode, int sceneModify) {
        if (FuncUtils.checkInputCaptcha(getApplicationContext(), verifyCode)) {

            // The number stored at phone submission wins; the one reported by the captcha page is
            // used only when oldPhone was never set.
            if (oldPhone == null) {
                oldPhone = userPhone;
            }
            oldCode = verifyCode;
            Intent intent = new Intent();
            intent.putExtra("capture_phone_modify",true);
            intent.putExtra("capture_phone_oldphone_modify",oldPhone);
            intent.putExtra("capture_phone_oldcode_modify",oldCode);
            // The caller receives the three extras under result code 0.
            setResult(0,intent);
            finish();
        }

    }

    @Override
    public void onPhoneNumberSubmit(String phoneNumber, int scene) {
        if (FuncUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
            oldPhone = phoneNumber;
            // The incoming scene is not forwarded; the captcha page always receives 7.
            gotoCaptchaVerify(phoneNumber, 7);
        }
    }
}
