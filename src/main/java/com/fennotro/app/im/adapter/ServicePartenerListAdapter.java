/*
 * Lists partner services as rows with a title, an icon and an optional subtitle taken by position
 * from parallel arrays. The first row also shows a header block with a price read from
 * ImApp.MySchoolPartener_Money. getView inflates listitem_service_partener only when no view is
 * recycled, caches the child views in a ViewHolder tag, and toggles the header on each call
 * according to the position.
 */
package com.fennotro.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class ServicePartenerListAdapter extends ArrayAdapter<String> {
	static class ViewHolder {
		public ImageView discover_iv_arrow;
		public TextView title;
		public TextView text;
		public ImageView image;
		public TextView price;
		public View title_ley;
	}
	private final Context context;
	private final String[] names;
	private final int[] res;
	private final String[] res_desc;

	/**
	 * res, and res_desc when not null, must cover every index of names, because each row reads
	 * them at its own position.
	 */
	public ServicePartenerListAdapter(Context context, String[] names,int[] res, String[] res_desc) {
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
			// Rows come from listitem_service_partener, which holds the header block and price
			// view, not from the listitem_discover resource given to the superclass.
			rowView = inflater.inflate(R.layout.listitem_service_partener, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title_ley = rowView.findViewById(R.id.title_ley);
			viewHolder.price = (TextView) rowView.findViewById(R.id.price);
			viewHolder.title = (TextView) rowView.findViewById(R.id.discover_tv_name);
			viewHolder.text = (TextView) rowView.findViewById(R.id.discover_tv_desc);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.discover_iv_cover);
			viewHolder.discover_iv_arrow = (ImageView) rowView.findViewById(R.id.discover_iv_arrow);
			
			rowView.setTag(viewHolder);
		}
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		String title = names[position];
		// Only position 0 shows the header. That branch sets it VISIBLE again, because a recycled
		// view may have had the header hidden by a later row.
		if(position!=0)
			holder.title_ley.setVisibility(View.GONE);
		else
		{
			holder.title_ley.setVisibility(View.VISIBLE);
			// The empty-string prefix turns the value into text, so setText receives a string.
			// Given an int, setText would instead look it up as a resource id.
			holder.price.setText(""+ImApp.MySchoolPartener_Money);
		}
		// Without subtitles, the subtitle view is hidden.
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
