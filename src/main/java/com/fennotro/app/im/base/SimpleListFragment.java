package com.fennotro.app.im.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennotro.chat.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Base of the app's list screens: a pull-to-refresh list (a DropDownListView as android.R.id.list
 * with its "load more" footer), the empty views android.R.id.empty and R.id.empty_view, and a
 * loading view. mLoadingDataViewManager starts in the loading state; a subclass sets 2 (content)
 * or 3 (empty) when its request ends and calls mPullToRefreshLayout.setRefreshComplete().
 * The variants differ only by the layout they return from {@link #getLayoutResId()}.
 */
public abstract class SimpleListFragment extends ListFragment implements OnRefreshListener,
		AbsListView.OnScrollListener {

	protected LoadingDataViewManager mLoadingDataViewManager;
	protected PullToRefreshLayout mPullToRefreshLayout;

	/**
	 * The layout onCreateView inflates. It must hold R.id.ptr_layout, R.id.content_view,
	 * R.id.loading_view, R.id.error_view and a ListView as android.R.id.list.
	 */
	protected int getLayoutResId() {
		return R.layout.simple_list_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutResId(), container, false);
		mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mLoadingDataViewManager = new LoadingDataViewManager(v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// ListFragment makes android.R.id.empty the list's empty view. A subclass that chose
		// another one in onCreateView keeps it, and android.R.id.empty stays hidden.
		ListView list = (ListView) view.findViewById(android.R.id.list);
		View chosenEmptyView = list.getEmptyView();
		super.onViewCreated(view, savedInstanceState);
		View standardEmptyView = view.findViewById(android.R.id.empty);
		if (chosenEmptyView != null && chosenEmptyView != standardEmptyView) {
			if (standardEmptyView != null) {
				standardEmptyView.setVisibility(View.GONE);
			}
			list.setEmptyView(chosenEmptyView);
		}
		list.setOnScrollListener(this);
	}

	/**
	 * Called when the user pulls the list, and by subclasses with null to reload. Without a
	 * reload of its own a screen just ends the refresh.
	 */
	@Override
	public void onRefreshStarted(View view) {
		mPullToRefreshLayout.setRefreshComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
