/*
 * Shows CourseExam items as list rows, each with the exam title, an alternating background and a
 * publish button. getView gets or inflates a row, takes a ViewHolder for it and calls
 * populateViews with the item and its position. Pressing the button calls
 * requestPublishCourseExams with the uid, token and vdo_id held in ImApp, and passes this adapter
 * as the listener. When the request finishes, onRequestFinished opens a slide-in dialog that
 * reports success, while onErrorResponse leaves the screen unchanged. Each new holder shows only
 * the mpk flag and hides the web flag, the video flag and the publish status text.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.CourseExam;
import com.fennotro.data.request.FennotroRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseExamAdapter extends ArrayAdapter<CourseExam> implements
        FennotroRequest.RequestFinishListener {
    /**
     * The Activity given to the constructor, kept as a Context so the dialog can be built and its
     * resource strings, drawable and title can be read.
     */
    private Context mContext;
    public boolean ishomepage = false;

    public CourseExamAdapter(Activity ctx,
            List<CourseExam> elements) {
        super(ctx, 0, elements);
        this.mContext = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the holder is built because the holder constructor keeps it for
        // the publish button's click handler.
        CourseExam courseExam = getItem(position);

        // A recycled row arrives as convertView, and the layout is inflated without a parent only
        // when there is none to reuse.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_course_book, null);
        }

        ViewHolder viewHolder;
        // A holder is reused only if the view already carries one as its tag, and otherwise a new
        // holder is built from this view and the current item.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView, courseExam);
        }

        if (viewHolder != null) {
            viewHolder.populateViews(courseExam, position);
        }

        return convertView;
    }

    private class ViewHolder {

        private final View mContaint;
        private final TextView mHomeworkTitle;
        private final View mConvertView;
        private final CourseExam mCourseExam;
        private final Button button;
        private final TextView publish_status;
        private final TextView preview_lable;
        private final ImageView flag_mpk;
        private final ImageView flag_video;
        private final ImageView flag_web;

        public String file_type = "web";

        protected ViewHolder(View view, CourseExam courseExam) {

            // The publish handler sends the id of this exam, the one passed at construction, and
            // not the item that a later populateViews call shows.
            this.mCourseExam = courseExam;
            mContaint = view.findViewById(R.id.containt);
            flag_mpk = (ImageView) view.findViewById(R.id.flag_mpk);
            flag_video = (ImageView) view.findViewById(R.id.flag_video);
            flag_web = (ImageView) view.findViewById(R.id.flag_web);
            mHomeworkTitle = (TextView) view.findViewById(R.id.title);
            preview_lable = (TextView) view.findViewById(R.id.preview_lable);
            button = (Button) view.findViewById(R.id.publish);
            publish_status = (TextView) view.findViewById(R.id.publish_status);
            publish_status.setVisibility(View.GONE);
            flag_mpk.setVisibility(View.VISIBLE);

            mConvertView = view;
            mConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The result comes back to this adapter through its RequestFinishListener
                    // methods, so the success dialog depends on onRequestFinished below.
                    FennotroRequest.requestPublishCourseExams(ImApp.uid,
                            ImApp.token, mCourseExam.id, ImApp.vdo_id, "",
                            CourseExamAdapter.this);

                }
            });

            flag_mpk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            flag_web.setVisibility(View.GONE);
            flag_video.setVisibility(View.GONE);
        }

        /**
         * Turns a seconds timestamp string into date text. Long.valueOf throws for null or
         * non-numeric input such as "abc", and the catch then returns the empty string.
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
         * Positions 0, 2 and 4 get the item_odd color, while 1, 3 and 5 get the selector drawable,
         * so a reused view always gets a fresh background. A null exam leaves the previous title
         * in place.
         */
        public void populateViews(CourseExam courseExam, int pos) {
            if (pos % 2 == 0) {
                mContaint.setBackgroundResource(R.color.item_odd);
            } else {
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
            if (courseExam != null) {
                mHomeworkTitle.setText(courseExam.title);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {

        // Passes null because dialogTipResultShow does not read its view argument.
        dialogTipResultShow(null);
    }

    private Effectstype effect;

    /**
     * Sets the title, message, colors, icon, a 700 ms slide-from-top effect and an OK button on
     * the builder that getInstance returns for mContext, then shows the dialog. Tapping outside
     * the dialog also closes it, because isCancelable is true.
     */
    public void dialogTipResultShow(View v) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(mContext);

        effect = Effectstype.Slidetop;
        dialogBuilder
                .withTitle(mContext.getResources().getString(
                        R.string.partener_tip1))
                .withTitleColor("#ff7f7f7f").withDividerColor("#11000000")
                .withMessage(mContext.getResources().getString(R.string.publish_course_exam_success))
                .withMessageColor("#cc0099cc").withDialogColor("#FFFFFFFF")
                .withIcon(mContext.getResources().getDrawable(
                        R.drawable.icon_setting_about)).isCancelable(true)
                .withDuration(700).withEffect(effect).withButton2Text(mContext.getResources().getString(R.string.homework_title_ok)).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog through the captured builder, which is the same one
                        // that show() opened.
                        dialogBuilder.dismiss();
                    }
                }).show();

    }
}
