/*
 * Shows a pageable list of homework items and lets the user publish one at a chosen time.
 * FennotroRequest calls fill the adapter and report back through onRequestFinished or
 * onErrorResponse. Paging state lives in ImApp.HomeworkListPageManager. Tapping an item opens an
 * options dialog, then a date-time dialog, then a confirm dialog. The confirm dialog sends the
 * publish request with the time converted by getTime and the order flag in seq_mark. The remark
 * field marks the next finished request as a publish, so the list reloads from page one and a
 * result dialog appears.
 */
package com.fennotro.app.im.fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.HomeWorkAdapter;
import com.fennotro.app.im.app.SpWebPreviewActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListZizhuFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.data.bean.HomeWork;
import com.fennotro.data.bean.HomeWorks;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkListFragment extends
 SimpleListZizhuFragment implements FennotroRequest.RequestFinishListener{

	private boolean isRefresh = false;
	/**
	 * Set to 1 just before a publish request is sent, so onRequestFinished can tell a publish
	 * reply from a list reply; 0 the rest of the time.
	 */
	private int remark = 0;
	private HomeWorkAdapter mAdapter;
   	ArrayList<HomeWork> homework_list;
   	private DropDownListView mListView;
    private HomeWorks homeworks;
    private Effectstype effect;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		homeworks = new HomeWorks();
		mAdapter = new HomeWorkAdapter(getActivity(),
										homeworks.getHomeWorks());
		setListAdapter(mAdapter);
		FennotroRequest.requestHomeworkList(ImApp.vdo_id, ImApp.uid,ImApp.token,1,mAdapter, this);
		// The view is switched to content before any reply arrives; onRequestFinished later
		// changes it to empty if the adapter is still empty.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public void onRequestFinished() {
		if(remark == 1){
			remark = 0;
			onRefreshStarted(null);
			dialogTipResultShow(null);
		}
		else{		
			Asserts.checkNotNull(mLoadingDataViewManager);
			if (mAdapter.getCount() == 0) {
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
			} else {
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			}
		
			// Ends the list's bottom-loading state and switches the footer off once the page
			// manager reports no more pages; any exception here is caught and ignored.
			try{
				mListView.onBottomComplete();
				if(!ImApp.HomeworkListPageManager.hasMoreData())
					mListView.setOnBottomStyle(false);
			}catch(Exception e){
			
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request takes the same path as a finished list load; remark is cleared first,
		// so a failed publish shows no result dialog.
		remark = 0;
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		// When ImApp.homework_question is empty, the separate empty_view_zizhu is made visible and
		// the list gets no empty view; otherwise empty_view becomes the list's empty view.
		if(ImApp.homework_question.isEmpty()){
			View empty_view_zizhu = v.findViewById(R.id.empty_view_zizhu);
			empty_view_zizhu.setVisibility(View.VISIBLE);
		}
		else 
		{
			mListView.setEmptyView(empty_view);	
		}
		// The footer style is set from the page manager here and updated again in
		// onRequestFinished after each load.
		if(ImApp.HomeworkListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}
		else{
			mListView.setOnBottomStyle(false);
		}
        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the page after the current one, e.g. page 3 when the manager is on page
                // 2; nothing is sent once hasMoreData is false.
                if(ImApp.HomeworkListPageManager.hasMoreData()){
                		FennotroRequest.requestHomeworkList(ImApp.vdo_id, ImApp.uid,ImApp.token,ImApp.HomeworkListPageManager.getCurrentPage()+1,mAdapter, HomeWorkListFragment.this);
                    }	
            }

        });		
		
		return v;
	}
	
	@Override
	public void onRefreshStarted(View view) {
		// Paging is reset to page 1 before the request, so a load-more click that follows asks for
		// page 2.
		ImApp.HomeworkListPageManager.setCurrentPage(1);
		FennotroRequest.requestHomeworkList(ImApp.vdo_id, ImApp.uid,ImApp.token, 1,mAdapter, this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The list's items are HomeWork objects supplied by mAdapter, so the cast matches what the
		// adapter holds.
		HomeWork homework = (HomeWork) l.getItemAtPosition(position);
        dialogShow(v, homework);
 	}

    @Override
    public void onDestroyView()
    {
        // Empties the adapter before the base class tears the view down.
        mAdapter.clear();
        super.onDestroyView();
    }
	
	
    //作业选项弹窗
    public void dialogShow(View v, final com.fennotro.data.bean.HomeWork homework) {
	
        // Options dialog for one homework. The detail entry opens SpWebPreviewActivity with the
        // homework id and type "nosp". The task entry opens the date-time dialog, and two image
        // buttons toggle the order flag. Cancel only dismisses, and isCancelable(false) keeps
        // other ways of closing it off.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;

        View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework, null);
        View mTask = custom_view.findViewById(R.id.task);
        View mDetail = custom_view.findViewById(R.id.detail);

        final ImageView mRandom = (ImageView)custom_view.findViewById(R.id.random_img);
        final ImageView mSame = (ImageView)custom_view.findViewById(R.id.same_img);

        mDetail.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) 
                {
                    Intent intent_question = new Intent(getActivity(),SpWebPreviewActivity.class);
                    intent_question.putExtra("homework_id", homework.id);
                    intent_question.putExtra("type", "nosp");

                    startActivity(intent_question);
                    dialogBuilder.dismiss();
                }
            });

        mTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerdialogShow(v, homework);
                }
            });

        // seq holds this dialog's own toggle state, while seq_mark is the field read later by the
        // publish dialog; both start at 0 each time this dialog opens.
        final int[] seq = {0};
        seq_mark = 0;
        mRandom.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) 
                {
                    // From 0 the state goes to 1, showing the random image enabled and the same
                    // image disabled; from 1 it goes back to 0 with the images swapped, so a
                    // second tap undoes the first.
                    if(seq[0] == 0)
                    {
                        seq[0] = 1;
                        seq_mark = 1;

                        mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                        mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                    }
                    else
                    {
                        seq[0] = 0;
                        seq_mark = 0;

                        mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                        mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                    }
                }
            });


        // Same toggle as mRandom, so tapping this image also flips between 0 and 1 rather than
        // choosing a fixed value.
        mSame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) 
                {
                    if(seq[0] == 0)
                    {
                        seq[0] = 1;
                        seq_mark = 1;
                    
                        mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                        mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                    }
                    else
                    {
                        seq[0] = 0;
                        seq_mark = 0;

                        mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                        mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                    }
                }
            });


        dialogBuilder.withTitle(getResources().getString(R.string.homework_title))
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

    //日期和时间选择弹窗
    public void DatePickerdialogShow(View v, final com.fennotro.data.bean.HomeWork homework) {
        // Date and time dialog. Both strings start from the current time and are rewritten by the
        // picker listeners, so pressing OK without touching the pickers uses the moment the dialog
        // opened.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;

        View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework_datepicker, null);
        final DatePicker datePicker = (DatePicker) custom_view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) custom_view.findViewById(R.id.timePicker);

        // One-element arrays let the anonymous listeners replace the strings while the final
        // references stay fixed.
        final String[] ss = new String[1];
        final String[] timeStr = new String[1];

        final  Calendar calendar_read = Calendar.getInstance();
        final int year = calendar_read.get(Calendar.YEAR);
        final int monthOfYear = calendar_read.get(Calendar.MONTH);
        final int dayOfMonth = calendar_read.get(Calendar.DAY_OF_MONTH);
        final int hourOfDay = calendar_read.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar_read.get(Calendar.MINUTE);
        
        // Calendar months are 0-based, hence the +1. With month index 2, day 5 and 9:05, the
        // strings end in 年3月5日 and read 9时5分. Joined, they match the pattern getTime parses.
        ss[0] = year+"年" + (monthOfYear+1) + "月" + dayOfMonth+"日";
        final String[] dateStr = ss;

        timeStr[0] = hourOfDay + "时" + minute + "分";
        datePicker.init(year,
                        monthOfYear,
                        dayOfMonth,
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                // The listener's parameters shadow the captured start values, so
                                // the date string follows the picker's new date.
                                dateStr[0] = year+"年" +(monthOfYear+1)+"月"+dayOfMonth+"日";
                            }
                        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    timeStr[0] = hourOfDay + "时" + minute + "分";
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
                })
            .withButtonColor(R.color.gray_text_color)
            .setButton2Click(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                        // Passes the joined date and time, e.g. the year followed by 年3月5日9时5分,
                        // which the confirm dialog shows as its message and converts with getTime.
                        String msg = homework.title+","+dateStr[0]+timeStr[0];
                        HomeworkPublishDialogShow(v, homework, msg,dateStr[0]+timeStr[0]);
                    }
                })
            .show();
    }

	/**
	 * Parses a string in the form yyyy年MM月dd日HH时mm分 in the default time zone. It returns the first
	 * ten digits of the epoch milliseconds, which is whole seconds for any 13-digit value:
	 * 1234567890123 ms gives "1234567890". Returns null when parsing fails.
	 */
	public static String getTime(  
           String  user_time )  
    {  
       String   re_time = null;  
       SimpleDateFormat  sdf=new  SimpleDateFormat( "yyyy年MM月dd日HH时mm分" );  
       Date  d;    
		try {
			d = sdf.parse( user_time );
	        long l = d.getTime();  
	        String  str = String.valueOf(l);  
	        re_time= str.substring( 0 , 10 );  			
		} catch (ParseException e) {
				e.printStackTrace();
		}  
       return  re_time;   
    }  	    
	/**
	 * Order flag, 0 or 1, set by the two toggles in dialogShow and sent as text with the publish
	 * request.
	 */
	int seq_mark = 0;
    //作业发布确认弹窗
    public void HomeworkPublishDialogShow(View v, final com.fennotro.data.bean.HomeWork homework, String msg, final String publicdate) {
	
        // Confirm dialog showing the chosen time. publictime is computed once when the dialog
        // opens, so it is null when publicdate does not parse.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;
        final String publictime = getTime(publicdate);

        dialogBuilder.withTitle(getResources().getString(R.string.homework_title))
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
                        // remark must be set before the request goes out so that its reply in
                        // onRequestFinished is handled as a publish: the list reloads and the
                        // result dialog appears.
                        remark = 1;
                        String seq = ""+seq_mark;
                        // The request carries the user, token and vdo_id from ImApp, the homework
                        // id, an empty string, the time in seconds and the order flag as "0" or
                        // "1".
                        FennotroRequest.requestPutHomework(ImApp.uid,ImApp.token, ImApp.vdo_id,homework.id,"",publictime,seq, HomeWorkListFragment.this);
                        dialogBuilder.dismiss();
                    }
                })
            .show();
    }


	//作业发布结果弹窗
    public void dialogTipResultShow(View v) {
        // Result dialog shown after a publish reply. The second button leads to the download
        // dialog; the first only dismisses.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());

        effect = Effectstype.Slidetop;
        dialogBuilder
            .withTitle(getResources().getString(R.string.partener_tip1))
            .withTitleColor("#ff7f7f7f")
            .withDividerColor("#11000000")
            .withMessage(getResources().getString(R.string.homework_success))
            .withMessageColor("#cc0099cc")
            .withDialogColor("#FFFFFFFF")
            .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
            .isCancelable(true)
            .withDuration(700)
            .withEffect(effect)
            .withButton1Text(getResources().getString(R.string.iek_download_cancel))
            .withButton2Text(getResources().getString(R.string.homework_success_iek))
            .setButton1Click(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
            .setButton2Click(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                        dialogTipShow(v);
                    }
                })
            .show();
    }
   

    //爱易课下载确认弹窗
    public void dialogTipShow(View v) {
        // Asks whether to download. Confirming starts the download of ImApp.IekDownloadUrl as
        // fennotro.apk and then dismisses this dialog.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());

        effect = Effectstype.Slidetop;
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
                        ShowUpdateProgressDialog("fennotro.apk", ImApp.IekDownloadUrl,"下载爱易课");
                        dialogBuilder.dismiss();
                    }
                })
            .show();
    }    

    /**
     * Starts the download before the dialog is shown and keeps its id, so the negative button can
     * remove the download through the system DownloadManager. The positive button's handler is
     * empty, so it only closes the dialog and the download continues.
     */
    public void ShowUpdateProgressDialog(String appname, String url, String title){
        FennotroProgressDialog mProgressDialog =
            new FennotroProgressDialog(getActivity(), R.style.dialog, appname,
                                     url,title);
        final long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress text shows the current and total amounts in K, e.g. 120K/2048K.
        mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
        mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
                                    new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int whichButton)
                                            {
                                            }
                                        });
    
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
                                    new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int whichButton)
                                            {
                                                DownloadManager downloadManager = (DownloadManager)getActivity().getSystemService( getActivity().DOWNLOAD_SERVICE );
                                                downloadManager.remove(downloadId);
                                            }
                                        });
        mProgressDialog.show();
    }
   
}
