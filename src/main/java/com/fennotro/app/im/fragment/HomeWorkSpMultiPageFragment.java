/*
 * Hosts a two-tab pager: the first tab is HomeWorkSpListFragment and the second is
 * HomeWorkSpNoPublishListFragment, each labeled by its string resource. All tab setup is handled
 * by the superclass through TAB_CONFIG.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;

public final class HomeWorkSpMultiPageFragment extends DestinationMultiContainerFragment {

	@SuppressWarnings("unused")
	private static final String TAG = HomeWorkSpMultiPageFragment.class.getSimpleName();
	private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[] {
			new MainFragmentPagerAdapter.TabSpec(HomeWorkSpListFragment.class, R.string.homework_all),
			new MainFragmentPagerAdapter.TabSpec(HomeWorkSpNoPublishListFragment.class, R.string.homework_no), };
	private static final TabConfig TAB_CONFIG = new TabConfig(TAB_SPECS, 0, false);

	public HomeWorkSpMultiPageFragment() {
		// Passes the tab config, the preference name "dabout_pref" and the pager layout to the
		// superclass, which builds the tabs from them.
		super(TAB_CONFIG, "dabout_pref", R.layout.sns_standard_viewpager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 }

}
