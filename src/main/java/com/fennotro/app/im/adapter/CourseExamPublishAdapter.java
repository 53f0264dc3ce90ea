/*
 * Shows CourseExam items as rows of the publish layout, each with the title, the add time as a
 * date and an alternating background. getView gets or inflates a row, takes a ViewHolder for it
 * and calls populateViews with the item and its position. Each new holder shows the mpk flag and
 * hides the web and video flags. The row and flag click handlers do nothing, and so do both
 * RequestFinishListener callbacks.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseExam;
import com.fennotro.data.request.FennotroRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseExamPublishAdapter extends ArrayAdapter<CourseExam>
        implements FennotroRequest.RequestFinishListener {
    private Context mContext;
    public boolean ishomepage = false;

    public CourseExamPublishAdapter(Activity ctx,
            List<CourseExam> elements) {
        super(ctx, 0, elements);
        this.mContext = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read first because a newly built holder receives it in its constructor.
        CourseExam courseExamPublish = getItem(position);

        // The layout is inflated without a parent only when no recycled view is passed in.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_course_book_publish, null);
        }

        ViewHolder viewHolder;
        // A holder is reused only when the view's tag already holds one, and otherwise it is built
        // from this view.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView, courseExamPublish);
        }

        if (viewHolder != null) {
            viewHolder.populateViews(courseExamPublish, position);
        }

        return convertView;
    }

    private class ViewHolder {

        private final View mContaint;
        private final TextView mHomeworkTitle;
        private final View mConvertView;
        private final CourseExam mCourseExam;

        private final TextView mTime;
        private final ImageView flag_mpk;
        private final ImageView flag_video;
        private final ImageView flag_web;

        public String file_type = "web";

        protected ViewHolder(View view, CourseExam courseExam) {

            this.mCourseExam = courseExam;
            mContaint = view.findViewById(R.id.containt);
            flag_mpk = (ImageView) view.findViewById(R.id.flag_mpk);
            flag_video = (ImageView) view.findViewById(R.id.flag_video);
            flag_web = (ImageView) view.findViewById(R.id.flag_web);
            mHomeworkTitle = (TextView) view.findViewById(R.id.title);
            mTime = (TextView) view.findViewById(R.id.time);

            mConvertView = view;
            mConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            flag_mpk.setVisibility(View.VISIBLE);

            flag_mpk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            flag_web.setVisibility(View.GONE);
            flag_video.setVisibility(View.GONE);
        }

        /**
         * Multiplies the seconds value by 1000 and formats it as year, month and day. For example,
         * "0" becomes the formatter's rendering of the epoch in the device time zone. Null, empty
         * or non-numeric input throws inside the try block, so the method returns "".
         */
        private String getFormatTime(String str_time) {
            String result = "";
            try {
                long l = Long.valueOf(str_time);
                // 为何要乘以1000?
                // 这是因为linux下的unix时间戳的单位是秒，而java的时间戳单位是毫秒
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                result = sdf.format(new Date(l * 1000));
            } catch (Exception e) {

            }
            return result;
        }

        /**
         * Position parity picks the background: 0, 2 and 4 use item_odd, and 1, 3 and 5 use the
         * selector drawable. A null item leaves the earlier title and time text on a reused row.
         */
        public void populateViews(CourseExam courseExam, int pos) {
            if (pos % 2 == 0) {
                mContaint.setBackgroundResource(R.color.item_odd);
            } else {
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
            if (courseExam != null) {
                mHomeworkTitle.setText(courseExam.title);
                // add_time is expected in seconds. If it cannot be parsed, the time field is set
                // to an empty string instead of keeping the old text.
                mTime.setText(getFormatTime(courseExam.add_time));
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {

    }
}
