/*
 * Shows a pull-to-refresh list of homework items for the current video (ImApp.vdo_id and vdo_id_2)
 * and lets the user publish one through a chain of three dialogs: an action dialog, a
 * date-and-time picker, then a confirmation that sends the publish request. The mode comes from
 * the shared ImApp.homework_question value: "sp" makes a row click open a level list, any other
 * value opens the action dialog, and "question" switches the request type to 2. The fragment is
 * the listener for both the list request and the publish request, and the remark flag tells
 * onRequestFinished which of the two just finished. After a publish it reloads its own list and
 * sets ImApp.isHomeWorkSpOneNeedRefresh so the one-level list reloads when it resumes.
 */
package com.fennotro.app.im.fragment;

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
import com.fennotro.app.im.app.WebActivity;
import com.fennotro.app.im.app.WebPreviewActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.bean.HomeWorkSps;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkSpNoPublishListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	
	
	
	private HomeWorkSps homeworks;
	
	
	
	private DropDownListView mListView;
	private HomeWorkSpAdapter mAdapter;
	ArrayList<HomeWorkSp> homework_list;
	
	private boolean isRefresh = false;
	// set to 1 after publishing, so the next finished request triggers a refresh
	private int remark = 0;
	/**
	 * Request type passed to both the list and the publish requests. It is 1 by default and is set
	 * to 2 in onActivityCreated when ImApp.homework_question is "question"; nothing in this
	 * fragment sets it back to 1.
	 */
	private int etype=1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter wraps the bean's list, and this same adapter is passed to every list
		// request. The view state is set to content right away instead of waiting for the
		// response.
		homeworks = new HomeWorkSps();
		mAdapter = new HomeWorkSpAdapter(getActivity(), homeworks.getHomeWorks());
		setListAdapter(mAdapter);
		// etype must be chosen before the first request, because onRefreshStarted and the publish
		// request reuse the same value.
		if(ImApp.homework_question.equals("question")){etype=2;}
		FennotroRequest.requestHomeworkSpList(etype,ImApp.vdo_id, ImApp.vdo_id_2, ImApp.uid,ImApp.token,2, mAdapter, this);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	
	
	@Override
	public void onRequestFinished() {
		// A finished publish (remark 1) becomes a fresh list request instead of ending the
		// spinner. That request calls back here again with remark 0 and takes the else branch.
		if(remark==1) {
			remark = 0;
			onRefreshStarted(null);
			// HomeWorkSpOneListFragment.onResume consumes and clears this flag, then reloads its
			// own list.
			ImApp.isHomeWorkSpOneNeedRefresh = true;
		}else{
			Asserts.checkNotNull(mLoadingDataViewManager);
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			// Any exception from completing the refresh or the bottom-loading indicators is
			// swallowed, so the view state set above still stands.
			try{
				mPullToRefreshLayout.setRefreshComplete();
				mListView.onBottomComplete();
				mListView.setOnBottomStyle(false);
			}catch(Exception e){}
		}

	}
	

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same path as success, so a failed publish still triggers the reload,
		// because remark was set to 1 before the request was sent.
		onRequestFinished();
	}
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The super view must hold a DropDownListView under android.R.id.list, or this cast
		// throws.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// Reissues the same request as onActivityCreated, using the etype chosen there and the
		// current ImApp ids.
		FennotroRequest.requestHomeworkSpList(etype,ImApp.vdo_id, ImApp.vdo_id_2, ImApp.uid, ImApp.token, 2, mAdapter, this);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// In "sp" mode the item id goes to ImApp.homework_sp_level_id for
		// HomeworkSpLevelListActivity rather than into the intent. Every other mode opens the
		// action dialog.
		HomeWorkSp homework = (HomeWorkSp) l.getItemAtPosition(position);
		if(ImApp.homework_question.equals("sp")){
			ImApp.homework_sp_level_id = homework.id;
			Intent intent =  new Intent(getActivity(),HomeworkSpLevelListActivity.class);
			startActivity(intent);
		}else{
			dialogShow(v,homework);
		}
	}

	@Override
	public void onDestroyView() {
		
		// Empties the adapter before the view goes away. onActivityCreated builds a new adapter
		// when the view is created again.
		mAdapter.clear();

		super.onDestroyView();
	}

	
	
	
	/**
	 * Dialog animation, set to SlideBottom by each of the three dialog methods before use.
	 */
	private Effectstype effect;
	/**
	 * Builds the action dialog for one item: edit (hidden in "sp" mode), detail, schedule, and a
	 * random/same toggle. The toggle's choice is kept in seq_mark for the later publish request.
	 */
	public void dialogShow(final View v, final HomeWorkSp homework){

		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());


		effect = Effectstype.SlideBottom;


		View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework_question, null);
		
		View mEdit = custom_view.findViewById(R.id.edit);
		if(ImApp.homework_question.equals("sp")){
			mEdit.setVisibility(View.GONE);
		}else{
			mEdit.setVisibility(View.VISIBLE);
		}
		View mTask = custom_view.findViewById(R.id.task);
		View mDetail = custom_view.findViewById(R.id.detail);

		final ImageView mRandom = (ImageView)custom_view.findViewById(R.id.random_img);
		final ImageView mSame = (ImageView)custom_view.findViewById(R.id.same_img);



		mEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Edit opens WebActivity with the item id as "cid" and closes this dialog.
				Intent intent1 = new Intent(getActivity(), WebActivity.class);
				intent1.putExtra("cid", homework.id);
				startActivity(intent1);
				dialogBuilder.dismiss();
			}
		});

		mDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_question =  new Intent(getActivity(),WebPreviewActivity.class);

				intent_question.putExtra("homework_id", homework.id);
				// The preview learns which mode it is in through "type", the current
				// ImApp.homework_question value.
				intent_question.putExtra("type", ImApp.homework_question);
				startActivity(intent_question);
				dialogBuilder.dismiss();
			}
		});

		mTask.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This dialog is not dismissed here; the date-time dialog is the next step.
				DatePickerdialogShow(v,homework);
			}
		});


		// seq is a one-element array so both anonymous listeners can change the shared toggle.
		// seq_mark is reset to 0 on every open so an earlier dialog's choice does not carry over.
		// A value of 1 highlights the random image and 0 highlights the same image.
		final int[] seq = {0};
		seq_mark = 0;
		mRandom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Either image flips the state: tapping random while at 0 gives 1, and tapping it
				// again gives 0. The two listeners are therefore identical, and a tap on the
				// already-highlighted image still switches it.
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

		mSame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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


		// The dialog is built as not cancelable, which leaves the second button as its plain close
		// action.
		dialogBuilder.withTitle(getResources().getString(R.string.homework_title)).withTitleColor("#ff5d5d5d")
				.withDialogColor("#ffffff")
				.isCancelable(false).withDuration(300).withEffect(effect)
				.withButton2Text(getResources().getString(R.string.aboutme_dialog_cancel)).setCustomView(custom_view, v.getContext()).withButtonColor(R.color.gray_text_color)
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();

	}

	/**
	 * Second step: the user picks a publish date and time, kept as text in dateStr and timeStr. On
	 * confirm, both are passed to the confirmation dialog.
	 */
	public void DatePickerdialogShow(final View v, final HomeWorkSp homework){

		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());


		effect = Effectstype.SlideBottom;


		View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework_datepicker, null);
		DatePicker datePicker = (DatePicker)custom_view.findViewById(R.id.datePicker);
		TimePicker timePicker = (TimePicker)custom_view.findViewById(R.id.timePicker);

		final String[] dateStr;
		final String[] timeStr;
		// Both texts start from the current moment, so confirming without touching the pickers
		// still yields a value.
		Calendar calendar  = Calendar.getInstance();  
		final int year=calendar.get(Calendar.YEAR);  
		final int monthOfYear=calendar.get(Calendar.MONTH);  
		final int dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
		final int hourOfDay=calendar.get(Calendar.HOUR_OF_DAY);  
		final int minute=calendar.get(Calendar.MINUTE); 
		
		// Calendar months are zero-based, hence the +1. Numbers are not zero-padded, so month
		// index 2, day 7 and 9:05 produce Y年3月7日 and 9时5分, where Y is the year.
		dateStr=new String[]{year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日"};
		timeStr=new String[]{hourOfDay+"时"+minute+"分"};
		// The date listener is attached through init and the time listener separately. Each one
		// replaces the single array element that the confirm button reads.
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				dateStr[0] = year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
			}
		});
		
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				timeStr[0] = hourOfDay+"时"+minute+"分";
			}
		});
		
		dialogBuilder.withTitle(getResources().getString(R.string.homework_title_time)).withTitleColor("#ff5d5d5d")
				.withDialogColor("#ffffff")
				.isCancelable(false).withDuration(300).withEffect(effect)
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
						// msg joins the item's cat_name with the chosen text. The next dialog also
						// gets the bare date-time text, which it converts with getTime.
						String msg = homework.cat_name+","+dateStr[0]+timeStr[0];
						HomeworkPublishDialogShow(v,homework,msg,dateStr[0]+timeStr[0]);
					}
				}).show();

	}
	/**
	 * Parses the picker text with the same year, month, day, hour and minute markers and returns
	 * the epoch time in seconds as a string. It does this by keeping the first 10 digits of the
	 * millisecond value, which equals whole seconds for any 13-digit value: 1700000000123 gives
	 * 1700000000. It returns null if the text does not parse.
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		try {
			Date d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	/**
	 * Final step: shows the chosen date-time text and, on confirm, sends the publish request.
	 */
	public void HomeworkPublishDialogShow(final View v, final HomeWorkSp homework,String msg,String publicdate){

		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());


		effect = Effectstype.SlideBottom;


		// Converted once, before the dialog shows, so timedate is exactly what the confirm button
		// sends. It is null if parsing failed.
		String timedate=getTime(publicdate);
		dialogBuilder.withTitle(getResources().getString(R.string.homework_title)).withTitleColor("#ff5d5d5d")
				.withMessage(publicdate).withMessageColor(R.color.gray_text_color)
				.withDialogColor("#ffffff")
				.isCancelable(false).withDuration(300).withEffect(effect)
				.withButton1Text(getResources().getString(R.string.aboutme_dialog_cancel))
				.withButton2Text(getResources().getString(R.string.homework_title_ok))
				.removeCustomView()
				.setButton1Click(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).withButtonColor(R.color.gray_text_color)
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The publish request's onRequestFinished picks this up.
						remark=1;
						// Sends the action dialog's random/same choice as "1" or "0", together
						// with etype, the item id and the seconds value.
						String str=seq_mark+"";
						FennotroRequest.requestPutHomeworkSp(etype,ImApp.uid, ImApp.token, ImApp.vdo_id,
								homework.id,"",timedate,str,"",HomeWorkSpNoPublishListFragment.this);
						dialogBuilder.dismiss();
						

					}
				}).show();

	}
	/**
	 * Holds 0 or 1. Only the action dialog's toggle writes it, and it is read when the publish
	 * request is built.
	 */
	int seq_mark=0;



}
