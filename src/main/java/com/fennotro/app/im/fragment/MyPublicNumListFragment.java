/*
 * Lists the public accounts the user follows, opens an account's news on tap and offers a menu
 * entry for adding more. onActivityCreated binds an adapter over publicNumList and sends a request
 * that is given that adapter. onRequestFinished then chooses the empty or content state and stops
 * the refresh and bottom indicators. Errors take the same path. Pull-to-refresh sends the same
 * request again, and so does onResume when ImApp.MyPublicNeedRefresh is set.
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
import com.fennotro.app.im.adapter.PublicNumAdapter;
import com.fennotro.app.im.app.NewsListActivity;
import com.fennotro.app.im.app.PublicNumListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class MyPublicNumListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {


	private DropDownListView mListView;
	private TextView mEmptyView;
	
	private PublicNumAdapter mAdapter;
	/**
	 * Passed to the adapter as its data when the adapter is created.
	 */
	private ArrayList<PublicNum> publicNumList = new ArrayList<PublicNum>();

	 
	private boolean isRefresh = false;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		mAdapter = new PublicNumAdapter(getActivity(), publicNumList);
		
		setListAdapter(mAdapter);
		// Content is shown at once; onRequestFinished later switches to the empty state if the
		// load produced no rows.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		FennotroRequest.requestMyPublicNums(ImApp.uid,ImApp.token, mAdapter,this);
	 
	 
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
			// Both the id and the whole item are passed on, so the news screen can read either
			// one.
			PublicNum num = (PublicNum) l.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), NewsListActivity.class);
			intent.putExtra("id", num.id);   
			intent.putExtra("public_num",num); 
			startActivity(intent);
	}
	
	

	@Override
	public void onRequestFinished() {
		
		Asserts.checkNotNull(mLoadingDataViewManager);

		
		  // The state is chosen from the adapter's row count once the request has finished,
		  // successful or not.
		  if (mAdapter.getCount() == 0)
		  {
		      mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		  }
		  else{
			  mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		  }
         
           // Any failure while resetting the pull and bottom indicators is ignored, so the view
           // state set above still stands.
           try
           {
           	mPullToRefreshLayout.setRefreshComplete();
           	mListView.onBottomComplete();
           	mListView.setOnBottomStyle(false);
           }catch (Exception e) {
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
		mEmptyView = (TextView) v.findViewById(R.id.empty_view);
		 
		if(mEmptyView!=null){ 
		mEmptyView.setText(R.string.public_no_tip);
		}
		mListView.setEmptyView(mEmptyView);
		mListView.setOnBottomStyle(false);
		
		 
		return v;
	}

	 
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes any items already in the menu, so only the add action shows.
		menu.clear();
		inflater.inflate(R.menu.add_public_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.menu_add_public:
			Intent add_intent = new Intent(getActivity(), PublicNumListActivity.class);
			startActivity(add_intent);
			break;
		 
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so each time it is set causes a single reload
		// instead of one on every resume.
		if(ImApp.MyPublicNeedRefresh){
			ImApp.MyPublicNeedRefresh = false;
			
			onRefreshStarted(null);
		}
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// Sends the same request as the first load, with no page argument, so the whole list is
		// asked for again.
		FennotroRequest.requestMyPublicNums(ImApp.uid,ImApp.token, mAdapter,this);
	}

 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
