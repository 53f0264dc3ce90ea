/*
 * Help page with two image buttons that scrolls to its bottom after layout. The open image starts
 * VipMainListActivity. The other image writes a category id into ImApp.Run_cat_Id and then starts
 * RunStudentListActivity, which receives the id through that shared static field rather than an
 * extra.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class HelpRunActivity extends BaseActionBarActivity {
	
	private ImageView mOpen;
	private ImageView mCc;
	private ScrollView mScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_run);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mOpen = (ImageView) findViewById(R.id.open);
		mOpen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpRunActivity.this,
						VipMainListActivity.class);
				startActivity(intent_d);
			}
		});

		mCc = (ImageView) findViewById(R.id.cc);
		mCc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is stored before startActivity, so it is already in place when the list
				// screen is created. It also stays set after this screen closes.
				ImApp.Run_cat_Id = "69";
				Intent intent_run = new Intent(HelpRunActivity.this, RunStudentListActivity.class);
				startActivity(intent_run);
			}
		});
		
		// Posting waits for layout, so fullScroll has a real content height to scroll to.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

		
	}
}
