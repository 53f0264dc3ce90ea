/*
 * Shows a paged course list with pull-to-refresh and a tap-to-load-more footer. Page 1 is
 * requested once the activity exists, with the adapter and this fragment passed to the request.
 * Paging state lives in the shared ImApp.CourseListPageManager, which sets the footer style and
 * the next page number. Success and error both end in onRequestFinished. That callback reads
 * mListView, so onCreateView must have run first.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.UpScoreAdapter;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Course;
import com.fennotro.data.bean.Courses;
import com.fennotro.data.request.FennotroRequest;

public class UpScoreCourseListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private boolean isRefresh = false;
	private DropDownListView mListView;
	private Courses courses;
	private UpScoreAdapter mAdapter;
	

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		courses = new Courses();
		mAdapter = new UpScoreAdapter(getActivity(), courses.getCourses());
		setListAdapter(mAdapter);
		// Completion is reported back through onRequestFinished or onErrorResponse on this
		// fragment.
		FennotroRequest.requestCourseList_new(ImApp.uid, 1, mAdapter, this);
	}

	public void onRequestFinished() {
		// The loading view is switched to content even after a failed request, so the spinner
		// never stays up.
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Any exception from the refresh or footer updates is swallowed, leaving only the
		// loading-state change in effect.
		try {
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		if (!ImApp.CourseListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(false);
		} else {
			mListView.setOnBottomStyle(true);
		}
		} catch (Exception ep) {
		}
	}
	
	/**
	 * Errors take the success path so the refresh spinner and the footer are released.
	 */
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}



	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The base layout's list must be a DropDownListView, or this cast throws.
		mListView = (DropDownListView) view.findViewById(android.R.id.list);
		
		View emptyView = view.findViewById(android.R.id.empty);
		mListView.setEmptyView(emptyView);
		// The first footer style comes from the shared page state, which may be left over from
		// earlier loads.
		if (ImApp.CourseListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			public void onClick(View v) {
				// When no more data is reported, a footer tap does nothing.
				if (ImApp.CourseListPageManager.hasMoreData()) {
					FennotroRequest.requestCourseList_new(ImApp.uid, ImApp.CourseListPageManager.getCurrentPage() + 1, mAdapter, UpScoreCourseListFragment.this);
				}
			}
		});
		return view;
	}

	@Override
	public void onRefreshStarted(View view) {
		// Resetting the shared page counter first makes later footer taps ask for page 2 onward.
		ImApp.CourseListPageManager.setCurrentPage(1);
		FennotroRequest.requestCourseList_new(ImApp.uid, 1, mAdapter, UpScoreCourseListFragment.this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Items must be Course objects, and each is passed to the detail screen as the "course"
		// intent extra.
		Course course = (Course) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
		intent.putExtra("course", course);
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}
}
