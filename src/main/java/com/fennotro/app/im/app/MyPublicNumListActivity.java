/*
 * List of followed public accounts held in one MyPublicNumListFragment. onCreate sets the action
 * bar and adds the fragment on a first start, and back closes the screen with no animation.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.MyPublicNumListFragment;
import com.fennotro.chat.R;

/**
 * The public accounts the user follows. Hosts MyPublicNumListFragment, which reads what it needs from this screen's intent.
 */
public class MyPublicNumListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			// Recreated instances keep the restored fragment instead of adding a second.
			loadFragment(0);
		}
		actionBar.setTitle(R.string.label_public_accounts);

	}

	@Override
	public void onBackPressed() {
		// Ends the activity directly, bypassing super.onBackPressed, and disables the exit
		// transition.
		finish();
		overridePendingTransition(0, 0);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new MyPublicNumListFragment();
		default:
			// Unknown indexes fail here.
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
