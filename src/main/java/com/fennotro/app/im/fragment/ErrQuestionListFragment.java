/*
 * Loads the error list of a homework check through requestHomeWorkCheckErrList, using ImApp.uid,
 * ImApp.token, ImApp.homework_id and ImApp.vdo_id. Only page 1 is ever requested, both at start
 * and on refresh. onRequestFinished always shows content and keeps the load-more footer off, and
 * row taps do nothing.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ErrQuestionAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.HomeWorkChecks;
import com.fennotro.data.request.FennotroRequest;

public class ErrQuestionListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private ErrQuestionAdapter mAdapter;
	private HomeWorkChecks homeWorkChecks;
	private DropDownListView mListView;	
	private boolean isRefresh = false;
	private String course_id;
	
	public ErrQuestionListFragment(){}
		
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		homeWorkChecks = new HomeWorkChecks();
		mAdapter = new ErrQuestionAdapter(getActivity(), homeWorkChecks.getHomeWorkChecks());
		setListAdapter(mAdapter);
		
		// The page argument is fixed at 1; no later page is requested anywhere in this class.
		FennotroRequest.requestHomeWorkCheckErrList( ImApp.uid, ImApp.token, ImApp.homework_id, ImApp.vdo_id, 1, mAdapter, this);			
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			// The footer stays off because the list has only one page.
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();	
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
			mListView.setOnBottomStyle(false);
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		FennotroRequest.requestHomeWorkCheckErrList( ImApp.uid, ImApp.token, ImApp.homework_id, ImApp.vdo_id, 1, mAdapter, this);			
	}
	
	@Override
	public void onDestroyView(){
		// Clearing drops the loaded rows; onActivityCreated builds a fresh adapter when the view
		// is created again.
		mAdapter.clear();
		super.onDestroyView();
	}

}
