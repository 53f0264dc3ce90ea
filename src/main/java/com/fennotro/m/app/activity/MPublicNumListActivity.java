/*
 * Lists public accounts from the first page of a request sent at creation, and this screen is
 * opened from the subscription list's add menu. Tapping a row opens the account's detail screen,
 * passing the whole PublicNum under "num". As in the other lists, the loading view shows the empty
 * state when the adapter holds nothing after the request ends, and the content state otherwise.
 */
package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.PublicDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.adapter.MPublicNumAdapter;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

public class MPublicNumListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private MPublicNumAdapter mAdapter;
	private ArrayList<PublicNum> publicNumList = new ArrayList<PublicNum>();
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText("公众号");
		initViews();
		// The literal 1 asks for the first page, and this class never requests another. The call
		// follows initViews so the adapter is not null.
		FennotroRequest.requestPublicNums(ImApp.uid, ImApp.token, 1, mAdapter,
				this);
	}

	private void initViews() {
		mAdapter = new MPublicNumAdapter(this, publicNumList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView l = (ListView) parent;
				// Reading the row through the ListView lets the position account for any header
				// views.
				PublicNum num = (PublicNum) l.getItemAtPosition(position);
				Intent intent = new Intent(MPublicNumListActivity.this,
						PublicDetailActivity.class);
				intent.putExtra("num", num);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRequestFinished() {
		// Fails fast if the loading manager has not been created by the base class.
		Asserts.checkNotNull(mLoadingDataViewManager);
		if (mAdapter.getCount() == 0) {
			// No tip text is set here, so the empty view keeps whatever text it already has.
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		try {
			// Any exception thrown while resetting the bottom-loading state is caught and ignored.
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request ends the loading state the same way a successful one does.
		onRequestFinished();
	}
}
