/*
 * Shows a paged list of income entries for ImApp.uid, with a header that holds the total.
 * requestMgIncomeList fills the adapter and then calls onRequestFinished, which also handles
 * errors through onErrorResponse. The page position lives in the shared
 * ImApp.MgIncomeListPageManager. The bottom button asks for the page after the current one, and
 * pull-to-refresh resets to page 1.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.MgIncomeBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.request.FennotroRequest;

public class MgIncomeListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private DropDownListView mListView;
	private MgIncomeBucketAdapter mAdapter;
	private boolean isRefresh = false;
	private Incomes incomes;
	private TextView rmb_income;
	private static PageManager mListPageManager = new PageManager();

	/**
	 * page stays 1 in this class; later pages are counted by ImApp.MgIncomeListPageManager.
	 */
	private int page = 1;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		incomes = new Incomes();
		mAdapter = new MgIncomeBucketAdapter(getActivity(),
				incomes.getIncomes());
		setListAdapter(mAdapter);
		// The content state is shown while the first request is still running, not a loading
		// state.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		FennotroRequest.requestMgIncomeList(page, ImApp.uid, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		// The header is added to the list, not the adapter, so it does not count toward the
		// adapter's count.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		try {
			// The total comes from the adapter's allincome field and is refreshed after every
			// response, including errors.
			rmb_income.setText("￥"+mAdapter.allincome);
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The "more" footer follows the shared page manager, so it is switched off once no
			// further pages remain.
			if (ImApp.MgIncomeListPageManager.hasMoreData()) {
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
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		empty_view.setText(R.string.butie_income_no);
		mListView.setEmptyView(empty_view);

		View Header = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_income_head_mg, null);
		// The header is added here, in onCreateView, which runs before onActivityCreated sets the
		// adapter.
		mListView.addHeaderView(Header);

		rmb_income = (TextView) Header.findViewById(R.id.rmb_income);

		// The page manager lives in ImApp, so this first style can come from state left by an
		// earlier instance.
		if (ImApp.MgIncomeListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}

		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ImApp.MgIncomeListPageManager.hasMoreData()) {
					// Example: if the current page is 2, this asks for page 3.
					FennotroRequest.requestMgIncomeList(
							ImApp.MgIncomeListPageManager.getCurrentPage() + 1,
							ImApp.uid, mAdapter, MgIncomeListFragment.this);
				}
			}
		});

		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// The page is reset before the request, so the next "more" tap after a refresh asks for
		// page 2.
		ImApp.MgIncomeListPageManager.setCurrentPage(1);
		FennotroRequest.requestMgIncomeList(1, ImApp.uid, mAdapter, this);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}

}
