/*
 * Asks for the statistics of ImApp.Knowledge_id and ImApp.vdo_id once on create and again on each
 * pull-to-refresh. The isLoadingData flag lets only one request run at a time. onRequestFinished
 * runs on success or error: it clears that flag, stops the refresh spinner and shows content when
 * the adapter has rows, or the empty state when it has none.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentAnaAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.StudentAnas;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

/**
 * Mastery statistics: each student of the class ImApp.vdo_id with the share of the class's exam
 * category (ImApp.Knowledge_id) mastered.
 */
public class StudentAnaListActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {
	private StudentAnaAdapter mAdapter;
	/**
	 * True from the moment a request is sent until its callback runs; a refresh pulled in between
	 * sends nothing.
	 */
	private boolean isLoadingData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_student_ana);

		mAdapter = new StudentAnaAdapter(this, new StudentAnas().getStudents());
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
			FennotroRequest.requestStudentAna(ImApp.Knowledge_id, ImApp.vdo_id, mAdapter, this);
		}
	}

	@Override
	public void onRequestFinished() {
		// Also cleared after an error, otherwise a failed request would block every later refresh.
		isLoadingData = false;
		swipeRefreshLayout.setRefreshing(false);
		mLoadingDataViewManager.setViewState(mAdapter.getCount() > 0 ? LoadingDataViewManager.STATE_CONTENT : LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}
}
