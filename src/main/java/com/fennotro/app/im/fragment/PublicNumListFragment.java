/*
 * Lists public accounts page by page, and a tap opens PublicDetailActivity with the chosen
 * account. Page 1 is requested in onActivityCreated and again on each onResume through
 * onRefreshStarted, which also resets ImApp.PublicNumListManager to page 1. The footer asks for
 * the page after the manager's current one. After each response, onRequestFinished shows the empty
 * view or the list depending on the adapter count, stops the spinner and sets the footer from the
 * page manager.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.PublicNumAdapter;
import com.fennotro.app.im.app.PublicDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class PublicNumListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {
	private PublicNumAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	/**
	 * The adapter is built on this list, and the requests fill it through the adapter.
	 */
	private ArrayList<PublicNum> publicNumList = new ArrayList<PublicNum>();
	private TextView mEmptyView;
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		mAdapter = new PublicNumAdapter(getActivity(), publicNumList);
		setListAdapter(mAdapter);
		FennotroRequest.requestPublicNums(ImApp.uid, ImApp.token, 1, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		PublicNum num = (PublicNum) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), PublicDetailActivity.class);
		// putExtra takes this value only because PublicNum is Serializable or Parcelable; the
		// detail screen reads it back under the key "num".
		intent.putExtra("num", num);
		startActivity(intent);
	}
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Worked case: a response that leaves 0 rows shows STATE_EMPTY, while 5 rows show
		// STATE_CONTENT.
		if(mAdapter.getCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		
		try{
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The footer is shown after a load only while more pages remain. The bottom listener still
		// checks hasMoreData before requesting.
		mListView.setOnBottomStyle(ImApp.PublicNumListManager.hasMoreData());
		}catch(Exception e){}
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures take the same path, so an error with no rows loaded also ends in the empty
		// state.
		onRequestFinished();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mEmptyView = (TextView) v.findViewById(android.R.id.empty);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnBottomStyle(false);

		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Worked case: with the current page at 2, a tap loads page 3; when no more data
				// is reported the tap does nothing.
				if (ImApp.PublicNumListManager.hasMoreData()) {
					FennotroRequest.requestPublicNums(ImApp.uid, ImApp.token,
							ImApp.PublicNumListManager.getCurrentPage() + 1,
							mAdapter, PublicNumListFragment.this);
				}
			}
		});

		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the list is reloaded from page 1 each time the screen
		// comes back, including on first display after onActivityCreated's own request.
		onRefreshStarted(null);
	}
	@Override
	public void onRefreshStarted(View arg0) {
		// The literal 1 sent below and this reset keep the manager and the request on the same
		// page.
		ImApp.PublicNumListManager.setCurrentPage(1);
		FennotroRequest.requestPublicNums(ImApp.uid, ImApp.token, 1, mAdapter, this);
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
