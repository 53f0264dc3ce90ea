/*
 * Lists levers from ImApp. A tap records the lever name and id in ImApp, then requests book info
 * for that id. The request callback, on success or error, replaces the activity with
 * ClassChangeActivity or ServiceRequestClassProduceActivity, depending on ImApp.isChangeClass. The
 * list itself comes from ImApp.levers after getLeverMap, and the footer stays off throughout.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.BookLeverAdapter;
import com.fennotro.app.im.app.ClassChangeActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Lever;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BookLeverListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private BookLeverAdapter mAdapter;
	private ArrayList<Lever> levers ;
	private DropDownListView mListView ;
	private boolean isRefresh = false ;
	private String Id ="0";
	String state="closed";
	private TextView mHeadText;
	
	 public BookLeverListFragment(){
		
	}
	 @SuppressLint("ValidFragment")
	public BookLeverListFragment(String string,String state){
		
		Id =string;
		this.state=state;
	}
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		// Called before levers is read, so any list it builds is in place first; levers is the
		// same object ImApp holds.
		ImApp.getLeverMap();
		levers  =  ImApp.levers;
		
		mAdapter = new BookLeverAdapter(getActivity(), levers);
		setListAdapter(mAdapter);
		
		mListView.setOnBottomStyle(false);
		// The state is set directly, because nothing is loading when the fragment opens.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public void onRequestFinished() {
		// Navigation runs first and on both paths, because onErrorResponse also calls this method,
		// so a failed book-info request still leaves the screen.
		if(ImApp.isChangeClass)
		 { 
			Intent intent = new Intent(getActivity(), ClassChangeActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		    getActivity().finish();
		    getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		 }
		else
		 {
			 Intent intent = new Intent(getActivity(),ServiceRequestClassProduceActivity.class);
				 startActivity(intent);
				 getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			    getActivity().finish();
			    getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		 }
		// The state updates below run after finish() has been requested.
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try
        {
        mPullToRefreshLayout.setRefreshComplete();
        mListView.onBottomComplete();
        mListView.setOnBottomStyle(false);
        }catch (Exception e){}
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		
		mListView.setOnBottomStyle(false);

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		Lever lever = (Lever) l.getItemAtPosition(position);
		
		ImApp.Lever_select = lever.name;
		// The id is kept as a String in ImApp and parsed just below.
		ImApp.Lever_id_select = lever.id;
		
			
			try
			{
			// If the id is not numeric, parseInt throws and the catch skips the request, so no
			// callback arrives and no navigation happens.
			int lev = Integer.parseInt(ImApp.Lever_id_select);
			
			// This fragment is the listener, so the next screen opens only from onRequestFinished.
			FennotroRequest.requestBookInfo(lev,ImApp.uid,ImApp.token,this);
			}catch(Exception e){}
		
		
	}
	
	@Override
	public void onRefreshStarted(View view) {
		
	}
	 @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        
	    }
}
