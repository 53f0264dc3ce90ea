/*
 * Binds SchoolTeacher items to listitem_teacher rows showing the name, region, subject and
 * university, a badge view and an avatar. Avatars are loaded through the shared ImApp.imageLoader.
 * getView obtains a holder and passes it the item and position. populateViews fills the views and
 * then stripes the row by position parity.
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
import com.fennotro.data.bean.SchoolTeacher;

import java.util.List;

public class SchoolTeacherAdapter extends ArrayAdapter<SchoolTeacher> {

	public SchoolTeacherAdapter(Activity ctx, List<SchoolTeacher> elements) {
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

		SchoolTeacher teacher = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(teacher, position);
		}

		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter or its Activity.
	 */
	static class ViewHolder {
		private final View mlayout_item_container;
		private final TextView mTitleName;
		private final TextView mText;
		private final TextView mSchool;
		private final ImageView mFace;
		private final ImageView mV;
		private final View mConvertView;

		protected ViewHolder(View view) {

			mlayout_item_container = view.findViewById(R.id.layout_content);
			mTitleName = (TextView) view.findViewById(R.id.teacher_name);
			mText = (TextView) view.findViewById(R.id.desc);
			mSchool = (TextView) view.findViewById(R.id.school);
			mFace = (ImageView) view.findViewById(R.id.face);
			mV = (ImageView) view.findViewById(R.id.v);
			mConvertView = view;
		}

		/**
		 * 根据SchoolTeacher的值初始化相应的TextView
		 * 
		 * @param teacher
		 */
		public void populateViews(SchoolTeacher teacher, int pos) {
			if (teacher != null) {
				// Any exception from these setters is swallowed, so the
				// row still gets its striped background below.
				try {
					mTitleName.setText(teacher.name);

					mText.setText(teacher.region);
					// Joined with a slash, for example "Math" and "Oxford" give "Math/Oxford"; a
					// null part shows as "null".
					mSchool.setText(teacher.subject_name + "/"
							+ teacher.university);

					// Comparing from the literal avoids a NullPointerException when bro_state is
					// null. INVISIBLE rather than GONE keeps the badge's space, so the texts
					// beside it do not shift.
					if ("1".equals(teacher.bro_state))
						mV.setVisibility(View.VISIBLE);
					else
						mV.setVisibility(View.INVISIBLE);

					String imgurl = teacher.avatar;
					// With no avatar URL, the face view is cleared.
					if (imgurl != null && !imgurl.equals("")) {
						ImApp.imageLoader.displayImage(imgurl, mFace);
					} else {
						ImApp.imageLoader.displayImage(null, mFace);
					}
				} catch (Exception e) {
				}

				// Rows with a null teacher are skipped entirely, including the stripe.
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
