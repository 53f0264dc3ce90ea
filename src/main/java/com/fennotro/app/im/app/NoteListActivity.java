/*
 * Notes screen for one student: a single NoteListFragment is added on a first start, and the
 * action bar title comes from the NoteStudent passed as "student".
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.NoteListFragment;
import com.fennotro.chat.R;
import com.fennotro.data.bean.NoteStudent;

/**
 * Notes of one student. The fragment reads the extras "student_id" and "student" (NoteStudent)
 * itself; the title is the student's name.
 */
public class NoteListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			loadFragment(0);
		}
		// Runs on each create, including restores, so the title survives recreation.
		NoteStudent student = getIntent().getParcelableExtra("student");
		// A missing "student" extra or a student whose uname is null falls back to the fixed note
		// list title.
		if (student != null && student.uname != null) {
			actionBar.setTitle(student.uname);
		} else {
			actionBar.setTitle(R.string.title_note_list);
		}
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new NoteListFragment();
		default:
			// Indexes other than 0 throw.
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
