/*
 * Shows the parents of one student as a paged list, using the "studentid" extra from the hosting
 * activity's intent. onActivityCreated requests page 1, and pull-to-refresh resets
 * ImApp.ParentListPageManager to page 1 and requests it again. The footer click asks for the page
 * after the manager's current one, but only while it reports more data. Every response, success or
 * error, ends in onRequestFinished, which shows content, stops the refresh spinner and shows or
 * hides the footer.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ParentBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Parents;
import com.fennotro.data.request.FennotroRequest;

public class ParentListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	/**
	 * Static, so one value is shared by every instance; it is set in onActivityCreated and used by
	 * the footer listener and refresh requests, then cleared in onDestroyView.
	 */
	public static Context context;
	private ParentBucketAdapter mAdapter;

	private DropDownListView mListView;
	private boolean isRefresh = false;
	public int status = 3;
	public String studentid = "";
	private Parents parents;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		context = getActivity();
		parents = new Parents();

		// The adapter is handed to each request below, so the request code fills this same adapter
		// rather than a new list.
		mAdapter = new ParentBucketAdapter(getActivity(),
				parents.getParents());
		setListAdapter(mAdapter);
		setItemClick();

		// getStringExtra returns null when the extra is absent, and that null is then passed on as
		// the student id.
		studentid = getActivity().getIntent().getStringExtra("studentid");
		// The first load always asks for page 1, whatever page the shared page manager last held.
		FennotroRequest.requestStudentParentList2(context, ImApp.uid,studentid,1,mAdapter, this);
		// The footer stays hidden until onRequestFinished learns whether more pages exist.
		mListView.setOnBottomStyle(false);
	}

	@Override
	public void onRequestFinished() {
		// Reached on success and, through onErrorResponse, on failure, so the loading state and
		// spinner are always cleared.
		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The footer follows whether more pages remain.
		mListView.setOnBottomStyle(ImApp.ParentListPageManager.hasMoreData());
        
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The layout from the superclass must hold a DropDownListView under android.R.id.list, or
		// this cast throws ClassCastException.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (ImApp.ParentListPageManager.hasMoreData()) {
		    	isRefresh = false;
				// Worked case: if the page manager's current page is 2, this asks for page 3.
				FennotroRequest.requestStudentParentList2(context, ImApp.uid, studentid, ImApp.ParentListPageManager.getCurrentPage() + 1, mAdapter, ParentListFragment.this);
				}		
		}
				});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		// The counter is reset before the request, so later footer clicks count on from page 1.
		ImApp.ParentListPageManager.setCurrentPage(1);
		FennotroRequest.requestStudentParentList2(context, ImApp.uid, studentid, ImApp.ParentListPageManager.getCurrentPage(), mAdapter, this);
	}
	
	   public void setItemClick(){
	    	// onCreateView runs before onActivityCreated, so mListView is already assigned when
	    	// this is called.
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long id) {
				}
	    		
	    	});
	       }
	    

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// It is cleared only while it still holds this fragment's activity, so a value set by a
		// newer instance is kept.
		if (context == getActivity())
			context = null;
	}

}
