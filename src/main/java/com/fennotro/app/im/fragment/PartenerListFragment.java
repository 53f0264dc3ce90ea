/*
 * Loads the school partner list in one request, with no paging, and shows it. Pull-to-refresh
 * repeats the same request. The footer is always kept hidden. Tapping a row stores the chosen
 * partner in the static ImApp.MySchoolPartener field, not in the intent, and then opens
 * SchoolPartenerActivity, which gets the choice only through that field.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.SchoolPartenerAdapter;
import com.fennotro.app.im.app.SchoolPartenerActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.SchoolPartener;
import com.fennotro.data.bean.SchoolParteners;
import com.fennotro.data.request.FennotroRequest;

public class PartenerListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private SchoolPartenerAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private SchoolParteners schoolParteners;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		schoolParteners = new SchoolParteners();
		mAdapter = new SchoolPartenerAdapter(getActivity(),
				schoolParteners.getSchoolParteners());
		setListAdapter(mAdapter);

		// The uid and token are read from ImApp each time a request is made, here and in
		// onRefreshStarted.
		FennotroRequest.requestSchoolPartener(ImApp.uid, ImApp.token,mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Any exception from these view calls is caught and dropped, so the content state set
		// above stays in place.
		try{
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// No paging here, so the footer is hidden after every load.
		mListView.setOnBottomStyle(false);
		}catch(Exception e){}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The superclass layout must use a DropDownListView under android.R.id.list, or the cast
		// throws.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);

		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		FennotroRequest.requestSchoolPartener(
				ImApp.uid ,ImApp.token, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The partner passes to the next screen through this static field, so it must be set
		// before startActivity.
		ImApp.MySchoolPartener = (SchoolPartener) l.getItemAtPosition(position);
		Intent intent_partener = new Intent(getActivity(), SchoolPartenerActivity.class);
		startActivity(intent_partener);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
