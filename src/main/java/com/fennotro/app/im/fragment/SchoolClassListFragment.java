/*
 * Lists the signed-in user's classes from requestMyClassInfo, fetched in one request with no
 * further pages, so the load-more footer stays hidden. Results return through onRequestFinished or
 * onErrorResponse, which pick the empty or content state from the adapter's row count. Two shared
 * ImApp flags trigger a reload on resume. The options menu either opens the add-class screen after
 * clearing the shared class selection, or opens a help gallery.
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.SchoolClassAdapter;
import com.fennotro.app.im.app.GalleryFileTeacherActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolClass;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class SchoolClassListFragment extends SimpleListFragment
implements FennotroRequest.RequestFinishListener{
	  private SchoolClassAdapter mAdapter;
	  /**
	   * Backing list handed to the adapter; it starts empty.
	   */
	  private ArrayList<SchoolClass> SchoolClassList = new ArrayList<SchoolClass>();
	  private boolean isRefresh=false;
	  private  View headView;
	  private TextView mEmptyView;
	  private DropDownListView mListView;
	  public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setHasOptionsMenu(true);
			
	        mAdapter = new SchoolClassAdapter(getActivity(), SchoolClassList);
			  
		    setListAdapter(mAdapter);
		  
		    // Uses the signed-in ImApp.uid and token rather than an id taken from the host
		    // activity.
		    FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, mAdapter, this);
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
		    mListView.setOnBottomStyle(false);
			}catch(Exception e){
			    	
			    	
			 }


	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error runs the same finish handling, so the state follows whatever rows the adapter
		// already holds.
		onRequestFinished();
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	 View v =  super.onCreateView(inflater, container, savedInstanceState);
	 mListView = (DropDownListView) v.findViewById(android.R.id.list);
	 mEmptyView = (TextView) v.findViewById(android.R.id.empty);
	 mListView.setEmptyView(mEmptyView);
     mListView.setOnBottomStyle(false);
	 return v;
    }
  
	@Override
	public void onResume() {
    super.onResume();
		
		// isclass_needrefresh is cleared here before the reload. isStudentNeedRefresh is not
		// cleared in this method, so it triggers a reload on each resume for as long as it stays
		// set. If both flags are set, two requests are sent.
		if (ImApp.isclass_needrefresh){
		ImApp.isclass_needrefresh = false;	
		onRefreshStarted(null);
	}
		
		if(ImApp.isStudentNeedRefresh){
			onRefreshStarted(null);
		}
		
	}
	
	@Override
	public void onRefreshStarted(View view) {
		FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, mAdapter, this);
	}
    
	@Override
	public void onDestroyView(){
		mAdapter.clear();
		super.onDestroyView();
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Replaces any items already in the menu with the add-class menu; super is not called.
		menu.clear();
			inflater.inflate(R.menu.add_class_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case R.id.add_class_menu_item:
			
	        // Resets the shared subject, level, version and class selections and isChangeClass, so
	        // the creation screen starts from blank choices.
	        ImApp.Book_subject=null;
			ImApp.Lever_select="";
			ImApp.Lever_id_select="";
			ImApp.Ver_select="";
			ImApp.BookClass_select="";
			ImApp.isChangeClass=false;
			
			
			Intent intent = new Intent(getActivity(),ServiceRequestClassProduceActivity.class);
			startActivity(intent);
			// Called right after startActivity, so the new screen slides in from the right.
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			ret = true;
			break;
			
		case R.id.info_item:
			Intent helpintent = new Intent(getActivity(),GalleryFileTeacherActivity.class);
			startActivity(helpintent);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
}
