/*
 * Final registration screen. It shows the new account number from ImApp.regist_fennotro_num and a
 * tip that wraps the "phonenum" intent extra between two string resources. The number is read
 * again in onResume so it picks up a value changed while the screen was hidden. The submit button
 * opens the login screen with that number.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.LoginActivity;

public class MobileRegistFinishActivity extends BaseActionBarActivity implements OnClickListener{
	private Button NextStepBtn;
	private TextView fennotro_num;
	private TextView tip;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_mobile_regist_finish_fragment);
        NextStepBtn = (Button) findViewById(R.id.submit_button);
        NextStepBtn.setOnClickListener(this);
        fennotro_num = (TextView) findViewById(R.id.fennotro_num);
        fennotro_num.setText(ImApp.regist_fennotro_num);
        tip = (TextView) findViewById(R.id.tip2);
        String tip1 = getResources().getString(R.string.mobile_regist_finish_tip2);
        String tip2 = getResources().getString(R.string.mobile_regist_finish_tip3);
        String phonenum = getIntent().getStringExtra("phonenum");
        // The tip is tip2 resource + phone number + tip3 resource, concatenated directly with no
        // separator added.
        tip.setText(tip1+phonenum+tip2);
	}

	@Override
	public void onResume() {
		super.onResume();
		fennotro_num.setText(ImApp.regist_fennotro_num);
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_button) {	
			Intent intent  = new Intent(this,LoginActivity.class);
			// Login receives the number under the key "fennotro_num", matching the reset-password
			// screen.
			intent.putExtra("fennotro_num", ImApp.regist_fennotro_num);
            // This activity is not finished, so it stays on the back stack under the login screen.
            startActivity(intent);
		}
	}
}
