/*
 * Shows the user's invitation income as a single unpaged list, with a header that holds the total
 * amount and the people count. onActivityCreated binds an adapter over an empty AdIncomes data
 * list and calls requestAdIncome with the user's uid and token, and pull-to-refresh repeats the
 * same call. When a request ends, with success or error, onRequestFinished copies the adapter's
 * summoney and sumcount into the header views. It also turns the load-more footer off, and nothing
 * in this class turns it on.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticIncomeAdAdapter;
import com.fennotro.app.im.app.HelpAdIncomeActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AdIncomes;
import com.fennotro.data.request.FennotroRequest;

public class InviteIncomeListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	private DropDownListView mListView;
	private StaticIncomeAdAdapter mAdapter;
	private AdIncomes incomes;
	
	private int page = 1;
	
	private TextView mAdIncome,mAd_people_count;
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		setHasOptionsMenu(true);
		
		incomes = new AdIncomes();
		
		// incomes.data must be non-null right after construction, or this line throws.
		mAdapter = new StaticIncomeAdAdapter(getActivity(),incomes.data.getIncomes());
		this.setListAdapter(mAdapter);
		
		FennotroRequest.requestAdIncome(ImApp.uid, ImApp.token, mAdapter, this);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		try {
			// The totals are read from the adapter, so they show whatever it holds after the
			// request; appending an empty string turns them into text for setText.
			mAdIncome.setText(mAdapter.summoney+"");
			mAd_people_count.setText(mAdapter.sumcount+"");
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// This list has no paging, so the footer is switched off after every load.
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {
		}
		
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Failures take the same path, so the header still shows whatever totals the adapter
		// currently holds.
		onRequestFinished();
	}
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View v = super.onCreateView(inflater, container, savedInstanceState);
	        // Find and hook up the underlying ListView with the empty view.
	        mListView = (DropDownListView) v.findViewById(android.R.id.list);
	        mListView.setEmptyView(v.findViewById(android.R.id.empty));
	      //填充头
	        View Header = LayoutInflater.from(getActivity()).inflate(
					R.layout.listitem_income_head_ad, null);
	        mListView.addHeaderView(Header);
	        
	        // These header views are kept in fields because onRequestFinished fills them after
	        // each load.
	        mAdIncome = (TextView)Header.findViewById(R.id.ad_income);
	        mAd_people_count = (TextView)Header.findViewById(R.id.ad_people_count);
	        
			mListView.setOnBottomStyle(false);
	     
	        
		return v;
	}
	
	@Override
	public void onRefreshStarted(View arg0) {
		// Refresh repeats the full request, since there is no page number to reset.
		FennotroRequest.requestAdIncome(ImApp.uid, ImApp.token, mAdapter, this);
	}
	@Override
	public void onListItemClick(ListView l,View v,int position,long id) {
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's items before the view is destroyed; a new adapter is created when
		// the view is built again.
		mAdapter.clear();
		super.onDestroyView();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.help_menu, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isEvent = false;
		switch (item.getItemId()) {
		case R.id.help_menu_item:
			//打开帮助说明
			Intent add_intent = new Intent(getActivity(), HelpAdIncomeActivity.class);
			startActivity(add_intent);
			// Returning true marks the help item as handled; other items go to the default
			// handling.
			isEvent = true;
			break;
		default:
			isEvent = super.onOptionsItemSelected(item);
			break;
		}
		return isEvent;
	}
}
