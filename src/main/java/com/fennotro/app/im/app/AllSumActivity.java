/*
 * Hosts one study statistics list fragment under an action bar titled study_statistic with an up
 * arrow; loadFragment adds the fragment that instantiateCurrentFragment picks into the content
 * view.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.StudyAllSumListFragment;
import com.fennotro.chat.R;

public class AllSumActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager restores the existing fragment, so adding it only on
		// a first launch avoids a second copy.
		if (savedInstanceState == null) {
			loadFragment(0);
		}
    	actionBar.setTitle(R.string.study_statistic);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new StudyAllSumListFragment();
		// Only index 0 exists; any other index throws.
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
