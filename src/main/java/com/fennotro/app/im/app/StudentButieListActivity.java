/*
 * Pages through the allowances for ImApp.vdo_id, sending ImApp.uid and ImApp.token each time. Page
 * 1 is requested on create, and the next page on each bottom tap while more data exists. It shares
 * the static ImApp.ButieStudentListPageManager with StudentButieIncomeListActivity.
 * onRequestFinished runs on success or error: it rewrites the title from ImApp.butie_blance, picks
 * the empty or content state and sets the bottom style from whether another page remains.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentButieAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.StudentButie;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

/**
 * The allowances earned from the students of the class ImApp.vdo_id, twenty a page, with the
 * class total in the title.
 */
public class StudentButieListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private StudentButieAdapter mAdapter;
	private ArrayList<StudentButie> buties = new ArrayList<StudentButie>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_student_butie);
		mEmptyView.setText(R.string.butie_income_no);
		mAdapter = new StudentButieAdapter(this, buties);
		mListView.setAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: after page 1, with more data reported, getCurrentPage() + 1 asks for
				// page 2.
				if (ImApp.ButieStudentListPageManager.hasMoreData()) {
					FennotroRequest.requestButie(ImApp.ButieStudentListPageManager.getCurrentPage() + 1,
							ImApp.vdo_id, ImApp.uid, ImApp.token, mAdapter, StudentButieListActivity.this);
				}
			}
		});
		FennotroRequest.requestButie(1, ImApp.vdo_id, ImApp.uid, ImApp.token, mAdapter, this);
	}

	/**
	 * Also runs on errors.
	 */
	@Override
	public void onRequestFinished() {
		// Reads ImApp.butie_blance as it stands when the request ends, even after an error; until
		// then the plain title set in onCreate shows.
		toolbar_title.setText(getString(R.string.title_student_butie_sum, ImApp.butie_blance));
		if (mAdapter.getCount() == 0) {
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		// Exceptions from these calls are dropped once the view state is set.
		try {
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(ImApp.ButieStudentListPageManager.hasMoreData());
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
