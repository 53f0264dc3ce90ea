/*
 * Builds menu rows from parallel arrays of titles, icon drawables and optional subtitles, using
 * the listitem_discover layout. The child views are looked up once per inflated row and cached in
 * a ViewHolder tag. Each call to getView then fills the row from the arrays at its position. The
 * trailing arrow is shown on every row except the first two.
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

public class ServiceIconListAdapter extends ArrayAdapter<String> {
	static class ViewHolder {
		public ImageView discover_iv_arrow;
		public TextView title;
		public TextView text;
		public ImageView image;
		
	}
	private final Context context;
	private final String[] names;
	private final int[] res;
	private final String[] res_desc;

	/**
	 * The arrays are read in parallel by position, so res, and res_desc when it is not null, need
	 * at least names.length entries.
	 */
	public ServiceIconListAdapter(Context context, String[] names,int[] res, String[] res_desc) {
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
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.discover_tv_name);
			viewHolder.text = (TextView) rowView.findViewById(R.id.discover_tv_desc);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.discover_iv_cover);
			viewHolder.discover_iv_arrow = (ImageView) rowView.findViewById(R.id.discover_iv_arrow);
			
			rowView.setTag(viewHolder);
		}
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		String title = names[position];
		// The arrow is hidden at positions 0 and 1. Every other row sets it VISIBLE explicitly,
		// because a recycled view may arrive with the arrow already hidden by an earlier first or
		// second row.
		if(position == 0 || position == 1)
		{
			holder.discover_iv_arrow.setVisibility(View.GONE);
		}
		else
		{
			holder.discover_iv_arrow.setVisibility(View.VISIBLE);
		}

		// When no subtitles are supplied, the subtitle view is hidden rather than left blank.
		if(res_desc !=null)
		{
			String desc = res_desc[position];
			holder.text.setText(desc);
		}

		else 
		{
			holder.text.setVisibility(View.GONE);
		}
		int drawable_res = res[position];
		holder.title.setText(title);
		holder.image.setImageResource(drawable_res);
		return rowView;
	}
}
