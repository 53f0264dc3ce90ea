/*
 * Result pages flow through FennotroRequest into mAdapter. ImApp.SearchAppListPageManager tracks
 * the current page and whether more pages exist. The first load and each "more" click both pass
 * this fragment as the listener, so after every page onRequestFinished decides whether load-more
 * stays on. Pull-to-refresh is disabled, so the first page is requested once per
 * onActivityCreated.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AppBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Apps;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.data.request.FennotroRequest.RequestFinishListener;

/**
 * Shows app search results for mQuery, loaded page by page through the bottom "more" control.
 * The query constructor also keeps the query in the arguments Bundle, so a fragment the system
 * recreates through the no-argument constructor reads it back in onActivityCreated.
 */
@SuppressLint("ValidFragment")
public class SearchAppListFragment extends SimpleListFragment implements
		RequestFinishListener {
	public int catid;

	private boolean isRefresh = false;

	private DropDownListView mListView;

	private AppBucketAdapter mAdapter;

	private Apps apps;

	private Activity mContext;
	public String mQuery;

	public SearchAppListFragment() {
		super();
		mContext = getActivity();
	}

	public SearchAppListFragment(String query) {
		super();
		mQuery = query;
		Bundle args = new Bundle();
		args.putString("query", query);
		setArguments(args);
		mContext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		mPullToRefreshLayout.setEnabled(false);
		apps = new Apps();
		int rmd_wide = 100;
		mAdapter = new AppBucketAdapter(getActivity(), apps.getApps(), rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
		mQuery = getArguments().getString("query");
		// Asks for page 1; later pages reuse the same query and trailing arguments with
		// getCurrentPage() + 1.
		FennotroRequest
				.requestSearchAppList(mQuery, 1, 2, 49, mAdapter,
						SearchAppListFragment.this);

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// Load-more is enabled only while the page manager reports more data. onCreateView
			// starts it disabled.
			if (ImApp.SearchAppListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * The order matters: onRequestFinished sets the content state, and the empty state set
	 * afterwards replaces it. Swapping the two calls would leave an error showing as content.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);

		mListView.setOnBottomListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is repeated on click, so a tap after the last page sends nothing; when
				// the current page is 3, the request asks for page 4.
				if (ImApp.SearchAppListPageManager.hasMoreData()) {
					FennotroRequest
							.requestSearchAppList(
									mQuery,
									ImApp.SearchAppListPageManager
											.getCurrentPage() + 1, 2, 49,
									mAdapter,
									SearchAppListFragment.this);

				}

			}
		});

		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}
