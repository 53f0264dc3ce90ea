/*
 * Lists templates page by page from requestModelList, with paging tracked in the shared
 * ImApp.TempletListPageManager. A tap stores the chosen Templet and a small JSON summary of it in
 * ImApp, then opens WebModelActivity for a result with the template's broadcast_url. When that
 * returns RESULT_OK, the host activity passes the returned data on as its own result and finishes.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ModelListAdapter;
import com.fennotro.app.im.app.WebModelActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Templet;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModelListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
	private TextView mEmptyView;
	/**
	 * The backing list is made once for each fragment instance, and each new adapter wraps this
	 * same list.
	 */
	private ArrayList<Templet> TempletList = new ArrayList<Templet>();
	private ModelListAdapter mAdapter;
	/**
	 * onActivityResult acts on resultCode alone and does not compare against this code.
	 */
	public static final int REQUEST_CODE_SELECT_MPK = 26;
	private boolean isRefresh = false;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		mAdapter = new ModelListAdapter(getActivity(), TempletList);
		setListAdapter(mAdapter);

		FennotroRequest.requestModelList(1, mAdapter, this);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {

		final Templet templet = (Templet) l.getItemAtPosition(position);

		// The selection is stored globally before WebModelActivity starts.
		ImApp.mTemplet = templet;
		ImApp.mTemplet_json = new JSONObject();
		try {
			// If this conversion throws, the catch skips all three puts, and the activity still
			// starts with an empty JSON object in ImApp.
			String title = new String(ImApp.mTemplet.title.getBytes(), "UTF-8");
			ImApp.mTemplet_json.put("templet_source_path", ImApp.mTemplet.source_path);
			ImApp.mTemplet_json.put("templet_id", ImApp.mTemplet.id);
			ImApp.mTemplet_json.put("templet_title", title);
		} catch (Exception e) {
		}
		Intent intent = new Intent(getActivity(), WebModelActivity.class);
		intent.putExtra("url", templet.broadcast_url);
		startActivityForResult(intent, REQUEST_CODE_SELECT_MPK);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		// An empty adapter shows the empty state; otherwise the list is shown.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The footer is switched on only while the shared page manager reports more data.
			if (ImApp.TempletListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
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
		mEmptyView = (TextView) v.findViewById(android.R.id.empty);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnBottomStyle(false);

		// This replaces the false set just above with the page manager's current state, which may
		// come from an earlier instance.
		if (ImApp.TempletListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}

		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ImApp.TempletListPageManager.hasMoreData()) {
					// Example: if the current page is 3, this asks for page 4.
					FennotroRequest.requestModelList(
							ImApp.TempletListPageManager.getCurrentPage() + 1,
							mAdapter, ModelListFragment.this);
				}
			}
		});

		return v;
	}

	public void onResume() {
		super.onResume();
	}

	public void onRefreshStarted(View view) {
		// The page is reset to 1 before the request, so a following "more" tap asks for page 2.
		ImApp.TempletListPageManager.setCurrentPage(1);
		FennotroRequest.requestModelList(1, mAdapter, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any RESULT_OK from a started activity ends the host, passing data back unchanged to
		// whoever started it.
		if (resultCode == getActivity().RESULT_OK) {
			Intent intent = new Intent();
			getActivity().setResult(getActivity().RESULT_OK, data);
			getActivity().finish();
		}

	}

}
