/*
 * Shows CourseTag items as rows that display the tag name. Even positions get the item_odd color
 * and odd positions get the selector drawable. getView inflates the row layout when no view is
 * recycled, takes a ViewHolder for it and lets the holder fill in the name.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseTag;

import java.util.List;

public class CourseTagAdapter extends ArrayAdapter<CourseTag> {

	public boolean ishomepage = false;

	public CourseTagAdapter(Activity ctx, List<CourseTag> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated without a parent only when the list hands in no recycled view.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_study_statics, null);
		}

		ViewHolder viewHolder;
		// A holder is reused only if the view's tag carries one, and otherwise it is built by
		// looking up the container and name views.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		CourseTag courseTag = getItem(position);

		if (viewHolder != null) {
			viewHolder.populateViews(courseTag, position);
		}

		return convertView;
	}

	private class ViewHolder {

		private final View mContaint;
		private final TextView mTitleName;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.name);
		}

		/**
		 * For example, position 3 gives 3 % 2 = 1, so that row gets the selector drawable. A null
		 * tag keeps the name text the reused view already had.
		 */
		public void populateViews(CourseTag courseTag, int pos) {
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (courseTag != null) {
				mTitleName.setText(courseTag.tag_name);
			}
		}
	}
}
