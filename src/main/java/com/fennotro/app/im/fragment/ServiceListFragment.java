/*
 * Shows one bound child's service page inside a pager, with one page per index into
 * ImApp.childrenList. onCreateView reads the page index from the arguments and adds a header with
 * the child's name, face, settings button and arrows that move the shared ViewPager owned by
 * ServiceMultiContainerFragment. onActivityCreated then attaches the row adapter and, when online,
 * sends four background requests. A row tap copies this page's child into ImApp's static fields
 * (children_new, Student_uid, mode flags) and starts the matching activity, or opens the binding
 * screen when no child exists. dialogTipShow asks for confirmation, then ShowUpdateProgressDialog
 * starts a download and shows its progress.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceChildListAdapter;
import com.fennotro.app.im.app.ChildAccountBind;
import com.fennotro.app.im.app.ChildCourseListActivity;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.ServiceModuleUpActivity;
import com.fennotro.app.im.app.ServiceSelectSubjectActivity;
import com.fennotro.app.im.app.TeacherListActivity;
import com.fennotro.app.im.app.WebBehaviorActivity;
import com.fennotro.app.im.app.WrongListActivity;
import com.fennotro.app.im.base.ServiceMultiContainerFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.bean.Child;
import com.fennotro.data.request.FennotroRequest;

/**
 * The position constructor also keeps the position in the arguments Bundle, so a fragment the
 * system recreates through the no-argument constructor reads it back in onCreateView. Code builds
 * pages through newInstance(position), never through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public final class ServiceListFragment extends ListFragment implements FennotroRequest.RequestFinishListener{
	
	private ListView mListView;

	/**
	 * Built in onActivityCreated, so it is null until the host activity has been created.
	 */
	public ServiceChildListAdapter mListAdapter;
	
	private Effectstype effect;
	
    private String[] mMenus;
	private String[] mDesc;
	private TextView mName;
	private TextView mSubTitle;
	private ImageView mFace;
	private Child mChild;
	private ImageView mLeft;
	private ImageView mRight;
	private ImageView mSet;
	
	/**
	 * Index into ImApp.childrenList of the child this page shows; onCreateView reloads it from the
	 * arguments so it also survives recreation.
	 */
	private int viewpage_position=0;
	
      private String primarySchoolId = "1434";
   private String middleSchoolId = "1457";
  private String highSchoolId = "1458";
     
     
	public ServiceListFragment(){		
		
	}
	
	
	
	public ServiceListFragment(int position){
		viewpage_position=position;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without this call the fragment never receives onCreateOptionsMenu or
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
		
		mMenus = getResources().getStringArray(R.array.service_array_main_new);
		 // The seven icons pair by index with the menu strings, which appear at list positions 1
		 // to 7 in onListItemClick because the header takes position 0.
		 mListAdapter = new ServiceChildListAdapter(
	                getActivity(),
	                mMenus,
                  new int[]{R.drawable.jao1,R.drawable.pp1,R.drawable.pp2,R.drawable.pp3,R.drawable.pp4,R.drawable.pp5,R.drawable.pp6
            			   	},
            	   null);
	    
		 // The header was added in onCreateView, which runs before this method, so it is in place
		 // before the adapter is set, as older ListView versions require.
		 setListAdapter(mListAdapter);
	        getListView().setDivider(null);
		
			
		// When offline only a toast is shown, and nothing here retries the requests later.
		if(!CommonUtils.isNetWorkConnected(getActivity())){
			Toast.makeText(getActivity(), R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
		}else{
			// Only the first request reports back to this fragment; the other three get null where
			// a listener would go.
			FennotroRequest.requestAnswerInfo(ImApp.uid, ImApp.token, this);
			FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, null, null);
			FennotroRequest.requestCourseList(ImApp.uid, 1, null, null);
			FennotroRequest.requestSubject(ImApp.uid, ImApp.token, null);
		}
		
	}
	
	public void bindchild(){
		Intent intent = new Intent(getActivity(), ChildAccountBind.class);
		startActivity(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
		// Requires the arguments Bundle set by the position constructor; without it getArguments()
		// returns null and this line throws.
		viewpage_position = getArguments().getInt("position");
		View v=super.onCreateView(inflater, container, savedInstanceState);
		
		
		// ListFragment's default layout provides the android.R.id.list and android.R.id.empty
		// views looked up here.
		mListView = (ListView)v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_child_head, null);
		
		// As the first header it takes adapter position 0, which shifts every menu row down by
		// one.
		mListView.addHeaderView(Header);
		
		mName = (TextView)Header.findViewById(R.id.name);
		mSubTitle = (TextView)Header.findViewById(R.id.desc);
		mFace = (ImageView)Header.findViewById(R.id.face);
		mLeft = (ImageView)Header.findViewById(R.id.left_arraw);
		mRight = (ImageView)Header.findViewById(R.id.right_arraw);
		mSet= (ImageView)Header.findViewById(R.id.set);
		
		mFace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindchild();
			}
		});
		
		// Clears the four ImApp mode flags so that no chat mode set by an earlier screen carries
		// into ChildListActivity.
		mSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImApp.isTeacherGroup = false;
				ImApp.isParentGroup = false;
				ImApp.isChildChat = false;
				ImApp.isStudentManager = false;
				Intent intent_child = new Intent(getActivity(),ChildListActivity.class);
				startActivity(intent_child);
			}
		});
		int viewpagecurrent_position = ServiceMultiContainerFragment.getViewPager().getCurrentItem();
		int size1=ImApp.childrenList.size();
		
		
			// Header arrows page to the next / previous child
			mRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the pager's current item at tap time rather than this page's own
					// index, so the move is relative to the page on screen.
					int position = ServiceMultiContainerFragment.getViewPager().getCurrentItem();
					
					
					// ViewPager clamps indexes outside its range, so tapping right on the last
					// page, or left on the first, leaves the current page in place.
					ServiceMultiContainerFragment.getViewPager().setCurrentItem(position+1,true);
				}
			});
			
			mLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = ServiceMultiContainerFragment.getViewPager().getCurrentItem();
					
					
					ServiceMultiContainerFragment.getViewPager().setCurrentItem(position-1,true);
			
				}
			});
		
		
		// With no bound children the header keeps its layout defaults, including the visible
		// subtitle.
		if(ImApp.childrenList.size()>0){
			mSubTitle.setVisibility(View.GONE);
			ImApp.child_index=viewpage_position;
			// Example: on page 2 with three bound children this shows the third child and sets
			// child_index to 2; the index must be less than the list size.
			ImApp.children_new = ImApp.childrenList.get(viewpage_position);
			String name=ImApp.children_new.zhName;
			String face_path=ImApp.children_new.user_face;

			if (name != null) {
				mName.setText(name);
			}
			if(face_path!=null){
			    ImApp.imageLoader.displayImage(face_path, mFace);
			}
		}
		
		
		return v;

	}
	
		
	public static ServiceListFragment newInstance(int position) {
        return new ServiceListFragment(position);

	}
	
	// Position 0 is the header; every item needs a bound child
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch(position){
		// Each case below fetches the child again at tap time because pages built next to this one
		// also overwrite ImApp.children_new in their onCreateView.
		case 1:{
			
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				Intent intent_module = new Intent(getActivity(), ServiceModuleUpActivity.class);
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				// The uid is appended to an empty string so it travels as a String extra.
				intent_module.putExtra("childid",ImApp.children_new.uid+"");
				startActivity(intent_module);
			}
		
			break;
		}
		case 2:
		{
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				Intent intent_child = new Intent(getActivity(),WrongListActivity.class);
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				intent_child.putExtra("childid",ImApp.children_new.uid+"");
				startActivity(intent_child);
			}
			
			break;
		}
		case 3:
		{
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				// No extra is sent; the child reaches ChildCourseListActivity only through
				// ImApp.Student_uid.
				ImApp.Student_uid = ImApp.children_new.uid;
				
				Intent intent_student_note = new Intent(getActivity(),ChildCourseListActivity.class);
				startActivity(intent_student_note);
			}
			
			break;
		}
		case 4:{
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				// Rows 4 and 6 open the same activity and differ only in this flag: false here,
				// true in case 6.
				ImApp.isEasyErr = false;
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				ImApp.Student_uid = ImApp.children_new.uid;
				
				Intent intent_student_ana = new Intent(getActivity(),ServiceSelectSubjectActivity.class);
				startActivity(intent_student_ana);
			}
			break;
		}
		case 5:{
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				ImApp.isEasyErr = false;
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				ImApp.Student_uid = ImApp.children_new.uid;
				
				Intent intent =  new Intent(getActivity(), WebBehaviorActivity.class);
				// Unlike rows 3, 4 and 6, this row also sends the uid as a String extra, in
				// addition to setting ImApp.Student_uid.
				intent.putExtra("uid", ImApp.Student_uid+"");
				getActivity().startActivity(intent);
			}
			
			break;
		}
		case 6:
			if(ImApp.childrenList.size()==0){
				bindchild();
			}else{
				ImApp.isEasyErr = true;
				ImApp.children_new = ImApp.childrenList.get(viewpage_position);
				ImApp.Student_uid = ImApp.children_new.uid;
				
				Intent intent_easyerr = new Intent(getActivity(),ServiceSelectSubjectActivity.class);
				startActivity(intent_easyerr);
			}
			break;
			 case 7:{
						if(ImApp.childrenList.size()==0){
							bindchild();
						}else{
							// Turns on teacher-group mode and turns off the other four flags
							// before opening the teacher list.
							ImApp.isAddFriend = false;
							ImApp.isTeacherGroup = true;
							ImApp.isParentGroup = false;
							ImApp.isChildChat = false;
							ImApp.isStudentManager = false;
							ImApp.children_new = ImApp.childrenList.get(viewpage_position);
							ImApp.Student_uid = ImApp.children_new.uid;
							Intent intent_teacher = new Intent(getActivity(),TeacherListActivity.class);
							getActivity().startActivity(intent_teacher);
							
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
         // Clearing first drops items already added by the host activity, so only the bind item
         // from child_bind_menu is shown.
         menu.clear();
         inflater.inflate(R.menu.child_bind_menu, menu);
     }
     @Override
     public boolean onOptionsItemSelected(MenuItem item)
     {
         switch (item.getItemId())
         {
         // Opens the same binding screen as bindchild().
         case R.id.menu_child_bind:
        	 Intent intent = new Intent(getActivity(),ChildAccountBind.class);
 			 startActivity(intent);
	            return true;
         default: return super.onOptionsItemSelected(item);
         }
     }

	public void ShowUpdateProgressDialog(String appname,String url,String title){
		FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(),R.style.dialog,appname,url,title);
        // The download starts before the dialog is shown, and its id is kept final so the cancel
        // button can remove it later.
        final long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The two placeholders are filled with the dialog's current progress and maximum values.
		mProgressDialog.setProgressNumberFormat("%1d"+"K"+"/%2d"+"K");
		
        // The listener does nothing, but a dialog button still closes the dialog, so this hides it
        // while the download continues.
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
            	// The download starts first and the session is logged out after it, and only then
            	// is the prompt dismissed.
            	ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");
				ImApp.getInstance().logout();	
            	dialogBuilder.dismiss();
            }
        })
        .show();
}

	/**
	 * Receives completion of requestAnswerInfo, the only request sent with this fragment as
	 * listener, and takes no action.
	 */
	@Override
    public void onRequestFinished() {
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
