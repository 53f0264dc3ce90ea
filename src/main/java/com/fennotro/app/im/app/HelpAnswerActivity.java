/*
 * Shows a help layout with up navigation and one button that opens AnswerRequestActivity. The
 * activity is itself the click listener, and that button is the only view registered with it here.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennotro.chat.R;

public class HelpAnswerActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	Button mButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_answer_income);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton = (Button) findViewById(R.id.answer_help_button);
		// This has to run after setContentView, because findViewById returns null until the layout
		// is inflated.
		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(HelpAnswerActivity.this, AnswerRequestActivity.class);
		startActivity(intent);
	}

}
