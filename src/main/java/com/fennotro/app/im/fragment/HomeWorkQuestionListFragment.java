/*
 * Lists homework questions for the cid passed in the activity's intent, filtered by q_type,
 * q_level and q_year and loaded page by page. The user ticks questions in the adapter, and the
 * finish menu item saves the ticked ids as one comma-joined string. remark tells a list-load
 * completion (0) apart from a save completion (1): the first updates the list views and the second
 * closes the activity. The filter overload of onRefreshStarted replaces the filters and reloads
 * from page 1.
 */
package com.fennotro.app.im.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.HomeWorkQuestionAdapter;
import com.fennotro.app.im.app.HomeworkQuestionListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListQuestionFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkQuestions;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业问题的列表。
 */

public class HomeWorkQuestionListFragment extends SimpleListQuestionFragment implements FennotroRequest.RequestFinishListener{

	private HomeWorkQuestionAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private HomeWorkQuestions homeworks;
	ArrayList<HomeWorkSp> homework_list;
	List<Integer> listItemID = new ArrayList<>();
	/**
	 * Read from the intent in onActivityCreated and sent with every list and save request.
	 */
	private String cid = "";
	private int remark = 0;//0,初始化列表;1,保存选中后关闭

	private View choseSubject;
	/**
	 * All three filters start as "0" and are sent unchanged until onRefreshStarted(type, level,
	 * year) replaces them.
	 */
	private String q_type = "0";
	private String q_level = "0";
	private String q_year = "0";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called and the finish item to appear.
		setHasOptionsMenu(true);
		cid = getActivity().getIntent().getStringExtra("cid");

		// initView looks up a view in the activity's layout, not in the fragment's, so it runs
		// here, after the activity exists.
		initView();

		homeworks = new HomeWorkQuestions();
		mAdapter = new HomeWorkQuestionAdapter(getActivity(), homeworks.getHomeWorkQuestions());
		setListAdapter(mAdapter);
		FennotroRequest.requestHomeWorkQuestions(1,cid, ImApp.uid, ImApp.token,q_type,q_level,q_year, mAdapter, this);

	}

	private void initView(){
		choseSubject = getActivity().findViewById(R.id.ll_select_subject);
		choseSubject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject row's left and top edges, relative to its parent, are handed to
				// SelectFragment.
				int [] location = {choseSubject.getLeft(),choseSubject.getTop()};
				FragmentManager fm = getActivity().getFragmentManager();
				SelectFragment sf = SelectFragment.newInstance(location,HomeWorkQuestionListFragment.this);
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.fl_subject_fragment, sf, "choiceSubject");
				// Putting the transaction on the back stack lets the back key remove the selection
				// fragment.
				ft.addToBackStack(null);
				ft.commit();
			}
		});
	}

	public void setTitle(String title){
		// The cast only succeeds when the host is HomeworkQuestionListActivity.
		HomeworkQuestionListActivity act = (HomeworkQuestionListActivity)getActivity();
		act.setTitle(title);
	}

	@Override
	public void onRequestFinished() {
		// 0 means a list load finished. Otherwise the save request finished and the activity
		// closes. A failed save is handled in onErrorResponse and keeps the activity open.
		if (remark==0) {
			Asserts.checkNotNull(mLoadingDataViewManager);
			// This list always shows the content state; the empty view attached to the list covers
			// the case with no rows.
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			try {
				mPullToRefreshLayout.setRefreshComplete();
				mListView.onBottomComplete();
				if (ImApp.HomeworkQuestionListPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(true);
				} else {
					mListView.setOnBottomStyle(false);
				}
			}catch (Exception irse){

			}
		}
		else {
			getActivity().finish();
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// The request has already shown the failure; the activity stays open with the selection.
		if (remark != 0) {
			// Resets remark so that later list loads report through the list branch again.
			remark = 0;
			return;
		}
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		if(ImApp.HomeworkQuestionListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
		}
		// 底部更多监听事件
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the current page + 1, with the filters in effect at that moment.
				if(ImApp.HomeworkQuestionListPageManager.hasMoreData())
					FennotroRequest.requestHomeWorkQuestions(
							ImApp.HomeworkQuestionListPageManager.getCurrentPage() + 1,
							cid, ImApp.uid, ImApp.token, q_type,q_level,q_year, mAdapter,
							HomeWorkQuestionListFragment.this);
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		ImApp.HomeworkQuestionListPageManager.setCurrentPage(1);
		FennotroRequest.requestHomeWorkQuestions(1,cid, ImApp.uid, ImApp.token,q_type,q_level,q_year, mAdapter, this);
	}


	public void onRefreshStarted(String type,String level,String year){

		q_type = type;
		q_level = level;
		q_year = year;
		// The new filters are stored before requesting, so later "more" pages use them too.
		ImApp.HomeworkQuestionListPageManager.setCurrentPage(1);
		FennotroRequest.requestHomeWorkQuestions(1,cid, ImApp.uid, ImApp.token, q_type, q_level, q_year, mAdapter, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public static String getTime(String user_time)  {
		String re_time = null;
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		java.util.Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first makes the finish item the only entry in the menu.
		menu.clear();
		inflater.inflate(R.menu.finish_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
			case R.id.finish_menu_item:
				StringBuilder qids = new StringBuilder();
				int index = 0;
				// Joins the values of the adapter's isSelected map in the map's iteration order;
				// for example, values "12" and "7" give "12,7".
				for(String qid : mAdapter.isSelected.values()){
					if(index == 0){
						qids.append(qid);
					}
					else {
						qids.append(",");
						qids.append(qid);
					}
					index++;
				}

				// With nothing selected, an alert is shown and no request is sent, so remark stays
				// 0.
				if (mAdapter.isSelected.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("没有选中任何记录");
					builder.show();
					break;
				}

				// remark is set before sending, so the save's completion closes the activity.
				remark = 1;
				//volley保存当前选中的值
				FennotroRequest.requestSaveQuestion(ImApp.uid, ImApp.token, cid, qids.toString(), HomeWorkQuestionListFragment.this);
				break;
			default:
				flag = super.onOptionsItemSelected(item);
				break;
		}
		return flag;
	}

}
