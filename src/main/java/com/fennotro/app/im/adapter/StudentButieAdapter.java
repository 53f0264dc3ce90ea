/*
 * Turns a list of StudentButie records into list rows. Each row shows a student's name, the id in
 * parentheses, a monthly subsidy status line, a VIP badge and a face image. getView inflates or
 * reuses a row, wraps its child views in a ViewHolder, and passes the item and its position to
 * populateViews, which fills every view and picks the background from the position's parity.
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
import com.fennotro.data.bean.StudentButie;

import java.util.List;

public class StudentButieAdapter extends ArrayAdapter<StudentButie> {

    public StudentButieAdapter(Activity ctx, List<StudentButie> elements) {
        // Resource id 0 is passed because getView inflates listitem_student_butie itself and never
        // uses the superclass's default row layout.
        super(ctx, 0, elements);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_butie, null);
        }

        ViewHolder viewHolder = null;

        // A holder is reused only when the row already carries one as its tag; otherwise a new one
        // looks up the row's child views again.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            viewHolder = new ViewHolder(convertView);
        }
        StudentButie student = getItem(position);
        if (viewHolder != null) {

            viewHolder.populateViews(student, position);

        }

        return convertView;
    }

    static class ViewHolder {

        private final TextView student_name;
        private final TextView student_id;
        private final TextView butie_msg;
        private final ImageView vip_small;
        private final ImageView face;

        private final View mConvertView;
        private final View student_layout;

        protected ViewHolder(View view) {

            student_layout = view.findViewById(R.id.student_layout);
            student_name = (TextView) view.findViewById(R.id.student_name);
            student_id = (TextView) view.findViewById(R.id.student_id);
            butie_msg = (TextView) view.findViewById(R.id.butie_msg);
            vip_small = (ImageView) view.findViewById(R.id.vip_small);
            face = (ImageView) view.findViewById(R.id.face);
            mConvertView = view;
        }

        /**
         * A null student leaves every view as it was, including text and images from an earlier
         * item shown in a reused row.
         */
        public void populateViews(StudentButie student, int pos) {

            if (student != null) {

                student_name.setText(student.zhName);
                // An id of 42, for example, is shown as "(42)".
                student_id.setText("(" + student.id + ")");
                // Each mtype from 1 to 4 picks one fixed status message; any other value leaves
                // the text already in butie_msg unchanged.
                if (student.mtype == 1) {
                    butie_msg.setText("本月已补贴");
                } else if (student.mtype == 2) {
                    butie_msg.setText("本月未补贴");
                }else if (student.mtype == 3) {
                    butie_msg.setText("普通会员不补贴");
                }else if (student.mtype == 4) {
                    butie_msg.setText("普通用户不补贴");
                }

                // recycled rows may still have the badge hidden from a previous item
                vip_small.setVisibility(View.VISIBLE);
                // Only the highest tier shows: svip wins over hvip, which wins over vip, so a
                // student flagged both svip and vip gets the svip1 badge.
                if (student.svip) {
                    vip_small.setImageResource(R.drawable.svip1);
                } else if (student.hvip) {
                    vip_small.setImageResource(R.drawable.avip1);
                } else if (student.vip) {
                    vip_small.setImageResource(R.drawable.vip1);
                } else {
                    // INVISIBLE hides the badge but still reserves its space in the layout, unlike
                    // GONE.
                    vip_small.setVisibility(View.INVISIBLE);
                }

                String imgurl = student.u_face;
                // A null or empty face URL skips loading, and the image view is cleared.
                if (imgurl != null && !imgurl.equals("")) {
                    ImApp.imageLoader.displayImage(imgurl, face);
                } else {
                    ImApp.imageLoader.displayImage(null, face);
                }

                // Positions count from 0, so position 4 gets the item_odd color and position 5
                // gets the selector drawable, alternating down the list.
                if (pos % 2 == 0) {

                    student_layout.setBackgroundResource(R.color.item_odd);
                } else {
                    student_layout.setBackgroundResource(R.drawable.bglistitem_selector_user);
                }
            }
        }

    }
}
