/*
 * Help page with two image buttons that scrolls to its bottom once laid out. The open image starts
 * VipMainListActivity. The other image chooses its target from the shared spinner index
 * ImApp.school_spin_id. For a school choice, it writes the school number and name into
 * ImApp.mAllSum and passes the matching id string as the "id" extra.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class HelpSpecialUpActivity extends BaseActionBarActivity {

	private ImageView mOpen;
	private ImageView mCc;
	private ScrollView mScrollView;
	
	/**
	 * These three id strings become the "id" extra for SearchCourseActivity, one for each school
	 * spinner index.
	 */
	private String primarySchoolId = "1434";
	private String middleSchoolId = "1457";
	private String highSchoolId = "1458";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_special_up);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mOpen = (ImageView)findViewById(R.id.open);
		mOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpSpecialUpActivity.this, VipMainListActivity.class);
				startActivity(intent_d);
			}
		});

		mScrollView = (ScrollView)findViewById(R.id.scrollview);
		mCc = (ImageView)findViewById(R.id.cc);
		mCc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// -1 opens SearchCourseMainActivity. 0, 1 and 2 set school_id to 1, 2 and 3 and
				// pass primarySchoolId, middleSchoolId or highSchoolId. Any other value does nothing.
				if (ImApp.school_spin_id == -1) {
					Intent intent_search_course = new Intent(HelpSpecialUpActivity.this, SearchCourseMainActivity.class);
					startActivity(intent_search_course);
				} else {
					// The intent is built before the index checks, and startActivity is called
					// only inside a matching branch.
					Intent intent_course = new Intent(HelpSpecialUpActivity.this, SearchCourseActivity.class);
					if (ImApp.school_spin_id == 0) {
						// The summary is written before launch so the course screen can read it
						// from ImApp. For example, index 1 gives school_id 2, the school_middle
						// string and id "1457".
						ImApp.mAllSum.school_id = 1;
						ImApp.mAllSum.school = getResources().getString(R.string.school_small);
						intent_course.putExtra("id", primarySchoolId);
						startActivity(intent_course);
					} else if (ImApp.school_spin_id == 1) {
						ImApp.mAllSum.school_id = 2;
						ImApp.mAllSum.school = getResources().getString(R.string.school_middle);
						intent_course.putExtra("id", middleSchoolId);
						startActivity(intent_course);
					} else if (ImApp.school_spin_id == 2) {
						ImApp.mAllSum.school_id = 3;
						ImApp.mAllSum.school = getResources().getString(R.string.school_high);
						intent_course.putExtra("id", highSchoolId);
						startActivity(intent_course);
					}
				}
			}
		});
		// Deferred with post because the scroll range is only known after layout.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

}
