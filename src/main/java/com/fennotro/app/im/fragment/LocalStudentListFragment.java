/*
 * Lists the current user's local students page by page and opens a detail screen for a tapped
 * student. Inside CourseDetailActivity no request is sent on start; elsewhere page 1 is requested
 * with the adapter and this fragment as the listener. Paging uses the shared
 * ImApp.LocalStudentListPageManager: refresh resets it to page 1, and the footer asks for the next
 * page while more data is reported. onRequestFinished, reached on success or error, ends the
 * loading and refresh states and sets the footer.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentBucketAdapter;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Student;
import com.fennotro.data.bean.Students;
import com.fennotro.data.request.FennotroRequest;

public class LocalStudentListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	private DropDownListView mListView;
	private StudentBucketAdapter mAdapter;
	private Students students;
	
	private boolean isRefresh = false;

	private String course_id;

	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		
		
		students = new Students();
		
		// onCreateView ran earlier, so mListView is already wired to its empty view when this
		// adapter is attached.
		mAdapter = new StudentBucketAdapter(getActivity(),students.getStudents());
		this.setListAdapter(mAdapter);
		//如果是在课程详情的时候，不需刷新
		if(!(getActivity() instanceof CourseDetailActivity))
			FennotroRequest.requestLocalStudentList(2,ImApp.uid, 1,mAdapter, this);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// The content state is shown even after an error, since onErrorResponse calls here.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// Turns the footer on or off to match whether more pages remain.
			mListView.setOnBottomStyle(ImApp.LocalStudentListPageManager.hasMoreData());
		} catch (Exception e) {
		}
	
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		onRequestFinished();
	}
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View v = super.onCreateView(inflater, container, savedInstanceState);
	        // Find and hook up the underlying ListView with the empty view.
	        mListView = (DropDownListView) v.findViewById(android.R.id.list);
	        mListView.setEmptyView(v.findViewById(android.R.id.empty));
	        
	        // Sets the footer from the shared page manager before any load for this view has
	        // finished.
	        if (ImApp.LocalStudentListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
	        mListView.setOnBottomListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(ImApp.LocalStudentListPageManager.hasMoreData()){
						// For example, with a current page of 3 this requests page 4; the call is
						// skipped once the manager reports no more data.
						FennotroRequest.requestLocalStudentList(2, ImApp.uid,ImApp.LocalStudentListPageManager.getCurrentPage()+1,
								mAdapter,LocalStudentListFragment.this);
				}
				}
			});	          
	        
		return v;
	}
	
	@Override
	public void onRefreshStarted(View arg0) {
		// Resetting the shared counter first makes footer taps after a refresh continue from page
		// 1.
		ImApp.LocalStudentListPageManager.setCurrentPage(1);
		FennotroRequest.requestLocalStudentList(2, ImApp.uid, 1, mAdapter, this);
		
	}
	@Override
	public void onListItemClick(ListView l,View v,int position,long id) {
		//跳转到详情
		Student student = (Student)l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
		// putExtra with an object requires Student to be Serializable or Parcelable.
		intent.putExtra("student", student);
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's items before the view is destroyed; onActivityCreated builds a new
		// adapter if the view returns.
		mAdapter.clear();
		super.onDestroyView();
	}
	
}
