/*
 * Shows one SchoolClassManagerListFragment in the content view. The action bar title is whatever
 * text ImApp.course_title holds when onCreate runs. loadFragment(0) adds the fragment on a fresh
 * start, and back slides out to the right.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SchoolClassManagerListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class SchoolClassManagerListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The class was chosen in SchoolClassAdapter, which left its name in ImApp.course_title.
		actionBar.setTitle(ImApp.course_title);
		// Only a first start adds the fragment, because recreation restores the one added before.
		if (savedInstanceState == null) {
			loadFragment(0);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new SchoolClassManagerListFragment();
		default:
			// Only index 0 maps to a fragment, and any other index throws.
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
