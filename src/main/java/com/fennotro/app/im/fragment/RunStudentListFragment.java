/*
 * Shows a pull-to-refresh, paged list of run students, sorted as "newest", for the category in
 * ImApp.Run_cat_Id. Each request takes the adapter and this fragment as listener, and results come
 * back through onRequestFinished or onErrorResponse. Paging state lives in the shared
 * ImApp.RunStudentPageManager: a refresh resets it to page 1, and the load-more footer asks for
 * the current page plus one. The filter menu clears the shared run filters before opening
 * RunFilterActivity, and ImApp.RunNeedRefresh triggers a reload on the next resume.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.RunStudentBucketAdapter;
import com.fennotro.app.im.app.RunFilterActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.RunStudents;
import com.fennotro.data.request.FennotroRequest;

public class RunStudentListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private RunStudentBucketAdapter mAdapter;
	private boolean isRefresh=false;
	/**
	 * Width passed to the adapter at creation, and again by updateStatus when it re-measures rows.
	 */
	int rmd_wide = 100; // 设置推荐器的宽度
	private RunStudents runStudents;
	
	private DropDownListView mListView;
    public SearchView mSearchView ;
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setHasOptionsMenu(true);
        runStudents =new RunStudents();
        mAdapter = new RunStudentBucketAdapter(getActivity(), runStudents.getRunStudents(),rmd_wide);
        mAdapter.ishomepage = true;
	    setListAdapter(mAdapter);
	    setItemClick();
	    mListView.setOnBottomStyle(false);
	    FennotroRequest.requestRunStudentList("newest", 1, ImApp.Run_cat_Id, ImApp.uid ,ImApp.token, mAdapter, this);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		if (mAdapter.getCount()==0){
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}
		else{
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		
		try{
		mPullToRefreshLayout.setRefreshComplete(); 
        mListView.onBottomComplete();
	    if (ImApp.RunStudentPageManager.hasMoreData()){
		    mListView.setOnBottomStyle(true);
	    }else{
		    mListView.setOnBottomStyle(false);
	   }
	    
	    }catch(Exception e){
	    	
	    	
	    }
		   
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
	}
	
	@Override
	public void onResume() {
       super.onResume();
		
		// The flag is cleared after the reload starts, so each time the flag is set it causes one
		// reload on the next resume.
		if (ImApp.RunNeedRefresh){
		  onRefreshStarted(null);
		  ImApp.RunNeedRefresh = false;
		}
	}
	
	@Override
	public void onRefreshStarted(View view) {
			// Resetting to page 1 first keeps the footer's getCurrentPage() + 1 from carrying on
			// past the old page after a refresh.
			ImApp.RunStudentPageManager.setCurrentPage(1);
			FennotroRequest.requestRunStudentList("newest", 1, ImApp.Run_cat_Id, ImApp.uid ,ImApp.token, mAdapter, this);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	 View v =  super.onCreateView(inflater, container, savedInstanceState);
	 mListView = (DropDownListView) v.findViewById(android.R.id.list);
	 mListView.setEmptyView(v.findViewById(android.R.id.empty));
	 
		// 判断是否有下一页
	 
	 if (ImApp.RunStudentPageManager.hasMoreData()){
		 mListView.setOnBottomStyle(true);
		
	 }else{
		  mListView.setOnBottomStyle(false);
		
	 }
      
      
   // 设置底部监听器(上拉加载更多)
      mListView.setOnBottomListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
  					// 判断是否有下一页
  				   if (ImApp.RunStudentPageManager.hasMoreData()){
  					
  					  // Asks for the page after the manager's current one; nothing is sent once
  					  // hasMoreData() is false.
  					  FennotroRequest.requestRunStudentList("newest", ImApp.RunStudentPageManager.getCurrentPage() + 1, ImApp.Run_cat_Id, ImApp.uid ,ImApp.token, mAdapter, RunStudentListFragment.this);
  				   }
          }
      });
	 
	 
	 return v;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 屏幕方向改变后，布局会重新初始化，所以这时同步一下
		updateStatus();
	}
	
	 public void updateStatus(){
		 	int index = mListView.getFirstVisiblePosition();
		 	// A row holds getBucketSize() items, so this turns the first visible row into an item
		 	// index. After re-measuring, that item index is divided by the new bucket size. For
		 	// example, row 3 with 2 items per row is item 6, and with 3 items per row that becomes
		 	// row 2.
		 	int position = index * mAdapter.getBucketSize();
				mAdapter.enableAutoMeasure(rmd_wide);
			mAdapter.ishomepage = true;
			setListAdapter(mAdapter);

			index = position / mAdapter.getBucketSize();
			mListView.setSelectionFromTop(index, 0);
			
	
     }
	 
	 public void setItemClick(){
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int arg2, long arg3) {
					
				}
				 
		});
	 }
	 
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Clears items added by the activity or by other fragments, so only the filter menu
			// shows.
			menu.clear();
			inflater.inflate(R.menu.run_filter_menu, menu);
			
			super.onCreateOptionsMenu(menu, inflater);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean ret = false;
			switch (item.getItemId()) {
			case R.id.filter_menu_item:
				reSet();
				  Intent intent = new Intent(getActivity(),RunFilterActivity.class);
				  getActivity().startActivity(intent);
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
			}
			return ret;
		}
		
		public void reSet(){
			// Sets the region, class and level filters to empty strings and puts the category back
			// to its fixed default, so the filter screen opens unfiltered.
			ImApp.Run_Region_Id="";
			ImApp.Run_Region_Tag="";
			
			ImApp.Run_Class_Id="";
			ImApp.Run_Class_Tag="";
			
			ImApp.Run_Lever_Id="";
			ImApp.Run_Lever_Tag="";
			
			ImApp.Run_cat_Id = "69";
		}
		
		
}
