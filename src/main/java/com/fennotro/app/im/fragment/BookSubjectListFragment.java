/*
 * Lists book subjects held in ImApp.BookSubject_List and asks for them again through a subject
 * request. A tap records the subject in ImApp and replaces the activity with a search screen or
 * the class-request screen. onActivityCreated binds the adapter and shows the empty or content
 * state from the list as it stands before the request returns. The request callback, on success or
 * error, rebinds the same adapter so that the rows redraw, then ends the refresh UI.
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
import com.fennotro.app.im.adapter.BookSubjectAdapter;
import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.BookSubject;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BookSubjectListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{
	private BookSubjectAdapter mAdapter;
	private ArrayList<BookSubject> subjects ;
	private DropDownListView mListView ;
	private boolean isRefresh = false ;
	private String Id ="0";
	String state="closed";
	private TextView mHeadText;
	
	 public BookSubjectListFragment(){
		
	}
	 
	 @SuppressLint("ValidFragment")
	public  BookSubjectListFragment(String string,String state){
		
		this.Id =string;
		this.state=state;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle); 
		 
		 // This is a shared reference, not a copy; subjects.isEmpty() below throws if
		 // ImApp.BookSubject_List is null.
		 subjects =  ImApp.BookSubject_List;
		 mAdapter = new BookSubjectAdapter(getActivity(), subjects);
		 setListAdapter(mAdapter);
		 mListView.setOnBottomStyle(false);
		 // The initial state comes from the list already held: empty gives STATE_EMPTY, anything
		 // else gives content, until the response arrives.
		 if(subjects.isEmpty())
		{
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}
		 else{
			 mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		 }
		 // This fragment is the listener, so both the result and an error come back through
		 // onRequestFinished.
		 FennotroRequest.requestSubject(ImApp.uid,ImApp.token,this);
			 
		}

	@Override
	public void onRequestFinished() {
		// Setting the same adapter again makes the ListView reload its rows, so it shows whatever
		// the subject list holds now.
		setListAdapter(mAdapter);
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		// The content state is set even for an empty list; the list's own empty view then covers
		// that case.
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
		BookSubject subject = (BookSubject) l.getItemAtPosition(position);
		
		// Both the tag name and the whole subject object are stored for the next screen.
		ImApp.Subject_select = subject.tag_name;
		ImApp.Book_subject = subject ;
		
		//如果是从家教类型选择
		if(ImApp.SelectActivity.equals("search_teacher"))
		{
		// This branch is taken only when ImApp.SelectActivity matches exactly; a null field throws
		// at the equals call.
		Intent 	intent_search_teacher = new Intent(getActivity(), ConditionSearchActivity.class);
		 startActivity(intent_search_teacher);
		 getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	     // No exit animation is set after finish on either branch, unlike the other list screens.
	     getActivity().finish();
	    
		}
		else{
		// The default target, used for any other value of ImApp.SelectActivity.
		Intent intent = new Intent(getActivity(),ServiceRequestClassProduceActivity.class);
		
		 startActivity(intent);
		 getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	     getActivity().finish();
		}
	}
	
	@Override
	public void onRefreshStarted(View view) {
		
	}
	 @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        
	    }
}
