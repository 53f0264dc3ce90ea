/*
 * Lists Student records as rows with a name, a school line and a round face image, and opens a
 * per-student screen when a row's content area is tapped. getView builds or reuses a ViewHolder
 * for the row, then populateViews fills it. The holder's constructor binds the student at that
 * position into the click handler. The global ImApp.isEasyErr flag, read at tap time, decides
 * which screen opens.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.app.EasyErrListActivity;
import com.fennotro.app.im.app.WebBehaviorActivity;
import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Student;

import java.util.List;

public class StudentDoAnaAdapter extends ArrayAdapter<Student> {

    public Activity mContext;
    public Student mCrentSchoolStudent;

    public StudentDoAnaAdapter(Activity ctx, List<Student> elements) {
        super(ctx, 0, elements);
        mContext = ctx;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Student schoolstudent = getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_do_ana, null);
        }

        ViewHolder viewHolder = null;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            // The holder receives the student at this position; its click handler and
            // mSchoolStudent stay tied to that student.
            viewHolder = new ViewHolder(convertView, schoolstudent);
        }
        if (viewHolder != null) {

            viewHolder.populateViews(schoolstudent, position);

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Student data = getItem(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        private final View mConvertView;
        private final TextView mStudent_name;
        private final TextView mDesc;
        private final TextView mSchool;
        private final CircularImage mFace_image;
        private final ImageView mFace_small;
        private final View mContaint;
        private final Student mSchoolStudent;

        protected ViewHolder(View view, final Student schoolstudent) {

            mContaint = view.findViewById(R.id.layout_content);

            mStudent_name = (TextView) view.findViewById(R.id.student_name);

            mDesc = (TextView) view.findViewById(R.id.desc);

            mSchool = (TextView) view.findViewById(R.id.school);
            mFace_image = (CircularImage) view.findViewById(R.id.face);

            mConvertView = view;

            mContaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read on each tap, not when the row is built. When it is true,
                    // EasyErrListActivity opens with the uid as student_id; otherwise
                    // WebBehaviorActivity opens with it as uid.
                    if (ImApp.isEasyErr) {

                        Intent intent_easyerr = new Intent(mContext, EasyErrListActivity.class);
                        // Concatenating with an empty string turns the uid into a String extra,
                        // whatever type getUid returns.
                        intent_easyerr.putExtra("student_id", "" + schoolstudent.getUid());
                        mContext.startActivity(intent_easyerr);
                    } else {
                        Intent intent = new Intent(mContext, WebBehaviorActivity.class);
                        intent.putExtra("uid", "" + schoolstudent.getUid());
                        mContext.startActivity(intent);
                    }

                }
            });

            mFace_small = (ImageView) view.findViewById(R.id.face_small);

            // GONE removes the small face from the layout entirely, so it takes no space in these
            // rows.
            mFace_small.setVisibility(View.GONE);

            mSchoolStudent = schoolstudent;
        }

        public void populateViews(Student schoolstudent, int pos) {

            // Even positions, counted from 0, get the item_odd color; odd positions get the
            // selector drawable.
            if (pos % 2 == 0) {

                mContaint.setBackgroundResource(R.color.item_odd);
            } else {
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }

            if (schoolstudent != null) {

                mStudent_name.setText(schoolstudent.getZhName());

                // The desc view shows the student's school field; a null student skips this and
                // the face load.
                mDesc.setText(schoolstudent.school);

                String imguri = schoolstudent.getU_face();
                // A null or empty URL skips loading, and the circular face is cleared.
                if (imguri != null && !imguri.equals("")) {
                    ImApp.imageLoader.displayImage(imguri, mFace_image);
                } else {
                    ImApp.imageLoader.displayImage(null, mFace_image);
                }

            }

        }

    }
}
