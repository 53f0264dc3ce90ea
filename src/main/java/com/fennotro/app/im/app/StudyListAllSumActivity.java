package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.StudyKnowledgeSectionListFragment;
import com.fennotro.chat.R;

/**
 * Knowledge statistics of one grade (the "id" extra) for the student in ImApp.Student_uid. The
 * fragment reads the public field id from this activity.
 */
public class StudyListAllSumActivity extends BaseActionBarActivity {
	public int id = 0;

	public int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.study_statistic);

		id = getIntent().getIntExtra("id", 0);
		type = getIntent().getIntExtra("type", 0);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new StudyKnowledgeSectionListFragment(id)).commit();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The callers open this screen without a transition, so it closes without one too.
		overridePendingTransition(0, 0);
	}
}
