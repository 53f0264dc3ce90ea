/*
 * Help page with two image buttons that scrolls to its bottom after the first layout pass. The
 * open image starts VipMainListActivity, and the other image starts EveryDayUpListActivity with no
 * extras.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fennotro.chat.R;

public class HelpDayUpActivity extends BaseActionBarActivity {
	
	private ImageView mOpen;
	private ImageView mCc;
	private ScrollView mScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_day_up);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mOpen = (ImageView) findViewById(R.id.open);
		mOpen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpDayUpActivity.this,
						VipMainListActivity.class);
				startActivity(intent_d);
			}
		});

		// Both image lookups need the layout set above; a missing id would make the
		// setOnClickListener call throw.
		mCc = (ImageView) findViewById(R.id.cc);
		mCc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_up = new Intent(HelpDayUpActivity.this, EveryDayUpListActivity.class);
				startActivity(intent_up);
			}
		});
		
		// The Runnable is queued on the view's message queue, so it runs after layout, when the
		// scroll range is known.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}
}
