/*
 * Shows the school's students in a paged pull-to-refresh list. It fetches each page with
 * FennotroRequest.requestSchoolStudentsList, passing the adapter and this fragment as listener.
 * Page 1 is requested when the activity is created, on pull-to-refresh, and on resume while
 * ImApp.isStudentNeedRefresh is set; the footer click asks for the next page. Every success or
 * error ends in onRequestFinished. It uses the shared ImApp.SchoolStudentListPageManager to choose
 * between the empty hint screen and the content, and to decide whether the load-more footer is
 * offered. The views looked up in onCreateView are used by onRequestFinished, and the Fragment
 * lifecycle runs onCreateView before onActivityCreated.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.util.HanziToPinyin;
import com.fennotro.app.im.adapter.StudentManagerAdapter;
import com.fennotro.app.im.app.SearchStudentListActivity;
import com.fennotro.app.im.app.StudentAddListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleSwipListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.SwipeDropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.view.SidebarForStudent;
import com.fennotro.data.bean.Student;
import com.fennotro.data.bean.Students;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class StudentManagerListFragment extends SimpleSwipListFragment implements
		FennotroRequest.RequestFinishListener {

	private Students students;

	private StudentManagerAdapter mAdapter;

	private View headView;

	/**
	 * Backing list handed to StudentManagerAdapter in onActivityCreated.
	 */
	private ArrayList<Student> SchoolStudentList = new ArrayList<Student>();

	private SwipeDropDownListView mListView;

	private View mEmptyView;

	private SidebarForStudent sidebar;

	private boolean isRefresh = false;

	/**
	 * Expects a non-empty Chinese name, because charAt(0) is read without a length check.
	 */
	protected void setNameHeader(Student student) {
		String headerName = student.getZhName();
		// A name such as "3班" starts with a digit, so it gets "#" without going through pinyin.
		if (Character.isDigit(headerName.charAt(0))) {
			student.header = "#";
		} else {

			// Converts only the first character, then takes the first letter of the first pinyin
			// token and upper-cases it.
			student.header = HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase();
			// Lower-cases the letter so one a–z range check covers both cases; a token that does
			// not start with a Latin letter falls back to "#".
			char header = student.header.toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				student.header = "#";
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		students = new Students();
		mAdapter = new StudentManagerAdapter(getActivity(), SchoolStudentList);
		setListAdapter(mAdapter);

		// With no vdo_id no request is sent, and onRequestFinished is called at once so the
		// loading state still resolves to empty or content.
		if (!ImApp.vdo_id.isEmpty())
			FennotroRequest.requestSchoolStudentsList(ImApp.uid, 1, ImApp.vdo_id,
					mAdapter, this);
		else
			onRequestFinished();
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Decides on the shared page manager's count rather than on SchoolStudentList.
		if (ImApp.SchoolStudentListPageManager.getDataCount() == 0) {
			// Empty state shows every hint view inside mEmptyView; the else branch hides the same
			// set, so a hint view added here must also be added there.
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
			mEmptyView.findViewById(R.id.flag).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.title).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub_title).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.title1).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub_title1).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub_title2).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub_title3).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub_title4).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title1).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title2).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title3).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title4).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title5).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub2_title6).setVisibility(
					View.VISIBLE);
			
			mEmptyView.findViewById(R.id.flag1).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub3_title).setVisibility(View.VISIBLE);
			mEmptyView.findViewById(R.id.sub3_title1).setVisibility(
					View.VISIBLE);
			mEmptyView.findViewById(R.id.sub3_title2).setVisibility(
					View.VISIBLE);
		}else{
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			//隐藏
			mEmptyView.findViewById(R.id.flag).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.title).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub_title).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.title1).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub_title1).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub_title2).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub_title3).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub_title4).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title1).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title2).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title3).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title4).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title5).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub2_title6).setVisibility(View.GONE);
			
			mEmptyView.findViewById(R.id.flag1).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub3_title).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub3_title1).setVisibility(View.GONE);
			mEmptyView.findViewById(R.id.sub3_title2).setVisibility(View.GONE);
		}
		
		// Any exception while finishing the refresh or restyling the footer is ignored, so the
		// view state set above still stands.
		try {
			mPullToRefreshLayout.setRefreshComplete();
			// Ends the footer's loading state before its style is chosen.
			mListView.onBottomComplete();
			// Hides the load-more footer once the last page has arrived, and shows it again while
			// more pages remain.
			if (!ImApp.SchoolStudentListPageManager.hasMoreData())
				mListView.setOnBottomStyle(false);
			else
				mListView.setOnBottomStyle(true);
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same path as success, so the spinner stops and the state is recomputed
		// from whatever the page manager already holds.
		onRequestFinished();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (ImApp.isStudentNeedRefresh) {
			// The flag is cleared before refreshing, so one request to refresh triggers one
			// reload.
			ImApp.isStudentNeedRefresh = false;
			onRefreshStarted(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The list and empty view are kept in fields for onRequestFinished.
		mListView = (SwipeDropDownListView) v.findViewById(android.R.id.list);
		mEmptyView = v.findViewById(R.id.empty_view);
		mListView.setEmptyView(mEmptyView);

		headView = v.findViewById(R.id.head);
		TextView NewRequestCount = (TextView) headView.findViewById(R.id.title3);
		// The new-request count is written only when the view is created and is not updated in
		// onResume.
		NewRequestCount.setText("" + ImApp.New_Request_Add_Student_Count);
		headView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						StudentAddListActivity.class);
				startActivity(intent);
			}
		});

		// Initial footer style comes from the page manager as it stands when the view is built.
		if (ImApp.SchoolStudentListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else
			mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载更多
				if (ImApp.SchoolStudentListPageManager.hasMoreData()) {
					// Requests the page after the current one: after page 2, a click asks for page
					// 3. The hasMoreData guard makes clicks past the last page do nothing.
					FennotroRequest.requestSchoolStudentsList(ImApp.uid,
							ImApp.SchoolStudentListPageManager
									.getCurrentPage() + 1, ImApp.vdo_id,
							mAdapter, StudentManagerListFragment.this);
				}
			}
		});

		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		// 向服务器主动拉取数据
		ImApp.SchoolStudentListPageManager.setCurrentPage(1);
		// The page manager has just been reset to page 1, so a following footer click asks for
		// page 2.
		if (!ImApp.vdo_id.isEmpty())
			FennotroRequest.requestSchoolStudentsList(ImApp.uid, 1, ImApp.vdo_id,
					mAdapter, this);
		else
			onRequestFinished();
	}

	@Override
	public void onDestroyView() {
		// Empties the adapter before the base class tears the view down.
		mAdapter.clear();
		super.onDestroyView();
	}

	/** inflate the context menu for list items after the first position */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info.position > 0) {
			getActivity().getMenuInflater().inflate(R.menu.add_student_menu,
					menu);
		}
	}

	/** create the menu for MENU key */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items already in the menu, so only add_student_menu is shown.
		menu.clear();
		inflater.inflate(R.menu.add_student_menu, menu);

	}

	/** handle menu item selection */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opens the student search screen; other items go to the base class.
		case R.id.add_student_menu_item:
			Intent intent = new Intent(getActivity(),
					SearchStudentListActivity.class);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

}
