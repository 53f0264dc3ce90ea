/*
 * Shows Friend search results in the listitem_teacher row layout, using only its name, description
 * and face views. When zhName is empty, populateViews derives a display name from the email. It
 * then sets the name, the userId and the avatar and stripes the row by position parity.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Friend;

import java.util.List;

public class SearchStudentAdapter extends ArrayAdapter<Friend> {

	public SearchStudentAdapter(Activity ctx, List<Friend> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_teacher,
					null);
		}

		ViewHolder viewHolder = null;
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Friend friend = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(friend, position);
		}

		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; it also finds fewer views than
	 * SchoolTeacherAdapter's holder for the same layout.
	 */
	static class ViewHolder {
		private final View mlayout_item_container;
		private final TextView mTitleName;
		private final TextView mText;
		private final ImageView mFace;
		private final View mConvertView;

		protected ViewHolder(View view) {

			mlayout_item_container = view.findViewById(R.id.layout_content);
			mTitleName = (TextView) view.findViewById(R.id.teacher_name);
			mText = (TextView) view.findViewById(R.id.desc);
			mFace = (ImageView) view.findViewById(R.id.face);
			mConvertView = view;
		}

		/**
		 * 根据Friend的值初始化相应的TextView
		 * 
		 * @param friend
		 */
		public void populateViews(Friend friend, int pos) {
			if (friend != null) {

				// Fall back to the mailbox name when no display name is set
				if (friend.zhName.isEmpty() && friend.email != null && !friend.email.isEmpty())
				{
	
					// zhName must be non-null for the isEmpty check above. indexOf finds the first
					// "@", and the name becomes the text before it; an email with no "@" gives -1
					// and is used whole.
					int index = friend.email.indexOf("@");
					// The derived name is written back into the Friend object, so later binds and
					// any other code that holds the same object see it.
					friend.zhName = index >= 0 ? friend.email.substring(0, index) : friend.email;
				}

				mTitleName.setText(friend.zhName);
				// The userId goes into the view that the teacher list uses for region.
				mText.setText(friend.userId);

				String imgurl = friend.u_face;
				// Without a face URL, the image view is cleared.
				if (imgurl != null && !imgurl.equals("")) {
					ImApp.imageLoader.displayImage(imgurl, mFace);
				} else {
					ImApp.imageLoader.displayImage(null, mFace);
				}

				// Stripes alternate by position: even positions get item_odd, odd positions get
				// the selector drawable.
				if (pos % 2 == 0) {
					mlayout_item_container.setBackgroundResource(R.color.item_odd);
				} else {
					mlayout_item_container
							.setBackgroundResource(R.drawable.bglistitem_selector_user);
				}
			}
		}

	}

}
