/*
 * Shows a paged list of recommended teachers and starts searches from it. onActivityCreated binds
 * an empty adapter and asks for page 1 with is_recommend set to 1. FennotroRequest is given
 * mAdapter and this fragment as listener, and reports back through onRequestFinished or
 * onErrorResponse. Those callbacks set the empty or content view and the bottom "more" style from
 * the app-wide ImApp.SearchTeacherListPageManager. Pull-to-refresh asks for page 1 again and the
 * bottom footer asks for the current page plus one. The search button, condition panel and
 * location panel each open another activity rather than filtering this list.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.SchoolTeacherAdapter;
import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.app.SearchTeacherListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListSearchTeacherFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.bean.SchoolTeachers;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.data.request.FennotroRequest;

public class SearchRecommendTeacherListFragment extends
		SimpleListSearchTeacherFragment implements
		FennotroRequest.RequestFinishListener {

	private boolean isRefresh = false;
	private SchoolTeachers teachers;
	/**
	 * Static, so every instance shares it; it holds the hosting activity from onActivityCreated
	 * until onDestroyView sets it back to null.
	 */
	public static Context context;
	private SchoolTeacherAdapter mAdapter;
	View ConditionView;
	View LocationView;
	EditText search_edit; // 搜索框
	ImageView Search_btn; // 搜索按钮

	private DropDownListView mListView;

	/**
	 * These five values are sent with every requestSearchTeacher call from this class; key is set
	 * by the search button, region by the location panel, and is_recommend stays 1 here.
	 */
	public String key = "";
	public String subject_id = "";
	public String region = "";
	public String university = "";
	public int is_recommend = 1;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		context = getActivity();
		teachers = new SchoolTeachers();

		mAdapter = new SchoolTeacherAdapter(this.getActivity(),
				teachers.getTeachers());
		setListAdapter(mAdapter);
		// mListView, used by the callbacks, is already set because onCreateView runs before
		// onActivityCreated.
		FennotroRequest.requestSearchTeacher(ImApp.uid, ImApp.token,
				key, subject_id, region, university, is_recommend, 1, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// The empty check reads the shared page manager's count, not the adapter's size.
		if (ImApp.SearchTeacherListPageManager.getDataCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();

		// The bottom "more" style is switched on here when more pages exist, and off otherwise.
		// onCreateView starts it off.
		if (ImApp.SearchTeacherListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request goes through the same path, so the refresh spinner and bottom footer
		// are still completed.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		search_edit = (EditText) v.findViewById(R.id.input);
		Search_btn = (ImageView) v.findViewById(R.id.search_btn);

		Search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// key is stored before the empty check, so a later refresh or page load here uses
				// whatever was typed, even if nothing was launched.
				key = search_edit.getText().toString();
				if (key.isEmpty() == false) {
					Intent intent_search = new Intent(getActivity(),
							SearchTeacherListActivity.class);
					intent_search.putExtra("key", key);
					startActivity(intent_search);
				}
			}
		});

		ConditionView = v.findViewById(R.id.layout_search_condition);
		LocationView = v.findViewById(R.id.layout_search_location);
		ConditionView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// These app-wide selections are cleared first so ConditionSearchActivity opens
				// with no earlier condition applied.
				ImApp.Answer_School_Subject = "";
				ImApp.city_addr = "";
				ImApp.city_addr_prefix = "";
				ImApp.city_addr_last_prefix = "";
				Intent intent_condition = new Intent(getActivity(),
						ConditionSearchActivity.class);
				startActivity(intent_condition);
				getActivity().overridePendingTransition(
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		LocationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo userInfo = ImApp.userInfo;
				// A null userInfo does nothing; a user with no province, city or county id gets
				// the tip dialog instead of a search.
				if (userInfo != null) {
					if (userInfo.province_id == null
							&& userInfo.city_id == null
							&& userInfo.county_id == null) {
						dialogTipShow();
					} else {
						// region joins the present ids with '#' in province, city, county order,
						// e.g. province "11" and city "1101" give "11#1101", while only city
						// "1101" gives "#1101".
						region = "";
						if (userInfo.province_id != null) {
							region = userInfo.province_id;
						}
						if (userInfo.city_id != null) {
							region += "#" + userInfo.city_id;
						}
						if (userInfo.county_id != null) {
							region += "#" + userInfo.county_id;
						}
						ImApp.StartSubjectActivity = "" ;
						Intent intent_search = new Intent(getActivity(),
								SearchTeacherListActivity.class);
						intent_search.putExtra("region", region);
						startActivity(intent_search);
					}
				}
			}
		});

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// The bottom style starts off until the first response reports whether more pages exist.
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is requested once the page manager reports no more data, so a tap on the
				// last page is ignored.
				if (ImApp.SearchTeacherListPageManager.hasMoreData()) {
					isRefresh = false;
					FennotroRequest.requestSearchTeacher(ImApp.uid,
							ImApp.token, key, subject_id, region, university, is_recommend,
							ImApp.SearchTeacherListPageManager
									.getCurrentPage() + 1, mAdapter,
							SearchRecommendTeacherListFragment.this);
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		// The page counter is reset before the request so the next bottom load asks for page 2.
		ImApp.SearchTeacherListPageManager.setCurrentPage(1);
		FennotroRequest.requestSearchTeacher(ImApp.uid, ImApp.token,
				key, subject_id, region, university, is_recommend, 1, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		SchoolTeacher teacher = (SchoolTeacher) l.getItemAtPosition(position);
		Intent intent = new Intent(this.getActivity(),
				SearchTeacherDetailActivity.class);
		// The item is passed whole as the "teacher" extra, which needs SchoolTeacher to be
		// Serializable or Parcelable for this putExtra overload.
		intent.putExtra("teacher", teacher);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter and the shared static context when the view goes away.
		mAdapter.clear();
		context = null;
		super.onDestroyView();
	}

	private Effectstype effect;

	/**
	 * Shows a one-button dialog saying the user's location is missing; the button only dismisses
	 * it.
	 */
	public void dialogTipShow() {
		/* message */
		String msg = "";
		msg = getResources().getString(R.string.myinfo_location_empty);
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this.getActivity());
		effect = Effectstype.Slidetop;
		dialogBuilder
				.withTitle(
						getResources().getString(R.string.aboutme_dialog_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(msg)
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true).withDuration(700).withEffect(effect)
				.withButton1Text(getResources().getString(R.string.alert_dialog_ok))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				})
				.show();
	}
}
