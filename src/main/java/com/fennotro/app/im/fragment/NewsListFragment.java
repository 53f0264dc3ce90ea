/*
 * Shows the news items of one public account, whose id comes from the host activity's intent extra
 * "id". The adapter is built over the data of a fresh News object, and the first page is requested
 * at once. onRequestFinished always shows content and closes the refresh and bottom indicators,
 * whether the request succeeded or failed. Pull-to-refresh resets page to 1 and requests again.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.NewsAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.News;
import com.fennotro.data.request.FennotroRequest;

public class NewsListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
 	private NewsAdapter mAdapter;
  
   	private News news;
	private boolean isRefresh = false;
	
	private String public_num = "";
	/**
	 * Page number sent with each request; it only ever holds 1, since refresh sets it back to 1
	 * and nothing increments it.
	 */
	private int page = 1;
 

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		// Null when the intent has no "id" extra; it is passed to the request unchanged.
		public_num = getActivity().getIntent().getStringExtra("id");
		 news = new News();
		mAdapter = new NewsAdapter(getActivity(), news.data); 
		setListAdapter(mAdapter);
	    
		FennotroRequest.requestNews(ImApp.uid,ImApp.token, public_num,page, mAdapter,this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onRequestFinished() {
		
		Asserts.checkNotNull(mLoadingDataViewManager);

         // No empty-state choice is made: the content state is set even when nothing was loaded.
         mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
         
          try {
        	     
        	      mPullToRefreshLayout.setRefreshComplete();
				  mListView.onBottomComplete();
			} catch (Exception e) {
			}
     
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = ((DropDownListView) v.findViewById(android.R.id.list));
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		page = 1;
		FennotroRequest.requestNews(ImApp.uid,ImApp.token, public_num,page,mAdapter, this);
	}

 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
