/*
 * Lists the exams of a course and opens a statistics screen for a tapped exam. onActivityCreated
 * takes the course id from a hosting CourseDetailActivity, builds the adapter over a fresh Exams
 * list and requests the exam list; refresh repeats that request. Both success and error end in
 * onRequestFinished. Paging state is read from the shared ImApp.ExamListPageManager rather than a
 * per-fragment counter.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ExamBucketAdapter;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.app.ExamStaticsActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Exam;
import com.fennotro.data.bean.Exams;
import com.fennotro.data.request.FennotroRequest;

public class ExamListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private DropDownListView mListView;
	private ExamBucketAdapter mAdapter;
	private Exams Exams;
	private boolean isRefresh = false;
	private String course_id = "";

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Under any other host activity, course_id stays the empty string and is still sent with
		// the request.
		if (getActivity() instanceof CourseDetailActivity) {
			CourseDetailActivity instance = (CourseDetailActivity)getActivity();
			course_id = instance.mCurrentCourse.id;
		}
		Exams = new Exams();
		mAdapter = new ExamBucketAdapter(getActivity(),Exams.getExams());
		setListAdapter(mAdapter);
		FennotroRequest.requestExamList(course_id, mAdapter,this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// The content state is set whether or not rows arrived, and errors take this same path.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			 mPullToRefreshLayout.setRefreshComplete();
			 mListView.onBottomComplete();
			 // The footer is only switched off here, never on; it is switched on only in
			 // onCreateView, from the shared page manager's state.
			 if (!ImApp.ExamListPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(false);
				}
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		if (ImApp.ExamListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ImApp.ExamListPageManager.hasMoreData()) {
					
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		FennotroRequest.requestExamList(course_id, mAdapter, this);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		// The row item is cast to Exam and put into the intent as the "exam" extra for
		// ExamStaticsActivity.
		Exam Exam1 = (Exam) l.getItemAtPosition(position);
		
		Intent intent = new Intent(getActivity(), ExamStaticsActivity.class);
		intent.putExtra("exam", Exam1);
		getActivity().startActivity(intent);
		// Passing 0 for both animations starts the new screen without a transition.
		getActivity().overridePendingTransition(0, 0);
		
	}

	public void onDestroyView() {

		// The adapter is emptied before the base class tears down the view.
		mAdapter.clear();
		super.onDestroyView();
	}

}
