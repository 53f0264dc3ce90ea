/*
 * Hosts the three daily-list tabs in a view pager. A static block fills TAB_SPECS with the
 * empty-category list, the rank list and the newest list, each with its title string. It then
 * wraps them in one TabConfig that every instance passes to the base class, along with a
 * preference name and a layout.
 */
package com.fennotro.app.im.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;

public final class EveryDayUpMultiPageFragment extends DestinationMultiContainerFragment {
    private static final String TAG = EveryDayUpMultiPageFragment.class.getSimpleName();

    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[3];

    private static final DestinationMultiContainerFragment.TabConfig TAB_CONFIG;

    static {
    	// The array order sets the tab order: index 0 is the empty-category list, 1 is rank and 2
    	// is newest.
    	TAB_SPECS[0] = new MainFragmentPagerAdapter.TabSpec(EveryDayUpListFragment.class, R.string.everyday_up_tab1);
    	TAB_SPECS[1] = new MainFragmentPagerAdapter.TabSpec(EveryDayUpRankListFragment.class, R.string.everyday_up_tab2);
    	TAB_SPECS[2] = new MainFragmentPagerAdapter.TabSpec(EveryDayUpHotListFragment.class, R.string.everyday_up_tab3);
        TAB_CONFIG = new DestinationMultiContainerFragment.TabConfig(TAB_SPECS, 0, false);
    }

    public EveryDayUpMultiPageFragment() {
        super(TAB_CONFIG, "chat_pref", R.layout.sns_standard_viewpager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu for this container; each child tab also enables its own in
        // onActivityCreated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
