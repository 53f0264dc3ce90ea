package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.base.ServiceMultiContainerFragment;
import com.fennotro.chat.R;

/**
 * Service pages of the bound children, one page per child (ImApp.childrenList).
 */
public class ServiceListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.service_child_title);

		// The fragment reads its extras from this activity's intent.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, ServiceMultiContainerFragment.newInstance()).commit();
		}
	}
}
