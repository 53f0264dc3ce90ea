/*
 * Searches students by name and adds a chosen one to the current class. Unlike the teacher list,
 * nothing is requested at start: the view is set to content. Requests go out only on the search
 * button with non-empty text, on pull-to-refresh, or from the bottom footer. Tapping a row opens a
 * confirmation dialog whose OK button sets isSubmit and sends requestStudentAdd for
 * ImApp.class_id. The shared onRequestFinished callback then opens StudentManagerListActivity
 * instead of updating the list. In demo mode a row tap instead offers to leave demo mode.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.SearchStudentAdapter;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.app.StudentManagerListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListSearchStudentFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Friend;
import com.fennotro.data.bean.Friends;
import com.fennotro.data.request.FennotroRequest;

public class SearchStudentListFragment extends SimpleListSearchStudentFragment
		implements FennotroRequest.RequestFinishListener {

	private boolean isRefresh = false;
	private Friends friends;
	/**
	 * Static and shared by all instances; onDestroyView clears it only if it still holds this
	 * fragment's activity.
	 */
	public static Context context;

	private SearchStudentAdapter mAdapter;
	private DropDownListView mListView;
	public EditText friends_search_edit;
	public ImageView search_btn;
	public int status = 3;
	public boolean isSubmit = false; // 是否提交班级，促使跳转到管理主页
	/**
	 * Last searched text, reused by refresh and paging; it stays empty until the first non-empty
	 * search.
	 */
	public String keyname = ""; // 过滤

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		context = getActivity();
		friends = new Friends();

		mAdapter = new SearchStudentAdapter(getActivity(), friends.getFriends());
		setListAdapter(mAdapter);
		// The content state is shown at once because no request has been made yet.
		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// mListView is already set here because onCreateView runs before onActivityCreated.
		mListView.setOnBottomStyle(false);
	}

	@Override
	public void onRequestFinished() {
		// isSubmit is set only by the add confirmation and is cleared when a request fails. While
		// it is set, a finished request leaves for StudentManagerListActivity and finishes this
		// activity.
		if (isSubmit) {
			Intent intent_student_manager = new Intent(getActivity(),
					StudentManagerListActivity.class);
			getActivity().startActivity(intent_student_manager);
			getActivity().overridePendingTransition(
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			getActivity().finish();
			// The app-wide refresh flag is set after the activity switch so the student manager
			// list reloads.
			ImApp.isStudentNeedRefresh = true;
		} else {
			Asserts.checkNotNull(mLoadingDataViewManager);
			if (ImApp.SearchStudentListPageManager.getDataCount() == 0) {
				mLoadingDataViewManager
						.setViewState(LoadingDataViewManager.STATE_EMPTY);
			} else {
				mLoadingDataViewManager
						.setViewState(LoadingDataViewManager.STATE_CONTENT);
			}
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();

			// The bottom style is only switched on here; the search button switches it off before
			// each new search.
			if (ImApp.SearchStudentListPageManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Clearing isSubmit first makes a failed add take the list-update branch instead of
		// leaving the screen.
		isSubmit = false;
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImApp.SearchStudentListPageManager.hasMoreData()) {
					isRefresh = false;
					// Paging reuses keyname, so later pages match the last search rather than the
					// current text box.
					FennotroRequest.requestSearchStudent(ImApp.uid, keyname,
							ImApp.SearchStudentListPageManager
									.getCurrentPage() + 1, mAdapter,
							SearchStudentListFragment.this);
				}
			}
		});
		search_btn = (ImageView) v.findViewById(R.id.search_btn);
		friends_search_edit = (EditText) v.findViewById(R.id.input);
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyname = friends_search_edit.getText().toString();
				if (keyname.isEmpty() == false) {
					// A new search drops the old rows and restarts at page 1; empty text leaves
					// the list untouched.
					mAdapter.clear();
					mListView.setOnBottomStyle(false);
					ImApp.SearchStudentListPageManager.setCurrentPage(1);
					FennotroRequest.requestSearchStudent(ImApp.uid, keyname, 1,
							mAdapter, SearchStudentListFragment.this);
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		ImApp.SearchStudentListPageManager.setCurrentPage(1);
		// Refresh repeats the last search from page 1; before any search it sends an empty
		// keyname.
		FennotroRequest.requestSearchStudent(ImApp.uid, keyname, 1, mAdapter,
				this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// 用户DEMO模式，不能进行操作
		if (ImApp.uid.equals(ImApp.demo_userid)) {
			// 弹出提示
			dialogDemoShow(null);
		} else {
			// This caller always passes true, so the OK button gets its add handler with the
			// tapped student's userId.
			dialogTipShow(true, ((Friend) l.getItemAtPosition(position)).userId);
		}

	}

	@Override
	public void onDestroyView() {
		// The check keeps a newer activity's value if another instance has already replaced the
		// shared context.
		if (context == getActivity()) {
			context = null;
		}
		mAdapter.clear();
		super.onDestroyView();
	}

	private Effectstype effect;

	/**
	 * The message depends on isDataOk, and the OK button only gets a click handler when isDataOk
	 * is true; with false it shows its text but no handler is set here.
	 */
	public void dialogTipShow(final boolean isDataOk, final String studentId) {
		/* message */
		String msg = "";
		if (isDataOk) {
			msg = getResources().getString(R.string.school_student_add_tip_data);
		} else {
			msg = getResources().getString(R.string.school_student_add_tip_empty);
		}
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this.getActivity());
		effect = Effectstype.Slidetop;
		NiftyDialogBuilder dialog = dialogBuilder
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
				.withButton1Text(getResources().getString(R.string.school_student_add_tip_cancel))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				})
				.withButton2Text(getResources().getString(R.string.school_student_add_tip_ok))
				;
		if (isDataOk) {
			dialog = dialog.setButton2Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isDataOk) {
						// isSubmit is set before the request so the callback for this add takes
						// the navigation branch.
						isSubmit = true;
						FennotroRequest.requestStudentAdd(ImApp.uid,
								ImApp.token, ImApp.class_id, studentId,
								SearchStudentListFragment.this);
					}
					dialogBuilder.dismiss();
				}
			});
		}
		dialog.show();
	}
	
	// 用户DEMO模式，不能进行操作 弹出提示
	public void dialogDemoShow(View v) {
		/* message */
		String msg = getResources().getString(R.string.demo_tip_content1);

		// Builds a two-button demo-mode dialog; cancel only dismisses, OK leaves demo mode and
		// moves to another screen.
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this.getActivity());
		effect = Effectstype.Slidetop;
		dialogBuilder
				.withTitle(
						getResources().getString(R.string.demo_tip_title))
				.withTitleColor("#ff7f7f7f").withDividerColor("#11000000")
				.withMessage(msg).withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true).withDuration(700).withEffect(effect)
				.withButton1Text(getResources().getString(R.string.demo_tip_cancel))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				})
				.withButton2Text(getResources().getString(R.string.demo_tip_ok))
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving demo mode restores the backed-up uid and token and sets the
						// manager type before choosing a screen.
						ImApp.isdemo = false;
						ImApp.uid = ImApp.uid_bak;
						ImApp.token = ImApp.token_bak;
						ImApp.TeacherManagerType = "teach_manager";
						// No school name goes to ServiceRequestClassActivity; a school without a
						// created class clears the book and subject selections and goes to
						// ServiceRequestClassProduceActivity; otherwise SchoolClassListActivity
						// opens, each with NEW_TASK and CLEAR_TOP.
						if (ImApp.getInstance().getSchoolName().isEmpty()) {
							Intent intent = new Intent(getActivity(),
									ServiceRequestClassActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);
						} else {
							if (!ImApp.isclass_created) {
								ImApp.Subject_select = "";
								ImApp.Book_subject = null;
								ImApp.Lever_select = "";
								ImApp.Lever_id_select = "";
								ImApp.Ver_select = "";
								ImApp.BookClass_select = "";
								Intent intent = new Intent(getActivity(),
										ServiceRequestClassProduceActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								getActivity().overridePendingTransition(
										R.anim.slide_in_from_right,
										R.anim.slide_out_to_left);
							} else {
								Intent intent_school_class = new Intent(
										getActivity(),
										SchoolClassListActivity.class);
								intent_school_class
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent_school_class
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent_school_class);
							}
						}
						dialogBuilder.dismiss();
						// The dialog is dismissed before the hosting activity is finished.
						getActivity().finish();
					}
				})
				.show();
	}
}
