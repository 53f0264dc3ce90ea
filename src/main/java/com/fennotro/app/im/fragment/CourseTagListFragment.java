/*
 * Lets the user pick one course tag from lists held in memory by ImApp.mCourseTagClass, with the
 * list chosen by the "tag" intent extra; no network request is made. The "type" extra decides
 * which of ImApp.CourseTag_Subject, CourseTag_Ver or CourseTag_Lever receives the tapped tag,
 * after which the hosting activity finishes. Footer and refresh state are read from
 * ImApp.CourseListPageManager, which CourseListFragment also uses, but the footer click loads
 * nothing.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseTagAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.CourseTag;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class CourseTagListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private CourseTagAdapter mAdapter;
	public ArrayList<CourseTag> coursetags;
	private DropDownListView mListView;	
	private boolean isRefresh = false;
	private String tag = "";
	private String type = "subject";

	public CourseTagListFragment(){}		
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		try
		{
			// getStringExtra returns null for a missing extra, so tag and type can become null; if
			// the lookup throws, the defaults "" and "subject" stay in place.
			tag = getActivity().getIntent().getStringExtra("tag");
			type = getActivity().getIntent().getStringExtra("type");
		}catch (Exception e){}

		// Starts empty, so an absent or unmatched tag shows no rows.
		coursetags = new ArrayList<CourseTag>();
	
		setTags();
		mAdapter = new CourseTagAdapter(getActivity(), coursetags);
		setListAdapter(mAdapter);

		// Content is shown at once because the data is already in memory.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
	}
	
	// Pick the tag list that matches the requested tag id
	public void setTags()
	{
		// A null or empty tag leaves coursetags as it is.
		if( tag == null || tag.isEmpty())
		{
			
		}
		else
		{
			if( tag.equals("1437"))
			{
				coursetags = ImApp.mCourseTagClass.subjects_x;
			}
			else if( tag.equals("1435"))
			{
				coursetags = ImApp.mCourseTagClass.vers_x;
			}
			else if( tag.equals("1436"))
			{
				coursetags = ImApp.mCourseTagClass.levers_x;
			}
			// Each tag string matches at most one branch across the three chains, so only one
			// assignment happens; for example, "1463" selects levers_c.
			if( tag.equals("1460"))
			{
				coursetags = ImApp.mCourseTagClass.subjects_c;
			}
			else if( tag.equals("1462"))
			{
				coursetags = ImApp.mCourseTagClass.vers_c;
			}
			else if( tag.equals("1463"))
			{
				coursetags = ImApp.mCourseTagClass.levers_c;
			}
			if( tag.equals("1483"))
			{
				coursetags = ImApp.mCourseTagClass.subjects_g;
			}
			else if( tag.equals("1484"))
			{
				coursetags = ImApp.mCourseTagClass.vers_g;
			}
			else if( tag.equals("1485"))
			{
				coursetags = ImApp.mCourseTagClass.levers_g;
			}
			
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		setTags();
		setListAdapter(mAdapter);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();	
			mListView.onBottomComplete();
			// This only turns the footer off and never turns it back on.
			if(!ImApp.CourseListPageManager.hasMoreData())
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
			CourseTag mCourseTag = (CourseTag) l.getItemAtPosition(position);
			// equals is called on the literal, so a null type matches no branch, and the activity
			// finishes without storing a tag.
			if("subject".equals(type))
			{
				ImApp.CourseTag_Subject = mCourseTag;
			}
			if("ver".equals(type))
			{
				ImApp.CourseTag_Ver = mCourseTag;
			}
			if("lever".equals(type))
			{
				ImApp.CourseTag_Lever = mCourseTag;
			}
			// Finishing ends the picker, and the choice remains only in the ImApp field set above.
			getActivity().finish();

	}
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		if(ImApp.CourseListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
			}
		   mListView.setOnBottomListener(new View.OnClickListener(){
			     
		                        @Override
		                         public void onClick(View v) 
		                          {
		                        	// The check has an empty body, so tapping the footer loads
		                        	// nothing.
		                        	if (ImApp.CourseListPageManager.hasMoreData()){
		                        	}
		                          }
		                      });
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// The tag lists are local data, so no request follows; just end the refresh.
		onRequestFinished();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}

}
