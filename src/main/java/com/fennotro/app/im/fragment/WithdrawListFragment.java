/*
 * Shows a paged list of account withdrawals for the user in ImApp.uid and ImApp.token. Page 1 is
 * requested once the activity exists. Pull-to-refresh resets the shared
 * ImApp.WithdrawListPageManager to page 1 and requests it again, and a tap on the list footer asks
 * for the current page + 1 while more data remains. Each request is given this fragment's adapter
 * and this fragment as listener, and both success and error end in onRequestFinished, which clears
 * the loading states and sets the footer style.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.WithdrawBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AccountWithdraws;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.request.FennotroRequest;

public class WithdrawListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {

	private boolean isRefresh = false;
	private static PageManager mListPageManager = new PageManager();
	private AccountWithdraws accountWithdraws;
	private int page = 1;
	private WithdrawBucketAdapter mAdapter;
	private DropDownListView mListView;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		accountWithdraws = new AccountWithdraws();
		// The adapter wraps the list held by a fresh AccountWithdraws; the request below is handed
		// this same adapter, so results reach the screen through it.
		mAdapter = new WithdrawBucketAdapter(getActivity(),
				accountWithdraws.getAccountWithdraws());

		setListAdapter(mAdapter);
		FennotroRequest
				.requestWithdrawList(ImApp.uid, ImApp.token, 1, mAdapter,this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// This runs on error too, so a failed request also leaves the loading state instead of
		// hanging there.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// Footer style follows the shared page manager: true while it reports more pages,
			// false once the last one has been loaded.
			if (ImApp.WithdrawListPageManager.hasMoreData()) {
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
		
		// onCreateView runs before onActivityCreated in the fragment lifecycle, so mListView is
		// already set when the first request is started and later finishes.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_withdraw_head, null);
		mListView.addHeaderView(Header);
		if (ImApp.WithdrawListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard keeps a footer tap from asking past the last page; with the current
				// page at 2, the request is for page 3.
				if (ImApp.WithdrawListPageManager.hasMoreData()) {
					FennotroRequest.requestWithdrawList(ImApp.uid, ImApp.token,
							ImApp.WithdrawListPageManager.getCurrentPage() + 1,
							mAdapter, WithdrawListFragment.this);
				}
			}
		});

		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// Reset before requesting so that later footer taps count on from page 1 again.
		ImApp.WithdrawListPageManager.setCurrentPage(1);
		FennotroRequest
				.requestWithdrawList(ImApp.uid, ImApp.token, 1, mAdapter,this);
	}

	@Override
	public void onDestroyView() {
		// Emptied here because the next onActivityCreated builds a new adapter anyway.
		mAdapter.clear();
		super.onDestroyView();
	}

}
