/*
 * Help layout with up navigation and one charge button. A tap runs RequestPay, which opens the
 * payment screen for a result and passes the current user's id as an int extra.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.paylibrary.PaymentMainActivity;

public class HelpDeviceActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	Button mButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_device_income);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton = (Button) findViewById(R.id.charge_button);
		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		RequestPay();
	}

	public void RequestPay() {
		// Request code 1234 is the value a result handler would compare against to recognise the
		// payment screen's reply.
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(this, PaymentMainActivity.class);

		try {

			// A non-numeric ImApp.uid makes parseInt throw before startActivityForResult, so no
			// payment screen opens and the stack trace is printed.
			int uid = Integer.parseInt(ImApp.uid);
			intentPayment.putExtra("uid", uid);
			startActivityForResult(intentPayment, requestCodeTemp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
