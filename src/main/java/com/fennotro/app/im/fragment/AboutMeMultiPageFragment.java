/*
 * Builds a pager screen with three tabs, each a fragment class paired with a title string, and
 * hands the resulting tab configuration to the superclass together with a preference key and a
 * layout. Each resume repopulates the header, which does nothing while no current course is held.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.SettingsFragment;
import com.fennotro.data.bean.Course;

public final class AboutMeMultiPageFragment extends DestinationMultiContainerFragment {
    private static final String TAG = AboutMeMultiPageFragment.class.getSimpleName();
    /**
     * The array holds exactly three specs and is filled by the static block below; Java runs
     * static initializers in text order, so the block finishes before TAB_CONFIG reads the array.
     */
    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[3];
    
    private Course mCurrentCourse;
    private int mSelectedTabIndex;
    
	private TextView mCircles;
	private TextView mCircles_add;
	private ImageView mPlayer_banner;
	private ImageView mPlayer_image;
    static {
        TAB_SPECS[0] = new MainFragmentPagerAdapter.TabSpec(AboutMeFragment.class, R.string.me_title1);
          TAB_SPECS[1] = new MainFragmentPagerAdapter.TabSpec(IncomeGroupListFragment.class, R.string.me_title12);
        TAB_SPECS[2] = new MainFragmentPagerAdapter.TabSpec(SettingsFragment.class,R.string.settings);
    }

    /**
     * Declared after the static block so that it wraps the already filled array rather than three
     * nulls.
     */
    private static final TabConfig TAB_CONFIG = new TabConfig(TAB_SPECS, 0, false);

    public AboutMeMultiPageFragment() {
        // Every instance shares the same static tab configuration, preference key and layout.
        super(TAB_CONFIG, "dabout_pref", R.layout.sns_standard_viewpager);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindViews() {
    }
    

	private void populateBasicHeaderViews() {
        // Returns early while no course is set, so resuming without a course leaves the header
        // untouched.
        if (mCurrentCourse == null) {
            return;
        }
	}
	
	private void populateViews() {
		populateBasicHeaderViews();
	}
	
	Course getCurrentCourse() {
        return mCurrentCourse;
    }
	
	String getCurrentCourseId() {
        // Callers must have a current course set; with a null course this throws
        // NullPointerException.
        return mCurrentCourse.id;
    }
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the header reflects whatever course is held at that moment.
		populateViews();
	}
	
	
}
