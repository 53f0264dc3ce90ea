/*
 * Lists FilterItem tag names in listitem_run_filter rows. getView reuses or inflates a row and
 * passes the item and its position to the inner ViewHolder, which sets the name and an alternating
 * background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.FilterItem;

import java.util.List;

public class RunFilterItemAdapter extends ArrayAdapter<FilterItem> {
	public boolean ishomepage = false;

	public RunFilterItemAdapter(Activity ctx, List<FilterItem> elements) {
		super(ctx, 0, elements);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_run_filter, null);
		}

		ViewHolder viewHolder;

		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		FilterItem filterItem = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(filterItem, position);
		}

		return convertView;
	}

	/**
	 * An inner, non-static class that keeps the container and name views of one row.
	 */
	private class ViewHolder {

		private final View mContaint;
		private final TextView mTitleName;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.name);
		}

		public void populateViews(FilterItem filterItem, int pos) {

			// The background is set before the null check, so even a null item gets its parity
			// colour. Position 0 gets item_odd and position 1 gets the selector.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			if (null != filterItem) {
				mTitleName.setText(filterItem.tag_name);
			}
		}
	}
}
