/*
 * Adapts PublicNum items to listitem_discover rows with a logo, a name and a summary. getView
 * inflates a row when none is recycled and keeps a ViewHolder in the row's tag. The holder binds
 * the item and switches between a loaded logo and the layout's own image.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;

import java.util.List;

/**
 * Lists public accounts: logo, name and summary.
 */
public class PublicNumAdapter extends ArrayAdapter<PublicNum> {

	public PublicNumAdapter(Activity ctx, List<PublicNum> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublicNum num = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_discover, null);
		}
		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder.populateViews(num);
		return convertView;
	}

	private class ViewHolder {

		private final ImageView mFace;
		private final TextView mName;
		private final TextView mSummary;
		/**
		 * The image the layout puts on the cover view, kept so that rows without a logo can show
		 * it again.
		 */
		private final android.graphics.drawable.Drawable mDefaultFace;

		protected ViewHolder(View view) {
			mFace = (ImageView) view.findViewById(R.id.discover_iv_cover);
			// This is read right after findViewById, while the view still holds the layout's
			// drawable and before any logo has been loaded into it.
			mDefaultFace = mFace.getDrawable();
			mName = (TextView) view.findViewById(R.id.discover_tv_name);
			mSummary = (TextView) view.findViewById(R.id.discover_tv_desc);
		}

		public void populateViews(final PublicNum num) {
			if (num != null) {
				mName.setText(num.name);
				mSummary.setText(num.summary);
				// A missing logo shows the layout's image again.
				if (num.u_face != null && !num.u_face.equals("")) {
					ImApp.imageLoader.displayImage(num.u_face, mFace);
				} else {
					// Cancelling first stops a pending load for the row's previous item from
					// replacing the default image once it has been set.
					ImApp.imageLoader.cancelDisplayTask(mFace);
					mFace.setImageDrawable(mDefaultFace);
				}
			}
		}
	}
}
