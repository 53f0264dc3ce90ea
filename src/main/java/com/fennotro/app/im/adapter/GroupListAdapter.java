/*
 * Shows a fixed list of groups from parallel arrays, where each row has a name from values, an
 * icon resource from res and, when given, a description from res_desc. The inflater creates rows
 * only when none is recycled, and each new row gets a ViewHolder stored as its tag, so later calls
 * skip the view lookups.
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

public class GroupListAdapter extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * Indexed by list position, so it needs at least as many entries as values, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private final int[] res;
	private final String[] names;
	/**
	 * May be null, and then every row hides its description. When it is not null it must be as
	 * long as values.
	 */
	private final String[] res_desc;

	public GroupListAdapter(Context context, String[] values, int[] res,
			String[] res_desc) {
		// The row layout id is passed to the base adapter, but getView below inflates that same
		// layout by itself.
		super(context, R.layout.listitem_groupuser, values);
		this.context = context;
		this.names = values;
		this.res = res;
		this.res_desc = res_desc;
	}

	static class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView text;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.listitem_groupuser, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.group_name);
			viewHolder.text = (TextView) rowView.findViewById(R.id.desc);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.userlist_item_iv_face);
			// Storing the holder as the tag lets the cast below work for both new and recycled
			// rows.
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();

		String title = names[position];
		// With res_desc present, position 2 shows res_desc[2]. Without it, the description view is
		// set to GONE and no text is set.
		if (res_desc != null) {
			String desc = res_desc[position];
			holder.text.setText(desc);
		} else {
			holder.text.setVisibility(View.GONE);
		}

		// For example, at position 1 the row shows names[1] with the drawable res[1].
		int drawable_res = res[position];

		holder.title.setText(title);
		holder.image.setImageResource(drawable_res);

		return rowView;
	}
}
