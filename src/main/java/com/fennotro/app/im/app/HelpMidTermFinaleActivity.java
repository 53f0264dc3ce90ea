/*
 * Help page with two image buttons that scrolls to its bottom once laid out. The open image starts
 * VipMainListActivity. The other image starts SearchCourseListActivity with string extras id
 * "10924", key "774" and type "finale"; the search-list screen also receives "finale" for the same
 * type elsewhere.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fennotro.chat.R;

public class HelpMidTermFinaleActivity extends BaseActionBarActivity {
	
	private ImageView mOpen;
	private ImageView mCc;
	private ScrollView mScrollView;
	
	private String primarySchoolId = "1434";
	private String middleSchoolId = "1457";
	private String highSchoolId = "1458";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_midterm_finale);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mScrollView = (ScrollView)findViewById(R.id.scrollview);
		mOpen = (ImageView)findViewById(R.id.open);
		mOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpMidTermFinaleActivity.this, VipMainListActivity.class);
				startActivity(intent_d);
			}
		});
		
		mCc = (ImageView)findViewById(R.id.cc);
		mCc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_search = new Intent(HelpMidTermFinaleActivity.this, SearchCourseListActivity.class);
				// Passed as Strings rather than ints, so the receiver has to read them with
				// getStringExtra.
				intent_search.putExtra("id", "10924");
				intent_search.putExtra("key", "774");
				intent_search.putExtra("type", "finale");
				startActivity(intent_search);
			}
		});
		
		// Deferred with post so fullScroll runs after measurement, when the bottom of the content
		// is known.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
}
