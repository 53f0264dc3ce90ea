/*
 * Shows a paged list of teacher search results and opens a teacher's detail screen when a row is
 * tapped. The four filter strings come from the host activity's intent, with null mapped to "",
 * and page 1 is requested once the activity is created. Tapping the list bottom requests the next
 * page, and pull-to-refresh requests page 1 again. Page number, data count and more-pages state
 * are kept in the shared ImApp.SearchTeacherListPageManager. Every request passes mAdapter and
 * this fragment as listener, and onRequestFinished (also run on error) picks the empty or content
 * view and stops both loading indicators.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.SchoolTeacherAdapter;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.bean.SchoolTeachers;
import com.fennotro.data.request.FennotroRequest;

public class SearchTeacherListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	//当前页面对象
	public static Context context;
	private SchoolTeacherAdapter mAdapter;
	private DropDownListView mListView;
	private SchoolTeachers teachers;
	private boolean isRefresh = false;
	private Effectstype effect;
	
	/**
	 * Search filters sent unchanged with every request, whether first page, next page or refresh;
	 * the defaults are replaced from the intent in onActivityCreated.
	 */
	public String key = "";
	public String subject_id = "";
	public String region = "";
	public String university = "";
	/**
	 * Sent with each request; nothing in this class changes it from 0.
	 */
	public int is_recommend = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Static, so it points at the most recent host activity of any instance; onDestroyView
		// clears it only when it still holds this fragment's activity.
		context = this.getActivity();
		teachers = new SchoolTeachers();
		// The adapter is built over the list of a fresh, empty SchoolTeachers, and the same
		// adapter is handed to every request below.
		mAdapter = new SchoolTeacherAdapter(this.getActivity(), teachers.getTeachers());
		setListAdapter(mAdapter);
		
		// Any exception from reading the extras or starting the request is caught and dropped, so
		// no first request is sent and nothing is shown.
		try {
			key = getActivity().getIntent().getStringExtra("key");
			subject_id = getActivity().getIntent().getStringExtra("subject_id");
			region = getActivity().getIntent().getStringExtra("region");
			university = getActivity().getIntent().getStringExtra("university");
			if (key == null) {
				key = "";
			}
			if (subject_id == null) {
				subject_id = "";
			}
			if (region == null) {
				region = "";
			}
			if (university == null) {
				university = "";
			}
			// The first load always asks for page 1.
			FennotroRequest.requestSearchTeacher(ImApp.uid, ImApp.token, key, subject_id, region, university, is_recommend, 1, mAdapter, this);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Empty or content state is decided from the page manager's count, not from the adapter's
		// size.
		if (ImApp.SearchTeacherListPageManager.getDataCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		// Both indicators are cleared because either a pull refresh or a bottom tap may have
		// started the request.
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The bottom "more" style is switched on here when more pages exist, and off otherwise.
		if (ImApp.SearchTeacherListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error is handled like a finished request, so the spinners stop and the empty or
		// content view is still chosen.
		onRequestFinished();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// The bottom control starts off and is switched on only after a response reports more
		// pages.
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard stops requests past the last page; with current page 2 and more data,
				// page 3 is requested.
				if (ImApp.SearchTeacherListPageManager.hasMoreData()) {
					isRefresh = false;
					FennotroRequest.requestSearchTeacher(ImApp.uid, ImApp.token, key, subject_id, region, university, is_recommend, ImApp.SearchTeacherListPageManager.getCurrentPage() + 1, mAdapter, SearchTeacherListFragment.this);
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		isRefresh = true;
		// The shared page counter is reset before the request, so a later bottom tap asks for page
		// 2.
		ImApp.SearchTeacherListPageManager.setCurrentPage(1);
		FennotroRequest.requestSearchTeacher(ImApp.uid, ImApp.token, key, subject_id, region, university, is_recommend, 1, mAdapter, this);
	}

	//点击事件
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The row object is sent as an intent extra, so SchoolTeacher must be Serializable or
		// Parcelable for putExtra to accept it.
		SchoolTeacher teacher = (SchoolTeacher) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), SearchTeacherDetailActivity.class);
		intent.putExtra("teacher", teacher);
		startActivity(intent);
	}
	
	@Override
	public void onDestroyView() {
		// The adapter is emptied when the view goes, and onActivityCreated builds a new one when
		// the fragment is shown again.
		mAdapter.clear();
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * The message depends on isDataOk, and only in that case does button 2 get a click handler;
	 * button 1 always just dismisses.
	 */
	public void dialogTipShow(boolean isDataOk, String studentId){
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.Slidetop;
		String msg = "";
		if (isDataOk) {
			msg = getResources().getString(R.string.school_student_add_tip_data);
		}else {
			msg = getResources().getString(R.string.school_student_add_tip_empty);
		}
		NiftyDialogBuilder dialog = dialogBuilder
			.withTitle(getResources().getString(R.string.aboutme_dialog_title))
			.withTitleColor("#ff7f7f7f")
			.withDividerColor("#11000000")
			.withMessage(msg)
			.withMessageColor("#cc0099cc")
			.withButtonDrawable(R.color.holo_blue_dark)
			.withDialogColor("#FFFFFFFF")
			.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
			.isCancelable(true)
			.withDuration(700)
			.withEffect(effect)
			.withButton1Text(getResources().getString(R.string.school_student_add_tip_cancel))
			.withButton2Text(getResources().getString(R.string.school_student_add_tip_ok))
			.setButton1Click(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogBuilder.dismiss();
				}
			});
			if (isDataOk) {
				dialog = dialog.setButton2Click(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogBuilder.dismiss();
				}
			});
			}
		dialog.show();
	}
}
