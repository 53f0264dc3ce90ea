/*
 * Shows the current user's published course exams as a paged list with pull-to-refresh and a
 * load-more footer. onActivityCreated builds an empty adapter and requests page 1. FennotroRequest
 * is handed both mAdapter and this listener, then calls back onRequestFinished, or
 * onErrorResponse, which takes the same path. Paging state lives in
 * ImApp.CourseExamPublishListPageManager: the footer asks for the page after getCurrentPage(), a
 * refresh resets it to 1, and hasMoreData() decides whether the footer stays active. onCreateView,
 * which the fragment lifecycle runs before onActivityCreated, sets up the mListView that the
 * callbacks rely on.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseExamPublishAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseExam;
import com.fennotro.data.bean.CourseExams;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class CourseExamPublishListFragment  extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private CourseExamPublishAdapter mAdapter;
	private CourseExams courseExams;
	private DropDownListView mListView;	
	private boolean isRefresh = false;
	private int remark = 0;
	
	ArrayList<CourseExam> courseExams_list;
	public CourseExamPublishListFragment(){};	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		courseExams = new CourseExams();
		mAdapter = new CourseExamPublishAdapter(getActivity(), courseExams.getCourseExams());
		setListAdapter(mAdapter);
		// The adapter is passed to the request along with this listener, so results arrive through
		// them rather than through a return value.
		FennotroRequest.requestCourseExamsPublish(ImApp.vdo_id, 1, ImApp.uid, ImApp.token, mAdapter, this);	
		

		// Switches to content only if items are already present when the call returns; otherwise
		// the view state is settled later in onRequestFinished.
		if (mAdapter.getCount() > 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// An empty adapter after a load, including after an error, shows the empty state with the
		// message set in onCreateView.
		if (mAdapter.getCount() > 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		else
		{
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}
		// Any exception from these view calls, such as mListView still being null, is caught and
		// dropped, so the view state chosen above still applies.
		try {
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			// Turning the footer style off when no page remains stops further load-more prompts.
			if(!ImApp.CourseExamPublishListPageManager.hasMoreData())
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
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		// Gives the empty view this screen's own message in place of the layout's text.
		empty_view.setText(R.string.publish_course_exam_publish_no);
		mListView.setEmptyView(empty_view);
		if(ImApp.CourseExamPublishListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
			}
		   mListView.setOnBottomListener(new View.OnClickListener(){
			     
		                        @Override
		                         public void onClick(View v) 
		                          {
		                        	// Example: with getCurrentPage() at 2 and more data reported,
		                        	// page 3 is requested with the same adapter and listener.
		                        	if (ImApp.CourseExamPublishListPageManager.hasMoreData()){
		                        		FennotroRequest.requestCourseExamsPublish(ImApp.vdo_id, ImApp.CourseExamPublishListPageManager.getCurrentPage() + 1, ImApp.uid, ImApp.token, mAdapter, CourseExamPublishListFragment.this);
		                        	}
		                          }
		                      });
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// Resetting the shared page counter before requesting page 1 makes later footer clicks
		// count on from page 1.
		ImApp.CourseExamPublishListPageManager.setCurrentPage(1);
		FennotroRequest.requestCourseExamsPublish(ImApp.vdo_id, 1, ImApp.uid, ImApp.token, mAdapter, this);
	}

}
