package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SchoolSelectEditListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * The teacher's pick of a school in the region "id" chosen on the location screens. A school
 * missing from the list is typed in through the fragment's menu (SchoolEditActivity).
 */
public class SchoolSelectEditActivity extends BaseActionBarActivity {

	String id = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_school_list);

		id = getIntent().getStringExtra("id");
		if (id == null) {
			id = "0";
		}

		if (savedInstanceState == null) {
			SchoolSelectEditListFragment fragment = new SchoolSelectEditListFragment(id, ImApp.city_addr);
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
