/*
 * Shows the refused state of a reader application on the shared reader_request_state layout, with
 * a tip and a resend button. The button opens WebReaderRequestActivity, the web form, so the user
 * can apply again.
 */
package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.R;

/**
 * Reader application refused (Answer_State_reader "-1"): the user may apply again.
 */
public class ReaderRequestNopassActivity extends BaseActionBarActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_request_state);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.reader_title);

		((TextView) findViewById(R.id.tip)).setText(R.string.answer_request_tip3);
		Button button = (Button) findViewById(R.id.submit_button);
		button.setText(R.string.answer_request_resend);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_button) {
			Intent intent = new Intent(this, WebReaderRequestActivity.class);
			startActivity(intent);
			// Finishing here keeps Back from the form from returning to this refused state.
			finish();
		}
	}
}
