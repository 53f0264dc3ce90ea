/*
 * Hosts CourseListFragment in the window's content frame under the course list title; the activity
 * picks the fragment by index and slides out to the right when back is pressed.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.CourseListFragment;
import com.fennotro.chat.R;

public class CourseListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_course_list);
		if (savedInstanceState == null) {
			// Skipped on recreation, because the fragment manager restores the fragment it already
			// holds.
			loadFragment(0);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The closing screen slides out to the right while the one below slides in from the left.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Index 0 gives a new CourseListFragment; any other index throws IllegalArgumentException.
	 */
	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new CourseListFragment();
		default:
			throw new java.lang.IllegalArgumentException("getCurrentFragment: unexpected index: "+CurrentIndex);
		}
	}

	public void loadFragment(int index){
		Fragment  fragment = instantiateCurrentFragment(index);
		getSupportFragmentManager()
			.beginTransaction()
			.add(android.R.id.content, fragment)
			.commit();
	}
}
