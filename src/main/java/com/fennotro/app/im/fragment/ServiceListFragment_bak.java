/*
 * Shows a flat service menu with no header, so list positions map straight onto menu rows starting
 * at 0. onActivityCreated builds the adapter from a menu array, a description array and six icons,
 * then sends the same four background requests when online. Each row tap either starts an activity
 * directly or first checks ImApp state: the school name and class-created flag for row 1, and
 * whether the companion app is installed for row 5. When that app is missing, dialogTipShow asks
 * for confirmation and ShowUpdateProgressDialog downloads it. The options menu is always emptied.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.AnswerRequestActivity;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.app.SearchCourseMainActivity;
import com.fennotro.app.im.app.SearchTeacherActivity;
import com.fennotro.app.im.app.ServiceCreateClassActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroRequest;

public final class ServiceListFragment_bak extends ListFragment implements FennotroRequest.RequestFinishListener{
	
	
    private ServiceListAdapter mListAdapter;
	private String[] mMenus;
	private String[] mDesc;
	private Effectstype effect;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Needed so that onCreateOptionsMenu runs, where the menu is cleared.
		setHasOptionsMenu(true);
		
		mMenus = getResources().getStringArray(R.array.service_array_main);
		mDesc = getResources().getStringArray(R.array.service_array_desc);
		 // The icons pair by index with the menu and description strings, in the same order as the
		 // click positions 0 to 5.
		 mListAdapter = new ServiceListAdapter(
	                getActivity(),
	                mMenus,
	                new int[] {R.drawable.s_asist,R.drawable.s_class,R.drawable.s_child,R.drawable.s_teacher,R.drawable.s_course, R.drawable.iek},
	                mDesc);
	        setListAdapter(mListAdapter);
	        getListView().setDivider(null);
	        
		
		if(!CommonUtils.isNetWorkConnected(getActivity())){
			Toast.makeText(getActivity(), R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
		}else{
			// Only this request reports back to the fragment, through onRequestFinished or
			// onErrorResponse.
			FennotroRequest.requestAnswerInfo(ImApp.uid, ImApp.token, this);
			FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, null, null);
			FennotroRequest.requestCourseList(ImApp.uid, 1, null, null);
			FennotroRequest.requestSubject(ImApp.uid, ImApp.token, null);
		}
	}
		
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch(position){
		case 0:{
			Intent intent_course = new Intent(getActivity(),AnswerRequestActivity.class);
			startActivity(intent_course);
			
			break;
		}
		case 1:{
			
			// Three-way choice: an empty school name opens class creation, a school with no class
			// opens the class-request flow, and otherwise the school's class list opens.
			if(ImApp.getInstance().getSchoolName().isEmpty()){
				Intent intent_class = new Intent(getActivity(),ServiceCreateClassActivity.class);
				startActivity(intent_class);
			}else if(!ImApp.isclass_created){
				// Reset the class-creation selections before starting over
					ImApp.Subject_select="";
					ImApp.Book_subject=null;
					ImApp.Lever_select="";
					ImApp.Lever_id_select="";
	            	ImApp.Ver_select="";
	            	ImApp.BookClass_select="";
				
				Intent intent = new Intent(getActivity(),ServiceRequestClassProduceActivity.class);
				// overridePendingTransition must come right after startActivity to apply to that
				// transition.
				startActivity(intent);getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

				
			}else{
				Intent intent_school_class = new Intent(getActivity(),SchoolClassListActivity.class);
				startActivity(intent_school_class);
			}
			
			break;
		}
		case 2:
		{
			// Clears the ImApp mode flags so that no group or chat mode left by another screen
			// reaches ChildListActivity.
			ImApp.isTeacherGroup = false;
			ImApp.isParentGroup = false;
			ImApp.isChildChat = false;
			ImApp.isStudentManager = false;
			Intent intent_child = new Intent(getActivity(),ChildListActivity.class);
			startActivity(intent_child);
			break;
		}
		case 3:
		{
				Intent intent_location = new Intent(getActivity(),SearchTeacherActivity.class);
				startActivity(intent_location);
			break;
		}
		case 4: {
				Intent intent = new Intent(getActivity(),SearchCourseMainActivity.class);
				startActivity(intent);
			break;
		}
		case 5:

		{
			// If the companion app is installed, this session logs out, hands over to that app and
			// finishes both this activity and the one returned by MainActivity.getInstance().
			if(SystemUtils.isInstallFennotro(getActivity())){
				ImApp.getInstance().logout();
				SystemUtils.loginFennotro(getActivity());
				getActivity().finish();
				
				MainActivity.getInstance().finish();
			}else{		
				// The view argument is not read by dialogTipShow, so null is passed.
				dialogTipShow(null);
			}

			break;
		}
		default:
			break;
		}
	}
	
	 @Override
     public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
     {
         // Clears everything, including items added by the host activity, and adds nothing back.
         menu.clear();
     }
     


	public void ShowUpdateProgressDialog(String appname,String url,String title){
		FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(),R.style.dialog,appname,url,title);
        // The download starts before the dialog is shown, and its id stays in scope so the cancel
        // button can remove that download.
        final long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgressNumberFormat("%1d"+"K"+"/%2d"+"K");
		
        // The empty listener still lets the button close the dialog, so the download goes on in
        // the background.
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
               new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
           	
          }
        });
        // Cancelling removes the pending download
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
                 new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            	 DownloadManager downloadManager = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            	 downloadManager.remove(downloadId);
           }
         });    
        
        mProgressDialog.show();
	}
	
	public void dialogTipShow(View v){
	    final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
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
        })
        .setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Starts the download, logs out, and then dismisses the prompt, in that order.
            	ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");
				ImApp.getInstance().logout();	
            	dialogBuilder.dismiss();
            }
        })
        .show();
}

	/**
	 * Listener for requestAnswerInfo only; completion triggers nothing here.
	 */
	@Override
    public void onRequestFinished() {
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
