/*
 * Hosts a two-tab pager with the student homework-check list and the wrong-question list. The
 * constructor passes the static TAB_CONFIG, the preference name "dabout_pref" and the pager layout
 * to the superclass.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;

import com.fennotro.app.im.base.DestinationMultiContainerFragment;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.chat.R;

public final class HomeWorkCheckMultiPageFragment extends
		DestinationMultiContainerFragment {

	private static final String TAG = HomeWorkCheckMultiPageFragment.class
			.getSimpleName();

	public HomeWorkCheckMultiPageFragment() {
		super(TAB_CONFIG, "dabout_pref",
				R.layout.sns_standard_viewpager);
	}

	private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[] {
			new MainFragmentPagerAdapter.TabSpec(StudentHomeWorkCheckListFragment.class,
					R.string.question_homework_student),
			new MainFragmentPagerAdapter.TabSpec(ErrQuestionListFragment.class,
					R.string.question_homework_err) };

	/**
	 * Static fields are initialized in the order they are written. TAB_SPECS must stay above this
	 * line, or TAB_CONFIG would receive null.
	 */
	private static final DestinationMultiContainerFragment.TabConfig TAB_CONFIG = new DestinationMultiContainerFragment.TabConfig(TAB_SPECS, 0,
			false);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
