/*
 * Shows the homework that has not yet been published and lets the user publish one at a chosen
 * time. onActivityCreated binds the adapter and requests page 1, the bottom footer requests later
 * pages, and each request reports back through onRequestFinished, which sets the empty or content
 * state and the footer style. Tapping an item leads through three dialogs: options, then a
 * date/time picker, then a confirmation that sends the publish request. The remark and seq_mark
 * fields carry state between those dialogs and the request callback.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.fennotro.data.bean.HomeWork;
import com.fennotro.data.bean.HomeWorks;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

// 作业未布置
public class HomeWorkNoPublishListFragment extends SimpleListZizhuFragment implements FennotroRequest.RequestFinishListener {

    /**
     * Built over the HomeWorks list and handed to every list request, so results reach the list
     * through this adapter.
     */
    private HomeWorkAdapter mAdapter;
    private DropDownListView mListView;
    private Effectstype effect;
    ArrayList<HomeWork> homework_list;
    private HomeWorks homeworks;
    private boolean isRefresh = false;


    /**
     * Set to 1 only when a publish is confirmed, so the next onRequestFinished reloads page 1
     * instead of updating the views; that handler resets it to 0.
     */
    private int remark = 0;
    /**
     * Holds 0 or 1 from the ordering toggle in dialogShow and is sent as the text "0" or "1" with
     * the publish request.
     */
    int seq_mark = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeworks = new HomeWorks();
        // The adapter is constructed over the list returned by the freshly created HomeWorks.
        mAdapter = new HomeWorkAdapter(getActivity(), homeworks.getHomeWorks());
        setListAdapter(mAdapter);


        FennotroRequest.requestHomeworkNoPublishList(ImApp.vdo_id, ImApp.uid, ImApp.token, 1, mAdapter, this);

        // The content state is set before any response arrives; onRequestFinished switches to the
        // empty state later if the adapter has no rows.
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);

    }

    @Override
    public void onRequestFinished() {
        // After a publish, this branch starts a page-1 reload, which calls back here again with
        // remark now 0, so the views are updated on that second pass.
        if(remark ==1){
            remark = 0;
            onRefreshStarted(null);
        }else {
            Asserts.checkNotNull(mLoadingDataViewManager);
            if (mAdapter.getCount() == 0) {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
            } else {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
            }

            // Any exception from the footer calls is caught and ignored, so the handler still
            // completes.
            try {
                mListView.onBottomComplete();
                // Once the page manager reports no more pages, the footer style is turned off.
                if (!ImApp.HomeworkNoPublishListPageManager.hasMoreData()) {
                    mListView.setOnBottomStyle(false);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors take the same path as success, so the loading state and footer are still settled;
        // with remark at 1 an error also triggers the reload.
        onRequestFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);

        TextView empty_view = (TextView) v.findViewById(R.id.empty_view);

        // With ImApp.homework_question empty, a separate view is made visible and the list gets no
        // empty view; otherwise empty_view serves as the list's empty view.
        if (ImApp.homework_question.isEmpty()) {
            View empty_view_zizhu = v.findViewById(R.id.empty_view_zizhu);
            empty_view_zizhu.setVisibility(View.VISIBLE);
        } else {
            mListView.setEmptyView(empty_view);
        }

        // The footer starts in the state the shared page manager reports, even before this
        // fragment's first response.
        if (ImApp.HomeworkNoPublishListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        mListView.setOnBottomListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ImApp.HomeworkNoPublishListPageManager.hasMoreData()) {
                    // Requests the page after the manager's current one; if the current page is 2,
                    // page 3 is requested.
                    FennotroRequest.requestHomeworkNoPublishList(ImApp.vdo_id, ImApp.uid, ImApp.token, ImApp.HomeworkNoPublishListPageManager.getCurrentPage() + 1, mAdapter, HomeWorkNoPublishListFragment.this);
                }
            }
        });
        return v;
    }

    @Override
    public void onRefreshStarted(View arg0) {
        // The counter is reset before page 1 is requested, so later footer taps continue from page
        // 2.
        ImApp.HomeworkNoPublishListPageManager.setCurrentPage(1);
        FennotroRequest.requestHomeworkNoPublishList(ImApp.vdo_id, ImApp.uid, ImApp.token, 1, mAdapter, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        final HomeWork homework = (HomeWork) l.getItemAtPosition(position);

        dialogShow(v, homework);
    }

    @Override
    public void onDestroyView() {
        // The adapter is emptied before the view goes away.
        mAdapter.clear();
        super.onDestroyView();
    }

    public void dialogShow(View v, final HomeWork homework) {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;

        // The dialog body holds a task entry, a detail entry and two images that act as an
        // ordering toggle.
        final View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework, null);

        View mTask = custom_view.findViewById(R.id.task);
        View mDetail = custom_view.findViewById(R.id.detail);
        final ImageView mRandom = (ImageView) custom_view.findViewById(R.id.random_img);
        final ImageView mSame = (ImageView) custom_view.findViewById(R.id.same_img);
        mDetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the preview with the homework id and the type "nosp", then closes this
                // dialog.
                Intent intent_question = new Intent(getActivity(), SpWebPreviewActivity.class);
                intent_question.putExtra("homework_id", homework.id);
                intent_question.putExtra("type", "nosp");
                startActivity(intent_question);
                dialogBuilder.dismiss();
            }
        });

        mTask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the date/time picker on top; this dialog is not dismissed here.
                DatePickerdialogShow(v, homework);

            }
        });

        // A one-element array lets the anonymous listeners change the toggle state; seq_mark is
        // reset so each opening starts at 0.
        final int seq[] = {0};
        seq_mark = 0;

        mRandom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both images run the same flip rather than selecting themselves: from 0, a tap on
                // either image goes to 1 and highlights the random image; a second tap goes back
                // to 0 and highlights the other image.
                if (seq[0] == 0) {
                    seq[0] = 1;
                    seq_mark = 1;
                    mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                    mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                } else {
                    seq[0] = 0;
                    seq_mark = 0;
                    mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                    mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                }
            }
        });

        mSame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (seq[0] == 0) {
                    seq[0] = 1;
                    seq_mark = 1;
                    mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                    mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                } else {
                    seq[0] = 0;
                    seq_mark = 0;
                    mRandom.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_disable));
                    mSame.setImageDrawable(ImApp.applicationContext.getResources().getDrawable(R.drawable.homework_random_enable));
                }
            }
        });

        // The dialog cannot be cancelled from outside; its only button dismisses it.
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
                .setButton2Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    public void DatePickerdialogShow(View v, final HomeWork homework) {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;

        final View custom_view = View.inflate(v.getContext(), R.layout.custom_view_homework_datepicker, null);

        final DatePicker datePicker = (DatePicker) custom_view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) custom_view.findViewById(R.id.timePicker);
        // Single-element arrays let the picker listeners replace the text that the confirm button
        // later reads.
        final String[] dateStr = new String[1];
        final String[] timeStr = new String[1];

        // The pickers start at the current time. Calendar months are zero-based, hence the +1: a
        // MONTH value of 2 becomes "3月". Fields are not zero-padded, so 9:05 gives "9时5分".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        dateStr[0] = year + "年" + (month + 1) + "月" + day + "日";
        timeStr[0] = hour + "时" + minute + "分";

        // init both positions the date picker at today and registers the listener that rewrites
        // dateStr.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateStr[0] = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                timeStr[0] = hourOfDay + "时" + minute + "分";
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
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .withButtonColor(R.color.gray_text_color)
                .setButton2Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The combined text has the form year年month月day日hour时minute分, which is the
                        // format getTime parses.
                        String msg = homework.title + "," + dateStr[0] + timeStr[0];
                        HomeworkPublishDialogShow(v, homework, msg, dateStr[0] + timeStr[0]);
                    }
                }).show();
    }

    /**
     * Turns the picker text into a Unix time in seconds as a string, read in the device's default
     * time zone. Because the numeric fields are separated by Chinese characters, SimpleDateFormat
     * accepts unpadded values such as "3月" for MM.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            // Keeps the first 10 digits of the millisecond value, which for a 13-digit value drops
            // the last three digits, giving whole seconds. If parsing fails, the method returns
            // null.
            re_time = str.substring(0,10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    public void HomeworkPublishDialogShow(View v, final HomeWork homework, String msg, String publicdate) {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.SlideBottom;

        // The seconds value is computed once, when the confirmation dialog is built.
        final String publictime = getTime(publicdate);
        // The message shows the chosen date and time text. removeCustomView is called so that only
        // this message appears, with no picker layout.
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
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .withButtonColor(R.color.gray_text_color)
                .setButton2Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remark is set before the request is sent, so its completion reloads the
                        // list from page 1 and the published item can drop out.
                        remark = 1;
                        // The ordering choice is read at confirm time, so the last toggle state
                        // from the options dialog is sent as "0" or "1" together with the seconds
                        // value.
                        final String seq = seq_mark + "";
                        FennotroRequest.requestPutHomework(ImApp.uid, ImApp.token, ImApp.vdo_id, homework.id, "", publictime, seq, HomeWorkNoPublishListFragment.this);
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

}
