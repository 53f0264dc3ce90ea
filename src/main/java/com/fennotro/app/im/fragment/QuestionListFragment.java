/*
 * Loads the questions of one homework into QuestionAdapter, using one of three request kinds
 * chosen by the type string. "sp" and "question" each pick their own request, and any other value
 * uses the plain question list. homework_id and type are read from the arguments Bundle in
 * onActivityCreated, and onRefreshStarted sends the same kind of request again. Responses and
 * errors both end in onRequestFinished, which keeps the footer hidden.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.QuestionAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Questions;
import com.fennotro.data.request.FennotroRequest;

/**
 * The constructor also keeps homework_id and type in the arguments Bundle, so a fragment the
 * system recreates through the empty constructor reads them back in onActivityCreated.
 */
@SuppressLint("ValidFragment")
public class QuestionListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private QuestionAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private Questions questions;
	private String homework_id = "";
	/**
	 * Default used only until onActivityCreated overwrites it from the arguments.
	 */
	private String type = "nosp";
	
	/**
	 * A fragment made through this constructor has no arguments, and getArguments() is then null
	 * in onActivityCreated, so callers must set arguments with both keys.
	 */
	public QuestionListFragment() {
	}
	
	public QuestionListFragment(String id,String type) {
		homework_id = id;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("homework_id", id);
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// The Bundle replaces the fields the constructor set; if "type" is missing, type becomes
		// null and the equals call below throws.
		homework_id = getArguments().getString("homework_id");
		type = getArguments().getString("type");

		questions = new Questions();
		mAdapter = new QuestionAdapter(getActivity(), questions.getQuestions());
		setListAdapter(mAdapter);
		// "question" is the only kind that also sends ImApp.token.
		if (type.equals("sp")) {
			FennotroRequest.requestQuestionSpList(homework_id, ImApp.uid,
					mAdapter, this);	
		}else if(type.equals("question"))
		{
			FennotroRequest.requestZizhuQuestionSpList(homework_id, ImApp.uid,ImApp.token,
					mAdapter, this);	
		}			
		else {
			FennotroRequest.requestQuestionList(homework_id, ImApp.uid, mAdapter,
					this);
		}
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Exceptions from these view calls are swallowed, so the content state stays set.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);


		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// The same three-way choice as in onActivityCreated, so a refresh reloads the same kind of
		// list.
		if (type.equals("sp")) {
			FennotroRequest.requestQuestionSpList(homework_id, ImApp.uid,
					mAdapter, this);			
		}else if(type.equals("question")){
			FennotroRequest.requestZizhuQuestionSpList(homework_id, ImApp.uid,ImApp.token,
					mAdapter, this);	
		}
		else {
			FennotroRequest.requestQuestionList(homework_id, ImApp.uid, mAdapter,
					this);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	@Override
	public void onDestroyView() {
		// Empties the adapter before the view is torn down; onActivityCreated builds a new adapter
		// anyway.
		mAdapter.clear();
		super.onDestroyView();

	}

}
