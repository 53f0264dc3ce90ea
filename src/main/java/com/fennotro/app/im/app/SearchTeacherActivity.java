package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SearchRecommendTeacherListFragment;
import com.fennotro.chat.R;

/**
 * Teacher search home: recommended teachers and the searches.
 */
public class SearchTeacherActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.search_teacher_title);

		// The fragment reads its extras from this activity's intent.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SearchRecommendTeacherListFragment()).commit();
		}
	}
}
