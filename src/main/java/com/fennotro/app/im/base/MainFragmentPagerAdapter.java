package com.fennotro.app.im.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per TabSpec: the page is a new instance of the spec's fragment class (which needs a
 * public no-arg constructor) and its title is the spec's string.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	public static class TabSpec {
		public final Class<? extends Fragment> fragmentClass;
		public final int titleResId;

		public TabSpec(Class<? extends Fragment> fragmentClass, int titleResId) {
			this.fragmentClass = fragmentClass;
			this.titleResId = titleResId;
		}
	}

	private final Context mContext;
	private final TabSpec[] mTabSpecs;

	public MainFragmentPagerAdapter(Context context, FragmentManager fm, TabSpec[] tabSpecs) {
		super(fm);
		mContext = context;
		mTabSpecs = tabSpecs;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(mContext, mTabSpecs[position].fragmentClass.getName());
	}

	@Override
	public int getCount() {
		return mTabSpecs.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mContext.getString(mTabSpecs[position].titleResId);
	}
}
