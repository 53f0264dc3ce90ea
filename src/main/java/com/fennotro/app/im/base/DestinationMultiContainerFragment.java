package com.fennotro.app.im.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotro.chat.R;

/**
 * A fragment showing its tabs in a ViewPager (R.id.pager in the layout the subclass passes). The
 * selected tab is kept in the SharedPreferences file named prefName and shown again next time.
 */
public abstract class DestinationMultiContainerFragment extends Fragment {

	/**
	 * The tabs, the tab shown first, and whether that default tab is shown every time instead of
	 * the tab selected last.
	 */
	public static class TabConfig {
		private static final String KEY_SELECTED_TAB = "selected_tab";

		final MainFragmentPagerAdapter.TabSpec[] tabSpecs;
		final int defaultTab;
		final boolean alwaysDefaultTab;

		public TabConfig(MainFragmentPagerAdapter.TabSpec[] tabSpecs, int defaultTab,
				boolean alwaysDefaultTab) {
			this.tabSpecs = tabSpecs;
			this.defaultTab = defaultTab;
			this.alwaysDefaultTab = alwaysDefaultTab;
		}

		/** The tab to show first: the one kept under prefName, if it is still a valid tab. */
		int loadSelectedTab(Context context, String prefName) {
			if (alwaysDefaultTab) {
				return defaultTab;
			}
			int tab = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(
					KEY_SELECTED_TAB, defaultTab);
			return tab >= 0 && tab < tabSpecs.length ? tab : defaultTab;
		}

		void saveSelectedTab(Context context, String prefName, int tab) {
			SharedPreferences.Editor editor = context.getSharedPreferences(prefName,
					Context.MODE_PRIVATE).edit();
			editor.putInt(KEY_SELECTED_TAB, tab);
			editor.apply();
		}
	}

	private final TabConfig mTabConfig;
	private final String mPrefName;
	private final int mLayoutResId;
	private ViewPager mViewPager;

	protected DestinationMultiContainerFragment(TabConfig tabConfig, String prefName,
			int layoutResId) {
		mTabConfig = tabConfig;
		mPrefName = prefName;
		mLayoutResId = layoutResId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(mLayoutResId, container, false);
		mViewPager = (ViewPager) v.findViewById(R.id.pager);
		mViewPager.setAdapter(new MainFragmentPagerAdapter(getActivity(),
				getChildFragmentManager(), mTabConfig.tabSpecs));
		mViewPager.setCurrentItem(mTabConfig.loadSelectedTab(getActivity(), mPrefName));
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		mTabConfig.saveSelectedTab(getActivity(), mPrefName, mViewPager.getCurrentItem());
	}
}
