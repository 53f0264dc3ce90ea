/*
 * Lists School records by cname in listitem_study_statics rows. getView reuses or inflates a row,
 * and the inner ViewHolder sets the name and an alternating background based on the row's
 * position.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.School;

import java.util.List;

public class SchoolAdapter extends ArrayAdapter<School> {
	public boolean ishomepage = false;

	public SchoolAdapter(Activity ctx, List<School> elements) {
		super(ctx, 0, elements);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_study_statics, null);
		}

		ViewHolder viewHolder;

		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		School school = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(school, position);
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

		public void populateViews(School school, int pos) {

			// Parity is applied before the null check, so a null school still gets a background.
			// Position 2 gets item_odd and position 3 gets the selector drawable.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			if (null != school) {
				mTitleName.setText(school.cname);
			}
		}
	}
}
