/*
 * Serves one image view for each entry of the App's img_strs list. Views are created on first
 * request and kept in a SparseArray by position. Later requests for the same position return the
 * same view, and convertView is ignored.
 */
package com.fennotro.app.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.data.bean.App;

import java.util.List;

//适配器
public class ImageStripAdapter extends BaseAdapter {

	private App mApp;

	Context context;
	public List<String> imgURL = null;
	// 把数据放入缓存
	private SparseArray<View> imgMap = new SparseArray<View>();

	public ImageStripAdapter(Context context, App app) {
		this.context = context;
		mApp = app;

		Asserts.checkNotNull(mApp);

		// imgURL is the App's own list, so getCount and getItem follow whatever that list holds
		// when they are called.
		imgURL = mApp.img_strs;

	}

	@Override
	public int getCount() {

		return imgURL.size();
	}

	@Override
	public Object getItem(int position) {

		return imgURL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		View item = imgMap.get(position);

		if (item == null) {
			NetworkImageView imageView = new NetworkImageView(context);
			// Each view carries the App as its tag.
			imageView.setTag(mApp);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			item = imageView;
			// 把满足条件的值放入缓存，索引为position
			imgMap.put(position, imageView);
		}
		
        return item;
    }
}
