/*
 * Shows a tutor's income totals in a list header above their course list, with paging and a help
 * menu item. Loading runs in two steps tied together by remark. The income summary is requested
 * first, and its callback fills the header from ImApp fields and then requests page 1 of the
 * course list. Later callbacks only finish the refresh and footer. Paging uses the shared
 * ImApp.CourseListPageManager, and the help menu item opens HelpAnswerActivity.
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
import com.fennotro.app.im.adapter.FudaoAdapter;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Courses;
import com.fennotro.data.request.FennotroRequest;

public class FudaoCourseIncomeListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private DropDownListView mListView;
	private FudaoAdapter mAdapter;
	private Courses courses;
	private boolean isRefresh = false;

	private TextView mAllIncome;
	private TextView mHasIncome;
	private TextView mNoIncome;
	
	/**
	 * 0 means the next callback belongs to the income summary request; 1 means it belongs to a
	 * course list request.
	 */
	private int remark=0;

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		courses = new Courses();
		mAdapter = new FudaoAdapter(getActivity(),courses.getCourses());
		setListAdapter(mAdapter);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Resetting to 0 before the summary request makes its callback take the header branch.
		remark = 0;
		FennotroRequest.requestFudaoAllIncome(ImApp.uid,this);
	}

	@Override
	public void onRequestFinished() {

		// The first callback after onActivityCreated fills the three header totals and chains the
		// course list request. With remark now 1, that request's callback and all later ones take
		// the else branch.
		if (remark == 0) {
			remark = 1;
			mAllIncome.setText(ImApp.fudao_summoney+"");
			mHasIncome.setText(ImApp.fudao_sum_clearn_money +"");
			mNoIncome.setText(ImApp.fudao_sum_not_clearn_money +"");
			// The header totals are read from ImApp fields, not from this callback, so they show
			// whatever values those fields hold when the callback runs.
			FennotroRequest.requestCourseList_new(ImApp.uid, 1, mAdapter, this);
		} else {

			Asserts.checkNotNull(mLoadingDataViewManager);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			try {
				mPullToRefreshLayout.setRefreshComplete();
				mListView.onBottomComplete();
				if (!ImApp.CourseListPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(false);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors go through the same path, so a failed summary request still moves remark to 1 and
		// starts the course list request.
		this.onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		
		// The header is added here, before onActivityCreated sets the adapter, since older
		// ListView versions accept header views only before an adapter is set.
		View Header = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_income_head_fudao, null);
		mListView.addHeaderView(Header);
		
	    mAllIncome = (TextView)Header.findViewById(R.id.all_income);
		mHasIncome = (TextView)Header.findViewById(R.id.has_income);
		mNoIncome = (TextView)Header.findViewById(R.id.no_income);
		
		if (ImApp.CourseListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ImApp.CourseListPageManager.hasMoreData()) {
					FennotroRequest.requestCourseList_new(ImApp.uid,
							ImApp.CourseListPageManager.getCurrentPage() + 1,
							mAdapter, FudaoCourseIncomeListFragment.this);
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// The shared counter is reset so later footer clicks continue from page 2.
		ImApp.CourseListPageManager.setCurrentPage(1);
		FennotroRequest.requestCourseList_new(ImApp.uid, 1, mAdapter, this);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void onDestroyView() {

		mAdapter.clear();
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		menu.clear();
		inflater.inflate(R.menu.help_menu, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		// Only the help item is handled here; any other item goes to the base class, whose result
		// is returned.
		case R.id.help_menu_item:
			Intent add_intent = new Intent(getActivity(),HelpAnswerActivity.class);
			startActivity(add_intent);
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

}
