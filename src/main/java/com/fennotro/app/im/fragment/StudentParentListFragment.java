/*
 * Lists the parents of the student shown by the hosting StudentDetailActivity. onActivityCreated
 * reads that student's uid, then requests the parent list into ParentBucketAdapter.
 * Pull-to-refresh repeats the same request, and the load-more footer is kept hidden throughout.
 * The static context holds the activity while the view lives.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ParentBucketAdapter;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Parents;
import com.fennotro.data.bean.Student;
import com.fennotro.data.request.FennotroRequest;

public class StudentParentListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	// parent数据
	private Parents parents;

	/**
	 * Static, so it outlives this instance; onDestroyView clears it only if it still holds this
	 * fragment's activity.
	 */
	public static Context context;
	private ParentBucketAdapter mAdapter;

	private DropDownListView mListView;

	/**
	 * Stays 0 when the host is not a StudentDetailActivity or has no current student, and the
	 * request is still sent with 0.
	 */
	private int studentId = 0;

	public int status = 3;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		context = getActivity();
		parents = new Parents();

		mAdapter = new ParentBucketAdapter(getActivity(), parents.getParents());

		setListAdapter(mAdapter);

		if (getActivity() instanceof StudentDetailActivity) {
			StudentDetailActivity act = (StudentDetailActivity) getActivity();
			Student student = act.getCurrentStudent();
			if (student != null) {
				studentId = student.getUid();
			}
			// Reset whenever the host is a StudentDetailActivity, even when it has no current
			// student.
			ImApp.isAddFriend = false;
		}
		FennotroRequest.requestStudentParentList(context, ImApp.uid, studentId,
				mAdapter, this);

		// 隐藏下拉加载
		mListView.setOnBottomStyle(false);

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Always switches to content, even after an error; an empty list is left to the list's own
		// empty view.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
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
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// 向服务器主动拉取数据
		FennotroRequest.requestStudentParentList(getActivity(), ImApp.uid, studentId,
				mAdapter, this);

	}


	@Override
	public void onDestroyView() {
		mAdapter.clear();
		// Compared first so that an activity stored by another instance is not wiped.
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroyView();
	}
}
