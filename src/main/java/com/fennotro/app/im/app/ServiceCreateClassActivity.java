/*
 * Shows the class-creation intro layout with school wording; its button opens
 * ServiceRequestClassActivity and closes this screen.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.R;

/**
 * Intro screen in front of ServiceRequestClassActivity, for a teacher who has no school yet.
 */
public class ServiceCreateClassActivity extends BaseActionBarActivity implements View.OnClickListener {

	Button mButton;
	public TextView mDescText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_class_produce);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mButton= (Button)findViewById(R.id.create_button);
		mButton.setOnClickListener(this);

		// Overwrites whatever description the layout carries with the school wording.
		mDescText = (TextView)findViewById(R.id.textView4);
		mDescText.setText(R.string.create_class_desc_school);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ServiceRequestClassActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		// Finishing after the start takes this intro off the back stack, so Back on the request
		// screen does not return here.
		finish();
	}
}
