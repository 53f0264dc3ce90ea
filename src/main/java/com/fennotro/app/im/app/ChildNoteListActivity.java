package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.ChildNoteListFragment;
import com.fennotro.chat.R;

/**
 * Notes of one course of the child in ImApp.children_new. The fragment reads the "course_id" and
 * "course_name" extras; the course name is also the title.
 */
public class ChildNoteListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		String course_name = getIntent().getStringExtra("course_name");
		if (course_name != null && !course_name.isEmpty()) {
			actionBar.setTitle(course_name);
		} else {
			actionBar.setTitle(R.string.child_course_title);
		}

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new ChildNoteListFragment()).commit();
		}
	}
}
