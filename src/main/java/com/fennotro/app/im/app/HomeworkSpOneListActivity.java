/*
 * Expert set list hosted in the window's content frame. onCreate sets the layout, up arrow and
 * title, and adds HomeWorkSpOneListFragment via loadFragment(0) when there is no saved state.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.HomeWorkSpOneListFragment;
import com.fennotro.chat.R;

/**
 * Expert homework sets of the class (ImApp.homework_question is "sp").
 */
public class HomeworkSpOneListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Restored instances reuse the fragment the manager saved; another add would give two.
		if (savedInstanceState == null) {
			loadFragment(0);
		}
		actionBar.setTitle(R.string.title_homework_sp_one);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new HomeWorkSpOneListFragment();
		default:
			throw new java.lang.IllegalArgumentException("getCurrentFragment: unexpected index: "+CurrentIndex);
		}
	}

	public void loadFragment(int index){
		Fragment  fragment = instantiateCurrentFragment(index);
		// No back stack entry is added, so back closes the activity rather than the fragment.
		getSupportFragmentManager()
			.beginTransaction()
			.add(android.R.id.content, fragment)
			.commit();
	}
}
