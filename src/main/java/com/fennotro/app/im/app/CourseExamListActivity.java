/*
 * Loads page 1 on create and on pull-to-refresh, and later pages from the list footer, always
 * through load, which sends at most one request at a time. FennotroRequest.requestCourseExams
 * fills mAdapter and calls back onRequestFinished, which errors also reach, so the loading flag,
 * spinner and footer reset on both outcomes. The page position is kept in the shared
 * ImApp.CourseExamListPageManager.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseExamAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseExams;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

/**
 * Mock exams of the class's exam category (ImApp.Knowledge_id) for the class ImApp.vdo_id, 20 a
 * page. The int extra "is_recommend" (1 from MoniListFragment) picks the recommended exams. Each
 * row publishes its exam; the adapter handles the result.
 */
public class CourseExamListActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {
	private CourseExamAdapter mAdapter;
	/**
	 * Defaults to 1 when the extra is missing; any other int the caller passes goes to the request
	 * unchanged.
	 */
	private int is_recommend = 1;
	/**
	 * Set in load and cleared in onRequestFinished; requests made meanwhile are dropped.
	 */
	private boolean isLoadingData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		is_recommend = getIntent().getIntExtra("is_recommend", 1);
		toolbar_title.setText(R.string.title_course_exam);

		mAdapter = new CourseExamAdapter(this, new CourseExams().getCourseExams());
		mListView.setOnBottomStyle(false);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With current page 4 and more data, a footer click loads page 5.
				if (ImApp.CourseExamListPageManager.hasMoreData()) {
					load(ImApp.CourseExamListPageManager.getCurrentPage() + 1);
				}
			}
		});
		mListView.setAdapter(mAdapter);

		setUseRefresh(true);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets the shared page manager to 1 before the fresh first page is requested.
				ImApp.CourseExamListPageManager.setCurrentPage(1);
				load(1);
			}
		});
		load(1);
	}

	private void load(int page) {
		if (!isLoadingData) {
			isLoadingData = true;
			// Every page is requested with the same category, class and recommend value, so only
			// the page number changes.
			FennotroRequest.requestCourseExams(page, ImApp.Knowledge_id, ImApp.vdo_id, is_recommend,
					ImApp.uid, ImApp.token, mAdapter, this);
		}
	}

	@Override
	public void onRequestFinished() {
		isLoadingData = false;
		swipeRefreshLayout.setRefreshing(false);
		mLoadingDataViewManager.setViewState(mAdapter.getCount() > 0 ? LoadingDataViewManager.STATE_CONTENT : LoadingDataViewManager.STATE_EMPTY);
		// Placed after the view state so that state is always set, even if a footer call throws.
		try {
			mListView.onBottomComplete();
			// The footer stays only while more pages are reported.
			mListView.setOnBottomStyle(ImApp.CourseExamListPageManager.hasMoreData());
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors reuse the finish path; the adapter keeps the rows it already has.
		onRequestFinished();
	}
}
