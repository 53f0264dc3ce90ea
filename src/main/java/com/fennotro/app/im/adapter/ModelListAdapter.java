/*
 * Adapts a list of Templet items to listitem_model rows. getView inflates a row when none is
 * recycled and stores a ViewHolder in the row's tag on first use. The holder writes the
 * alternating background, title, excerpt, price and picture for the row's position.
 */
package com.fennotro.app.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Templet;

import java.util.List;

/**
 * Lists templates with their picture, title, excerpt and price.
 */
public class ModelListAdapter extends ArrayAdapter<Templet> {

	public ModelListAdapter(Context ctx, List<Templet> elements) {
		// Resource id 0 is passed because getView inflates listitem_model itself.
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Templet templet = getItem(position);

		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_model, null);
		}

		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder.populateViews(templet, position);
		return convertView;
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter and only touches the views
	 * found in its row.
	 */
	static class ViewHolder {
		private final View mContaint;
		private final ImageView mImg;
		private final TextView mTitle;
		private final TextView mExcerpt;
		private final TextView mPrice;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mImg = (ImageView) view.findViewById(R.id.model_img);
			mTitle = (TextView) view.findViewById(R.id.model_title);
			mExcerpt = (TextView) view.findViewById(R.id.model_excerpt);
			mPrice = (TextView) view.findViewById(R.id.model_price);
		}

		public void populateViews(Templet templet, int pos) {
			// Even positions get the item_odd color and odd positions get the selector, so
			// positions 0 and 2 share a background.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			// The background is set even for a null item; the text and picture are written only
			// for a non-null item.
			if (templet != null) {
				mTitle.setText(templet.title);
				mExcerpt.setText(templet.excerpt);
				// A null price clears the text instead of leaving a recycled row's price. Any
				// other price gets the fullwidth yen sign in front, so "12" shows as ￥12.
				mPrice.setText(templet.price == null ? "" : "\uffe5" + templet.price);
				// An empty picture path and a missing one both reach the loader as null.
				if (templet.img_path != null && !templet.img_path.equals("")) {
					ImApp.imageLoader.displayImage(templet.img_path, mImg);
				} else {
					ImApp.imageLoader.displayImage(null, mImg);
				}
			}
		}
	}
}
