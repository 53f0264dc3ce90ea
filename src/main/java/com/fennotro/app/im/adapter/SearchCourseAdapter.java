/*
 * Binds SearchCourse results to rows showing the title, the answerer and university, a rating of
 * up to five stars and a cover image. populateViews writes the texts, passes the star field to
 * setStar, which maps a score string to a star count in steps of 20, and loads face_path through
 * ImApp.imageLoader. Rows are striped by position parity, and a null item leaves the row
 * untouched.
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
import com.fennotro.data.bean.SearchCourse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchCourseAdapter extends ArrayAdapter<SearchCourse> {
	public boolean ishomepage = false;

	public SearchCourseAdapter(Activity ctx, List<SearchCourse> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SearchCourse searchCourse = getItem(position);

		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.course_search_list_item, null);
		}
		ViewHolder viewHolder = null;
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			viewHolder.populateViews(searchCourse, position);
		}

		return convertView;
	}

	private class ViewHolder {
		private final ImageView star1;
		private final ImageView star2;
		private final ImageView star3;
		private final ImageView star4;
		private final ImageView star5;
		private final View mContaint;
		private final TextView mTitleName;

		private final TextView mSubTitleName;
		private final ImageView mPlayer_image;
		private final View mConvertView;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.list_title_text);
			mSubTitleName = (TextView) view.findViewById(R.id.subtitle);
			mPlayer_image = (ImageView) view
					.findViewById(R.id.list_item_image);

			star1 = (ImageView) view.findViewById(R.id.star1);
			star2 = (ImageView) view.findViewById(R.id.star2);
			star3 = (ImageView) view.findViewById(R.id.star3);
			star4 = (ImageView) view.findViewById(R.id.star4);
			star5 = (ImageView) view.findViewById(R.id.star5);

			mConvertView = view;
		}

		private String getFormatTime(String str_time) {
			String formattime = "";
			try {

				long time = Long.valueOf(str_time);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				formattime = sdf.format(new Date(time * 1000L));

			} catch (Exception e) {
			}
			return formattime;
		}

		private void setStar(String s) {
			try {
				float i = Float.parseFloat(s);
				// The cast binds to i before the division, so both operands are ints: 75.5
				// truncates to 75, and 75 / 20 gives k = 3, three stars; 19.9 gives 0 and 100
				// gives 5.
				int k = (int) i / 20;
				// Scores below 20 hide all stars. For scores at 120 or above, or unparsable
				// input, all five stars keep their previous visibility.
				if (k < 1) {
					star1.setVisibility(View.GONE);
					star2.setVisibility(View.GONE);
					star3.setVisibility(View.GONE);
					star4.setVisibility(View.GONE);
					star5.setVisibility(View.GONE);
				}
				// These are separate if statements, but k holds a single value, so at most one
				// block runs.
				if (k == 1) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.GONE);
					star3.setVisibility(View.GONE);
					star4.setVisibility(View.GONE);
					star5.setVisibility(View.GONE);
				}
				if (k == 2) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.GONE);
					star4.setVisibility(View.GONE);
					star5.setVisibility(View.GONE);
				}
				if (k == 3) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.GONE);
					star5.setVisibility(View.GONE);
				}
				if (k == 4) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.VISIBLE);
					star5.setVisibility(View.GONE);
				}
				if (k == 5) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.VISIBLE);
					star5.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {

			}

		}

		/**
		 * 根据SearchCourse的值初始化相应的TextView
		 * 
		 * @param searchCourse
		 */
		public void populateViews(SearchCourse searchCourse, int pos) {

			if (searchCourse != null) {
				
				// Unlike SchoolClassAdapter, the stripe is set only for a non-null item.
				if (pos % 2 == 0) {
					mContaint.setBackgroundResource(R.color.item_odd);
				} else {
					mContaint
							.setBackgroundResource(R.drawable.bglistitem_selector_user);
				}

				if (searchCourse != null) {

					// The subtitle joins answerer and university with a slash, e.g. "Li" and "PKU"
					// give "Li/PKU".
					mTitleName.setText(searchCourse.title);
					// answer_name must be non-null. When it is empty, the subtitle is cleared.
					if (!searchCourse.answer_name.isEmpty())
						mSubTitleName.setText(searchCourse.answer_name + "/"
								+ searchCourse.answer_university);
					else
						mSubTitleName.setText("");

					// The raw string is passed unparsed; a null or non-numeric star is caught
					// inside setStar.
					setStar(searchCourse.star);

					String imguri = searchCourse.face_path;
					// With no face_path the loader is not called, so the image view keeps whatever
					// it showed before.
					if (imguri != null && !imguri.equals("")) {
						ImApp.imageLoader.displayImage(imguri, mPlayer_image);
					}
				}
			}

		}

	}

}
