/*
 * Shows Exam items as list rows that display the exam title. Even positions get the item_odd color
 * and odd positions get the selector drawable. getView inflates the row when no view is recycled,
 * takes a ViewHolder for it and lets the holder fill in the title.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Exam;

import java.util.List;

public class ExamBucketAdapter extends ArrayAdapter<Exam> {

	public boolean ishomepage = false;

	public ExamBucketAdapter(Activity ctx, List<Exam> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated without a parent only when the list passes no recycled view.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_exam,
					null);
		}

		ViewHolder viewHolder;
		// A holder is reused only if the view's tag already holds one, and otherwise it is built
		// from the row.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		Exam exam = getItem(position);

		if (viewHolder != null) {
			viewHolder.populateViews(exam, position);
		}

		return convertView;
	}

	private class ViewHolder {

		private final View mContaint;
		private final TextView mTitleName;
		private final View mConvertView;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.discover_tv_name);
			mConvertView = view;
		}

		/**
		 * For example, position 4 gives 4 % 2 = 0, so that row gets item_odd. A null exam leaves
		 * the reused row's title unchanged.
		 */
		public void populateViews(Exam exam, int pos) {
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (exam != null) {
				mTitleName.setText(exam.title);
			}
		}
	}
}
