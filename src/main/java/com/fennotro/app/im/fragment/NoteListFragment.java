/*
 * Shows every note of one student under a header with the student's name and face image, and opens
 * a note on tap. The student id and the student object come from the host activity's intent.
 * onCreateView adds the header, and onActivityCreated fills it through populateView and then
 * requests the notes for ImApp.vdo_id. onRequestFinished picks the empty or content state. Because
 * onCreateView runs first, the header already exists when populateView reads it.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.NoteAdapter;
import com.fennotro.app.im.app.NoteActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Note;
import com.fennotro.data.bean.NoteStudent;
import com.fennotro.data.bean.Notes;
import com.fennotro.data.request.FennotroRequest;

public class NoteListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	private DropDownListView mListView;
 	private NoteAdapter mAdapter; 
	private Notes notes;
	
	private  String student_id = "";//学生id
	private NoteStudent student = null; 
	private View Header ;
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		 notes = new Notes();
		 mAdapter = new NoteAdapter(getActivity(), notes.getNotes());
		 setListAdapter(mAdapter);

		 student_id = getActivity().getIntent().getStringExtra("student_id");
		 student = getActivity().getIntent().getParcelableExtra("student"); 
		 //从服务器上获取该同学所有笔记列表
		 populateView(); //加载头部信息 
		 // Without a student id no first request is sent, and the list stays empty.
		 if(student_id!=null){
		       FennotroRequest.requestNoteList(ImApp.uid,ImApp.token, ImApp.vdo_id,student_id, mAdapter, this);
		 }
	}
	

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		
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
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// Added as a list header, it takes position 0, so note rows start at position 1.
		Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_note_head, null); 
		mListView.addHeaderView(Header);
		mListView.setOnBottomStyle(false);
		return v;
	}

	public void populateView()
	{
		// Does nothing if the header has not been created yet.
		if(Header != null)
		{
			   TextView mHeadName = (TextView) Header.findViewById(R.id.head_name);//姓名 
			   ImageView mFace = (ImageView) Header.findViewById(R.id.face);//头像
			 
	           if(student != null){
	        	   // The title is the student's name followed by a fixed suffix.
	        	   mHeadName.setText(student.uname+"的全部笔记");
			       String imgurl =student.u_face;
				   // A null or empty image URL is skipped, leaving the face view as the layout
				   // sets it.
				   if (imgurl != null && !imgurl.equals("")) {
				   			ImApp.imageLoader.displayImage(imgurl, mFace);
				    }	
	           }
		 
		}
	}
	 
	@Override
	public void onRefreshStarted(View arg0) {
		//从服务器上获取该同学所有笔记列表  	   
		FennotroRequest.requestNoteList(ImApp.uid,ImApp.token, ImApp.vdo_id,student_id, mAdapter, this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// 点击事件
		Note note = (Note)l.getItemAtPosition(position);
		// Tapping the header gives null from getItemAtPosition, because addHeaderView(View) stores
		// no data, so this check keeps a header tap from opening a note.
		if(note!=null){
			Intent intent = new Intent(getActivity(), NoteActivity.class);
				intent.putExtra("note", note); 
				getActivity().startActivity(intent);
		}
	}


	 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
