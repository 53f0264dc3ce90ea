/*
 * Backs a ListView with PublicNum items, reusing the row views the list hands back along with the
 * ViewHolder stored in their tags. For each row, it fills in the text fields and loads the logo
 * URL into the image with Glide.
 */
package com.fennotro.m.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;

import java.util.List;

/**
 * Lists public accounts for the m screens: logo (loaded with Glide), name and summary.
 */
public class MPublicNumAdapter extends ArrayAdapter<PublicNum> {

	public MPublicNumAdapter(Activity ctx, List<PublicNum> elements) {
		// The resource id is 0 because getView inflates listitem_discover itself.
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublicNum num = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_discover, null);
		}
		ViewHolder holder;
		// The tag is checked separately from convertView being null, so a recycled view without a
		// holder still gets one.
		if (convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		if (num != null) {
			holder.name.setText(num.name);
			holder.summary.setText(num.summary);
			if (num.u_face != null && !num.u_face.equals("")) {
				Glide.with(holder.face.getContext()).load(num.u_face).fitCenter().into(holder.face);
			} else {
				// Loading null clears any logo that a recycled row still shows or is still
				// loading.
				Glide.with(holder.face.getContext()).load((String) null).into(holder.face);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		final ImageView face;
		final TextView name;
		final TextView summary;

		ViewHolder(View view) {
			face = (ImageView) view.findViewById(R.id.discover_iv_cover);
			name = (TextView) view.findViewById(R.id.discover_tv_name);
			summary = (TextView) view.findViewById(R.id.discover_tv_desc);
		}
	}
}
