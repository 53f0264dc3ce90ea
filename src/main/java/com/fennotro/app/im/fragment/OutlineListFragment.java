/*
 * Shows a paged course outline for the course held by the host activity, with a bottom "more"
 * control for loading further pages. Paging state lives in the shared
 * ImApp.OutlineListPageManager. onCreateView sets the bottom control from hasMoreData, a bottom
 * click asks for getCurrentPage() + 1, refresh resets the page to 1, and onRequestFinished reads
 * hasMoreData again after each load. The adapter's rows are cleared when the view is destroyed.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.OutlineAdapter;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Outlines;
import com.fennotro.data.request.FennotroRequest;

public class OutlineListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
	private OutlineAdapter mAdapter;

	private Outlines outlines;
 
	private boolean isRefresh = false;
	 /**
	  * Sent unchanged by the refresh and "more" requests, so it stays "" for them when the host
	  * check in onActivityCreated fails.
	  */
	 String courseId = "";

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		outlines = new Outlines();
		mAdapter = new OutlineAdapter(getActivity(), outlines.getOutlines());
		setListAdapter(mAdapter);
		
		
		// Loads only when hosted by SearchTeacherDetailBuyActivity; otherwise courseId stays "" and no
		// initial request is sent.
		if(getActivity() instanceof SearchTeacherDetailBuyActivity)
		{
			SearchTeacherDetailBuyActivity ac = ((SearchTeacherDetailBuyActivity)getActivity());
			// courseId holds the course id and is sent as the first request argument;
			// the user id is sent separately.
			courseId = ac.answerCourse.id;
			
		    // The first page is requested as 1 without setting the page manager here.
		    FennotroRequest.requestOutlineList(courseId, ImApp.uid, 1, mAdapter, this);
		}
	}

	@Override
	public void onRequestFinished() {

		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);

		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();

			// The bottom "more" control follows the manager after every load, so a refresh can
			// turn it back on.
			if (!ImApp.OutlineListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(false);
			} else {
				mListView.setOnBottomStyle(true);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		 
		mListView = ((DropDownListView) v.findViewById(android.R.id.list));
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		
		// The manager is a static field shared across the app, so this first state reflects the
		// last outline load, before this fragment's own request returns.
		if (ImApp.OutlineListPageManager.hasMoreData()) { 
		    mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		
		
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				
				// Only requests while the manager still reports more data; with the current page
				// at 2, for example, page 3 is asked for.
				if (ImApp.OutlineListPageManager.hasMoreData()) { 
					  
					FennotroRequest.requestOutlineList(courseId, ImApp.uid,ImApp.OutlineListPageManager.getCurrentPage() +1, mAdapter,OutlineListFragment.this);
				}
					
				
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// The page is reset before the request, so the manager matches the page 1 being fetched.
		ImApp.OutlineListPageManager.setCurrentPage(1);
		FennotroRequest.requestOutlineList(courseId, ImApp.uid, 1, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		 
	}
	
	@Override
	public void onDestroyView() {
		// Empties the adapter's rows as the view goes away.
		mAdapter.clear();
		super.onDestroyView();
	}
}
