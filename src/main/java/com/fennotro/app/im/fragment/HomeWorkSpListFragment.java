/*
 * Shows a list of homework items loaded from the server and lets the user act on one, including
 * publishing it at a chosen date and time. The fragment is the listener for both the list request
 * and the publish request, and the remark field tells onRequestFinished which one just ended.
 * Tapping an item either opens a level list or shows an action dialog. From that dialog, a
 * date-and-time picker leads to a confirm dialog, which sends requestPutHomeworkSp and, on
 * success, reloads the list. Static flags in ImApp, read in onResume, ask this fragment to reload
 * or reopen the action dialog.
 */
package com.fennotro.app.im.fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.HomeWorkSpAdapter;
import com.fennotro.app.im.app.HomeworkSpLevelListActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.app.WebActivity;
import com.fennotro.app.im.app.WebPreviewActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.bean.HomeWorkSps;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkSpListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private HomeWorkSpAdapter mAdapter;

	private HomeWorkSps homeworks;
	private boolean isRefresh = false;
	/**
	 * Set to 1 just before a publish request and back to 0 when any response arrives, so
	 * onRequestFinished can tell a publish result from a list load.
	 */
	private int remark = 0;
	/**
	 * Request type passed to both the list and publish requests: 1 by default, 2 when
	 * ImApp.homework_question is "question".
	 */
	private int etype = 1;
	private DropDownListView mListView;
	/**
	 * Reassigned by each dialog method just before its builder uses it, so it holds only the most
	 * recent dialog's animation.
	 */
	private Effectstype effect;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		homeworks = new HomeWorkSps();
		// The adapter is backed by the list inside homeworks, and the same adapter is handed to
		// every list request.
		mAdapter = new HomeWorkSpAdapter(getActivity(), homeworks.getHomeWorks());
		setListAdapter(mAdapter);
		if(ImApp.homework_question.equals("question"))
			etype = 2;
		// Loads from page 0 and shows content at once instead of waiting for the response;
		// onRequestFinished sets the content state again when the reply comes.
		FennotroRequest.requestHomeworkSpList(etype, ImApp.vdo_id, ImApp.vdo_id_2, ImApp.uid, ImApp.token,
				0, mAdapter, this);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reopens the action dialog for the last tapped item, with the edit action hidden, and
		// only in "question" mode; the flag is cleared first so it fires once.
		if(ImApp.ispublic_homework_now){
			ImApp.ispublic_homework_now=false;
			if(ImApp.homework_question.equals("question"))
				dialogShow(getView(),mHomework,false);
		}
		// Another screen can set this flag; clearing it before the reload makes each request
		// trigger exactly one refresh.
		if(ImApp.ishomesp_needrefresh){
			ImApp.ishomesp_needrefresh=false;
			onRefreshStarted(null);
		}
	}

	@Override
	public void onRequestFinished() {
		// Publish path: remark is reset before the reload because that reload reports back here
		// and must take the list branch below.
		if(remark == 1 ){
			remark = 0;
			onRefreshStarted(null);
			// Signals through ImApp that another list should reload, then confirms success to the
			// user.
			ImApp.isHomeWorkSpOneNeedRefresh = true;
			dialogTipResultShow(null);
		}else
		{
		 // List path: ends both the pull-to-refresh and the bottom-load indicators, and any
		 // exception from these view calls is caught and ignored.
		 Asserts.checkNotNull(mLoadingDataViewManager);
		 mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		 try{
		 mPullToRefreshLayout.setRefreshComplete();
		 mListView.onBottomComplete();
		 mListView.setOnBottomStyle(false);
		 }catch(Exception e){
			    
		 }
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		 // Errors take the list-load path, never the publish branch.
		 remark = 0;
		 onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// mListView is set here and is read by onRequestFinished, so responses are expected only
		// after the view exists.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// 是否在底部createload
		mListView.setOnBottomStyle(false);
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// A refresh always reloads from page 0 with the current etype, replacing what the adapter
		// shows.
		FennotroRequest.requestHomeworkSpList(etype, ImApp.vdo_id, ImApp.vdo_id_2, ImApp.uid, ImApp.token,
				0, mAdapter, this);
	}
	/**
	 * The last tapped item, kept so onResume can reopen its dialog after the publish flag is set.
	 */
	HomeWorkSp mHomework;
	ArrayList<HomeWorkSp> homework_list;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeWorkSp homework = (HomeWorkSp) l.getItemAtPosition(position);
		mHomework = homework;
		// In "sp" mode the item's id is passed through ImApp.homework_sp_level_id to the level
		// list screen; any other mode opens the action dialog with editing allowed.
		if(ImApp.homework_question.equals("sp")){
			ImApp.homework_sp_level_id=homework.id;
			Intent intent = new Intent(getActivity(), HomeworkSpLevelListActivity.class);
			startActivity(intent);
		}else{
			dialogShow(v,homework, true);
		}
		
	}
	
	@Override
	public void onDestroyView() {
		// The adapter is emptied before the view is destroyed, so a recreated view starts from an
		// empty list until the next load.
		mAdapter.clear();
		super.onDestroyView();
	}
	
	public void dialogShow(View v, final HomeWorkSp homework,boolean show_edit)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.SlideBottom;
        
        // Inflated from the tapped view's context; onResume passes getView() here instead of a row
        // view.
        View custom_view = View.inflate(v.getContext(),R.layout.custom_view_homework_question,null);
        final View mEdit = custom_view.findViewById(R.id.edit);
       
        if(!show_edit){
        	mEdit.setVisibility(View.GONE);
        }else{
	        mEdit.setVisibility(View.VISIBLE);
        }
       
        // This check runs after show_edit and sets the final visibility: hidden for "sp" or when
        // show_edit is false, shown otherwise.
        if(!show_edit || ImApp.homework_question.equals("sp")){
        	  mEdit.setVisibility(View.GONE);
        }else{
	        mEdit.setVisibility(View.VISIBLE);
        }
        final View mTask = custom_view.findViewById(R.id.task);
        final View mDetail = custom_view.findViewById(R.id.detail);
        final ImageView mRandom = (ImageView) custom_view.findViewById(R.id.random_img);
        final ImageView mSame = (ImageView) custom_view.findViewById(R.id.same_img);
        mEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Opens the editor with both the item id (as "cid") and the whole item object,
            	// then closes this dialog.
            	Intent intent = new Intent(getActivity(), WebActivity.class);
        		intent.putExtra("cid", homework.id);
        		intent.putExtra("homework", homework);
				startActivity(intent);
				dialogBuilder.dismiss();
            }
        });
        mDetail.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Opens a preview keyed by the item id, with the current mode string as "type".
            	Intent intent_question = new Intent(getActivity(),WebPreviewActivity.class);
        		intent_question.putExtra("homework_id", homework.id);
        		intent_question.putExtra("type", ImApp.homework_question);
				startActivity(intent_question);
				dialogBuilder.dismiss();
            }
        });
        mTask.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Opens the time picker on top of this dialog without dismissing it, so the user
            	// returns here if they cancel the picker.
            	DatePickerdialogShow(v,homework);
            }
        });
        // A one-element array lets the click listeners below change a local value. Each opened
        // dialog starts with seq[0] and seq_mark at 0.
        final int[] seq = {0};
        seq_mark = 0;
		// Tapping either image flips the same state: seq_mark 1 shows the random image enabled,
		// and seq_mark 0 shows the same image enabled. The value is read later when the publish
		// request is sent.
		mRandom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(seq[0] == 0){
					seq[0] = 1;
					seq_mark = 1;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
				}
				else{
					seq[0] = 0;
					seq_mark = 0;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
				}
			}
		});
		mSame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(seq[0] == 0){
					seq[0] = 1;
					seq_mark = 1;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
				}
				else{
					seq[0] = 0;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					seq_mark = 0;
				}
			}
		});
        // Not cancelable by touching outside the dialog, so the cancel button or one of the
        // actions above is the only way to close it.
        dialogBuilder
                .withTitle(getResources().getString(R.string.homework_title))
                .withTitleColor("#ff5d5d5d")
                .withDialogColor("#ffffff")
                .isCancelable(false)
                .withDuration(300)
                .withEffect(effect)
                .withButton2Text(getResources().getString(R.string.aboutme_dialog_cancel))
                .setCustomView(custom_view, v.getContext())
                .withButtonColor(R.color.gray_text_color)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	dialogBuilder.dismiss();
                    }
                    })

                .show();
    }
	
	public void DatePickerdialogShow(View v, final HomeWorkSp homework)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.SlideBottom;
        View custom_view = View.inflate(v.getContext(),R.layout.custom_view_homework_datepicker,null);
        DatePicker datePicker = (DatePicker) custom_view.findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) custom_view.findViewById(R.id.timePicker);
        // One-element arrays let the picker listeners update the text that the confirm button
        // reads later.
        final String[] dateStr = new String[1];
        final String[] timeStr = new String[1];
        
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The month index is zero-based, so index 2 is written as "3月"; an hour of 9 and a minute
        // of 5 become "9时5分" with no zero padding.
        dateStr[0] = year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
        timeStr[0] = hourOfDay+"时"+minute+"分";
        // The defaults are the current time, so if the user confirms without touching either
        // picker, that time is used.
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				dateStr[0] = year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
			}
		});
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				timeStr[0] = hourOfDay+"时"+minute+"分";
			}
		});
        dialogBuilder.withTitle(getResources().getString(R.string.homework_title_time))
                .withTitleColor("#ff5d5d5d")
                .withDialogColor("#ffffff")
                .isCancelable(false)
                .withDuration(300)
                .withEffect(effect)
                .withButton1Text(getResources().getString(R.string.aboutme_dialog_cancel))
                .withButton2Text(getResources().getString(R.string.homework_title_ok))
                .setCustomView(custom_view, v.getContext())
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	dialogBuilder.dismiss();
                    
                    }
                    }).withButtonColor(R.color.gray_text_color)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The combined date and time text is passed on as the confirm dialog's
                    	// message and as the input to getTime; this picker dialog stays open.
                    	String msg = homework.cat_name + "," + dateStr[0] + timeStr[0];
            			HomeworkPublishDialogShow(v, homework, msg, dateStr[0] + timeStr[0]);
                    	
                    }
                    })
                .show();
    }
	
	 /**
	  * Parses the picker text and returns epoch seconds as a string by keeping the first 10 digits
	  * of the millisecond value, which are the whole seconds for any 13-digit millisecond count.
	  * Unpadded numbers such as "3月" still parse because each number is followed by a literal
	  * character. Text that does not parse returns null.
	  */
	 public static String getTime(String user_time) {
		    String re_time = null;
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		    Date d;
		    try {
		     d = sdf.parse(user_time);
		     long l = d.getTime();
		    
		     String str = String.valueOf(l);
		     re_time = str.substring(0, 10);
		    } catch (ParseException e) {
		     e.printStackTrace();
		    }
		    return re_time;
	 } 
	 /**
	  * Set by the two order toggles (1 or 0). dialogShow resets it to 0 with seq.
	  */
	 int seq_mark = 0;
	public void HomeworkPublishDialogShow(View v,final HomeWorkSp homework,String msg,final String publicdate)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.SlideBottom;
        // Converted once when the dialog opens, so the confirm button sends the time that was
        // chosen before this dialog appeared.
        final String publictime = getTime(publicdate);
        dialogBuilder
                .withTitle(getResources().getString(R.string.homework_title))
                .withTitleColor("#ff5d5d5d")
                .withMessage(publicdate)
                .withMessageColor(R.color.gray_text_color)
                .withDialogColor("#ffffff")
                .isCancelable(false)
                .withDuration(300)
                .withEffect(effect)
                .withButton1Text(getResources().getString(R.string.aboutme_dialog_cancel))
                .withButton2Text(getResources().getString(R.string.homework_title_ok))
                .removeCustomView()
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	dialogBuilder.dismiss();
                    }
                })
                .withButtonColor(R.color.gray_text_color)                  
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The demo account never sends a request; it gets the offer to leave demo
                    	// mode instead.
                    	if(ImApp.uid.equals(ImApp.demo_userid))
            			{
            				
            				dialogDemoShow(null);
            				
            			}else{
            			// remark must be set before the request is sent, so that its completion
            			// takes the publish branch in onRequestFinished; an error resets it to 0.
            			remark = 1;
            			// seq_mark is sent as the text "0" or "1", taken from the order toggle of
            			// the last action dialog that was opened.
            			String seq = ""+seq_mark;
            			FennotroRequest.requestPutHomeworkSp(etype,ImApp.uid, ImApp.token, ImApp.vdo_id,
            					homework.id,"",publictime,seq,"",HomeWorkSpListFragment.this);
            			dialogBuilder.dismiss();
            			}
                        
                    }
                })
                .show();
    }
	
	
	/**
	 * Cancelable success notice shown after a publish completes; the view argument is not read.
	 */
	public void dialogTipResultShow(View v)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.Slidetop;
        dialogBuilder
                .withTitle(getResources().getString(R.string.home_buzhi_success))
                .withTitleColor("#ff7f7f7f")
                .withDividerColor("#11000000")
                .withMessage(getResources().getString(R.string.home_buzhi_success_tip))
                .withMessageColor("#cc0099cc")
                .withDialogColor("#FFFFFFFF")
                .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
                .isCancelable(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton2Text(getResources().getString(R.string.homework_title_ok))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	dialogBuilder.dismiss();
                    }
                })
                .show();
    }
	
	/**
	 * Offers a download; confirming starts it through ShowUpdateProgressDialog using the URL in
	 * ImApp.IekDownloadUrl.
	 */
	public void dialogTipShow(View v)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect= Effectstype.Slidetop;
        dialogBuilder
                .withTitle(getResources().getString(R.string.iek_download_title))
                .withTitleColor("#ff7f7f7f")
                .withDividerColor("#11000000")
                .withMessage(getResources().getString(R.string.iek_download_desc))
                .withMessageColor("#cc0099cc")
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
                    	ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");
                    	dialogBuilder.dismiss();
                    }
                })
                .show();
    }
	
	 public void ShowUpdateProgressDialog(String appname,String url,String title) {
	        final FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(), R.style.dialog,appname,url,title);
	        // The download starts before the dialog is shown, and its id is kept so the cancel
	        // button can remove the download.
	        final long downloadId = mProgressDialog.startDownload();
	        mProgressDialog.setTitle(title);
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        // The progress numbers are shown with a "K" suffix, for example "120K/480K".
	        mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
	        // The hide button has an empty handler, so it only closes the dialog while the
	        // download keeps running.
	        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
	        		getText(R.string.alert_dialog_hide), new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    }
	                });
	        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
	        		getText(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                        // Cancel the running download
	                        DownloadManager downloadManager = (DownloadManager)getActivity().getSystemService(
	                                Context.DOWNLOAD_SERVICE);
	                        downloadManager.remove(downloadId);
	                    }
	
	                });
	
	        mProgressDialog.show();
	    }
	 
		public void dialogDemoShow(View v)
	    {
	        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
	        effect= Effectstype.Slidetop;
	        dialogBuilder
	                .withTitle(getResources().getString(R.string.demo_tip_title))
	                .withTitleColor("#ff7f7f7f")
	                .withDividerColor("#11000000")
	                .withMessage(getResources().getString(R.string.demo_tip_content1))
	                .withMessageColor("#cc0099cc")  
	                .withButtonDrawable(R.color.holo_blue_dark)
	                .withDialogColor("#FFFFFFFF")
	                .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
	                .isCancelable(true)
	                .withDuration(700)
	                .withEffect(effect)
	                .withButton1Text(getResources().getString(R.string.demo_tip_cancel))
	                .withButton2Text(getResources().getString(R.string.demo_tip_ok))
	                .setButton1Click(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                    	dialogBuilder.dismiss();
	                    }
	                })
	                .setButton2Click(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                    	//退出课件演示模式
	                    	 ImApp.isdemo=false;
	                    	 ImApp.uid=ImApp.uid_bak;
	                    	 ImApp.token=ImApp.token_bak;
	                    	 ImApp.TeacherManagerType="teach_manager";
	                    	 final	ImApp imApp = ImApp.getInstance();
	                    	 // Routing: with no school name, the service request screen opens;
	                    	 // with no class created yet, the class selection fields are cleared
	                    	 // and the class setup screen opens; otherwise, the class list opens.
	                    	 if(imApp.getSchoolName().isEmpty())
	             			{
	             				Intent intent = new Intent(getActivity(),ServiceRequestClassActivity.class);
	     						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     						startActivity(intent);
	     						getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); 
	     						
	             			}else if (!ImApp.isclass_created) {
	             				 ImApp.Subject_select="";
	             				 ImApp.Book_subject=null;
	             				 ImApp.Lever_select="";
	             				 ImApp.Lever_id_select="";
	            				 ImApp.Ver_select="";
	             				 ImApp.BookClass_select="";
	     						Intent intent = new Intent(
	     								getActivity(),
	     								ServiceRequestClassProduceActivity.class);
	     						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     						startActivity(intent);
	     						getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); 
	     					} else  {
	     						Intent intent_school_class = new Intent(getActivity(),
	     								SchoolClassListActivity.class);
	     						// Only this branch opens without the slide transition; all three
	     						// branches use NEW_TASK with CLEAR_TOP.
	     						intent_school_class.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     						intent_school_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     						startActivity(intent_school_class);
	     					}
	                    	dialogBuilder.dismiss();
	                    	// The hosting activity is finished after navigation, so back does not
	                    	// return to this demo screen.
	                    	getActivity().finish();
	                    }
	                })
	                .show();
	    }
	

}
