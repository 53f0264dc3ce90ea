/*
 * Shows one level of a drill-down through static course categories inside StudyListActivity. The
 * host activity's id and type choose what is loaded and the header text. A click at types below 3
 * opens another StudyListActivity with type + 1. At type 3 it returns to
 * ServiceSelectSubjectActivity or opens StudyListAllSumActivity. Choices along the way are
 * recorded in the shared ImApp.mAllSum: class at type 1, book at type 2 and grade at type 3.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticCourseBucketAdapter;
import com.fennotro.app.im.app.ServiceSelectSubjectActivity;
import com.fennotro.app.im.app.StudyListActivity;
import com.fennotro.app.im.app.StudyListAllSumActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.StaticCourse;
import com.fennotro.data.bean.StaticCourses;
import com.fennotro.data.request.FennotroRequest;

@SuppressLint("ValidFragment")
public class StudyClassListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	// bean数据
	private StaticCourses courses;

	public StudyClassListFragment() {
	};

	/**
	 * The stored id is replaced in onActivityCreated by the host activity's id.
	 */
	public StudyClassListFragment(int id) {
		Id = "" + id;
	}

	private StaticCourseBucketAdapter mAdapter;

	private DropDownListView mListView;

	private TextView mHeadText;

	private boolean isRefresh = false;

	// Id
	private String Id = "0";

	// Type
	private int type = 0;

	/**
	 * Stays "0" unless demo mode sets it in onActivityCreated.
	 */
	private String module = "0";

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		courses = new StaticCourses();
		mAdapter = new StaticCourseBucketAdapter(getActivity(),
				courses.getStaticCourse());
		setListAdapter(mAdapter);
		// Assumes the host is a StudyListActivity; any other host makes this cast throw.
		StudyListActivity act = (StudyListActivity) getActivity();
		Id = "" + act.id;
		type = act.type;
		// Types 1 to 3 choose the header text; any other type keeps the layout's text.
		if (type == 1)
			mHeadText.setText(com.fennotro.chat.R.string.head_select2);
		else if (type == 2)
			mHeadText.setText(com.fennotro.chat.R.string.head_select3);
		else if (type == 3)
			mHeadText.setText(com.fennotro.chat.R.string.head_select4);

		// In demo mode the "772" module applies at every type, while any other up_module applies
		// only at type 2.
		if (ImApp.isupdemo && ImApp.up_module.equals("772")) {
			module = ImApp.up_module;
		} else if (type == 2 && ImApp.isupdemo) {
			module = ImApp.up_module;
		}

		// Id and module stay in fields so that onRefreshStarted repeats this exact request.
		FennotroRequest.requestStaticCourseList(Id, module, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The footer is always hidden, because every level loads in one request.
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));

		mListView.setOnBottomStyle(false);
		// mHeadText is set here and used by onActivityCreated, which runs after onCreateView.
		final View Header = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_study_head, null);
		mListView.addHeaderView(Header);
		mHeadText = (TextView) Header
				.findViewById(R.id.head1);
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// 向服务器主动拉取数据
		FennotroRequest.requestStaticCourseList(Id, module, mAdapter, this);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// getItemAtPosition counts the header, which has no data item; a header click ends in a
		// caught exception and does nothing.
		StaticCourse course = (StaticCourse) l.getItemAtPosition(position);
		if (type == 3) {
			if (ImApp.StartSubjectActivity.equals("ServiceSelectSubjectActivity")) {
				try {
					Intent intent_back = new Intent(getActivity(),
							ServiceSelectSubjectActivity.class);
					// If ServiceSelectSubjectActivity is already in the task, CLEAR_TOP brings it
					// back and closes the activities above it.
					intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// A non-numeric id throws before mAllSum is touched, so the catch leaves the
					// selection unchanged and nothing starts.
					int classid = Integer.parseInt(course.id);
					ImApp.mAllSum.grade_id = classid;
					ImApp.mAllSum.grade = course.cat_name;

					getActivity().startActivity(intent_back);
					getActivity().overridePendingTransition(0, 0);
				} catch (Exception e) {

				}
			} else {
				try {
					Intent intent1 = new Intent(getActivity(),
							StudyListAllSumActivity.class);
					int classid = Integer.parseInt(course.id);
					intent1.putExtra("id", classid);
					intent1.putExtra("type", type);
					getActivity().startActivity(intent1);
					getActivity().overridePendingTransition(0, 0);
					// Here the grade is recorded after the activity is started, unlike the branch
					// above.
					ImApp.mAllSum.grade_id = classid;
					ImApp.mAllSum.grade = course.cat_name;
				} catch (Exception e) {

				}
			}

		} else {
			try {
				Intent intent = new Intent(getActivity(), StudyListActivity.class);
				int classid = Integer.parseInt(course.id);
				intent.putExtra("id", classid);
				// Opens the next level: a click at type 1 opens a type 2 list of the chosen
				// category.
				intent.putExtra("type", type + 1);
				intent.putExtra("name", course.cat_name);
				getActivity().startActivity(intent);

				// Type 1 records the class and type 2 the book; other types record nothing here.
				if (type == 1) {
					ImApp.mAllSum.class_id = classid;
					ImApp.mAllSum.classname = course.cat_name;
				} else if (type == 2) {
					ImApp.mAllSum.book_id = classid;
					ImApp.mAllSum.book = course.cat_name;
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}
}
