/*
 * Binds HomeWorkSpLevel records to rows inflated from listitem_homework_sp_level, showing the
 * level name from cat_name, the title from cname and the question count. Published items also show
 * a flag, a time label and the start date. Unpublished ones hide these and clear the date text, so
 * a recycled row keeps no old date.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSpLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeWorkSpLevelAdapter extends ArrayAdapter<HomeWorkSpLevel> {

	private class ViewHolder {

		private final View mContaint, mConvertView;
		private final ImageView mFlag;
		private final TextView mLevel;
		private final TextView mHomework_count;
		private final TextView mHomework_time;
		private final TextView mHomeworkTitle;
		private final TextView mWork_time_lable;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mFlag = (ImageView) view.findViewById(com.fennotro.chat.R.id.flag);

			mLevel = (TextView) view.findViewById(R.id.level);

			mHomeworkTitle = (TextView) view.findViewById(R.id.homework_title);
			mHomework_count = (TextView) view.findViewById(R.id.work_count);
			mHomework_time = (TextView) view.findViewById(R.id.work_time);
			mWork_time_lable = (TextView) view.findViewById(R.id.work_time_lable);

			mConvertView = view;
		}

		/**
		 * Converts start_time from seconds to milliseconds and formats it as year, month and day
		 * in the default time zone. A null or non-numeric string is caught and gives "".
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

		public void populateViews(HomeWorkSpLevel homework, int pos) {

			// Position 0 gets the plain colour, position 1 the selector, and so on alternately.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (homework != null) {

				// ispublish must not be null; only "0" counts as unpublished.
				if (homework.ispublish.equals("0")) {

					mFlag.setVisibility(View.GONE);
					mWork_time_lable.setVisibility(View.GONE);
					mHomework_time.setText("");

				} else {

					mFlag.setVisibility(View.VISIBLE);
					mWork_time_lable.setVisibility(View.VISIBLE);
					mHomework_time.setText(getFormatTime(homework.start_time));
				}

				mLevel.setText(homework.cat_name);

				mHomeworkTitle.setText(homework.cname);
				// qcount + "" passes the count as text.
				mHomework_count.setText(homework.qcount + "");

			}

		}

	}

	public boolean ishomepage = false;

	public HomeWorkSpLevelAdapter(Activity ctx, List<HomeWorkSpLevel> elements) {

		super(ctx, 0, elements);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		final HomeWorkSpLevel homework = getItem(position);

		if (convertView == null) {
			// A new row is inflated only when no recycled view is passed in.
			convertView = View.inflate(getContext(),
					R.layout.listitem_homework_sp_level, null);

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
