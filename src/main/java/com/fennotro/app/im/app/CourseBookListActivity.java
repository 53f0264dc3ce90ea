package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseBookAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseBooks;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

/**
 * Course books (tutoring material) of the class's exam category (ImApp.Knowledge_id) for the
 * class ImApp.vdo_id. Each row previews its material and publishes it to the class; the
 * adapter itself handles the publish result.
 */
public class CourseBookListActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {
	/** Material type asked for: the recommended course books, as MoniListFragment asks is_recommend 1. */
	private static final int TYPE_RECOMMEND = 1;
	private CourseBookAdapter mAdapter;
	private boolean isLoadingData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_course_book);

		mAdapter = new CourseBookAdapter(this, new CourseBooks().getCourseBooks());
		mListView.setOnBottomStyle(false);
		mListView.setEmptyView(mEmptyView);
		mListView.setAdapter(mAdapter);

		setUseRefresh(true);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				load();
			}
		});
		load();
	}

	private void load() {
		if (!isLoadingData) {
			isLoadingData = true;
			FennotroRequest.requestCourseBooks(ImApp.Knowledge_id, ImApp.vdo_id, TYPE_RECOMMEND,
					ImApp.uid, ImApp.token, mAdapter, this);
		}
	}

	@Override
	public void onRequestFinished() {
		isLoadingData = false;
		swipeRefreshLayout.setRefreshing(false);
		mLoadingDataViewManager.setViewState(mAdapter.getCount() > 0 ? LoadingDataViewManager.STATE_CONTENT : LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}
}
