/*
 * Shows Course items as rows with a title and a total amount prefixed by the yen sign, on
 * alternating backgrounds. getView inflates or reuses the row, builds or takes a ViewHolder for it
 * and calls populateViews with the item and its position. Even positions get item_odd and odd
 * positions get the selector drawable.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;

import java.util.List;

public class FudaoAdapter extends ArrayAdapter<Course> {

	public Course mCrentCourse;
	public Activity mContext;

	public FudaoAdapter(Activity ctx, List<Course> elements) {
		super(ctx, 0, elements);

		this.mContext = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Course course = getItem(position);

		// The layout is inflated without a parent only when the list hands in no recycled view.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_fudao_item, null);
		}

		ViewHolder viewHolder;
		// A holder is reused only when the view's tag already carries one, and otherwise it is
		// built from this view and the current course.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView, course);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(course, position);
		}

		return convertView;
	}

	private class ViewHolder {

		private final View mContaint;
		private final TextView mTitle;
		private final TextView mCount;

		private final View mConvertView;
		private final Course mCourse;

		protected ViewHolder(View view, Course course) {

			mContaint = view.findViewById(R.id.containt);
			mTitle = (TextView) view.findViewById(R.id.title);
			mCount = (TextView) view.findViewById(R.id.count);

			mConvertView = view;
			mCourse = course;

		}

		/**
		 * A null course keeps the title and amount the reused row showed before.
		 */
		public void populateViews(Course course, int pos) {
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (course != null) {
				mTitle.setText(course.title);
				// String concatenation puts the sign before summoney, so a value of 120 shows as
				// "￥120" and a null value shows as "￥null".
				mCount.setText("￥" + course.summoney);
			}
		}
	}
}
