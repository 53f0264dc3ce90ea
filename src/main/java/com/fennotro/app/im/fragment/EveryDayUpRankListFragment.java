/*
 * Shows the "rank" category of the daily list in a list with pull-to-refresh and a load-more
 * footer. The view is created and its footer listener set before onActivityCreated makes the
 * adapter and requests page 1. Each request passes the adapter, this fragment's own mPageManager
 * and this fragment as listener to FennotroRequest. The success and error callbacks then pick the
 * empty or content state and show or hide the footer. Refresh, footer clicks and configuration
 * changes reuse the same adapter and counter.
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
 * Rank tab. It keeps its own page counter, apart from the other two daily tabs.
 */
public class EveryDayUpRankListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
	private EveryDayUpBucketAdapter mAdapter;
	private ArrayList<EveryDayUp> data = new ArrayList<EveryDayUp>();
	private EveryDayUps everyDayUps;
	int rmd_wide =100;
	/**
	 * This value is the category sent on each request: first load, refresh and next page.
	 */
	public String catid = "rank";
	private PageManager mPageManager = new PageManager();

	public EveryDayUpRankListFragment() {
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		everyDayUps = new EveryDayUps();
		// mListView is used below, so this relies on onCreateView having already run, as the
		// fragment lifecycle does before onActivityCreated.
		mAdapter = new EveryDayUpBucketAdapter(getActivity(), data,rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
		setItemClick();
		mListView.setOnBottomStyle(false);
		FennotroRequest.requestEveryDayUpList(catid, 1, mPageManager, ImApp.uid, ImApp.token,
				mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
        // Zero rows after any load, including a refresh that returned nothing, switches to the
        // empty view.
        if(mAdapter.getCount()==0){
        	mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        }else{
        	mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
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
		// This overrides whatever onRequestFinished chose, so any error response leaves the empty
		// state showing.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// The counter is reset before the request, so page numbering starts again from 1.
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
		if (mPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next page is the current page plus one, for example 1 then 2; with no more
				// data the click is ignored.
				if (mPageManager.hasMoreData()) {
					FennotroRequest.requestEveryDayUpList(catid,
							mPageManager.getCurrentPage() + 1, mPageManager, ImApp.uid, ImApp.token,
							mAdapter, EveryDayUpRankListFragment.this);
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
		// The scroll position is carried over as an item index. For example, row 3 with bucket
		// size 4 is item 12; if the size becomes 6 after enableAutoMeasure, the list returns to
		// row 2.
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
