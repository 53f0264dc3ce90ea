/*
 * Shows a single, unpaged list of HomeWorkSpOne entries from
 * FennotroRequest.requestHomeWorkSpOnes. The first load, a pull-to-refresh and a resume with
 * ImApp.isHomeWorkSpOneNeedRefresh set all send the same request. Completion or failure then sets
 * the empty or content state. Tapping an entry stores its id and a "question" marker in static
 * ImApp fields and opens HomeworkSpListActivity.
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

public class HomeWorkQuestionOneListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	private HomeWorkSpOneAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private HomeWorkSpOnes homeworks;
	ArrayList<HomeWorkSp> homework_list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		homeworks = new HomeWorkSpOnes();
		mAdapter = new HomeWorkSpOneAdapter(getActivity(), homeworks.getHomeWorkSpOnes());
		setListAdapter(mAdapter);
		// The same request that onRefreshStarted sends; the adapter receives the rows.
		FennotroRequest.requestHomeWorkSpOnes(2,ImApp.vdo_id, ImApp.uid, ImApp.token, mAdapter, this);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// No rows gives STATE_EMPTY, and any rows give STATE_CONTENT.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The footer is always off, since this list loads in one request and has no "more"
			// listener.
			mListView.setOnBottomStyle(false);
		}catch (Exception irse){

		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// A failure takes the same path, so an error with no rows shows the empty state.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		empty_view.setText(R.string.homework_empty_title);
		mListView.setEmptyView(empty_view);//自定义样式
		// Off from the start, matching onRequestFinished.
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
		// The flag is cleared right after the reload is sent, so one setting triggers one reload.
		if (ImApp.isHomeWorkSpOneNeedRefresh) {
			onRefreshStarted(null);
			ImApp.isHomeWorkSpOneNeedRefresh = false;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeWorkSpOne homework = ((HomeWorkSpOne) l.getItemAtPosition(position));
		// Both static fields must be set before the activity starts, because they are not passed
		// in the intent.
		ImApp.vdo_id_2 = homework.id;
		ImApp.homework_question = "question";
		Intent intent = new Intent(getActivity(), HomeworkSpListActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Same conversion as in the other list fragments: it returns the first 10 digits of the parsed
	 * epoch milliseconds, or null if the text cannot be parsed.
	 */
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

}
