/*
 * Puts one StudentListFragment into the content area with an up arrow and the course_list_title2
 * title. Back finishes the screen with the slide_in_from_left and slide_out_to_right animations.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.StudentListFragment;
import com.fennotro.chat.R;

public class StudentListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// StudentListFragment reads the "course_id" extra from this intent itself.
		actionBar.setTitle(R.string.course_list_title2);
		// Skipped on recreation, when the fragment manager restores the fragment already added;
		// adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			loadFragment(0);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Any index but 0 throws IllegalArgumentException.
	 */
	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new StudentListFragment();
		default:
			throw new java.lang.IllegalArgumentException("getCurrentFragment: unexpected index: "+CurrentIndex);
		}
	}

	/**
	 * Once committed, the transaction runs asynchronously, after onCreate has returned.
	 */
	public void loadFragment(int index){
		Fragment  fragment = instantiateCurrentFragment(index);
		getSupportFragmentManager()
			.beginTransaction()
			.add(android.R.id.content, fragment)
			.commit();
	}
}
