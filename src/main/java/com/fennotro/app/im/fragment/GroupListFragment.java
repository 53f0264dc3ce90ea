/*
 * Shows a six-row teacher menu whose rows open the class-management, public-number or gallery
 * screens, or switch into a demo account. The state is shared through static fields on ImApp:
 * isdemo, uid, token, their _bak copies, and TeacherManagerType. Row 4 switches uid and token to
 * the demo values. Every other row first copies the _bak values back whenever isdemo is set. The
 * options menu adds an add-friend entry. dialogTipShow asks whether to download a file; if the
 * user agrees, ShowUpdateProgressDialog starts the download and shows its progress.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.AddFriendActivity;
import com.fennotro.app.im.app.GalleryFileIekActivity;
import com.fennotro.app.im.app.HelpClassActivity;
import com.fennotro.app.im.app.MyPublicNumListActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;

public final class GroupListFragment extends ListFragment {

	private String[] mMenus;
	private ServiceListAdapter mListAdapter;
	
	/**
	 * Row 4 reads ImApp.demo_userid and ImApp.demo_token, not these instance fields.
	 */
	public  String demo_userid="427888";  //授课模拟人id
	public  String demo_token="DEMO_TOKEN_PLACEHOLDER";
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mMenus = getResources().getStringArray(R.array.group_array_main_new);
		// There are six icons for the six rows handled in onListItemClick. Passing null means the
		// rows get no description array.
		mListAdapter = new ServiceListAdapter(getActivity(), mMenus,new int[] { R.drawable.jao1,R.drawable.jao2,R.drawable.jao3,R.drawable.jao4,R.drawable.jao5, R.drawable.jao6,}, null);

		setListAdapter(mListAdapter);                     
		getListView().setDivider(null);
		// Needed so that onCreateOptionsMenu is called and the add-friend item gets inflated.
		setHasOptionsMenu(true);

	}

 

	@Override
	public void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		Intent intent_class;
		Intent intent_school_class;
		// Rows 0 to 2 share one three-way route and differ only in TeacherManagerType and the
		// "show" extra. Rows 3 and 5 open their screens directly. Row 4 enters demo mode.
		switch (position) {
		case 0:    //如果是老师
			// Restores the real account before any screen starts, so that screen sees the real uid
			// and token. Clearing isdemo means the restore runs only once per demo session.
			if(ImApp.isdemo)
			{
				ImApp.isdemo=false;
				ImApp.uid=ImApp.uid_bak;
				ImApp.token=ImApp.token_bak;
			} 
			ImApp.TeacherManagerType="teach_manager";
			// The routing is: an empty school name goes to HelpClassActivity with show=true; no
			// class created yet goes to HelpClassActivity with show=false; otherwise the class
			// list opens.
			if (ImApp.getInstance().getSchoolName().isEmpty()) { // 如果没有登陆系统
				intent_class = new Intent(getActivity(), HelpClassActivity.class);
				intent_class.putExtra("show", true);
				startActivity(intent_class);
			} else if (!ImApp.isclass_created) { // 看样子是老师需要创建班级
				intent_class = new Intent(getActivity(), HelpClassActivity.class);
				intent_class.putExtra("show", false);
				startActivity(intent_class);
			} else { // 则班级列表
				intent_school_class = new Intent(getActivity(),	SchoolClassListActivity.class);
				startActivity(intent_school_class);
			}

			break;
			
			// student_manager(管理学生)
		case 1:
			if(ImApp.isdemo)
			{
				ImApp.isdemo=false;
				ImApp.uid=ImApp.uid_bak;
				ImApp.token=ImApp.token_bak;
			} 
			
			ImApp.TeacherManagerType="student_manager";
			// Unlike row 0, this empty-school branch puts no "show" extra on the intent. Row 2
			// does the same.
			if (ImApp.getInstance().getSchoolName().isEmpty()) { // 如果没有登陆系统
				intent_class = new Intent(getActivity(),HelpClassActivity.class);
				startActivity(intent_class);

			} else if (!ImApp.isclass_created) { // 看样子是老师需要创建班级
				intent_class = new Intent(getActivity(),	HelpClassActivity.class);
				intent_class.putExtra("show", false);
				startActivity(intent_class);

			} else { // 则班级列表
				intent_school_class = new Intent(getActivity(),SchoolClassListActivity.class);
				startActivity(intent_school_class);
			}

			break;
			
		// parent_manager(管理家长)
		case 2:		
			if(ImApp.isdemo)
			{
				ImApp.isdemo=false;
				ImApp.uid=ImApp.uid_bak;
				ImApp.token=ImApp.token_bak;
			} 
			ImApp.TeacherManagerType="parent_manager";
			if (ImApp.getInstance().getSchoolName().isEmpty()) { // 如果没有登陆系统
				intent_class = new Intent(getActivity(),HelpClassActivity.class);
				startActivity(intent_class);
		
			} else if (!ImApp.isclass_created) { // 看样子是老师需要创建班级
				intent_class = new Intent(getActivity(),	HelpClassActivity.class);
				intent_class.putExtra("show", false);
				startActivity(intent_class);
				
			} else { // 则班级列表
				intent_school_class = new Intent(getActivity(),SchoolClassListActivity.class);
				startActivity(intent_school_class);
			}
			
			break;

		case 3:
			if(ImApp.isdemo)
			{
				ImApp.isdemo=false;
				ImApp.uid=ImApp.uid_bak;
				ImApp.token=ImApp.token_bak;
			} 
			
			// This row skips the school and class checks that rows 0 to 2 make.
			Intent intent_iek=new Intent(getActivity(),MyPublicNumListActivity.class);
			startActivity(intent_iek);
			break;
			
		case 4:    //演示模式,切换到模拟账号
			// isdemo is set here, but uid_bak and token_bak are not written. Any later non-demo
			// row copies those backups back into uid and token.
			ImApp.isdemo=true;
			ImApp.uid=ImApp.demo_userid;
			ImApp.token=ImApp.demo_token;
			ImApp.TeacherManagerType="teach_manager";
			
        	// Demo mode always opens the class list in teach_manager mode and skips the login and
        	// class-created checks.
        	intent_school_class = new Intent(getActivity(),	SchoolClassListActivity.class);
			startActivity(intent_school_class);
			 
			break;
		case 5:
			if(ImApp.isdemo)
			{
				ImApp.isdemo=false;
				ImApp.uid=ImApp.uid_bak;
				ImApp.token=ImApp.token_bak;
			} 
			Intent intent_iek_list=new Intent(getActivity(),GalleryFileIekActivity.class);
			startActivity(intent_iek_list);
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu first means only the add-friend items appear, not the items left by
		// other fragments.
		menu.clear();
		inflater.inflate(R.menu.addfriend_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.menu_add_friend:			
			Intent add_intent = new Intent(getActivity(),AddFriendActivity.class);
			startActivity(add_intent);
			handled = true;
			break;		
		}
		// Any item other than menu_add_friend is passed to the superclass.
		return handled ? true : super.onOptionsItemSelected(item);
	}
	
	
	/*****************下载爱易课提示框**********************/
	private  Effectstype effect;
	/**
	 * Builds a two-button dialog that slides in from the top over 700 ms and can be cancelled.
	 * Button 1 only dismisses the dialog. Button 2 starts downloading ImApp.IekDownloadUrl as
	 * "fennotro.apk" and then dismisses the dialog.
	 */
	public void dialogTipShow(View v)
	{	
	    final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
	    effect = Effectstype.Slidetop;

	    dialogBuilder.withTitle(getResources().getString(R.string.iek_download_title))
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
	            })
	            .setButton2Click(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {            
	                	// The download and its progress dialog are started before this prompt is
	                	// dismissed.
	                	ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");
	            		dialogBuilder.dismiss();
	                }
	            })
	            .show();

	     			
	}
	
////////////下载进度框//////////////
	public void ShowUpdateProgressDialog(String appname,String url,String title)
	{
		FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(),R.style.dialog,appname,url,title);
	 	// The download starts before the dialog is configured or shown. The returned id is kept
	 	// final so the cancel listener can refer to it.
	 	final long downloadId = mProgressDialog.startDownload();
	 	
		mProgressDialog.setTitle(title);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// ProgressDialog formats this string with the current progress and the max; for example,
		// 512 and 2048 read as "512K/2048K".
		mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
		// 点击下载开启后台运行
		mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getText(R.string.alert_dialog_hide),
				new DialogInterface.OnClickListener() {
					// The body is empty, so the button only closes the dialog. The DownloadManager
					// transfer keeps running without it.
					public void onClick(DialogInterface dialog,int whichButton) {

					}
				});
		// 点击取消时删除下载的apk数据
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getText(R.string.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// 删除掉下载的apk
						DownloadManager downloadManager = (DownloadManager) getActivity()
								.getSystemService(Context.DOWNLOAD_SERVICE);
						// remove also stops a download that is still in progress.
						downloadManager.remove(downloadId);
					}
				});
		mProgressDialog.show();	
	}
	
}
