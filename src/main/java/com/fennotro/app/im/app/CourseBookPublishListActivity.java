/*
 * Loads page 1 on create and on pull-to-refresh, and later pages from the list footer, all through
 * load. The isLoadingData flag keeps this to one request at a time.
 * FennotroRequest.requestCourseBooksPublish fills mAdapter and calls onRequestFinished, which also
 * runs on error, so the flag, the refresh spinner and the footer are reset either way. Paging
 * state lives in the shared ImApp.CourseBookPublishListPageManager, whose current page and
 * more-data check the footer reads.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseBookPublishAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseBookPublishs;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

/**
 * Tutoring material published to the class ImApp.vdo_id, 20 a page; the list footer loads the
 * next page while ImApp.CourseBookPublishListPageManager has more.
 */
public class CourseBookPublishListActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {
	private CourseBookPublishAdapter mAdapter;
	/**
	 * Set in load and cleared only in onRequestFinished; a call while it is set is dropped, not
	 * queued.
	 */
	private boolean isLoadingData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_course_book_publish);

		mAdapter = new CourseBookPublishAdapter(this, new CourseBookPublishs().getCourseBookPublishs());
		mListView.setOnBottomStyle(false);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With current page 2 and more data, a footer click asks for page 3; without more
				// data the click does nothing.
				if (ImApp.CourseBookPublishListPageManager.hasMoreData()) {
					load(ImApp.CourseBookPublishListPageManager.getCurrentPage() + 1);
				}
			}
		});
		mListView.setAdapter(mAdapter);

		setUseRefresh(true);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets the shared page to 1 before asking for it again.
				ImApp.CourseBookPublishListPageManager.setCurrentPage(1);
				load(1);
			}
		});
		load(1);
	}

	private void load(int page) {
		if (!isLoadingData) {
			isLoadingData = true;
			FennotroRequest.requestCourseBooksPublish(ImApp.vdo_id, page, ImApp.uid, ImApp.token, mAdapter, this);
		}
	}

	@Override
	public void onRequestFinished() {
		isLoadingData = false;
		swipeRefreshLayout.setRefreshing(false);
		mLoadingDataViewManager.setViewState(mAdapter.getCount() > 0 ? LoadingDataViewManager.STATE_CONTENT : LoadingDataViewManager.STATE_EMPTY);
		// Runs after the view state is set, so a failure in the footer calls cannot stop that
		// update.
		try {
			mListView.onBottomComplete();
			// The footer shows only while the page manager reports more pages.
			mListView.setOnBottomStyle(ImApp.CourseBookPublishListPageManager.hasMoreData());
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same reset path; rows already shown stay in the adapter.
		onRequestFinished();
	}
}
