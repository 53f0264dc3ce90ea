package com.fennotro.app.im.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.R;

/**
 * A detail screen whose layout (passed by the subclass) has a header and the tabs in a ViewPager
 * (R.id.pager). onCreate sets the layout and the pager, so a subclass can look up its header
 * views and call getViewPager() right after super.onCreate. The selected tab is kept in the
 * SharedPreferences file named prefName; the options menu is menuResId.
 */
public abstract class DestinationMultiFragmentActivity extends BaseActionBarActivity {

	/** See DestinationMultiContainerFragment.TabConfig. */
	public static class TabConfig extends DestinationMultiContainerFragment.TabConfig {
		public TabConfig(MainFragmentPagerAdapter.TabSpec[] tabSpecs, int defaultTab,
				boolean alwaysDefaultTab) {
			super(tabSpecs, defaultTab, alwaysDefaultTab);
		}
	}

	private final TabConfig mTabConfig;
	private final String mPrefName;
	private final int mLayoutResId;
	private final int mMenuResId;
	private ViewPager mViewPager;

	protected DestinationMultiFragmentActivity(TabConfig tabConfig, String prefName,
			int layoutResId, int menuResId) {
		mTabConfig = tabConfig;
		mPrefName = prefName;
		mLayoutResId = layoutResId;
		mMenuResId = menuResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutResId);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new MainFragmentPagerAdapter(this, getSupportFragmentManager(),
				mTabConfig.tabSpecs));
		mViewPager.setCurrentItem(mTabConfig.loadSelectedTab(this, mPrefName));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTabConfig.saveSelectedTab(this, mPrefName, mViewPager.getCurrentItem());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(mMenuResId, menu);
		return true;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
}
