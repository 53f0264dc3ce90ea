/*
 * Lists the first-level homework groups for the current video (ImApp.vdo_id) and passes a chosen
 * group on to the next screen. One request fills the adapter on creation, on pull-to-refresh, and
 * on resume when HomeWorkSpNoPublishListFragment has set ImApp.isHomeWorkSpOneNeedRefresh after a
 * publish. Each finished or failed request switches between the empty and content states according
 * to the adapter's row count.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.HomeWorkSpOneAdapter;
import com.fennotro.app.im.app.HomeworkSpListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.bean.HomeWorkSpOne;
import com.fennotro.data.bean.HomeWorkSpOnes;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeWorkSpOneListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	
	
	
	private HomeWorkSpOnes homeworks;
	
	
	
	private DropDownListView mListView;
	private HomeWorkSpOneAdapter mAdapter;
	ArrayList<HomeWorkSp> homework_list;
	
	private boolean isRefresh = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter wraps the bean's list and is passed to each request. The first argument, 2,
		// is the same fixed value on every call here.
		homeworks = new HomeWorkSpOnes();
		mAdapter = new HomeWorkSpOneAdapter(getActivity(), homeworks.getHomeWorkSpOnes());
		setListAdapter(mAdapter);
		
		FennotroRequest.requestHomeWorkSpOnes(2, ImApp.vdo_id, ImApp.uid,ImApp.token, mAdapter, this);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// An empty result shows the empty state, with the text set in onCreateView. The no-publish
		// list does not do this.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		try{
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		}catch(Exception e){}
	}
	

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		empty_view.setText(R.string.homework_empty_title);
		mListView.setEmptyView(empty_view);
		
		mListView.setOnBottomStyle(false);
		
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		FennotroRequest.requestHomeWorkSpOnes(2, ImApp.vdo_id, ImApp.uid, ImApp.token, mAdapter, this);
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// The flag is cleared after the reload starts, so one publish causes one reload; a later
		// publish sets it again.
		if(ImApp.isHomeWorkSpOneNeedRefresh){
			onRefreshStarted(null);
			ImApp.isHomeWorkSpOneNeedRefresh = false;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeWorkSpOne homework = (HomeWorkSpOne) l.getItemAtPosition(position);
		
		// Stores the group id and switches the mode to "sp". HomeWorkSpNoPublishListFragment reads
		// both: vdo_id_2 in its list request, and "sp" to open level lists on click.
		ImApp.vdo_id_2 = homework.id;
		ImApp.homework_question = "sp";
		Intent intent =  new Intent(getActivity(),HomeworkSpListActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
	}
	/**
	 * Same conversion as in HomeWorkSpNoPublishListFragment: picker text in, a 10-digit seconds
	 * string out, and null when parsing fails.
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		try {
			Date d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	



}
