/*
 * Binds HomeWorkSpOne records to rows inflated from listitem_homeworksp_one. populateViews shows
 * only items whose is_has_lower_level is "1", using their cat_name as the title and hiding the
 * tab, the finish text and the circular progress bar. For every other item the content container
 * is hidden.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.view.RateTextCircularProgressBar;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSpOne;

import java.util.List;

public class HomeWorkSpOneAdapter extends ArrayAdapter<HomeWorkSpOne> {

	private class ViewHolder {

		private final View mContaint, mConvertView;
		private final TextView mHomeworkTitle;
		private final TextView mTab;
		private final TextView mFinish;
		private final RateTextCircularProgressBar mProgressBar;
		private final ImageView discover_iv_arrow;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mProgressBar = (RateTextCircularProgressBar) view
					.findViewById(R.id.rate_progress_bar_finish);
			mHomeworkTitle = (TextView) view.findViewById(R.id.homework_title);

			mTab = (TextView) view.findViewById(R.id.tab);
			mFinish = (TextView) view.findViewById(R.id.finish);

			discover_iv_arrow = (ImageView) view
					.findViewById(R.id.discover_iv_arrow);

			mConvertView = view;

			// The progress bar's text size is set once per holder, when the holder is built.
			mProgressBar.setTextSize(12.0f);

		}

		/**
		 * Turns a fraction into a whole percentage, truncating toward zero: 0.756 gives 75.
		 */
		private int getRate(float rate) {

			return (int) (rate * 100);

		}

		public void populateViews(HomeWorkSpOne homework, int pos) {

			// Even positions get the plain colour and odd positions the selector.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (homework != null) {

				try {

					// A null is_has_lower_level throws; the catch logs it and the row keeps the
					// background set above.
					if (homework.is_has_lower_level.equals("1")) {

						mContaint.setVisibility(View.VISIBLE);
						mTab.setVisibility(View.GONE);
						mFinish.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.GONE);

						mHomeworkTitle.setText(homework.cat_name);

					} else {

						// Only the content container is hidden; the row view itself is still
						// returned to the list.
						mContaint.setVisibility(View.GONE);

					}

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		}

	}

	public boolean ishomepage = false;

	public HomeWorkSpOneAdapter(Activity ctx, List<HomeWorkSpOne> elements) {

		super(ctx, 0, elements);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		final HomeWorkSpOne homework = getItem(position);

		if (convertView == null) {

			convertView = View.inflate(getContext(),
					R.layout.listitem_homeworksp_one, null);

		}
		if (convertView.getTag() != null) {

			viewHolder = (ViewHolder) convertView.getTag();

		} else {

			viewHolder = new ViewHolder(convertView);

		}

		if (viewHolder != null) {
			viewHolder.populateViews(homework, position);
		}
		return convertView;
	}

}
