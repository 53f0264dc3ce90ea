/*
 * Shows the daily list for the empty category in a list with pull-to-refresh and a load-more
 * footer. onCreateView binds the list view and footer listener before onActivityCreated builds the
 * adapter and sends the first request for page 1. FennotroRequest is given the adapter,
 * mPageManager and this fragment, and its two callbacks set the loading view and footer from the
 * row count and mPageManager. Pull-to-refresh resets to page 1, a footer click requests the page
 * after the current one, and a configuration change remeasures the adapter and restores the scroll
 * position.
 */
package com.fennotro.app.im.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.EveryDayUpBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.EveryDayUp;
import com.fennotro.data.bean.EveryDayUps;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * Tab for the empty catid. It keeps its own page counter, apart from the newest and rank tabs.
 */
public class EveryDayUpListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
	private EveryDayUpBucketAdapter mAdapter;
	private ArrayList<EveryDayUp> data = new ArrayList<EveryDayUp>();
	private EveryDayUps everyDayUps;
	int rmd_wide =100;
	/**
	 * This empty string is sent as the category on every list request from this fragment.
	 */
	public String catid = "";
	private PageManager mPageManager = new PageManager();

	public EveryDayUpListFragment() {
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		everyDayUps = new EveryDayUps();
		mAdapter = new EveryDayUpBucketAdapter(getActivity(), data,rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
		setItemClick();
		// The footer is hidden while page 1 loads and turned back on by onRequestFinished when
		// more pages remain.
		mListView.setOnBottomStyle(false);
		FennotroRequest.requestEveryDayUpList(catid, 1, mPageManager, ImApp.uid, ImApp.token,
				mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
        if(mAdapter.getCount()==0){
        	mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        }else{
        	mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
		// Any exception from the refresh, footer or style calls is caught and dropped, so the
		// loading state already set is kept.
		try {
			 mPullToRefreshLayout.setRefreshComplete();
			 mListView.onBottomComplete();
			 if (mPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(true);
				} else {
					mListView.setOnBottomStyle(false);
				}
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.onRequestFinished();
		// After the shared finish handling runs, the state is set to 3 only when no rows are
		// loaded.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// Unless the response changes the counter, the next footer click after a refresh asks for
		// page 2 rather than continuing from the old page.
		mPageManager.setCurrentPage(1);
		FennotroRequest.requestEveryDayUpList(catid, 1, mPageManager, ImApp.uid, ImApp.token,
				mAdapter, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// Before any request has run, the footer style comes from the page counter's initial
		// state.
		if (mPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPageManager.hasMoreData()) {
					FennotroRequest.requestEveryDayUpList(catid,
							mPageManager.getCurrentPage() + 1, mPageManager, ImApp.uid, ImApp.token,
							mAdapter, EveryDayUpListFragment.this);
				}
			}
		});
		return v;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateStatus();
	}
	public void updateStatus(){
		// The first visible row times the old bucket size gives an item index, and that index
		// divided by the new size gives the row to restore. For example, row 4 with size 3 gives
		// item 12; if the size is 2 after remeasuring, the list scrolls to row 6.
		int index = mListView.getFirstVisiblePosition();
		int position = index * mAdapter.getBucketSize();
		mAdapter.enableAutoMeasure(rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
    	index = position/mAdapter.getBucketSize();
    	mListView.setSelectionFromTop(index, 0);
	}

	public void setItemClick() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
			}
		});
	}
}
