/*
 * Shows a fixed menu of class-management tools built from two string arrays and a matching icon
 * list, and opens one screen for each tapped position. Some positions first set shared ImApp flags
 * that the opened screens can read. The fragment also holds two dialog helpers: dialogTipShow asks
 * for confirmation, and its second button calls ShowUpdateProgressDialog. That method starts a
 * system download and shows its progress, with a button that removes the download.
 */
package com.fennotro.app.im.fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.FudaoListActivity;
import com.fennotro.app.im.app.HomeWorkPublishListActivity;
import com.fennotro.app.im.app.HomeworkManagerListActivity;
import com.fennotro.app.im.app.MoniListActivity;
import com.fennotro.app.im.app.NoteStudentListActivity;
import com.fennotro.app.im.app.NotifyListActivity;
import com.fennotro.app.im.app.StudentAnaListActivity;
import com.fennotro.app.im.app.StudentDoAnaListActivity;
import com.fennotro.app.im.app.StudentExamDoAnaListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;

public final class SchoolClassManagerListFragment extends ListFragment {
	private ServiceListAdapter mListAdapter;
	private String[] mMenus;
	private String[] mDesc;
	private Effectstype effect;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		
		// Titles and descriptions come from resource arrays. Position i in both arrays pairs with
		// icon i below and with case i in onListItemClick, so all nine entries must stay in the
		// same order everywhere.
		mMenus = getResources().getStringArray(
				R.array.class_manager_array_main_new);
		mDesc = getResources().getStringArray(
				R.array.class_manager_array_desc_new);

		mListAdapter = new ServiceListAdapter(
				getActivity(),
				mMenus,
				new int[] {
						R.drawable.cc1, 
						R.drawable.cc2,
						R.drawable.cc3, 
						R.drawable.cc4,
						R.drawable.cc5, 
						R.drawable.cc6, 
						R.drawable.cc7,
						R.drawable.student_ana,
						R.drawable.notify
	                                         },
			    mDesc);
		setListAdapter(mListAdapter);
		// Removes the separator lines between rows.
		getListView().setDivider(null);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		case 0:
			Intent intent_homework = new Intent(getActivity(),HomeworkManagerListActivity.class);
			startActivity(intent_homework);
			break;
		case 1:
			Intent intent_fudao = new Intent(getActivity(),FudaoListActivity.class);
			startActivity(intent_fudao);
			break;
		case 2:
			Intent intent_moni = new Intent(getActivity(),MoniListActivity.class);
			startActivity(intent_moni);
			break;
		case 3:
			Intent intent_homework_specil = new Intent(getActivity(),HomeWorkPublishListActivity.class);
			startActivity(intent_homework_specil);
			break;
		case 4:
			Intent intent_student_note = new Intent(getActivity(),NoteStudentListActivity.class);
			startActivity(intent_student_note);
			break;
		case 5:
			// Positions 5 and 6 set ImApp.isEasyErr to true and false before launching, so the
			// shared value reflects whichever of the two was opened last.
			ImApp.isEasyErr = true;
			Intent intent_student = new Intent(getActivity(),StudentDoAnaListActivity.class);
			startActivity(intent_student);
			break;
		case 6:
			ImApp.isEasyErr = false;
			Intent intent_student_do_ana = new Intent(getActivity(),StudentExamDoAnaListActivity.class);
			startActivity(intent_student_do_ana);
			break;
		case 7:
			Intent intent_student_ana = new Intent(getActivity(),StudentAnaListActivity.class);
			startActivity(intent_student_ana);
			break;
		case 8:
			// Clears ImApp.isParentNotify. The intent carries the current course id and title from
			// ImApp plus a fixed category id as extras.
			ImApp.isParentNotify = false;
			Intent intent_notify = new Intent(getActivity(),NotifyListActivity.class);
			intent_notify.putExtra("course_id", ImApp.vdo_id);
			intent_notify.putExtra("course_name", ImApp.course_title);
			intent_notify.putExtra("catid", "11544");
			startActivity(intent_notify);
			break;

		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Leaves the fragment with no option items by removing any already added.
		menu.clear();
	}
	
	
	public void ShowUpdateProgressDialog(String appname,
			String downloadurl, String appdesc) {
		final FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(), R.style.dialog,
				appname, downloadurl, appdesc);
		// The download starts before the dialog is configured or shown; its id is kept for the
		// cancel button.
		final long downloadId = mProgressDialog.startDownload();
		mProgressDialog.setTitle(appdesc);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The progress text shows the current and the maximum value, each followed by K.
		mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
		mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE,
				getText(R.string.alert_dialog_hide),
				new DialogInterface.OnClickListener() {
					// Does nothing itself; as with other AlertDialog buttons, tapping it dismisses
					// the dialog while the download keeps running.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		//设置对话框点击取消按钮监听器
		mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
				getText(R.string.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Removes the download by its saved id; DownloadManager then stops it and
						// deletes its file.
						DownloadManager downloadManager = (DownloadManager) getActivity() .getSystemService(
								Context.DOWNLOAD_SERVICE);
						downloadManager.remove(downloadId);
					}
				});
		mProgressDialog.show();
	}
	
	
    /**
     * Confirmation dialog; the second button downloads from ImApp.IekDownloadUrl as fennotro.apk.
     */
    public void dialogTipShow(View v){
	 final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
	// The slide-from-top effect is stored in a field, then the builder is configured and shown in
	// one chain.
	effect=Effectstype.Slidetop;
		dialogBuilder
		                .withTitle(getResources().getString(R.string.iek_download_title))
                        .withTitleColor("#ff7f7f7f")
                        .withDividerColor("#11000000")
                        .withMessage(getResources().getString(R.string.iek_download_desc))
                        .withMessageColor("#cc0099cc")
                        .withButtonDrawable(R.color.holo_blue_dark)
                        .withDialogColor("#FFFFFFFF")
                        .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
                        .isCancelable(true)
                        .withDuration(700)
                        .withEffect(effect) 
                        .withButton1Text(getResources().getString(R.string.iek_download_cancel))
                        .withButton2Text(getResources().getString(R.string.iek_download_ok))
                        .setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the download and its progress dialog before closing this
						// confirmation dialog.
						ShowUpdateProgressDialog("fennotro.apk", ImApp.IekDownloadUrl,
								"下载爱易课");
						dialogBuilder.dismiss();
					}
				}).show();
		
    }
	
}
