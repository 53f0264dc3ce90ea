/*
 * Binds Location records to rows inflated from listitem_study_statics, each showing the location's
 * text over an alternating background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Location;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<Location> {

	private class ViewHolder {

		private final View mContaint;
		private final TextView mTitleName;

		protected ViewHolder(View view) {

			mContaint = view.findViewById(com.fennotro.chat.R.id.containt);

			mTitleName = (TextView) view.findViewById(R.id.name);

		}

		public void populateViews(Location location, int pos) {

			if (pos % 2 == 0) {
				// Even positions get the plain colour and odd positions the selector.
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			// For a null item the name text is left as it was, and only the background changes.
			if (location != null) {
				mTitleName.setText(location.text);
			}

		}

	}

	public boolean ishomepage = false;

	public LocationAdapter(Activity ctx, List<Location> elements) {

		super(ctx, 0, elements);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			// New rows are inflated only when the list passes in no recycled view. The holder
			// comes from the view's tag if one is set, and is otherwise built over the view's
			// children.
			convertView = View.inflate(getContext(),
					R.layout.listitem_study_statics, null);

		}
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		final Location location = getItem(position);

		if (viewHolder != null) {
			viewHolder.populateViews(location, position);
		}
		return convertView;
	}
}
