/*
 * Binds each Teacher to a listitem_parent_teacher row showing name, class name and avatar, with
 * alternating row backgrounds. getView inflates a row when none is recycled, builds a ViewHolder
 * that looks up the child views, and has it fill them from the item at that position.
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
import com.fennotro.data.bean.Teacher;

import java.util.List;

public class TeacherBucketAdapter extends ArrayAdapter<Teacher> {

	public TeacherBucketAdapter(Activity context, List<Teacher> teacherList) {
		super(context, 0, teacherList);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_parent_teacher, null);
		}

		final ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		// The item is read after the holder exists and is handed to populateViews together with
		// its position.
		final Teacher teacher = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(teacher,position);
		}

		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; it only needs the row view it is built
	 * from.
	 */
	static class ViewHolder {
		private final View mlayout_item_container;
		private final TextView mTitleName;
		private final TextView mText;
		private final CircularImage mImage;
		private final View mConvertView;

		protected ViewHolder(View convertView) {
			mlayout_item_container = convertView.findViewById(R.id.layout_item_container);
			mTitleName = (TextView) convertView.findViewById(R.id.group_name);
			mText = (TextView) convertView.findViewById(R.id.desc);
			mImage = (CircularImage)convertView.findViewById(R.id.userlist_item_iv_face);
			mConvertView = convertView;
		}

		public void populateViews(Teacher teacher,int pos) {
			// For a null teacher nothing is set, so a reused row keeps its previous texts, image
			// and background.
			if (teacher != null) {
				mTitleName.setText(teacher.zhName);
				mText.setText(teacher.classname);
				
				String imguri = teacher.u_face;
				// The avatar is loaded only for a non-empty URI; otherwise the view is cleared.
				if( imguri != null && !imguri.equals("")){
					ImApp.imageLoader.displayImage(imguri, mImage);
				} else {
					ImApp.imageLoader.displayImage(null, mImage);
				}
				
				// Even positions get the item_odd colour and odd ones the list selector, e.g. rows
				// 0 and 2 coloured and row 1 selectable.
				if(pos % 2 == 0)
	        	{
	        		mlayout_item_container.setBackgroundResource(R.color.item_odd);
	        	}
	        	else
	        	{
	        		mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
	        	}
			}
		}
	}

}
