/*
 * Binds HomeWorkSp records to rows inflated from listitem_homework_select. Each row shows the
 * category name and the question count. The label beside the count is chosen by the global
 * ImApp.homework_question value. Published items show a flag, a time label and the date formatted
 * from start_time, while unpublished ones show a fixed text in place of a date.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeWorkSpAdapter extends ArrayAdapter<HomeWorkSp> {

	private class ViewHolder {

		private final View mContaint, mConvertView;
		private final ImageView mFlag;
		private final TextView mHomework_count;
		private final TextView mHomework_time;
		private final TextView mHomeworkTitle;
		private final TextView mWork_time_lable;

		/**
		 * These field initialisers read mContext, so a ViewHolder can only be built after the
		 * adapter constructor has stored it.
		 */
		private String str_select = mContext.getResources().getString(
				R.string.homework_select_lable);
		private String str_count = mContext.getResources().getString(
				R.string.homework_lable);
		private final TextView mHomework_count_lable;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mFlag = (ImageView) view.findViewById(com.fennotro.chat.R.id.flag);
			mHomeworkTitle = (TextView) view.findViewById(R.id.homework_title);
			mHomework_count_lable = (TextView) view
					.findViewById(R.id.work_count_lable);
			mHomework_count = (TextView) view.findViewById(R.id.work_count);
			mHomework_time = (TextView) view.findViewById(R.id.work_time);
			mWork_time_lable = (TextView) view.findViewById(R.id.work_time_lable);

			mConvertView = view;
		}

		/**
		 * start_time is taken as seconds since the epoch and multiplied by 1000 for Date. A
		 * missing or non-numeric value gives the empty string.
		 */
		private String getFormatTime(String str_time) {

			String s = "";

			try {

				long t = Long.valueOf(str_time);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				s = sdf.format(new Date(t * 1000L));

			} catch (Exception e) {

			}

			return s;

		}

		public void populateViews(HomeWorkSp homework, int pos) {

			// Even positions get the plain colour and odd positions the selector, giving striped
			// rows.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (homework != null) {

				// ispublish must be non-null; only "0" counts as unpublished, and any other value
				// as published.
				if (homework.ispublish.equals("0")) {

					mFlag.setVisibility(View.GONE);
					mWork_time_lable.setVisibility(View.GONE);
					mHomework_time.setText("未布置");

				} else {

					mFlag.setVisibility(View.VISIBLE);
					mWork_time_lable.setVisibility(View.VISIBLE);
					mHomework_time.setText(getFormatTime(homework.start_time));
				}

				mHomeworkTitle.setText(homework.cat_name);
				// Concatenating with "" passes qcount as text rather than as a number.
				mHomework_count.setText(homework.qcount + "");

				// The select label is used only when the global value equals "question", and any
				// other value gets the count label. A null value throws here.
				if (ImApp.homework_question.equals("question")) {
					mHomework_count_lable.setText(str_select);
				} else {
					mHomework_count_lable.setText(str_count);
				}

			}

		}

	}

	public boolean ishomepage = false;

	private Context mContext;

	public HomeWorkSpAdapter(Activity ctx, List<HomeWorkSp> elements) {
		super(ctx, 0, elements);

		mContext = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		final HomeWorkSp homework = getItem(position);

		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_homework_select, null);

		}
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(homework, position);
		}
		return convertView;
	}
}
