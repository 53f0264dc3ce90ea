package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.RunStudentListFragment;
import com.fennotro.chat.R;

/**
 * Step-up student list for the category in ImApp.Run_cat_Id.
 */
public class RunStudentListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.run_student_title);

		// The fragment reads its extras from this activity's intent.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new RunStudentListFragment()).commit();
		}
	}
}
