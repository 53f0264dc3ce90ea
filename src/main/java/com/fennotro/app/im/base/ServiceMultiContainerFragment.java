package com.fennotro.app.im.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotro.app.im.fragment.ServiceListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * Pages through the bound children: one ServiceListFragment per entry of ImApp.childrenList, in
 * list order. With no child bound there is still one page, which offers to bind a child.
 * The pages reach the pager through the static getViewPager() to move to the previous or next
 * child, so only one instance may be shown at a time.
 */
public class ServiceMultiContainerFragment extends Fragment {

	private static ViewPager mViewPager;

	public static ViewPager getViewPager() {
		return mViewPager;
	}

	public static ServiceMultiContainerFragment newInstance() {
		return new ServiceMultiContainerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No tab strip: each page's header carries the child's name and the arrows to page on.
		// Set before the adapter, because each page asks for the pager while its view is built.
		mViewPager = new ViewPager(getActivity());
		mViewPager.setId(R.id.pager);
		mViewPager.setAdapter(new ChildPagerAdapter(getChildFragmentManager()));
		return mViewPager;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewPager = null;
	}

	private static class ChildPagerAdapter extends FragmentStatePagerAdapter {

		ChildPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return ServiceListFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return Math.max(1, ImApp.childrenList.size());
		}
	}
}
