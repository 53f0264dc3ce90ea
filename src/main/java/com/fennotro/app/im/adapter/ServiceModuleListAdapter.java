/*
 * Lists modules as rows with a title, an icon, an optional subtitle and a usage-status label, all
 * read by position from parallel arrays. getView inflates listitem_module when nothing is recycled
 * and caches the five child views in a ViewHolder tag. It then fills them for the row's position.
 * The status label text comes from an int flag per module.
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

public class ServiceModuleListAdapter extends ArrayAdapter<String> {
	static class ViewHolder {
		public ImageView discover_iv_arrow;
		public TextView title;
		public TextView text;
		public ImageView image;
		public TextView module;
	}
	private final Context context;
	private final String[] names;
	private final int[] res;
	private final int[] modules;
	private final String[] res_desc;

	/**
	 * mod may be null, in which case the status label is never written. Otherwise mod, like res
	 * and a non-null res_desc, needs an entry for every index of names.
	 */
	public ServiceModuleListAdapter(Context context, String[] names,int[] res, String[] res_desc, int[] mod) {
		super(context, R.layout.listitem_discover, names);
		this.context = context;
		this.names = names;
		this.res = res;
		this.res_desc = res_desc;
		this.modules = mod;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = 
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows use listitem_module, which carries the status label, rather than the
			// listitem_discover resource handed to the superclass.
			rowView = inflater.inflate(R.layout.listitem_module, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.discover_tv_name);
			viewHolder.text = (TextView) rowView.findViewById(R.id.discover_tv_desc);
			viewHolder.module = (TextView) rowView.findViewById(R.id.discover_tv_number);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.discover_iv_cover);
			viewHolder.discover_iv_arrow = (ImageView) rowView.findViewById(R.id.discover_iv_arrow);
			
			rowView.setTag(viewHolder);
		}
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		String title = names[position];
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
		
		// A status of 1 shows "正在使用" (in use) and 0 shows "未使用" (not in use). Any other value
		// leaves the label's text unchanged.
		if (null != modules)
		{
			int k = modules[position];
			if(k==1)
			{
				holder.module.setText("正在使用");
			}
			else if(k==0)
			{
				holder.module.setText("未使用");
			}
		}
		return rowView;
	}
}
