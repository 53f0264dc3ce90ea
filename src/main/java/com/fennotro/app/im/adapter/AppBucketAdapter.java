package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.app.ScreenshotsActivity;
import com.fennotro.app.im.base.FennotroBucketListAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;

import java.util.List;

/**
 * The app market's apps, several to a row: icon, title and, on the market's home pages, the
 * price (App.price, set by FennotroRequest.setPrice; "0" or none is free). Tapping an app with
 * screenshots opens them.
 */
public class AppBucketAdapter extends FennotroBucketListAdapter<App> {

	/** Set by the market lists (all apps, search): the cells show the price. */
	public boolean ishomepage = false;

	public AppBucketAdapter(Activity ctx, List<App> elements, Integer bucketSize) {
		super(ctx, elements, bucketSize);
	}

	/**
	 * Without pagination at most one bucket is shown
	 */
	@Override
	public int getCount() {
		int count = 1;
		if (mIsPaginationEnabled) {
			count = super.getCount();
		} else if (super.getCount() <= 1) {
			count = super.getCount();
		}
		return count;
	}

	@Override
	protected View getBucketElement(final int position, final App app, View convertView) {
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.listitem_app_bucket, null);
		}
		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder.populateViews(app);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.img_strs != null && !app.img_strs.isEmpty()) {
					ScreenshotsActivity.show(ctx, app, 0);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {

		private final NetworkImageView app_icon;
		private final TextView app_title;
		private final TextView app_price;

		protected ViewHolder(View view) {
			app_icon = (NetworkImageView) view.findViewById(R.id.app_icon);
			app_title = (TextView) view.findViewById(R.id.app_title);
			app_price = (TextView) view.findViewById(R.id.app_price);
		}

		public void populateViews(final App app) {
			if (app == null) {
				return;
			}
			app_title.setText(app.title);
			if (ishomepage) {
				app_price.setVisibility(View.VISIBLE);
				if (app.price == null || app.price.equals("") || app.price.equals("0")) {
					app_price.setText(R.string.price_free);
				} else {
					app_price.setText("\uffe5" + app.price);
				}
			} else {
				app_price.setVisibility(View.GONE);
			}
			String imguri = app.face_path;
			if (imguri != null && !imguri.equals("")) {
				app_icon.setImageUrl(imguri, ImApp.mImageLoader);
			} else {
				app_icon.setImageUrl(null, ImApp.mImageLoader);
			}
		}
	}
}
