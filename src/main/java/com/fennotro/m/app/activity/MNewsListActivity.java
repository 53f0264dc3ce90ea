/*
 * Shows the news items of one public account. It reads the account id and the account object from
 * the launching intent, then requests page one into an adapter that starts from an empty News. The
 * empty or content state is chosen from the adapter's count once the request reports back or
 * fails.
 */
package com.fennotro.m.app.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.NewsAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.News;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

public class MNewsListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private NewsAdapter mAdapter;
	private News news;
	private boolean isRefresh = false;
	private String public_num = "";
	private int page =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicNum public_num_obj = (PublicNum) getIntent()
				.getParcelableExtra("public_num");
		// This is null when the extra is missing, and it is passed to the request unchanged.
		public_num = getIntent().getStringExtra("id");
		// If the parcel is absent, the title set by the base class stays as it is.
		if (public_num_obj != null) {
			toolbar_title.setText(public_num_obj.name);
		}
		news = new News();
		mAdapter = new NewsAdapter(this, news.data);
		mListView.setAdapter(mAdapter);
		// page stays 1 because nothing in this class changes it.
		FennotroRequest.requestNews(ImApp.uid, ImApp.token, public_num,page, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		// When no items have arrived, this shows the same no-content tip as the subscription list.
		if (mAdapter.getCount() == 0) {
			if (mEmptyView != null) {
				mEmptyView.setText(R.string.public_no_tip);
			}
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		try {
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors share the finish path, so the loading view never stays in its loading state after
		// a failure.
		onRequestFinished();
	}
}
