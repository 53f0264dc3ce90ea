/*
 * Lists the classes of the teacher shown by a SearchTeacherDetailActivity, loading only page 1
 * from requestTeacherClassInfo with the adapter and this fragment as listener. The teacher id is
 * read from the host activity once, in onActivityCreated. It is then reused by pull-to-refresh and
 * by the reload that the shared ImApp.isTeacherDetailNeedRefresh flag triggers on resume.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AnswerCourseForTeacherDetailAdapter;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.AnswerCourses;
import com.fennotro.data.request.FennotroRequest;

public class SchoolClassForTeacherDetailListFragment extends SimpleListFragment
implements FennotroRequest.RequestFinishListener{
	  private AnswerCourseForTeacherDetailAdapter mAdapter;
	  private AnswerCourses answerCourse;
	  private boolean isRefresh=false;
	  private View headView;
	  private TextView mEmptyView;
	  private SearchTeacherDetailActivity ac;
	  private DropDownListView mListView;
	  private String uid;
	  public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setHasOptionsMenu(true);
			answerCourse=new AnswerCourses();
	        mAdapter = new AnswerCourseForTeacherDetailAdapter(getActivity(), answerCourse.getAnswerCourses());
		    setListAdapter(mAdapter);
		    
		    // Only this host supplies the teacher id; under any other activity uid stays null and
		    // no first request is made.
		    if(null!=getActivity() && getActivity() instanceof SearchTeacherDetailActivity){
		    	ac=(SearchTeacherDetailActivity)getActivity();
		    	uid=ac.teacher.userId;
		    	FennotroRequest.requestTeacherClassInfo(uid, ImApp.uid, ImApp.token, 1, mAdapter, this);
		    }
		}

	@Override
	public void onRequestFinished() {
		 // Always switches to the content state. An empty result is shown by the list's empty
		 // view, which ListView displays while the adapter has no rows. The footer is hidden
		 // because no further pages are ever requested.
		 Asserts.checkNotNull(mLoadingDataViewManager);
		 mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		 try{
				mPullToRefreshLayout.setRefreshComplete(); 
		        mListView.onBottomComplete();
			    mListView.setOnBottomStyle(false);
			    
			    }catch(Exception e){
			    	
			    	
			    }

	}

	@Override
	public void onErrorResponse(VolleyError error) {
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
	public void onRefreshStarted(View view){
		// Pull-to-refresh repeats the page 1 request with the uid saved in onActivityCreated.
		FennotroRequest.requestTeacherClassInfo(uid, ImApp.uid, ImApp.token, 1, mAdapter, this);
	}
	
	@Override
	public void onResume() {
    super.onResume();
    // Reloads page 1 and clears the shared flag, so each time the flag is set it causes one
    // reload.
    if(ImApp.isTeacherDetailNeedRefresh){
    	FennotroRequest.requestTeacherClassInfo(uid, ImApp.uid, ImApp.token, 1, mAdapter, this);
    	ImApp.isTeacherDetailNeedRefresh=false;
    }
	}
    
	@Override
	public void onDestroyView(){
		// Clears the adapter's rows while the list view still exists, before the base class tears
		// the view down.
		mAdapter.clear();
		super.onDestroyView();
	
	}
}
