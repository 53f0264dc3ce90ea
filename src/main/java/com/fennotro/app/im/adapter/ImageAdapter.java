/*
 * Builds the list of image content URIs once, in the constructor, from a MediaStore query ordered
 * newest first by date added, and pages through it. Each page is a new ImageView that
 * instantiateItem adds to the container and destroyItem removes. The view itself is the page key,
 * which isViewFromObject checks by identity. Because the list is filled only once, images added
 * later do not appear.
 */
package com.fennotro.app.im.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures on the device, one picture a page. The type "photo" (or none) takes
 * every picture; any other type takes the pictures of the folder of that name.
 */
public class ImageAdapter extends PagerAdapter {

	private final Context mContext;
	private final List<Uri> mImages = new ArrayList<Uri>();

	public ImageAdapter(Context context, String type) {
		mContext = context;
		String selection = null;
		String[] args = null;
		if (type != null && !type.equals("photo")) {
			// The folder name is bound through the ? placeholder and args rather than being
			// written into the selection text.
			selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
			args = new String[] {type};
		}
		Cursor cursor = null;
		try {
			// Only the _ID column is fetched. Each URI is the external images URI with that id
			// appended, so id 42 becomes that URI followed by /42.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] {MediaStore.Images.Media._ID}, selection, args,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				mImages.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(cursor.getLong(0))));
			}
		} catch (Exception e) {
			// A failed query leaves the list holding whatever was read before the failure,
			// possibly nothing, and the pager shows that many pages.
			e.printStackTrace();
		} finally {
			// The cursor is closed in finally, so it is released whether the loop ends normally or
			// throws.
			if (cursor != null) cursor.close();
		}
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the ImageView itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageURI(mImages.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
