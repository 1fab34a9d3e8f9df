/*
 * Lets the user change their password through three look-alike input blocks (old, new, repeat),
 * each holding its own text field, clear icon and show/hide eye icon. Every text change updates
 * that block's clear icon and re-runs checkLoginState, which keeps the confirm button disabled
 * until all three fields hold text. Confirm runs btn_confirm, which checks the trimmed values and
 * passes old and new password to ModifyPwdViewModel. The activity observes the view model's result
 * LiveData and closes with a success tip when the status is 1.
 */
package com.renmera.login.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.common.business.utils.FuncUtils;
import com.renmera.login.R;
import com.renmera.login.repository.ResultWrapper;
import com.renmera.login.viewmodel.ModifyPwdViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    Button btn_confirm;
    View lay_input_login_old_password;
    View lay_input_login_password1;
    View lay_input_login_password2;
    ImageView btn_control_old_password;
    ImageView btn_control_password;
    ImageView btn_control_password_thesame;
    EditText et_old_password;
    EditText et_password;
    EditText et_password_thesame;
    String from;
    String phoneNum;
    private boolean isShowOldPassword = false;
    private boolean isShowPassword = false;
    private boolean isShowPasswordTheSame = false;
    View btn_back;
    TextView tv_page_title;
    private ModifyPwdViewModel viewModel;
    ImageView img_clear_pwd_old;
    ImageView img_clear_pwd_new;
    ImageView img_clear_pwd_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用自动填充
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Excluding the decor view and all its descendants keeps the system autofill service
            // away from every password field on this page; the call exists only from API 26, hence
            // the version check.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_password);
        // The view model is scoped to this activity, so it survives configuration changes and the
        // result LiveData observed below comes from the same instance that resetPassword is called
        // on.
        viewModel = ViewModelProviders.of(this).get(ModifyPwdViewModel.class);
        // Order matters: initFindViewById fills btn_confirm, btn_back and the three layout fields
        // that initOnClick and the lookups below dereference, so swapping these calls or moving
        // them above setContentView would fail on null views.
        initFindViewById();
        initOnClick();
        //获取参数
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional; when the bundle or a key is missing, from and phoneNum stay
        // null.
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("phoneNum")) {
                phoneNum = bundle.getString("phoneNum");
            }
        }
        // The three input blocks share the same child ids (edit_pwd, tv_title, img_clear,
        // img_eye), so each lookup is scoped to its parent block; a lookup on the activity would
        // return the same child for all three.
        et_old_password = lay_input_login_old_password.findViewById(R.id.edit_pwd);
        et_old_password.setHint("请输入原密码");
        et_password = lay_input_login_password1.findViewById(R.id.edit_pwd);
        et_password.setHint("8~16位，须包含数字、大小写字母和特殊字符");
        et_password_thesame = lay_input_login_password2.findViewById(R.id.edit_pwd);
        et_password_thesame.setHint("再次输入密码");
        ((TextView) lay_input_login_old_password.findViewById(R.id.tv_title)).setText("原密码");
        ((TextView) lay_input_login_password1.findViewById(R.id.tv_title)).setText("新密码");
        ((TextView) lay_input_login_password2.findViewById(R.id.tv_title)).setText("确认新密码");
        img_clear_pwd_old = lay_input_login_old_password.findViewById(R.id.img_clear);
        img_clear_pwd_new = lay_input_login_password1.findViewById(R.id.img_clear);
        img_clear_pwd_again = lay_input_login_password2.findViewById(R.id.img_clear);
        // Setting the text to "" fires the field's afterTextChanged, which hides this icon again
        // and disables confirm through checkLoginState.
        img_clear_pwd_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                et_old_password.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        img_clear_pwd_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                et_password.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        img_clear_pwd_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                et_password_thesame.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Each eye icon flips only its own field; the three toggles keep separate flags, so
        // showing one field leaves the others hidden.
        btn_control_old_password = lay_input_login_old_password.findViewById(R.id.img_eye);
        btn_control_old_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                lay_control_old_password();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_control_password = lay_input_login_password1.findViewById(R.id.img_eye);
        btn_control_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                lay_control_password();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_control_password_thesame = lay_input_login_password2.findViewById(R.id.img_eye);
        btn_control_password_thesame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                lay_control_password_thesame();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field holds text, and checkLoginState runs
                // after every edit so the confirm button tracks all three fields at once.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    img_clear_pwd_old.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_old.setVisibility(View.GONE);
                }
                checkLoginState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    img_clear_pwd_new.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_new.setVisibility(View.GONE);
                }
                checkLoginState();
            }
        });
        et_password_thesame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    img_clear_pwd_again.setVisibility(View.VISIBLE);
                } else {
                    img_clear_pwd_again.setVisibility(View.GONE);
                }
                checkLoginState();
            }
        });
        // Only status 1 is handled: a success tip is shown and the page closes. Any other status
        // leaves the page open with nothing shown here.
        viewModel.requestPwdResult().observe(this, new Observer<ResultWrapper<Object>>() {
            @Override
            public void onChanged(ResultWrapper<Object> objectResultWrapper) {
                if (objectResultWrapper.getStatus() == 1) {
                    FuncUtils.TipSuccess(ModifyPasswordActivity.this, "重置密码成功");
                    finish();
                }
            }
        });

    }

    private void initOnClick(){
        btn_confirm.setOnClickListener(this);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Checks raw lengths, so whitespace counts: three fields holding only spaces enable the
     * button, and btn_confirm then trims them to empty and reports the error.
     */
    private void checkLoginState() {
        if (et_old_password.getText().length() > 0 && et_password.getText().length() > 0
                && et_password_thesame.getText().length() > 0) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            btn_confirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks stop at the first failure, in this order: empty old password, then an empty new or
     * repeat field, then a mismatch. Comparison uses trimmed text, so "Abc12345!" and "Abc12345! "
     * count as equal and the trimmed values are sent to resetPassword.
     */
    public void btn_confirm() {
        String oldPW = et_old_password.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordTheSame = et_password_thesame.getText().toString().trim();

        if (TextUtils.isEmpty(oldPW)) {
            FuncUtils.TipError(this, "原密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordTheSame)) {
            FuncUtils.TipError(this, "密码不能为空");
            return;
        }
        if (!password.equals(passwordTheSame)) {
            FuncUtils.TipError(this, "两次输入的新密码不一致");
            return;
        }
        viewModel.resetPassword(oldPW, password);
    }

    public void lay_control_old_password() {
        // The flag starts false, so the first tap shows the text and the next hides it again; the
        // eye image follows the flag.
        this.isShowOldPassword = !this.isShowOldPassword;
        if (this.isShowOldPassword) {
            this.et_old_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.btn_control_old_password.setImageResource(R.mipmap.login_pwd_show);
            return;
        }
        this.btn_control_old_password.setImageResource(R.mipmap.login_pwd_hide);
        // The hidden state sets input type 129.
        this.et_old_password.setInputType(129);
    }

    public void lay_control_password() {
        // Same toggle as for the old password, applied to the new-password field and its own flag.
        this.isShowPassword = !this.isShowPassword;
        if (this.isShowPassword) {
            this.et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.btn_control_password.setImageResource(R.mipmap.login_pwd_show);
            return;
        }
        this.btn_control_password.setImageResource(R.mipmap.login_pwd_hide);
        this.et_password.setInputType(129);
    }

    public void lay_control_password_thesame() {
        // Same toggle for the repeat field; the image is set before the input type here, which
        // does not change the outcome.
        this.isShowPasswordTheSame = !this.isShowPasswordTheSame;
        if (this.isShowPasswordTheSame) {
            this.btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_show);
            this.et_password_thesame.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        this.btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_hide);
        this.et_password_thesame.setInputType(129);
    }

    /**
     * Must run after setContentView, since the ids are looked up in the inflated layout;
     * tv_page_title is only looked up here.
     */
    private void initFindViewById() {
        btn_confirm = (Button) $(R.id.btn_confirm);
        lay_input_login_old_password = $(R.id.lay_input_login_old_password);
        lay_input_login_password1 = $(R.id.lay_input_login_password1);
        lay_input_login_password2 = $(R.id.lay_input_login_password2);
        btn_back = $(R.id.btn_back);
        tv_page_title = (TextView) $(R.id.tv_page_title);
    }

}
