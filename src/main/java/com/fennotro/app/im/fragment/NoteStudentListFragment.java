/*
 * Lists the students who have notes for the current ImApp.vdo_id and opens a student's note list
 * on tap. The adapter wraps the list from a fresh NoteStudents object. The list is requested in
 * onActivityCreated and again on pull-to-refresh. onRequestFinished chooses the empty or content
 * state and resets the refresh and bottom indicators, and errors go through the same method.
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
import com.fennotro.app.im.adapter.NoteStudentAdapter;
import com.fennotro.app.im.app.NoteListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.NoteStudent;
import com.fennotro.data.bean.NoteStudents;
import com.fennotro.data.request.FennotroRequest;

public class NoteStudentListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
 	private NoteStudentAdapter mAdapter;  
	private NoteStudents students;
	 
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		 students = new NoteStudents();
		 mAdapter = new NoteStudentAdapter(getActivity(),students.getStudents());
		 setListAdapter(mAdapter);
		 
		 //从服务器上获取笔记学生列表  	   
		 FennotroRequest.requestNoteStudentsList(ImApp.uid,ImApp.token, ImApp.vdo_id, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		 // An adapter with no rows after the load selects the empty state.
		 if(mAdapter.isEmpty()){
			  mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		  }else{
			  mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		  }
        
         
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
		// The layout must provide empty_view; if it is missing, the setText call throws.
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view); 
		empty_view.setText(R.string.fanzhuan_no_add);
		mListView.setEmptyView(empty_view);
		 
		mListView.setOnBottomStyle(false);
		return v;
	}

	  
	@Override
	public void onRefreshStarted(View arg0) {
		//从服务器上获取笔记学生列表  	  
		 FennotroRequest.requestNoteStudentsList(ImApp.uid,ImApp.token, ImApp.vdo_id, mAdapter, this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// 点击事件
		NoteStudent  student = (NoteStudent)l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), NoteListActivity.class);
 			// The uid goes under "student_id" and the whole object under "student", the keys the
 			// note list reads from its intent to load notes and fill its header.
 			intent.putExtra("student_id", student.uid);
 			intent.putExtra("student", student); 
		getActivity().startActivity(intent);
	}

 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
