/*
 * Binds a list of HomeWork records to rows inflated from listitem_homework. getView gets a row
 * view and a ViewHolder over its child views, and populateViews then paints the row. Each row gets
 * an alternating background, the title and the question count. Published items also show a flag, a
 * time label and the date formatted from add_time.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWork;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeWorkAdapter extends ArrayAdapter<HomeWork> {

	private class ViewHolder {

		private final View mContaint, mConvertView;
		private final ImageView mFlag;
		private final TextView mHomework_count;
		private final TextView mHomework_time;
		private final TextView mHomeworkTitle;
		private final TextView mWork_time_lable;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mFlag = (ImageView) view.findViewById(com.fennotro.chat.R.id.flag);
			mHomeworkTitle = (TextView) view.findViewById(R.id.homework_title);
			mHomework_count = (TextView) view.findViewById(R.id.work_count);
			mHomework_time = (TextView) view.findViewById(R.id.work_time);
			mWork_time_lable = (TextView) view.findViewById(R.id.work_time_lable);

			mConvertView = view;
		}

		/**
		 * Reads str_time as seconds since the epoch and multiplies it by 1000 into milliseconds,
		 * then formats the date in the default time zone; "1000" becomes 1000000 ms. A null or
		 * non-numeric value is caught and gives the empty string.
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

		public void populateViews(HomeWork homework, int pos) {

			// Even positions (0, 2, 4) get the plain colour and odd positions the selector
			// drawable, giving striped rows.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (homework != null) {

				// ispublish must be non-null here. "0" marks an unpublished item, so the flag and
				// time label are removed from layout and the time text is cleared.
				if (homework.ispublish.equals("0")) {

					mFlag.setVisibility(View.GONE);
					mWork_time_lable.setVisibility(View.GONE);
					mHomework_time.setText("");

				} else {

					mFlag.setVisibility(View.VISIBLE);
					mWork_time_lable.setVisibility(View.VISIBLE);
					mHomework_time.setText(getFormatTime(homework.add_time));
				}

				mHomeworkTitle.setText(homework.title);
				mHomework_count.setText(homework.q_count);

			}

		}

	}

	public boolean ishomepage = false;

	public HomeWorkAdapter(Activity ctx, List<HomeWork> elements) {

		super(ctx, 0, elements);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		final HomeWork homework = getItem(position);

		// A fresh row is inflated only when the list passes in no recycled view.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_homework, null);

		}
		// The holder is taken from the view's tag when one is set; otherwise a new one is built
		// over the view's children.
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
