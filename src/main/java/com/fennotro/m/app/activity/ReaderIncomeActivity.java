/*
 * Shows the current user's income as a list, with a total in a list header, but only for a reader
 * whose ImApp.Answer_State_reader is "1". Any other state opens another screen and closes this
 * one. Pages come from FennotroRequest.requestMgIncomeList, which is given mAdapter and this
 * activity as its listener. ImApp.MgIncomeListPageManager tracks the current page for both
 * pull-to-refresh and the bottom "load more" bar. Both callbacks clear isLoadingData, and on
 * success onRequestFinished updates the total and the bottom bar.
 */
package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.MgIncomeBucketAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

/***
 * 收入统计
 * 
 */
public class ReaderIncomeActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {
	private Incomes incomes;
	private MgIncomeBucketAdapter mAdapter;
	private TextView rmb_income;
	/**
	 * Set when a pull-to-refresh request starts and cleared by either callback, so a second swipe
	 * during that request sends nothing.
	 */
	private boolean isLoadingData = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.mg_income);
		initViews();
		setUseRefresh(true);
		setSwipeRefreshLayout();
		
		// Must run after initViews, because the request made for state "1" is handed mAdapter,
		// which initViews builds; this first load does not set isLoadingData.
		CheckState();
		
	}

	private void initViews() {
		this.incomes = new Incomes();
		this.mAdapter = new MgIncomeBucketAdapter(this, incomes.getIncomes());

		mListView.setOnBottomStyle(false);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// The header holds rmb_income, which onRequestFinished fills with the adapter's allincome
		// total.
		View Header = LayoutInflater.from(this).inflate(R.layout.listitem_income_head_mg, null);
		mListView.addHeaderView(Header);
		rmb_income = (TextView) Header.findViewById(R.id.rmb_income);

		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requests the page after the manager's current one, so with current page 2 a tap
				// asks for page 3; when the manager reports no more data the tap does nothing.
				if (ImApp.MgIncomeListPageManager.hasMoreData()) {
					FennotroRequest.requestMgIncomeList(ImApp.MgIncomeListPageManager.getCurrentPage() + 1, ImApp.uid,
							mAdapter,ReaderIncomeActivity.this);
				}

			}
		});

		mListView.setAdapter(mAdapter);
		

	}
	private void setSwipeRefreshLayout() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// skip the refresh while a request is still running
				if(!isLoadingData){
					// Resetting the counter to 1 makes later "load more" taps continue from page 2
					// rather than from the page reached before the refresh.
					ImApp.MgIncomeListPageManager.setCurrentPage(1);
					FennotroRequest.requestMgIncomeList(1, ImApp.uid,
							mAdapter,ReaderIncomeActivity.this);
					isLoadingData = true;
				}
			}
		});
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		isLoadingData = false;
	}

	

	@Override
	public void onRequestFinished() {
		isLoadingData = false;
		// When the adapter is empty nothing changes here, so the total, view state and bottom bar
		// keep their earlier values.
		if (mAdapter.getCount()!=0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			try {
				rmb_income.setText("\uffe5"+mAdapter.allincome);
				mListView.onBottomComplete();
				if (ImApp.MgIncomeListPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(true);
				} else {
					mListView.setOnBottomStyle(false);
				}
			} catch (Exception e) {

			}

		}

	}
	
	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.reader_info_menu, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        if (item.getItemId() == R.id.info_item) {
	            Intent intent = new Intent(ReaderIncomeActivity.this, ReaderRequestHelperActivity.class);
	            startActivity(intent);
	        }
	        return super.onOptionsItemSelected(item); 
	    }
	    
	    /**
	     * Only state "1" keeps this screen and loads page 1. "-1" opens
	     * ReaderRequestNopassActivity, "0" opens ReaderRequestingActivity, and any other value
	     * opens the helper; each of these three finishes this activity.
	     */
	    public void CheckState() {
	    	if(ImApp.Answer_State_reader.equals("-1")){
	    		Intent intent_no = new Intent(ReaderIncomeActivity.this, ReaderRequestNopassActivity.class);
				startActivity(intent_no);
				finish();
	    	}else if(ImApp.Answer_State_reader.equals("1")){
	    		FennotroRequest.requestMgIncomeList(1, ImApp.uid,
						mAdapter,ReaderIncomeActivity.this);
	    	}else if(ImApp.Answer_State_reader.equals("0")){
	    		Intent intent_going = new Intent(ReaderIncomeActivity.this, ReaderRequestingActivity.class);
				startActivity(intent_going);
				finish();
	    	}else{
	    		Intent intent = new Intent(ReaderIncomeActivity.this, ReaderRequestHelperActivity.class);
				startActivity(intent);
				finish();
	    	}
	    }
}
