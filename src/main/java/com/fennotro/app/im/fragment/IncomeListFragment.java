/*
 * Shows the current user's income records as a paged list with a header row and a help menu.
 * onActivityCreated binds an adapter over an empty Incomes list and requests page 1 from
 * FennotroRequest, passing the adapter and this fragment as the listener. onRequestFinished, which
 * onErrorResponse also reaches, then ends the loading, refresh and footer states. Paging state
 * lives in the shared ImApp.MyIncomeListPageManager: pull-to-refresh resets it to page 1, and a
 * footer tap requests the page after its current one while it reports more data.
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

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticIncomeBucketAdapter;
import com.fennotro.app.im.app.HelpCourseIncomeActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.request.FennotroRequest;

public class IncomeListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	private DropDownListView mListView;
	private StaticIncomeBucketAdapter mAdapter;
	private Incomes incomes;
	
	private boolean isRefresh = false;
	private int page = 1;

	private static PageManager mListPageManager = new PageManager();
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		setHasOptionsMenu(true);
		
		incomes = new Incomes();
		
		mAdapter = new StaticIncomeBucketAdapter(getActivity(),incomes.getIncomes());
		// onCreateView has already run, so the header added there is in place before the adapter
		// is attached; older ListView versions reject addHeaderView after setAdapter.
		this.setListAdapter(mAdapter);
		
		FennotroRequest.requestMyIncomeList(page, ImApp.uid, mAdapter, this);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// The content state is shown whether the request succeeded or failed, since
		// onErrorResponse routes here too.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		// Any exception from these view calls is swallowed, so the content state set above still
		// stands.
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			if (ImApp.MyIncomeListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
		} catch (Exception e) {
		}
		
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Reusing the finish path stops the refresh spinner and the footer's loading state on
		// failure as well.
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
					R.layout.listitem_income_head, null);
	        mListView.addHeaderView(Header);
	        
	        // The footer is set from the shared page manager as soon as the view exists, before
	        // any load for this view has finished.
	        if (ImApp.MyIncomeListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
	     
	        mListView.setOnBottomListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(ImApp.MyIncomeListPageManager.hasMoreData()){
						// For example, if the manager's current page is 2, this asks for page 3;
						// nothing is sent once hasMoreData is false.
						FennotroRequest.requestMyIncomeList(ImApp.MyIncomeListPageManager.getCurrentPage()+1,
								ImApp.uid, mAdapter,IncomeListFragment.this);
				    }
				}
			});	
	        
	        
		return v;
	}
	
	@Override
	public void onRefreshStarted(View arg0) {
		// Resetting the shared counter first makes later footer taps count on from page 1 again.
		ImApp.MyIncomeListPageManager.setCurrentPage(1);
		FennotroRequest.requestMyIncomeList(1, ImApp.uid, mAdapter, this);
		
	}
	@Override
	public void onListItemClick(ListView l,View v,int position,long id) {

	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's items as the list view is torn down; onActivityCreated builds a new
		// adapter when the view returns.
		mAdapter.clear();
		super.onDestroyView();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items that other menus put there, so only the help menu shows.
		menu.clear();
		inflater.inflate(R.menu.help_menu, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isEvent = false;
		switch (item.getItemId()) {
		case R.id.help_menu_item:
			//打开帮助说明
			Intent add_intent = new Intent(getActivity(), HelpCourseIncomeActivity.class);
			startActivity(add_intent);
			// Returning true marks the help item as handled; any other item falls through to the
			// default handling.
			isEvent = true;
			break;
		default:
			isEvent = super.onOptionsItemSelected(item);
			break;
		}
		return isEvent;
	}
}
