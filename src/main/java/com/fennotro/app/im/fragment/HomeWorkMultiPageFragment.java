/*
 * Hosts the homework screens as a two-tab pager, with the full homework list first and the
 * unpublished list second. The tabs are built once in a static block and passed to the base
 * container with a preference name and the standard view pager layout.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;

public final class HomeWorkMultiPageFragment extends DestinationMultiContainerFragment {

    private static final String TAG = HomeWorkMultiPageFragment.class.getSimpleName();

    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS;
    private static final TabConfig TAB_CONFIG;
    static {
        TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[2];
        TAB_SPECS[0] = new MainFragmentPagerAdapter.TabSpec(HomeWorkListFragment.class, R.string.homework_all);
        TAB_SPECS[1] = new MainFragmentPagerAdapter.TabSpec(HomeWorkNoPublishListFragment.class, R.string.homework_no);
        TAB_CONFIG = new TabConfig(TAB_SPECS, 0, false);
    }

    public HomeWorkMultiPageFragment() {
        super(TAB_CONFIG, "dabout_pref", R.layout.sns_standard_viewpager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }    
}
