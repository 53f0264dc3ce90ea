/*
 * Builds a horizontal strip with one child view per adapter item and loads each item's URL string
 * into that child through the shared ImApp image loader. Tapping any child opens
 * ScreenshotsActivity at position 0 for the App stored in the tapped view's tag.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.adapter.ImageStripAdapter;
import com.fennotro.app.im.app.ScreenshotsActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.App;

public class ScreenshotGallery extends LinearLayout {

	private Context mContext;
	
	private ImageStripAdapter mImageStripAdapter;

	public ScreenshotGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
	}
	
	public void setAdapter(ImageStripAdapter adapter) {
		mImageStripAdapter = adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			String imgURL = (String) mImageStripAdapter.getItem(i);
			View view = adapter.getView(i, null, null);
			view.setPadding(2, 0, 2, 0);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag must hold an App set by the adapter's getView, otherwise this cast
					// fails on click.
					App app = (App) v.getTag();
					ScreenshotsActivity.show(mContext, app, 0);
				}
			});
			setOrientation(LinearLayout.HORIZONTAL);
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The adapter's views must be NetworkImageView instances, or this cast throws.
			NetworkImageView iv = (NetworkImageView) view;
			iv.setImageUrl(imgURL, ImApp.mImageLoader);
		}
	}
}
