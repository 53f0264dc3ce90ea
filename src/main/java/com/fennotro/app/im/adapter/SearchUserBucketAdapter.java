/*
 * Renders each Friend from a user search as a list row with a name label and an avatar. getView
 * inflates listitem_parent_teacher when no recycled view is given. It then reuses a ViewHolder
 * found in the view's tag or builds a new one, and passes the item at that position to
 * populateViews. populateViews writes the name label, using an email-based fallback, and asks
 * ImApp.imageLoader to load the face image.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Friend;

import java.util.List;

/**
 * 用户查找列表适配器
 */
public class SearchUserBucketAdapter extends ArrayAdapter<Friend> {
	/**
	 * The ArrayAdapter gets resource id 0 because getView inflates its own layout for every row.
	 */
	public SearchUserBucketAdapter(Activity ctx, List<Friend> elements) {
		super(ctx, 0, elements);
	}
	

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_parent_teacher, null);
		}
		ViewHolder viewHolder = null;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Friend element = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(element);
		}
		return convertView;
	}
	

	static class ViewHolder {
		private final View mConvertView;
		private final TextView mTitleName;
		private final TextView mText;
		private final CircularImage mImage; 


		protected ViewHolder(View view) {
			this.mTitleName = (TextView) view.findViewById(R.id.group_name);
			this.mText = (TextView) view.findViewById(R.id.desc);
			this.mImage = (CircularImage) view.findViewById(R.id.userlist_item_iv_face);
			this.mConvertView = view;
		}
		
		
		public void populateViews(Friend element) {
			if (element != null) {
				if(element.zhName.isEmpty() && element.email!=null && !element.email.isEmpty())
				{
					int index  = element.email.indexOf("@");
					element.zhName = index >= 0 ? element.email.substring(0, index) : element.email;
				}
				// The label is the name followed by the user id in parentheses, e.g. "li(42)".
				mTitleName.setText(element.zhName+"("+element.userId+")");
				String imguri = element.u_face;
				// A null or empty face URI is passed to the loader as null rather than skipped, so
				// the loader is still called for this image view.
				if(imguri!=null && !imguri.equals(""))
				{
					ImApp.imageLoader.displayImage(imguri, mImage);
				}
				else
				{
					ImApp.imageLoader.displayImage(null, mImage);
				}

		}}
	}

}
