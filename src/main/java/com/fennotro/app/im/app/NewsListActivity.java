/*
 * Article list for one public account. onCreate adds NewsListFragment on a first start and titles
 * the action bar from the PublicNum passed as "public_num", falling back to a fixed label.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.NewsListFragment;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;

/**
 * The articles of one public account. Hosts NewsListFragment, which reads the account's "id" from
 * this screen's intent; the title is the name of the "public_num" extra.
 */
public class NewsListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			loadFragment(0);
		}
		// Read on every create, restores included, so the title is set again after recreation.
		PublicNum num = getIntent().getParcelableExtra("public_num");
		// Both checks guard the fallback: no extra, or a PublicNum whose name is null, shows the
		// generic public accounts label.
		if (num != null && num.name != null) {
			actionBar.setTitle(num.name);
		} else {
			actionBar.setTitle(R.string.label_public_accounts);
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes with no exit animation instead of running super.
		finish();
		overridePendingTransition(0, 0);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new NewsListFragment();
		default:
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
