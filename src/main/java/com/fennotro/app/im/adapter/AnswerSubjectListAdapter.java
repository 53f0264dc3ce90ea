/*
 * Supplies rows from three parallel arrays indexed by position: names for the title, res for an
 * icon resource and res_desc for a description. getView inflates listitem_discover once per row
 * and caches the three child views in a ViewHolder tag. On each bind it sets the title and shows
 * or hides the icon and the description, depending on whether their arrays were given.
 */
package com.fennotro.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;

/**
 * Subject rows for the answer-teacher subject picker. names sets the row count; res and res_desc
 * may each be null, and then every row hides its icon or description.
 */
public class AnswerSubjectListAdapter extends ArrayAdapter<String> {
	static class ViewHolder {
		public TextView title;
		public TextView text;
		public ImageView image;
	}
	private final Context context;
	private final String[] names;
	private final int[] res;
	private final String[] res_desc;

	public AnswerSubjectListAdapter(Context context, String[] names, int[] res, String[] res_desc) {
		// Passing names to the superclass makes getCount equal names.length, so res and res_desc
		// must be at least that long when they are non-null.
		super(context, R.layout.listitem_discover, names);
		this.context = context;
		this.names = names;
		this.res = res;
		this.res_desc = res_desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater =
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.listitem_discover, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.discover_tv_name);
			viewHolder.text = (TextView) rowView.findViewById(R.id.discover_tv_desc);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.discover_iv_cover);
			rowView.setTag(viewHolder);
		}
		// The tag is read after the null check, so both newly inflated and recycled rows arrive
		// here with a holder.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(names[position]);
		// Visibility is set explicitly in each branch, so the row never depends on the state a
		// view had before.
		if (res_desc != null) {
			holder.text.setText(res_desc[position]);
			holder.text.setVisibility(View.VISIBLE);
		} else {
			holder.text.setVisibility(View.GONE);
		}
		if (res != null) {
			holder.image.setImageResource(res[position]);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return rowView;
	}
}
