/*
 * Lists book classes from a shared ImApp list. A tap stores the chosen name in ImApp and replaces
 * the current activity with one of two screens. onActivityCreated has ImApp build its lists
 * through getLeverMap, binds BookLeverAdapter to ImApp.bookclass and goes straight to the content
 * state; this fragment issues no request. The request callbacks only end the refresh UI. The
 * options menu adds an item that opens ClassEditActivity and also finishes this activity.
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
import com.fennotro.app.im.adapter.BookLeverAdapter;
import com.fennotro.app.im.app.ClassChangeActivity;
import com.fennotro.app.im.app.ClassEditActivity;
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

public class BookClassListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private BookLeverAdapter mAdapter;
	private ArrayList<Lever> bookclass ;
	private DropDownListView mListView ;
	private boolean isRefresh = false ;
	private TextView mHeadText;
	

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		
		// Called before bookclass is read on the next line, so any list it builds is in place
		// first.
		ImApp.getLeverMap();
		// This is a reference assignment, not a copy, so the adapter works on the same list object
		// that ImApp holds.
		bookclass = ImApp.bookclass;
		
		mAdapter = new BookLeverAdapter(getActivity(), bookclass);
		setListAdapter(mAdapter);
		
		// Paging is off in this fragment: the footer style is false here and after every callback.
		mListView.setOnBottomStyle(false);
		// The state is set directly, because no load is pending.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public void onRequestFinished() {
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
		// No header views are added, so the position maps straight onto the adapter's items.
		Lever lever = (Lever) l.getItemAtPosition(position);
		ImApp.BookClass_select = lever.name;
		Intent intent = new Intent(getActivity(), ServiceRequestClassProduceActivity.class);
		// The default target is ServiceRequestClassProduceActivity. Only an exact match of
		// ImApp.StartSubjectActivity selects ClassChangeActivity, and calling equals on a null
		// field throws.
		if(ImApp.StartSubjectActivity.equals("ClassChangeActivity"))
		{
		 intent = new Intent(getActivity(), ClassChangeActivity.class);
		}
		startActivity(intent);
		// Each overridePendingTransition applies to the call just before it: slide in from the
		// right for the new screen, then slide out to the right when this activity finishes.
		getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	    getActivity().finish();
	    getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	public void onRefreshStarted(View view) {
		
	}
	
	@Override
	  public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
	   menu.clear();
	  inflater.inflate(R.menu.bookclass_menu, menu);
	}
	
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
	  // Stays true for the handled item; any other item takes the superclass result.
	  boolean result = true;
	  switch (item.getItemId()) {

	  case R.id.zizhu_menu_item:
		  Intent intent = new Intent(getActivity(), ClassEditActivity.class);
         startActivity(intent);
         getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    getActivity().finish();
       getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	   break;
	  default:
	   result = super.onOptionsItemSelected(item);
	   break;
	  }
	  return result;
	 }
	 @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        
	    }
}
