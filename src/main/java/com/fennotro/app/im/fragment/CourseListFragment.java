/*
 * Loads the user's courses into a CourseBucketAdapter, requesting page 1 at start and on
 * pull-to-refresh, and later pages from the list footer while the page manager reports more data.
 * Both the success and error callbacks end in onRequestFinished, which always shows content and
 * ends the refresh and footer loading. Tapping a row opens CourseDetailActivity with that Course
 * as the "course" extra, and the adapter is cleared when the view is destroyed.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseBucketAdapter;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Course;
import com.fennotro.data.bean.Courses;
import com.fennotro.data.request.FennotroRequest;

/**
 * Lists the user's courses page by page. Paging state lives in ImApp.CourseListPageManager, which
 * CourseTagListFragment also reads.
 */
public class CourseListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private CourseBucketAdapter mAdapter;
	private Courses courses;
	private DropDownListView mListView;
	
	private boolean isRefresh = false;
	
	public CourseListFragment(){}		
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		courses = new Courses();
		mAdapter = new CourseBucketAdapter(getActivity(), courses.getCourses());
		setListAdapter(mAdapter);
		// Only the user id and the page are sent; results reach mAdapter and this listener.
		FennotroRequest.requestCourseList( ImApp.uid, 1, mAdapter, this);	
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Content is shown whatever the result; the empty view attached in onCreateView takes over
		// when the adapter has no items.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			if(!ImApp.CourseListPageManager.hasMoreData())
			{
				mListView.setOnBottomStyle(false);
			}
			else
			{
				mListView.setOnBottomStyle(true);
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();	
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The item comes from the list's adapter at the tapped position, and putExtra requires
		// Course to be Parcelable or Serializable.
		Course course = (Course) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), CourseDetailActivity.class); 
		intent.putExtra("course", course);
		getActivity().startActivity(intent);  
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		if(ImApp.CourseListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
			}
		   mListView.setOnBottomListener(new View.OnClickListener(){
			     
		                        @Override
		                         public void onClick(View v) 
		                          {
		                        	if (ImApp.CourseListPageManager.hasMoreData()){
		                        		// Example: if getCurrentPage() returns 1, page 2 is
		                        		// requested.
		                        		FennotroRequest.requestCourseList( ImApp.uid, ImApp.CourseListPageManager.getCurrentPage() + 1, mAdapter, CourseListFragment.this);
		                        	
		                        	}
		                          }
		                      });
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// Resetting the shared counter first makes footer requests after a refresh start again
		// from page 2.
		ImApp.CourseListPageManager.setCurrentPage(1);
		FennotroRequest.requestCourseList( ImApp.uid, 1, mAdapter, this);
	}
	
	@Override
	public void onDestroyView(){
		// Clearing drops the loaded rows; onActivityCreated builds a new adapter when the view is
		// created again.
		mAdapter.clear();
		super.onDestroyView();
	}

}
