package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.RunFilterListFragment;
import com.fennotro.chat.R;

/**
 * Options of one step-up filter, chosen by the "id" extra.
 */
public class RunFilterSelectListActivity extends BaseActionBarActivity {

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
				.add(android.R.id.content, new RunFilterListFragment()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Slides back the way the caller slid this picker in.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
