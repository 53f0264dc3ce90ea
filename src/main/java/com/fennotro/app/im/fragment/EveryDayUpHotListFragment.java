/*
 * Shows the "newest" daily-list category in a list with pull-to-refresh and a load-more footer.
 * onCreateView finds the list and wires the footer. onActivityCreated then builds the adapter over
 * the data list and hands it, with mPageManager and this listener, to FennotroRequest for page 1.
 * The callbacks onRequestFinished and onErrorResponse then set the loading view and footer from
 * mPageManager. A refresh restarts at page 1, the footer asks for the next page, and a
 * configuration change rebinds the adapter and scrolls back near the same item.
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
 * Newest tab of the daily list. Its paging state is its own, apart from the list and rank tabs.
 */
public class EveryDayUpHotListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
	private EveryDayUpBucketAdapter mAdapter;
	private ArrayList<EveryDayUp> data = new ArrayList<EveryDayUp>();
	private EveryDayUps everyDayUps;
	/**
	 * The same value goes to the adapter constructor and to enableAutoMeasure in updateStatus.
	 */
	int rmd_wide =100;
	public String catid = "newest";
	private PageManager mPageManager = new PageManager();

	public EveryDayUpHotListFragment() {
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		everyDayUps = new EveryDayUps();
		mAdapter = new EveryDayUpBucketAdapter(getActivity(), data,rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
		setItemClick();
		// The footer stays hidden until the first response arrives; onRequestFinished shows it
		// only if mPageManager reports more data.
		mListView.setOnBottomStyle(false);
		FennotroRequest.requestEveryDayUpList(catid, 1, mPageManager, ImApp.uid, ImApp.token,
				mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
        // A load that leaves the adapter with no rows shows the empty view instead of the list.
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
		// This runs after onRequestFinished, so a failed request always ends in the empty state,
		// even when rows from earlier pages are still in the adapter.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefreshStarted(View arg0) {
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
				// With the current page at 2, a click asks for page 3; once hasMoreData is false,
				// clicks do nothing.
				if (mPageManager.hasMoreData()) {
					FennotroRequest.requestEveryDayUpList(catid,
							mPageManager.getCurrentPage() + 1, mPageManager, ImApp.uid, ImApp.token,
							mAdapter, EveryDayUpHotListFragment.this);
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
		// Keeps the first visible item across the rebind. For example, if row 5 is first and the
		// bucket size is 2, the item index is 10; if getBucketSize returns 3 after
		// enableAutoMeasure, the list scrolls to row 10 / 3 = 3.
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
