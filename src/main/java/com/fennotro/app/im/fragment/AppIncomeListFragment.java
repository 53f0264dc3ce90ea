/*
 * Shows a paged list of app income records for the current user, with a header row of totals in
 * three currencies. onCreateView builds the list, the empty view, the header and a bottom-click
 * listener, and onActivityCreated binds the adapter and asks FennotroRequest for page 1. That
 * request fills the adapter and calls back into this fragment. Success and error both end in
 * onRequestFinished, which chooses the empty or content state, writes the totals and sets the
 * load-more footer from the shared ImApp.AppIncomeListPageManager. Later pages are numbered from
 * that shared manager.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AppIncomeBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AppIncomes;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.request.FennotroRequest;

public class AppIncomeListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {
	private AppIncomeBucketAdapter mAdapter;
	private AppIncomes incomes;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private int page = 1;
	private TextView rmb_income,eur_income,usd_income;
	private static PageManager mListPageManager = new PageManager();
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		
		incomes = new AppIncomes();
		mAdapter = new AppIncomeBucketAdapter(getActivity(),
				incomes.getIncomes());
		setListAdapter(mAdapter);

		
		// The request fills mAdapter and reports back to this fragment. onActivityCreated runs
		// after onCreateView, so the list and header TextViews already exist when the callback
		// arrives.
		FennotroRequest.requestAppIncomeList((page), ImApp.uid, mAdapter,this);

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		// The header is added to the ListView, not to the adapter, so it is not counted here; zero
		// means no income rows were loaded.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		try {
			
			// Totals are read from mAdapter.sum_data and prefixed with a currency sign by string
			// concatenation, so a null field would show as the sign followed by "null".
			rmb_income.setText("￥"+mAdapter.sum_data.rmbm);
			eur_income.setText("€"+mAdapter.sum_data.eurm);
			usd_income.setText("$"+mAdapter.sum_data.usdm);

			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();

			// The footer stays in load-more style while the shared manager reports more data, and
			// switches off once the last page is in.
			if (ImApp.AppIncomeListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
		} catch (Exception e) {
		}

		

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
		// Errors take the same path as success, so the loading view leaves its loading state and
		// the refresh indicator stops even when nothing arrived.
		onRequestFinished();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);

		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		empty_view.setText (R.string.butie_income_no);
		mListView.setEmptyView(empty_view);
		
		// The header is inflated with a null parent, so the root layout params from its XML are
		// not applied against a parent.
		View Header = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_income_head_app, null);
		mListView.addHeaderView(Header);
		
		rmb_income = (TextView) Header.findViewById(R.id.rmb_income);
		eur_income = (TextView) Header.findViewById(R.id.eur_income);
		usd_income = (TextView) Header.findViewById(R.id.usd_income);

		// Set at creation as well as after each response, because the shared manager may already
		// hold paging state from an earlier load.
		if (ImApp.AppIncomeListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(ImApp.AppIncomeListPageManager.hasMoreData())
				{
				// The next page is the manager's current page plus one; for example, after page 3
				// this asks for page 4.
				FennotroRequest.requestAppIncomeList(ImApp.AppIncomeListPageManager.getCurrentPage()+1, ImApp.uid, mAdapter,AppIncomeListFragment.this);
				}
			}
		});


		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	@Override
	public void onRefreshStarted(View view) {
		// The manager is reset to page 1 before the request, so a later bottom click counts on
		// from the first page.
		ImApp.AppIncomeListPageManager.setCurrentPage(1);
		FennotroRequest.requestAppIncomeList(1, ImApp.uid, mAdapter,this);
	}

	@Override
	public void onDestroyView() {
		// Adapter rows are dropped with the view; onActivityCreated builds a new adapter the next
		// time the fragment is created.
		mAdapter.clear();
		super.onDestroyView();
	}

}
