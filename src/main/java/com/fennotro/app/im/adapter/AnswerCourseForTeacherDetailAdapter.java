/*
 * Builds one row per AnswerCourse. getView reuses or inflates a course_search_list_item row and
 * attaches a ViewHolder as the row's tag on first use. The holder then fills in the title, price,
 * cover and star count and sets a click handler. The holder keeps the five star views in order so
 * that setStar can show the first k of them. The click handler reads the teacher from the hosting
 * SearchTeacherDetailActivity, so the teacher extras are added only when the adapter's context is
 * that activity and its teacher is set.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;

import java.util.List;

/**
 * The answer courses of the teacher shown by SearchTeacherDetailActivity: title, price, cover and
 * a star rating (star holds 0 to 5). A tap opens the course's purchase page with the "course",
 * "teacher_uid" and "school" extras.
 */
public class AnswerCourseForTeacherDetailAdapter extends ArrayAdapter<AnswerCourse> {

	public AnswerCourseForTeacherDetailAdapter(Activity ctx, List<AnswerCourse> elements) {
		// Resource id 0 is passed because getView inflates its own layout instead of relying on
		// ArrayAdapter's default view creation.
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AnswerCourse answerCourse = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.course_search_list_item, null);
		}
		ViewHolder viewHolder;
		// A recycled row already carries its holder in the tag; only a freshly inflated row needs
		// a new holder, which avoids repeating the findViewById lookups on every bind.
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.populateViews(answerCourse, position);
		return convertView;
	}

	private class ViewHolder {
		private final View mContaint;
		private final TextView mTitleName;
		private final TextView mSubTitleName;
		private final ImageView mPlayer_image;
		/**
		 * Index i holds the star that is shown for a level of at least i+1.
		 */
		private final ImageView[] mStars = new ImageView[5];

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.list_title_text);
			mSubTitleName = (TextView) view.findViewById(R.id.subtitle);
			mPlayer_image = (ImageView) view.findViewById(R.id.list_item_image);
			mStars[0] = (ImageView) view.findViewById(R.id.star1);
			mStars[1] = (ImageView) view.findViewById(R.id.star2);
			mStars[2] = (ImageView) view.findViewById(R.id.star3);
			mStars[3] = (ImageView) view.findViewById(R.id.star4);
			mStars[4] = (ImageView) view.findViewById(R.id.star5);
		}

		/**
		 * Shows as many stars as the level; a level that does not parse shows none.
		 */
		private void setStar(String s) {
			// k stays 0 when parsing throws, which also covers a null s. The loop compares each
			// index against k, so a level of 3 shows stars 0 to 2, a level above 5 shows all five
			// and a negative level shows none.
			int k = 0;
			try {
				k = Integer.parseInt(s);
			} catch (Exception e) {
			}
			for (int i = 0; i < mStars.length; i++) {
				mStars[i].setVisibility(i < k ? View.VISIBLE : View.GONE);
			}
		}

		public void populateViews(final AnswerCourse answerCourse, int pos) {
			if (answerCourse == null) {
				return;
			}
			// Backgrounds alternate by position: even positions (0, 2, ...) get the item_odd color
			// and odd positions get the selector drawable.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			mTitleName.setText(answerCourse.title);
			mSubTitleName.setText(answerCourse.price);
			setStar(answerCourse.star);

			String imguri = answerCourse.face_path;
			// A missing cover path and an empty one both reach the loader as null, so the loader
			// sees a single value for no cover.
			if (imguri != null && !imguri.equals("")) {
				ImApp.imageLoader.displayImage(imguri, mPlayer_image);
			} else {
				ImApp.imageLoader.displayImage(null, mPlayer_image);
			}

			// The listener is replaced on every bind, so a recycled row always opens the course it
			// currently shows. answerCourse is final so that the anonymous class can capture it.
			mContaint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), SearchTeacherDetailBuyActivity.class);
					intent.putExtra("course", answerCourse);
					// The teacher comes from the detail screen this list is shown on.
					if (getContext() instanceof SearchTeacherDetailActivity) {
						SearchTeacherDetailActivity ac = (SearchTeacherDetailActivity) getContext();
						if (ac.teacher != null) {
							intent.putExtra("teacher_uid", ac.teacher.userId);
							intent.putExtra("school", ac.teacher.university);
						}
					}
					getContext().startActivity(intent);
				}
			});
		}
	}
}
