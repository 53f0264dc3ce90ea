/*
 * Shows each Wrong entry as an onlinetest_wronganswer_list_item row with its title, wrong count
 * and date. getView inflates a row when none is recycled, builds a ViewHolder that finds the three
 * text views, and has it fill them from the item at that position.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Wrong;

import java.util.List;

public class WrongListAdapter extends ArrayAdapter<Wrong> {

	public WrongListAdapter(Activity ctx, List<Wrong> wrong) {
		super(ctx, 0, wrong);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.onlinetest_wronganswer_list_item, null);
		}

		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		Wrong wrong = getItem(position);
		// Passes the position along, though populateViews only needs the item.
		if (viewHolder != null) {
			viewHolder.populateViews(wrong, position);
		}

		return convertView;
	}

	class ViewHolder {

		private final TextView sublist_wrong_name;
		private final TextView sublist_wrong_count;
		private final TextView sublist_wrong_time;

		public ViewHolder(View convertView) {

			sublist_wrong_name = (TextView) convertView
					.findViewById(R.id.sublist_wrong_name);
			sublist_wrong_count = (TextView) convertView
					.findViewById(R.id.sublist_wrong_count);
			sublist_wrong_time = (TextView) convertView
					.findViewById(R.id.sublist_wrong_time);
		}

		public void populateViews(Wrong wrong, int position) {

			// For a null entry nothing is set, so a reused row keeps its earlier texts.
			if (wrong != null) {

				sublist_wrong_name.setText(wrong.getTitle());
				sublist_wrong_count.setText(wrong.getWrong_count());
				try {
					// Keeps the first 10 characters of the creation time. A null or shorter value
					// throws, the exception is caught, and the time view is cleared.
					String thetime = wrong.getTestlog_creation_time().substring(0, 10);
					if (thetime != null) {
						sublist_wrong_time.setText(thetime);
					}
				} catch (Exception e) {
					sublist_wrong_time.setText("");
				}
			}

		}
	}
}
