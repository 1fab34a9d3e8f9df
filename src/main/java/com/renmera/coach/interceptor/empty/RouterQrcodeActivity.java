/*
 * Blank activity that shows the map layout and then has ARouter inject its routing fields.
 */
package com.renmera.coach.interceptor.empty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.coach.R;

public class RouterQrcodeActivity  extends AppCompatActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		// Injection runs after the layout is set, so the injected values are ready once onCreate
		// returns.
		ARouter.getInstance().inject(this);
	}
}
