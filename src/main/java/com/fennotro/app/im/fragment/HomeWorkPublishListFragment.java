/*
 * Shows a server-loaded, paged list of homework items and, through a chain of dialogs, publishes
 * one with an order mode and an end time. Every list load goes through
 * FennotroRequest.requestHomeworkPublishList, which gets the adapter and this fragment as
 * listener; onRequestFinished then sets the loading state and the list footer. dialogShow opens
 * the first dialog, its task row opens DatePickerdialogShow, and its confirm button opens
 * HomeworkPublishDialogShow, which sends the publish request. The fields remark, seq_mark and
 * effect are shared across these steps, and page numbers come from the global
 * ImApp.HomeworkPublishListPageManager.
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.HomeWorkAdapter;
import com.fennotro.app.im.app.HomeWorkCheckListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWork;
import com.fennotro.data.bean.HomeWorks;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkPublishListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private HomeWorkAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	/**
	 * Holds the list the adapter is built over in onActivityCreated.
	 */
	private HomeWorks homeworks;
	ArrayList<HomeWork> homework_list;
	/**
	 * Set to 1 only by the publish confirm button; onRequestFinished consumes it and turns it back
	 * to 0.
	 */
	private int remark = 0;// 0,初始化列表;1,已发布,需刷新列表

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		homeworks = new HomeWorks();
		// The adapter is passed to every list request together with this listener, so one adapter
		// instance serves all pages and refreshes.
		mAdapter = new HomeWorkAdapter(getActivity(), homeworks.getHomeWorks());
		setListAdapter(mAdapter);
		// The first load always asks for page 1.
		FennotroRequest.requestHomeworkPublishList(ImApp.vdo_id, ImApp.uid,
				ImApp.token, 1, mAdapter, this);
		// Content state is shown before the response arrives; onRequestFinished switches to the
		// empty state if no rows came back.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public void onRequestFinished() {
		// A completion after publishing reloads page 1 and leaves the views alone. remark is reset
		// first, so that reload's own completion takes the else branch and does not reload again.
		if (remark == 1) {
			remark = 0;
			onRefreshStarted(null);
		} else {
			Asserts.checkNotNull(mLoadingDataViewManager);
			// For example, a response with zero rows gives STATE_EMPTY.
			if (mAdapter.getCount() > 0) {
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			} else {
				mLoadingDataViewManager
						.setViewState(LoadingDataViewManager.STATE_EMPTY);
			}
			// Any exception from these view updates is caught and ignored, so the loading state
			// set above stays in effect.
			try {
				mPullToRefreshLayout.setRefreshComplete();
				mListView.onBottomComplete();
				// This only switches the "more" footer off. It is switched on only in
				// onCreateView.
				if (!ImApp.HomeworkPublishListPageManager.hasMoreData()) {
					mListView.setOnBottomStyle(false);
				}
			} catch (Exception irse) {
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Errors take the same path as success, so with remark at 1 a failed publish still reloads
		// page 1.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
		empty_view.setText(R.string.zuoyie_no_publish);
		mListView.setEmptyView(empty_view);
		// The footer's first style comes from the global page manager, so it reflects whatever
		// list load ran last.
		if (ImApp.HomeworkPublishListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		// 底部更多监听事件
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the page after the current one, for example page 3 when the current
				// page is 2. Nothing is sent when the page manager reports no more data.
				if (ImApp.HomeworkPublishListPageManager.hasMoreData())
					FennotroRequest.requestHomeworkPublishList(
							ImApp.vdo_id,
							ImApp.uid,
							ImApp.token,
							ImApp.HomeworkPublishListPageManager
									.getCurrentPage() + 1,
							HomeWorkPublishListFragment.this.mAdapter,
							HomeWorkPublishListFragment.this);
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// The page is reset before requesting so that later "more" clicks count on from page 1.
		ImApp.HomeworkPublishListPageManager.setCurrentPage(1);
		FennotroRequest.requestHomeworkPublishList(ImApp.vdo_id, ImApp.uid,
				ImApp.token, 1, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeWork homework = ((HomeWork) l.getItemAtPosition(position));
		Intent intent = new Intent(getActivity(), HomeWorkCheckListActivity.class);
		// The id is handed to the next activity through a static field, so it must be set before
		// startActivity.
		ImApp.homework_id = homework.id;
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// onActivityCreated builds a new adapter, so clearing this one leaves nothing behind.
		mAdapter.clear();
		super.onDestroyView();
	}
	
	//选择隨機或者是相同
	private Effectstype effect;
	/**
	 * Read when publishing. dialogShow resets it to 0, matching seq, which starts at 0 in every
	 * new dialog.
	 */
	int seq_mark = 0;
	/**
	 * Builds the first publish dialog. Its task row opens the end-time dialog, and its two images
	 * toggle the order mode kept in seq_mark. The dialog cannot be cancelled by touch, and only
	 * the second button dismisses it.
	 */
	public void dialogShow(View v, HomeWork homework) {
		seq_mark = 0;
		final NiftyDialogBuilder dialogBuilder; 
		dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.SlideBottom;

		View custom_view = View.inflate(v.getContext(),
				R.layout.custom_view_homework, null);
		View mTask = custom_view.findViewById(R.id.task);
        View mDetail = custom_view.findViewById(R.id.detail);
        final ImageView mRandom = (ImageView) custom_view.findViewById(R.id.random_img);
        final ImageView mSame = (ImageView) custom_view.findViewById(R.id.same_img);
		mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same homework on, so the later dialogs publish this item.
                DatePickerdialogShow(v, homework);
            }
        });
		// A one-element array, because the anonymous listeners below can only capture final locals
		// but must change this value; it mirrors seq_mark.
		final int[] seq={0};
		// Both images run the same toggle, so a tap on either one flips the mode. From 0, a tap on
		// mSame also goes to 1 and highlights the random image.
		mRandom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(seq[0]==0){
                    seq[0] = 1;
                    seq_mark=1;//0,1---顺序,随机
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                }else {
                    seq[0] = 0;
                    seq_mark=0;//0,1---顺序,随机
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                }
            }
        });
		mSame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(seq[0]==0){
                    seq[0] = 1;
                    seq_mark=1;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                }else {
                    seq[0] = 0;
                    seq_mark=0;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                }
            }
        });

		// isCancelable(false) leaves the cancel button as the only way out of this dialog.
		dialogBuilder.withTitle(getResources().getString(R.string.homework_title)).withTitleColor("#ff5d5d5d")
				.withDialogColor("#ffffff").isCancelable(false)
				.withDuration(300).withEffect(effect)
				.withButton2Text(getResources().getString(R.string.aboutme_dialog_cancel))
				.setCustomView(custom_view, v.getContext())
				.withButtonColor(R.color.gray_text_color)
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	//选择结束时间
	public void DatePickerdialogShow(View v, final HomeWork homework) {
		// Second dialog: collects a date and a time with pickers and, on confirm, passes them on
		// as one string.
		final NiftyDialogBuilder dialogBuilder;
		dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.SlideBottom;

		View custom_view = View.inflate(v.getContext(),
				R.layout.custom_view_homework_datepicker, null);
		DatePicker datePicker = (DatePicker) custom_view.findViewById(R.id.datePicker);
		TimePicker timePicker = (TimePicker) custom_view.findViewById(R.id.timePicker);

		// One-element arrays so the picker listeners can replace the text that the confirm button
		// reads later.
		final String[] dateStr,timeStr;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Calendar.MONTH counts from 0, hence +1: index 0 gives "1月". No field is zero-padded, so
		// 9:05 gives "9时5分"; SimpleDateFormat parsing still accepts these shorter numbers.
		dateStr = new String[]{year +"年"+(monthOfYear+1)+"月"+dayOfMonth+"日"};
		// Confirming without touching the pickers uses these starting values taken from the
		// calendar.
		timeStr = new String[]{hourOfDay +"时"+minute+"分"};
		datePicker
				.init(year, monthOfYear,dayOfMonth, new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
						dateStr[0] = year +"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
					}
				});

		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				timeStr[0] = hourOfDay +"时"+minute+"分";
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
						String msg = homework.title + "," + dateStr[0] + timeStr[0];
						// dateStr+timeStr gives text such as "…年3月7日9时5分", which matches the
						// pattern getTime parses.
						HomeworkPublishDialogShow(v, homework, msg, dateStr[0]+timeStr[0]);
					}
				}).show();
	}

	/**
	 * Parses text in the form yyyy年MM月dd日HH时mm分 in the default time zone, then keeps the first 10
	 * digits of the epoch milliseconds. For a 13-digit value those digits are whole seconds. On a
	 * ParseException it prints the stack trace and returns null.
	 */
	public static String getTime(String user_time)  {
		String re_time = null;
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		java.util.Date d;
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

	public void HomeworkPublishDialogShow(View v, final HomeWork homework, String msg, String publicdate) {
		final NiftyDialogBuilder dialogBuilder;
		dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.SlideBottom;
		// The publish time is converted once, when the dialog opens, so confirming sends this
		// value.
		final String publictime = getTime(publicdate);
		dialogBuilder.withTitle(getResources().getString(R.string.homework_title)).withTitleColor("#ff5d5d5d")
				.withMessage(publicdate)
				.withMessageColor(R.color.gray_text_color)
				.withDialogColor("#ffffff").isCancelable(false)
				.withDuration(300).withEffect(effect)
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
							// remark is set before the request so that its completion reloads the
							// list; seq_mark is sent as the text "0" or "1".
							remark = 1;
							String seq = "" + seq_mark;
							FennotroRequest.requestPutHomework(ImApp.uid, ImApp.token, ImApp.vdo_id, homework.id, "", publictime, seq, HomeWorkPublishListFragment.this);
						// The dialog closes as soon as the request is sent, without waiting for
						// the response.
						dialogBuilder.dismiss();
					}
				}).
				show();
	}
}
