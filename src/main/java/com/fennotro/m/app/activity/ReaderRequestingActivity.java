/*
 * Shows the pending state of a reader application on the shared reader_request_state layout: a tip
 * saying it is under review and an acknowledge button.
 */
package com.fennotro.m.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.R;

/**
 * Reader application pending (Answer_State_reader "0"): says it is under review.
 */
public class ReaderRequestingActivity extends BaseActionBarActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_request_state);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.reader_title);

		((TextView) findViewById(R.id.tip)).setText(R.string.answer_request_tip2);
		Button button = (Button) findViewById(R.id.submit_button);
		button.setText(R.string.answer_request_know);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_button) {
			// Acknowledging only closes the screen; nothing is sent and the state is not checked
			// again here.
			finish();
		}
	}
}
