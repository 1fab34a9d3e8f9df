/*
 * Lets a user type a coach id and a user id and, on confirm, copies them into static fields of
 * PrescriptionApiClient and ScriptU, clears the basic id and closes the screen.
 */
package com.renmera.prescription.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.business.base.BaseActivity;
import com.renmera.prescription.R;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.help.ScriptU;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TempAct extends BaseActivity {
    EditText et_coach_id;
    EditText et_user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_temp);
        et_coach_id = (EditText) findViewById(R.id.et_coach_id);
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        addOnClickListeners(R.id.bt_ok, R.id.et_coach_id, R.id.et_user_id);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.bt_ok){
            // The coach id is written on every confirm, even when its field is empty, while the
            // user id below is replaced only when something was typed.
            PrescriptionApiClient.coachId = et_coach_id.getText().toString();
            if(!TextUtils.isEmpty(et_user_id.getText().toString())){
                ScriptU.userId = et_user_id.getText().toString();
                ScriptU.setScriptUserId(et_user_id.getText().toString());
            }

            ScriptU.setBasicId(null);
            finish();
        }
        // Reached for every click handled here, not only the confirm button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
