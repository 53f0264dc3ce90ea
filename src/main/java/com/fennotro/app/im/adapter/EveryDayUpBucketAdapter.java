/*
 * Shows EveryDayUp items in bucketed rows, each element with a title and a thumbnail loaded
 * through ImApp's image loader. getCount returns the base count when mIsPaginationEnabled is set,
 * and otherwise caps it at one. getBucketElement inflates the element view when none is given,
 * takes a ViewHolder for it and fills in the title and image. The element click handler does
 * nothing.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.base.FennotroBucketListAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.EveryDayUp;

import java.util.List;

/**
 * Hands the elements and bucketSize to FennotroBucketListAdapter. getBucketElement builds the view
 * for one element inside a row.
 */
public class EveryDayUpBucketAdapter extends
		FennotroBucketListAdapter<EveryDayUp> {
	public boolean ishomepage = false;

	public EveryDayUpBucketAdapter(Activity ctx, List<EveryDayUp> elements,
			Integer bucketSize) {
		super(ctx, elements, bucketSize);
	}

	@Override
	public int getCount() {
		// mIsPaginationEnabled comes from FennotroBucketListAdapter, and when it is set the base
		// count is used unchanged.
		if (this.mIsPaginationEnabled) {
			return (super.getCount());
		}

		// without pagination at most one row is shown
		if ((super.getCount()) > 1) {
			// For example, a base count of 3 returns 1 here, while a count of 0 or 1 falls through
			// and is returned as is.
			return 1;
		}

		return (super.getCount());
	}

	@Override
	protected View getBucketElement(int position, EveryDayUp elem, View view) {
		// inflate the view here
		if (view == null) {
			// Inflates the element layout using the ctx field from the base adapter, only when no
			// view is passed in for reuse.
			view = View.inflate(ctx, R.layout.run_student, null);
		}

		ViewHolder viewHolder;
		// A holder is reused only if the view's tag already holds one, and otherwise it is built
		// from the element's child views.
		if (view.getTag() != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder(view);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(elem);
		}
		// Every call installs a fresh click listener, which replaces the one set on an earlier
		// bind of the same view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return view;
	}

	private class ViewHolder {

		private final NetworkImageView mImageView;
		private final TextView mPrice;
		private final TextView mTitleName;
		private final TextView mDeveloperName;
		private final ImageView mBean;
		private final ImageView mCloud;
		private final ImageView mInstalled;
		private final View mConvertView;

		protected ViewHolder(View view) {
			mTitleName = (TextView) view.findViewById(R.id.li_title);
			mDeveloperName = (TextView) view.findViewById(R.id.li_subtitle);
			mPrice = (TextView) view.findViewById(R.id.li_price);
			mImageView = (NetworkImageView) view
					.findViewById(R.id.li_thumbnail);

			mConvertView = view;
			mBean = (ImageView) view.findViewById(R.id.bean);
			mCloud = (ImageView) view.findViewById(R.id.cloud);
			mInstalled = (ImageView) view.findViewById(R.id.installed);

		}

		/**
		 * A null element changes nothing, so a reused view keeps its earlier title and image.
		 */
		public void populateViews(EveryDayUp everyDayUp) {
			if (everyDayUp != null) {
				mTitleName.setText(everyDayUp.title);

				String imguri = everyDayUp.face_path;
				// A null or empty face_path clears the image, so a reused view does not keep its
				// earlier image.
				if (imguri != null && !imguri.equals("")) {
					// NetworkImageView fetches the image through the app-wide loader kept on
					// ImApp.
					mImageView.setImageUrl(imguri, ImApp.mImageLoader);
				} else {
					mImageView.setImageUrl(null, ImApp.mImageLoader);
				}
			}
		}
	}
}
