package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SchoolSelectListFragment;
import com.fennotro.chat.R;

/**
 * Schools of a region ("id"), of one school type ("type"); with a "key" only the schools whose
 * name matches it.
 */
public class SchoolListActivity extends BaseActionBarActivity {

	String id = "0";
	String type = "3";
	String key = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_school_list);

		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// Left null when absent: the fragment then lists the region instead of searching it.
		key = getIntent().getStringExtra("key");

		if (id == null) {
			id = "0";
		}

		if (savedInstanceState == null) {
			SchoolSelectListFragment fragment = new SchoolSelectListFragment(id, type, key);
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
