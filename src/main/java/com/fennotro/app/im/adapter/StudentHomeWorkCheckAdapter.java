/*
 * Shows HomeWorkCheck records as rows with a student's name, user id, face image and two circular
 * progress bars for completion and correctness. getView builds or reuses a ViewHolder and hands it
 * the item and position. populateViews converts the fractional strings into whole percentages,
 * fills the bars and sets the striped background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.view.RateTextCircularProgressBar;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkCheck;

import java.util.List;

public class StudentHomeWorkCheckAdapter extends ArrayAdapter<HomeWorkCheck> {

    public StudentHomeWorkCheckAdapter(Activity ctx, List<HomeWorkCheck> elements) {
        super(ctx, 0, elements);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_homework, null);
        }

        ViewHolder viewHolder = null;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            // A holder is reused only when the row already carries one as its tag; otherwise a new
            // one looks up the child views again.
            viewHolder = new ViewHolder(convertView);
        }
        HomeWorkCheck homeWorkCheck = getItem(position);
        if (viewHolder != null) {

            viewHolder.populateViews(homeWorkCheck, position);

        }
        return convertView;
    }

    static class ViewHolder {

        private final View mConvertView;
        private final TextView mTitleName;
        private final TextView mText;
        private final RateTextCircularProgressBar progressBar_rate;
        private final RateTextCircularProgressBar progressBar_finish;
        private final View mlayout_item_container;
        private final ImageView mFace;


        protected ViewHolder(View view) {

            mlayout_item_container = view.findViewById(R.id.layout_content);
            mTitleName = (TextView) view.findViewById(R.id.student_name);
            mText = (TextView) view.findViewById(R.id.desc);
            progressBar_finish = (RateTextCircularProgressBar) view.findViewById(R.id.rate_progress_bar_finish);
            progressBar_rate = (RateTextCircularProgressBar) view.findViewById(R.id.progressBar_rate);
            mFace = (ImageView) view.findViewById(R.id.face);
            mConvertView = view;

        }

        public void populateViews(HomeWorkCheck homeWorkCheck, int pos) {

            if (homeWorkCheck != null) {

                mTitleName.setText(homeWorkCheck.zhName);
                // The second text line shows userid, in the view whose id is desc.
                mText.setText(homeWorkCheck.userid);

                int finishPercent = 0;
                int rightPercent = 0;

                // Both strings are parsed before either percent is set, so if either is null or
                // fails to parse, both bars show 0. For example, a per_complete of "0.856" gives
                // 85, because the int cast truncates 85.6.
                try {
                    float finish = Float.parseFloat(homeWorkCheck.per_complete);
                    float rate = Float.parseFloat(homeWorkCheck.per_right);
                    finishPercent = (int) (finish * 100);
                    rightPercent = (int) (rate * 100);
                } catch (Exception e) {
                }

                // Progress is set on every bind, so a reused row never keeps another item's
                // values.
                progressBar_finish.setProgress(finishPercent);
                progressBar_rate.setProgress(rightPercent);

                progressBar_finish.setTextSize(14f);
                progressBar_rate.setTextSize(14f);

                String imgurl = homeWorkCheck.u_face;
                // A null or empty URL skips loading, and the face is cleared.
                if (imgurl != null && !imgurl.equals("")) {
                    ImApp.imageLoader.displayImage(imgurl, mFace);
                } else {
                    ImApp.imageLoader.displayImage(null, mFace);
                }

                // Positions count from 0, so position 2 gets the item_odd color and position 3
                // gets the selector drawable.
                if (pos % 2 == 0) {

                    mlayout_item_container.setBackgroundResource(R.color.item_odd);
                } else {
                    mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
                }
            }
        }

    }
}
