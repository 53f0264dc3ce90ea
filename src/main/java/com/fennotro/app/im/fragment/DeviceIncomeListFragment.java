/*
 * Shows the user's device income records in a paged list, with a header that shows the total
 * income and a menu item that opens help. Page 1 is requested on start and on refresh, and later
 * pages come from the footer while ImApp.DeviceIncomeListPageManager reports more data. Both
 * callbacks end in onRequestFinished, which opens HelpDeviceActivity whenever the page manager
 * counts no data and then writes mAdapter.allincome into the header.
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
import com.fennotro.app.im.adapter.StaticIncomeDeviceBucketAdapter;
import com.fennotro.app.im.app.HelpDeviceActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.request.FennotroRequest;

public class DeviceIncomeListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private StaticIncomeDeviceBucketAdapter mAdapter;
	private Incomes incomes;
	private DropDownListView mListView;
	/**
	 * Used only for the first request; later pages take their number from the page manager.
	 */
	private int page = 1;
	private TextView  mAllincome;
	
	public  DeviceIncomeListFragment(){};
	
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		incomes = new Incomes();
		mAdapter = new StaticIncomeDeviceBucketAdapter(getActivity(), incomes.getIncomes());
		setListAdapter(mAdapter);
	
		
		
		FennotroRequest.requestDeviceIncomeList(page, ImApp.uid, mAdapter, this);
		
		
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// This runs after every load, including refreshes and errors, so with zero records the
		// help screen opens each time.
		if(ImApp.DeviceIncomeListPageManager.getDataCount() == 0)
		{
			Intent add_intent = new Intent(getActivity(), HelpDeviceActivity.class);
			startActivity(add_intent);	
		}
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			// String concatenation turns the adapter's total into text for the header.
			mAllincome.setText(mAdapter.allincome+"");
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			if(ImApp.DeviceIncomeListPageManager.hasMoreData())
			{
				mListView.setOnBottomStyle(true);
			}
			else
			{
				mListView.setOnBottomStyle(false);
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();	
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// The header is added here, before onActivityCreated sets the adapter, which older
		// ListView versions require; with it in place, list positions run one ahead of adapter
		// positions.
		View Header= LayoutInflater.from(getActivity()).inflate(R.layout.listitem_income_head_new, null);
		mListView.addHeaderView(Header);	
		mAllincome = (TextView) Header.findViewById(R.id.myincome);
		if(ImApp.DeviceIncomeListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
			}
		   mListView.setOnBottomListener(new View.OnClickListener(){
			     
		                        @Override
		                         public void onClick(View v) 
		                          {
		                        	if (ImApp.DeviceIncomeListPageManager.hasMoreData()){
		                        		// Example: if getCurrentPage() returns 3, page 4 is
		                        		// requested.
		                        		FennotroRequest.requestDeviceIncomeList(ImApp.DeviceIncomeListPageManager.getCurrentPage() + 1, ImApp.uid, mAdapter, DeviceIncomeListFragment.this);
		                        	}
		                          }
		                      });
		
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// Resetting the counter makes later footer requests start again from page 2.
		ImApp.DeviceIncomeListPageManager.setCurrentPage(1);
		FennotroRequest.requestDeviceIncomeList(1, ImApp.uid, mAdapter, this);
	}
	

	
	@Override
	public void onDestroyView(){
		mAdapter.clear();
		super.onDestroyView();
	}
	
    
    @Override 
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { 
        // Clearing first removes items added elsewhere, so only the inflated help menu shows.
        menu.clear();
        inflater.inflate(R.menu.help_menu, menu);  
    } 

    @Override 
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean re_ = true;
        // The help item opens the help screen and reports the event as handled; any other item
        // goes to the default handling.
        switch (item.getItemId()) { 
            case R.id.help_menu_item: 
            	{
        		Intent add_intent = new Intent(getActivity(), HelpDeviceActivity.class);
        		startActivity(add_intent);
            	}
                break; 
            default: 
            	re_ = super.onOptionsItemSelected(item);
            	break;
        } 
        return re_;
    } 
	
	
	
}
