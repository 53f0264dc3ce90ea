package com.fennotro.app.im.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Shows its elements several to a row ("bucket"): getCount() is the number of rows and each row
 * holds getBucketSize() elements side by side, each built by getBucketElement. The bucket size
 * comes from the screen width and the narrowest width an element may have (enableAutoMeasure).
 */
public abstract class FennotroBucketListAdapter<T> extends ArrayAdapter<T> {

	protected Activity ctx;
	/** When false, subclasses show at most one row. */
	protected boolean mIsPaginationEnabled = true;
	private int mBucketSize = 1;

	/**
	 * @param minElementWidthDip the narrowest an element may be, in dip (e.g. 100: a 360dip wide
	 *            screen gets 3 elements a row)
	 */
	public FennotroBucketListAdapter(Activity ctx, List<T> elements, Integer minElementWidthDip) {
		super(ctx, 0, elements);
		this.ctx = ctx;
		enableAutoMeasure(minElementWidthDip);
	}

	/**
	 * Works the bucket size out again from the current screen width, e.g. after a rotation. At
	 * least one element goes in a row.
	 */
	public void enableAutoMeasure(float minElementWidthDip) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		float screenWidthDip = metrics.widthPixels / metrics.density;
		mBucketSize = Math.max(1, (int) (screenWidthDip / minElementWidthDip));
	}

	public int getBucketSize() {
		return mBucketSize;
	}

	/** The number of rows: 5 elements in buckets of 3 give 2. */
	@Override
	public int getCount() {
		return (super.getCount() + mBucketSize - 1) / mBucketSize;
	}

	/**
	 * @param position the element's position in the whole list
	 * @param convertView a view this method returned earlier for some element, or null
	 */
	abstract protected View getBucketElement(int position, T element, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		if (convertView instanceof LinearLayout
				&& ((LinearLayout) convertView).getChildCount() == mBucketSize) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(ctx);
			row.setOrientation(LinearLayout.HORIZONTAL);
		}
		int elementCount = super.getCount();
		for (int i = 0; i < mBucketSize; i++) {
			int index = position * mBucketSize + i;
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			View cell;
			if (index < elementCount) {
				cell = getBucketElement(index, getItem(index), old instanceof EmptyCell ? null : old);
				cell.setVisibility(View.VISIBLE);
			} else {
				// Cells after the last element keep the row's spacing but show nothing.
				cell = old != null ? old : new EmptyCell(ctx);
				cell.setVisibility(View.INVISIBLE);
			}
			if (cell != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(cell, i, new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
		}
		return row;
	}

	private static class EmptyCell extends View {
		EmptyCell(Context context) {
			super(context);
		}
	}
}
