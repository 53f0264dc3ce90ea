/*
 * Shows a single-page list of error items for one student, taken from the "student_id" intent
 * extra together with ImApp.uid and ImApp.Knowledge_id. Refresh repeats the same request, and the
 * footer is kept off. Tapping a row opens WebEasyErrActivity with the student id and the item's id
 * as "cid". The static getTime helper turns a formatted date string into epoch seconds.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.EasyErrAdapter;
import com.fennotro.app.im.app.WebEasyErrActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.EasyErr;
import com.fennotro.data.bean.EasyErrs;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EasyErrListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private EasyErrAdapter mAdapter;
	private EasyErrs easyErrs;
	private DropDownListView mListView;	
	private String student_id = "";
	
	public EasyErrListFragment(){}
		
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		easyErrs = new EasyErrs();
		mAdapter = new EasyErrAdapter(getActivity(), easyErrs.getEasyErrs());
		setListAdapter(mAdapter);
		// Read before the request so that the request and later row taps use the same student id;
		// a missing extra gives null.
		student_id = getActivity().getIntent().getStringExtra("student_id");
		FennotroRequest.requestEasyErrs(student_id, ImApp.uid, ImApp.Knowledge_id, mAdapter, this);		
		// Content is shown right after the request starts rather than waiting for its result.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			// The list has only one page, so the footer is turned off after every load.
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();	
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		EasyErr easyErr = (EasyErr) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), WebEasyErrActivity.class);
		intent.putExtra("student_id", student_id);
		intent.putExtra("cid", easyErr.id);
		getActivity().startActivity(intent);		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
			// The footer starts off because no further page is ever requested.
			mListView.setOnBottomStyle(false);
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		FennotroRequest.requestEasyErrs(student_id, ImApp.uid, ImApp.Knowledge_id, mAdapter, this);			
	}
	
	@Override  
	 public void onResume() {  
	  super.onResume();  

	 }
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	public static String getTime(String user_time)
	{
	        String re_time = null;
	      // The pattern expects year, month, day, hour and minute, each followed by its Chinese
	      // unit character, with no spaces; parsing uses the device's default time zone.
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
	       Date d ;
	       try {
	           d = sdf.parse(user_time);
	           long l = d.getTime();
	           // Dividing the milliseconds by 1000 gives the seconds; for example,
	           // 1400000000000 gives "1400000000".
	           re_time = String.valueOf(l / 1000);
	       } catch (ParseException e) {
	           // A string that does not match leaves re_time null, so the caller gets null.
	           e.printStackTrace();
	       }
	       return re_time;  
	 }
}
