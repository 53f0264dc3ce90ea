/*
 * Shows a paged list of Wrongs entries for one student, fetched 10 per page using the student id,
 * the device language code and wid. studentId, wid, school and context are static, so their values
 * are shared by every instance and outlive it. studentId is replaced only when the launching
 * intent carries a "childid" extra. A footer tap loads the next page from
 * ImApp.WrongListPageManager, and pull-to-refresh resets that manager to page 1. Errors go through
 * onRequestFinished, just as successes do.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.WrongListAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Wrongs;
import com.fennotro.data.request.FennotroRequest;

public class WrongListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private WrongListAdapter mAdapter;

	/**
	 * It is public static, so other code can reach the current activity without holding this
	 * fragment. onDestroyView clears it.
	 */
	public static Context context;
	/**
	 * These static values persist between instances: whatever was last set stays in use for later
	 * requests until something changes it.
	 */
	public static String wid = "0";
	public static String school = "false";
	public static String studentId = "0";
	Wrongs wrongs;
	private DropDownListView mListView;

	@Override
	public void onActivityCreated(Bundle paramBundle) {

		super.onActivityCreated(paramBundle);
		context = getActivity();
		wrongs = new Wrongs();
		mAdapter = new WrongListAdapter(getActivity(), (wrongs.getWrongs()));

		setListAdapter(mAdapter);
		// With no childid extra, studentId keeps what an earlier instance or other code last set,
		// starting at "0".
		String childid = getActivity().getIntent().getStringExtra("childid");
		if (childid!=null) {
			studentId = childid;
		}
		// The arguments are the student id, the current locale's language code, wid, a page size
		// of 10 and page 1.
		FennotroRequest.requestSchoolWrongListById(studentId, getResources()
				.getConfiguration().locale.getLanguage(), wid, 10, 1, mAdapter,
				this);

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The condition is inverted compared with onCreateView, but the outcome is the same:
			// false when no pages remain, true otherwise.
			if (!ImApp.WrongListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(false);
			} else {
				mListView.setOnBottomStyle(true);
			}
		} catch (Exception e) {

		}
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
		
		//新建一个View
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.wrong_head, null);
		//加入到listview里面
		mListView.addHeaderView(Header);
		
		//设置分割线
		mListView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.line));

		if (ImApp.WrongListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next page is the current page + 1 from the shared
				// ImApp.WrongListPageManager. For example, after page 1 a tap requests page 2,
				// still with a size of 10.
				if (ImApp.WrongListPageManager.hasMoreData()) {
					FennotroRequest.requestSchoolWrongListById(studentId,
							getResources().getConfiguration().locale
									.getLanguage(), wid, 10,
							ImApp.WrongListPageManager.getCurrentPage() + 1,
							mAdapter, WrongListFragment.this);
				}
			}
		});

		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// Reset first so that footer paging restarts from page 1 after a refresh.
		ImApp.WrongListPageManager.setCurrentPage(1);
		FennotroRequest.requestSchoolWrongListById(studentId, getResources()
				.getConfiguration().locale.getLanguage(), wid, 10, 1, mAdapter,
				this);
	}

	/**
	 * Always returns false, so the click is reported as not handled.
	 */
	public boolean onMenuItemClick(MenuItem item, View view) {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static context only while it still points at this fragment's activity, so a
		// newer instance that has already stored its own activity keeps it.
		if (context == getActivity()) {
			context = null;
		}
	}

}
