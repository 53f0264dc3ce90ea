/*
 * Shows a list of homework levels for the level id, user and token held in ImApp, and lets a
 * teacher schedule one for publishing. Tapping a row opens an action dialog, and its task button
 * leads to a date-and-time dialog and then a confirm dialog. The confirm dialog sends the publish
 * request and sets the remark flag, so the shared onRequestFinished callback reloads the list and
 * shows a success dialog. The success dialog can chain into a download prompt and then a download
 * progress dialog. Demo users are instead routed out of demo mode.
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
import android.widget.TimePicker;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.HomeWorkSpLevelAdapter;
import com.fennotro.app.im.app.HomeworkQuestionListActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.app.SpWebPreviewActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.data.bean.HomeWorkSp;
import com.fennotro.data.bean.HomeWorkSpLevel;
import com.fennotro.data.bean.HomeWorkSpLevels;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeWorkSpLevelListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {

    ArrayList<HomeWorkSp> homework_list;
	/**
	 * Built once in onActivityCreated over the list held by homeworks; every load and refresh
	 * request receives this same adapter instance.
	 */
	private HomeWorkSpLevelAdapter mAdapter;
	private HomeWorkSpLevels homeworks;
	private DropDownListView mListView;
	/**
	 * Shared by all dialog methods; each one assigns it just before building its dialog, so the
	 * value left by an earlier dialog never carries over.
	 */
	private Effectstype effect;
	private  boolean isRefresh=false;
	/**
	 * Set to 1 only just before the publish request, so the next onRequestFinished call can tell a
	 * finished publish from a finished list load.
	 */
	private int remark = 0;
	/**
	 * Request type for the publish call: 1 by default, and 2 when ImApp.homework_question is
	 * "question" at creation time.
	 */
	private int etype = 1;
	/**
	 * Copy of the random/same toggle from the most recent action dialog, kept as a field so the
	 * later publish dialog can read it.
	 */
	int seq_mark = 0;
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
        homeworks = new HomeWorkSpLevels();
        mAdapter = new HomeWorkSpLevelAdapter(getActivity(), homeworks.getHomeWorks());
		setListAdapter(mAdapter);
		if(ImApp.homework_question.equals("question")) {
		     etype = 2;
		}

		FennotroRequest.requestHomeworkSpLevelList(ImApp.homework_sp_level_id, ImApp.uid, ImApp.token, mAdapter,this);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
	}
	@Override
	public void onRequestFinished() {
        if(remark==1){
        	remark = 0;
        	onRefreshStarted(null);
        	ImApp.isHomeWorkSpOneNeedRefresh = true;
    		dialogTipResultShow(null);
    	} else {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        try{
		// Any exception from these three calls is swallowed, so a failure in the first one also
		// skips the two list calls after it.
		mPullToRefreshLayout.setRefreshComplete();
    	 mListView.onBottomComplete();
    	 mListView.setOnBottomStyle(false);
    	} catch(Exception e){}
    	}
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		remark = 0;
		onRequestFinished();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		 View v = super.onCreateView(inflater,container,savedInstanceState);
		 mListView = (DropDownListView)v.findViewById(android.R.id.list);
		 mListView.setEmptyView(v.findViewById(android.R.id.empty));
		 mListView.setOnBottomStyle(false);
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
			FennotroRequest.requestHomeworkSpLevelList(ImApp.homework_sp_level_id, ImApp.uid, ImApp.token, mAdapter,this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeWorkSpLevel  homework = (HomeWorkSpLevel)l.getItemAtPosition(position);
		dialogShow(v,homework);
	}

	@Override
	public void onDestroyView() {
		// Empties the adapter before the view goes away. onActivityCreated builds a fresh
		// homeworks and adapter when the view is recreated.
		mAdapter.clear();
		super.onDestroyView();
	}

		/**
		 * Builds the per-item action dialog. Edit opens the question list for homework.id, detail
		 * opens a web preview with the id and ImApp.homework_question, and task opens the date
		 * picker while this dialog stays open.
		 */
		public void dialogShow(View v,final HomeWorkSpLevel homework){
         final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
		    effect = Effectstype.SlideBottom;
			View custom_view = View.inflate(v.getContext(),
					R.layout.custom_view_homework_question, null);

			View mEdit = custom_view.findViewById(R.id.edit);
			// The edit action is offered only outside "sp" mode.
			if(ImApp.homework_question.equals("sp")){
				mEdit.setVisibility(View.GONE);
			} else {
				mEdit.setVisibility(View.VISIBLE);
			}
			View mTask = custom_view.findViewById(R.id.task);
			View mDetail = custom_view.findViewById(R.id.detail);
			final ImageView mRandom = (ImageView) custom_view.findViewById(R.id.random_img);
			final ImageView mSame = (ImageView) custom_view.findViewById(R.id.same_img);

			mEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), HomeworkQuestionListActivity.class);
					intent.putExtra("cid",homework.id);
					startActivity(intent);
					dialogBuilder.dismiss();
				}
			});
			
			mDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent_question = new Intent(getActivity(), SpWebPreviewActivity.class);  
					intent_question.putExtra("homework_id",homework.id);
					intent_question.putExtra("type",ImApp.homework_question);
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
			
			// toggle state shared by the random and same buttons
			final int []seq= {0} ;
			// Resets the shared field along with the new local seq, so a toggle left from an
			// earlier dialog is not sent with this item.
			seq_mark = 0;
			// Both buttons run the same flip, so pressing either one switches between state 1
			// (random shown enabled, same disabled) and state 0 (the reverse). The images only
			// change after the first press.
			mRandom.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(seq[0] == 0){
					seq[0] = 1;
					seq_mark=1;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
				    } else {
				    seq[0] = 0;
				    seq_mark=0;
				    mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
				    }
				}
			});
			
			// Same flip as the random button, sharing seq[0]: two presses in any order bring the
			// state back to 0.
			mSame.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(seq[0] == 0){
					seq[0] = 1;
					seq_mark=1;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					} else {
					seq[0] = 0;
					seq_mark=0;
					mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
					mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
					}
				}
			});
			
			// Not cancelable by touching outside; only the cancel button or one of the three
			// actions dismisses it.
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


		/**
		 * Collects a date and time as display text. The one-element arrays let the anonymous
		 * listeners replace the captured strings, and they start at the current moment, so
		 * pressing OK without touching the pickers uses now.
		 */
		public void DatePickerdialogShow(View v,final HomeWorkSpLevel homework){
	         final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
			    effect = Effectstype.SlideBottom;
				View custom_view = View.inflate(v.getContext(),
						R.layout.custom_view_homework_datepicker, null);
				final  DatePicker datePicker = (DatePicker) custom_view.findViewById(R.id.datePicker);
                final TimePicker timePicker = (TimePicker)custom_view.findViewById(R.id.timePicker);
                final String[] dateStr = new String[1];
                final String[] timeStr = new String[1];
             // 初始化时间  
                Calendar calendar = Calendar.getInstance();  
                int year = calendar.get(Calendar.YEAR);  
                int monthOfYear = calendar.get(Calendar.MONTH);  
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);  
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE); 
                // Calendar months run from 0, so monthOfYear 0 is written as month 1. Month, day,
                // hour and minute are not zero-padded, so hour 9 and minute 5 give "9时5分".
                dateStr[0] = year + "年" + (monthOfYear + 1) + "月" +   
                        dayOfMonth + "日";  
                timeStr[0] = hourOfDay + "时" + minute
                 + "分";
                datePicker.init(year, monthOfYear, dayOfMonth,
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view,
                                    int year, int monthOfYear, int dayOfMonth) {
                                // The listener gets the same 0-based month and adds 1, matching
                                // the initial text.
                                dateStr[0] = year + "年" + (monthOfYear + 1) + "月" +
                                        dayOfMonth + "日";
                            }
                        });
                
                // Minute and hour changes rewrite the whole time text. The date text is left
                // alone, so the two parts update independently.
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
					
					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
						timeStr[0] = hourOfDay + "时" + minute
				                 + "分";
					}
				});
                
				dialogBuilder
				.withTitle(getResources().getString(R.string.homework_title_time))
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
						// Passes the date and time joined with no separator, which is the form
						// getTime parses, for example "…日9时5分".
						String msg = homework.cat_name+","+dateStr[0]+timeStr[0];
						HomeworkPublishDialogShow(v,homework,msg,dateStr[0]+timeStr[0]);
					}
				}).show();
		}
		
		// converts the picked date text to a unix timestamp in seconds
		public static  String getTime(String user_time) {
			String re_time = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
			Date d;
			try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Assumes the millisecond string has at least ten digits; a shorter one throws
			// StringIndexOutOfBoundsException, which this catch does not handle.
			re_time = str.substring(0, 10);
			} catch (ParseException e) {
			e.printStackTrace();
			}	
			return re_time;
			}
		
		/**
		 * Confirm step: shows the chosen date text as the message. The timestamp is computed once,
		 * before the dialog appears, so it matches what was confirmed.
		 */
		public void HomeworkPublishDialogShow(View v,final HomeWorkSpLevel homework,final String msg,final String publicdate){
	         final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
			    effect = Effectstype.SlideBottom;
			    // Null if getTime could not parse publicdate; the value is passed to the request
			    // as it is.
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
			        	// The demo account never sends a publish; it is offered the way out of
			        	// demo mode instead.
			        	if(ImApp.uid.equals(ImApp.demo_userid)){
			        		dialogDemoShow(null);
						} else {
						// Must be set before the request so the completion callback takes the
						// publish branch; onErrorResponse resets it on failure.
						remark = 1;
						// Sent as "1" or "0", depending on the random/same toggle of the dialog
						// it was opened from; seq_mark starts at 0 with each dialog.
						String seq = ""+seq_mark;
						FennotroRequest.requestPutHomeworkSp(etype, ImApp.uid, ImApp.token, ImApp.vdo_id, ImApp.homework_sp_level_id, 
								"", publictime, seq, homework.id, HomeWorkSpLevelListFragment.this);
						// Dismisses right away, without waiting for the response; the result comes
						// back through onRequestFinished or onErrorResponse.
						dialogBuilder.dismiss();
                        }
					}
				}).show();
		}
		
		 /**
		  * Success dialog after a publish. Its second button opens the download prompt but does
		  * not dismiss this dialog. The view argument is unused, so callers pass null.
		  */
		 public void dialogTipResultShow(View v) {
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
					    }).setButton2Click(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogTipShow(v);
						}
					}).show();
			          }
		 
		 /**
		  * Download prompt. Confirming starts the download of the file at ImApp.IekDownloadUrl,
		  * saved as "fennotro.apk", and then dismisses the prompt.
		  */
		 public void dialogTipShow(View v) {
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
					    }).setButton2Click(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						  ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");	
		                  dialogBuilder.dismiss();
						}
					}).show();
			          }
		 
		 /**
		  * startDownload runs before the dialog is shown, and its id is kept so the cancel button
		  * can remove that download. The progress text uses the "%1dK/%2dK" format, which shows
		  * current and total with a K after each.
		  */
		 public void ShowUpdateProgressDialog(String appname, String url, String title) {
				FennotroProgressDialog mProgressDialog  = new FennotroProgressDialog(getActivity(), R.style.dialog, appname, url,title);
				final long downloadId = mProgressDialog.startDownload();
				mProgressDialog.setTitle(title);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
				// The hide button does nothing itself; the platform dialog closes on any button
				// press, so the download keeps running in the background.
				mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						});
				mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								 // Removing by id cancels the download through the system
								 // DownloadManager.
								 DownloadManager downloadManager = (DownloadManager)getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);  
			                     downloadManager.remove(downloadId);
							}
						});
				mProgressDialog.show();
			}
		 
		 /**
		  * Leaves demo mode. It restores the backed-up uid and token, sets the manager type, then
		  * opens one of three screens. With no school name it opens the class request screen. With
		  * a school but no created class it first resets the subject/level/version/book selections
		  * and opens class creation. Otherwise it opens the school class list.
		  */
		 public void dialogDemoShow(View v) {
			 final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
			    effect = Effectstype.Slidetop;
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
					    }).setButton2Click(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ImApp.isdemo = false;
							ImApp.uid = ImApp.uid_bak;
							ImApp.token = ImApp.token_bak;
							ImApp.TeacherManagerType = "teach_manager";
							if(ImApp.getInstance().getSchoolName().isEmpty()){
								Intent intent = new Intent(getActivity(), ServiceRequestClassActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							} else {
							if(!ImApp.isclass_created){
							ImApp.Subject_select = "";
							ImApp.Book_subject = null;
	        				ImApp.Lever_select = "";
	        				ImApp.Lever_id_select = "";
	        				ImApp.Ver_select = "";
	        				ImApp.BookClass_select = "";
							Intent intent_addclass = new Intent(getActivity(), ServiceRequestClassProduceActivity.class); 
							intent_addclass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
							intent_addclass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
							startActivity(intent_addclass); 
							getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							} else {
							Intent intent_school_class = new Intent(getActivity(), SchoolClassListActivity.class);
							intent_school_class.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent_school_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent_school_class);
							} }
							// Runs on every branch; finishing the host activity leaves the newly
							// started screen on top.
							dialogBuilder.dismiss();
							getActivity().finish();
						}
					}).show();
			          }
}
