/*
 * Shows EasyErr items as rows with a name, a count, a tab label and an arrow. Items whose isparent
 * flag is set act as group headers: the tab, count and arrow are hidden and a gray background
 * replaces the alternating one. getView inflates or reuses the row, takes a ViewHolder for it and
 * calls populateViews with the item and its position.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.EasyErr;

import java.util.List;

public class EasyErrAdapter extends ArrayAdapter<EasyErr> {

	public boolean ishomepage = false;

	public EasyErrAdapter(Activity ctx, List<EasyErr> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EasyErr easyErr = getItem(position);

		// The layout is inflated without a parent only when no recycled view is passed in.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_easy_err, null);
		}

		ViewHolder viewHolder;
		// A holder is reused only when one is already stored as the view's tag, and otherwise it
		// is built from the row's child views.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(easyErr, position);
		}

		return convertView;
	}

	private class ViewHolder {

		private final View mContaint;
		private final TextView mHomeworkTitle;
		private final TextView mTab;
		private final TextView mCount;
		private final View mConvertView;
		private final ImageView discover_iv_arrow;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mCount = (TextView) view.findViewById(R.id.count);
			mHomeworkTitle = (TextView) view.findViewById(R.id.homework_title);
			mTab = (TextView) view.findViewById(R.id.tab);
			discover_iv_arrow = (ImageView) view
					.findViewById(R.id.discover_iv_arrow);

			mConvertView = view;
		}

		/**
		 * First sets the parity background, where even positions get item_odd and odd positions
		 * get the selector. A header row then overrides it with gray1. A null item leaves the
		 * reused row's text as it was.
		 */
		public void populateViews(EasyErr easyErr, int pos) {
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (easyErr != null) {
				try {
					mHomeworkTitle.setText(easyErr.name);
					// Appending "" turns tstatis into text whatever its type, so a value of 7
					// shows as "7".
					mCount.setText(easyErr.tstatis + "");

					// Both branches set all three visibilities because a recycled row may have
					// been a header before, and this resets views that were hidden for it.
					if (easyErr.isparent) {
						mTab.setVisibility(View.GONE);
						mCount.setVisibility(View.GONE);
						discover_iv_arrow.setVisibility(View.GONE);
						mContaint.setBackgroundResource(R.color.gray1);
					} else {
						mTab.setVisibility(View.VISIBLE);
						mCount.setVisibility(View.VISIBLE);
						discover_iv_arrow.setVisibility(View.VISIBLE);
					}
				} catch (Exception ex) {
					// Any exception while binding is only printed, so the row keeps whatever it
					// had already received.
					ex.printStackTrace();
				}
			}
		}
	}
}
