/*
 * Sets the shared main layout and an up-enabled action bar, then places ChildCourseListFragment in
 * the window's content frame, which does all the loading; the activity keeps no state.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.ChildCourseListFragment;
import com.fennotro.chat.R;

/**
 * Courses of the child in ImApp.children_new.
 */
public class ChildCourseListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.child_course_title);

		// The fragment reads its extras from this activity's intent.
		if (savedInstanceState == null) {
			// Only on first creation: after recreation the fragment manager restores the fragment
			// itself, and adding it again would stack a second copy.
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new ChildCourseListFragment()).commit();
		}
	}
}
