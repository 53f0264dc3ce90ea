/*
 * Sends one request for ImApp.class_id, carrying the shared ImApp.uid and ImApp.token, and passes
 * it the adapter built over students, with this activity as listener. Success and failure both end
 * in onRequestFinished, which picks the empty or content state from the adapter's row count. No
 * bottom listener is set and the bottom style stays off, so no later page is ever requested.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentAddAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolStudent;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

/**
 * The students asking to join the class ImApp.class_id; each row accepts or rejects one.
 */
public class StudentAddListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private StudentAddAdapter mAdapter;
	private ArrayList<SchoolStudent> students = new ArrayList<SchoolStudent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_student_add);
		mAdapter = new StudentAddAdapter(this, students);
		mListView.setAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		FennotroRequest.requestMyStudentInfo(ImApp.class_id, ImApp.uid, ImApp.token, 1,
				mAdapter, this);
	}

	/**
	 * Also runs on errors.
	 */
	@Override
	public void onRequestFinished() {
		// Zero rows selects the empty state, and that includes the case where the request failed.
		if (mAdapter.getCount() == 0) {
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		// Exceptions from these two calls are caught and dropped, because the view state has
		// already been set above them.
		try {
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
