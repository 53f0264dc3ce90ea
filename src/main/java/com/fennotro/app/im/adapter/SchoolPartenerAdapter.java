/*
 * Shows SchoolPartener items as rows that contain only the school name, striped by position
 * parity. getView fetches the item and hands it, with its position, to the holder's populateViews.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolPartener;

import java.util.List;

public class SchoolPartenerAdapter extends ArrayAdapter<SchoolPartener> {
	public boolean ishomepage = false;

	public SchoolPartenerAdapter(Activity ctx, List<SchoolPartener> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_partener_school, null);
		}

		ViewHolder viewHolder = null;
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getItem returns the element stored at this position in the list that was passed to the
		// constructor.
		SchoolPartener partener = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(partener, position);
		}

		return convertView;
	}

	private class ViewHolder {
		private final View mContaint;

		private final TextView mTitleName;

		protected ViewHolder(View view) {
			// Both ids must exist in listitem_partener_school; if one is missing, findViewById
			// returns null and the first bind throws.
			mContaint = view.findViewById(R.id.containt);

			mTitleName = (TextView) view.findViewById(R.id.name);

		}

		/**
		 * 根据SchoolPartener的值初始化相应的TextView
		 * 
		 * @param school
		 */
		public void populateViews(SchoolPartener school, int pos) {

			// for listitem setselect
			// Position 0 gets item_odd, position 1 gets the selector, and so on.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			// A null item still gets its stripe, but the name keeps whatever text the row held
			// before.
			if (school != null) {

				mTitleName.setText(school.schoolname);

			}
		}

	}

}
