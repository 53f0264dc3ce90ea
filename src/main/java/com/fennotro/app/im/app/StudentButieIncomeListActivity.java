/*
 * Pages through one course's income. Page 1 is requested on create, and each tap on the list's
 * bottom asks for the next page while more data exists. Paging state lives in the static
 * ImApp.ButieStudentListPageManager, which StudentButieListActivity uses too. onRequestFinished
 * runs on success or error: it sets the empty or content state and keeps the bottom style on only
 * while another page remains.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ButieAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;
import com.fennotro.data.bean.StudentButie;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

/**
 * The income of the course passed in the "course" extra, twenty rows a page.
 */
public class StudentButieIncomeListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private ButieAdapter mAdapter;
	private ArrayList<StudentButie> buties = new ArrayList<StudentButie>();
	/**
	 * The course id sent with every page request; onCreate sets it before the first request goes
	 * out.
	 */
	private String vid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Course course = (Course) getIntent().getParcelableExtra("course");
		// UpScoreAdapter also leaves the course id in ImApp.vdo_id.
		if (course != null) {
			vid = course.id;
			toolbar_title.setText(course.title);
		} else {
			vid = ImApp.vdo_id;
			toolbar_title.setText(R.string.title_student_butie_income);
		}
		mEmptyView.setText(R.string.butie_income_no);
		mAdapter = new ButieAdapter(this, buties);
		mListView.setAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: if the current page is 2 and more data exists, a tap requests page 3.
				// If no more data exists, the tap does nothing.
				if (ImApp.ButieStudentListPageManager.hasMoreData()) {
					FennotroRequest.requestCourseIncomeButie(ImApp.ButieStudentListPageManager.getCurrentPage() + 1,
							vid, mAdapter, StudentButieIncomeListActivity.this);
				}
			}
		});
		FennotroRequest.requestCourseIncomeButie(1, vid, mAdapter, this);
	}

	/**
	 * Also runs on errors.
	 */
	@Override
	public void onRequestFinished() {
		if (mAdapter.getCount() == 0) {
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		// Exceptions from these calls are swallowed; the empty or content state is already set
		// before them.
		try {
			mListView.onBottomComplete();
			// The bottom style follows hasMoreData(), so it turns off once the page manager
			// reports the last page.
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
