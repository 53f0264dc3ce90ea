/*
 * Lists history rows from a cursor under one extra first row that reads Search "<text>", built in
 * code from the last text given to setInputUrl. Counts, items, ids and history views are shifted
 * by one before delegating to CursorAdapter. The two view types let the list recycle the search
 * row apart from the history rows.
 */
package com.fennotro.network;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotro.mpk.R;

/**
 * Position 0 is a "Search" row built in code from mInputUrl. The other positions show the history
 * cursor's rows, position 1 its first.
 */
public class MHistoryAdapter extends CursorAdapter {
	private static final int SEARCH_TYPE = 0;
	private static final int ITEM_TYPE = 1;
	private static final int TYPE_COUNT = 2;
	
	private String mInputUrl;
	private Context mContext;
	
	public MHistoryAdapter(Context context, Cursor c) {
		// Delegates with autoRequery set to true.
		this(context, c, true);
		mContext = context;
	}

	public MHistoryAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
	}
	
	public MHistoryAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		mContext = context;
	}
	
	/**
	 * The search text is set each time the search row is shown. Refresh the list after calling
	 * this so the row shows the new text.
	 */
	public void setInputUrl(String inputUrl) {
		mInputUrl = inputUrl;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == 0) {
			return SEARCH_TYPE;
		}
		return ITEM_TYPE;
	}
	
	@Override
	public int getCount() {
		// The extra one is the search row, so an empty history still shows one row.
		return super.getCount() + 1;
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position - 1);
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position - 1);
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Child views are looked up once here and cached in the tag for bindView.
		LinearLayout v = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.web_history_item, null);
		ImageView icon = (ImageView)v.findViewById(R.id.history_item_icon);
		TextView title = (TextView)v.findViewById(R.id.history_item_title);
		TextView url = (TextView)v.findViewById(R.id.history_item_url);
		ViewHolder holder = new ViewHolder();
		holder.icon = icon;
		holder.title = title;
		holder.url = url;
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder)view.getTag();
		// The cursor must have title and url columns; the icon view is left as inflated.
		holder.title.setText(cursor.getString(cursor.getColumnIndex("title")));
		holder.url.setText(cursor.getString(cursor.getColumnIndex("url")));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == ITEM_TYPE) {
			// CursorAdapter moves the cursor to position-1 and calls newView or bindView.
			convertView = super.getView(position - 1, convertView, parent);
		}else {
			// The separate view type means a recycled view here was built by this branch.
			if(convertView == null) {
				LinearLayout layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(layoutParams);
				ImageView icon = new ImageView(mContext);
				icon.setImageResource(R.drawable.new_page);
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.addView(icon, layoutParams);
				TextView searchText = new TextView(mContext);
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				layout.addView(searchText, layoutParams);
				convertView = layout;
			}
			((TextView)((LinearLayout)convertView).getChildAt(1)).setText("Search \"" + mInputUrl + "\"");
		}
		return convertView;
	}
	
	public static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView url;
	}
}
