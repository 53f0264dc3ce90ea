/*
 * Shows the parent list for one course, read from the "courseId" intent extra, with the same
 * paging flow as the student version. It also adds an options menu that opens the notification
 * list. onActivityCreated requests page 1 and pull-to-refresh resets ImApp.ParentListPageManager
 * to page 1 before asking again. The footer asks for the page after the manager's current one
 * while it reports more data. Success and error responses both end in onRequestFinished. The page
 * manager is the same static object the student parent list uses, so whichever list loaded last
 * sets its state.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ParentBucketNewAdapter;
import com.fennotro.app.im.app.NotifyListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Parents;
import com.fennotro.data.request.FennotroRequest;

public class ParentListFragment_new extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	/**
	 * Static and shared across instances; the requests in the footer listener and in
	 * onRefreshStarted use it as their Context.
	 */
	public static Context context;
	private ParentBucketNewAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	public int status = 3;
	public String courseId = "";
	private Parents parents;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Needed so the system calls onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);
		context = getActivity();
		parents = new Parents();

		mAdapter = new ParentBucketNewAdapter(getActivity(),
				parents.getParents());
		setListAdapter(mAdapter);
		setItemClick();

		courseId = getActivity().getIntent().getStringExtra("courseId");
		// The first load always uses page 1 and the course id from the intent, which may be null
		// if the extra is missing.
		FennotroRequest.requestParentList(context, ImApp.uid,courseId,1,mAdapter, this);
		mListView.setOnBottomStyle(false);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The footer is visible only while the shared page manager says more pages remain.
		if (ImApp.ParentListPageManager.hasMoreData())
			mListView.setOnBottomStyle(true);
		else
			mListView.setOnBottomStyle(false);
        
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same completion path, so the spinner and footer are reset even when
		// nothing loaded.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (ImApp.ParentListPageManager.hasMoreData()) {
		    	isRefresh = false;
				// Worked case: with the current page at 1, a footer tap asks for page 2.
				FennotroRequest.requestParentList(context, ImApp.uid, courseId, ImApp.ParentListPageManager.getCurrentPage() + 1, mAdapter, ParentListFragment_new.this);
				}		
		}
				});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		// Resetting before the request makes the footer count from page 1 again after a refresh.
		ImApp.ParentListPageManager.setCurrentPage(1);
		FennotroRequest.requestParentList(context, ImApp.uid, courseId, ImApp.ParentListPageManager.getCurrentPage(), mAdapter, this);
	}
	
	   public void setItemClick(){
	    	// mListView was set in onCreateView, which the fragment lifecycle runs before
	    	// onActivityCreated.
	    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long id) {
				}
	    		
	    	});
	       }
	    

	@Override
	public void onDestroyView() {
		// Cleared before super.onDestroyView, and only when it still holds this fragment's
		// activity, so a newer instance's value survives.
		if (context == getActivity())
			context = null;
		super.onDestroyView();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the notify menu from this
        // fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.notify_menu, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_notify:
        	// The flag is set before the activity starts, and the course id and title come from
        	// ImApp globals rather than this fragment's courseId.
        	ImApp.isParentNotify = true;
		    Intent intent_notify = new Intent(getActivity(),NotifyListActivity.class);
		    intent_notify.putExtra("course_id",ImApp.vdo_id);
		    intent_notify.putExtra("course_name",ImApp.course_title);
		    intent_notify.putExtra("catid","11544");
		    startActivity(intent_notify);
            break;

        }
        // The notify case still returns the superclass's result instead of true.
        return super.onOptionsItemSelected(item);
    }
	
}
