/*
 * Hosts two tabs, VipListFragment and AdvancedVipListFragment, by handing a static TabConfig, a
 * preference name and a view-pager layout to the DestinationMultiContainerFragment constructor.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;

/**
 * A Fragment that exposes two tabs : VIP / advanced VIP
 */
public final class VipMultiPageFragment extends DestinationMultiContainerFragment {
	
	
	private static final String TAG = VipMultiPageFragment.class.getSimpleName();

	/**
	 * Each tab pairs a fragment class with its title string resource, and every instance shares
	 * this one static array.
	 */
	private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[]{
			new MainFragmentPagerAdapter.TabSpec(VipListFragment.class, R.string.vip_title),
			new MainFragmentPagerAdapter.TabSpec(AdvancedVipListFragment.class, R.string.advanced_vip_title)

	};
	private static final DestinationMultiContainerFragment.TabConfig TAB_CONFIG = new DestinationMultiContainerFragment.TabConfig(TAB_SPECS, 0 , false);

	public VipMultiPageFragment() {
		super(TAB_CONFIG, "dabout_pref", R.layout.sns_standard_viewpager);
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


}
