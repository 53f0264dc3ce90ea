/*
 * Lists Student records with a name, a school, a round face image and four labelled type counts
 * taken from each student's fd data. Tapping a row's content area opens a per-student screen.
 * getView builds or reuses a ViewHolder and calls populateViews. The holder's constructor looks up
 * the views, loads the four count labels from string resources and binds the row's student into
 * the click handler; ImApp.isEasyErr, read at tap time, decides which activity opens.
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

public class StudentExamDoAnaAdapter extends ArrayAdapter<Student> {

    public Activity mContext;
    public Student mCrentSchoolStudent;

    public StudentExamDoAnaAdapter(Activity ctx, List<Student> elements) {
        super(ctx, 0, elements);
        // mContext is used both to start activities on tap and to read the count labels from
        // resources.
        mContext = ctx;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Student schoolstudent = getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_exam_do_ana, null);
        }

        ViewHolder viewHolder = null;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            // The holder receives the student at this position, and its click handler stays tied
            // to that student.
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
        private final TextView mType1;
        private final TextView mType2;
        private final TextView mType3;
        private final TextView mType4;


        private final View mContaint;
        private final Student mSchoolStudent;

        private String type1_str;
        private String type2_str;
        private String type3_str;
        private String type4_str;

        protected ViewHolder(View view, final Student schoolstudent) {

            mContaint = view.findViewById(R.id.layout_content);

            mStudent_name = (TextView) view.findViewById(R.id.student_name);

            mDesc = (TextView) view.findViewById(R.id.desc);

            mSchool = (TextView) view.findViewById(R.id.school);
            mFace_image = (CircularImage) view.findViewById(R.id.face);

            mConvertView = view;


            mType1 = (TextView) view.findViewById(R.id.type1);

            mType2 = (TextView) view.findViewById(R.id.type2);

            mType3 = (TextView) view.findViewById(R.id.type3);

            mType4 = (TextView) view.findViewById(R.id.type4);

            mContaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the flag is true, EasyErrListActivity opens with the uid under
                    // student_id; otherwise WebBehaviorActivity gets it under uid. In both cases
                    // the uid is turned into a String by concatenation.
                    if (ImApp.isEasyErr) {

                        Intent intent_easyerr = new Intent(mContext, EasyErrListActivity.class);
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

            // GONE hides the small face and frees its space in the row.
            mFace_small.setVisibility(View.GONE);

            mSchoolStudent = schoolstudent;

            // The four labels are read once per holder, so populateViews only concatenates and
            // never touches resources.
            type1_str = mContext.getResources().getString(R.string.err_type1);
            type2_str = mContext.getResources().getString(R.string.err_type2);
            type3_str = mContext.getResources().getString(R.string.err_type3);
            type4_str = mContext.getResources().getString(R.string.err_type4);

        }

        public void populateViews(Student schoolstudent, int pos) {

            if (pos % 2 == 0) {

                // Even positions, counted from 0, get the item_odd color; odd positions get the
                // selector drawable.
                mContaint.setBackgroundResource(R.color.item_odd);
            } else {
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }

            if (schoolstudent != null) {

                mStudent_name.setText(schoolstudent.getZhName());

                mDesc.setText(schoolstudent.school);


                // Each line is the label, a space and the count; for example, a type_1 of 3 shows
                // the err_type1 label followed by " 3". fd is read without a null check, so every
                // non-null student must carry it.
                mType1.setText(type1_str + " " + schoolstudent.fd.type_1);
                mType2.setText(type2_str + " " + schoolstudent.fd.type_2);
                mType3.setText(type3_str + " " + schoolstudent.fd.type_3);
                mType4.setText(type4_str + " " + schoolstudent.fd.type_4);


                String imguri = schoolstudent.getU_face();
                // A null or empty URL passes null to the loader instead of the address.
                if (imguri != null && !imguri.equals("")) {
                    ImApp.imageLoader.displayImage(imguri, mFace_image);
                } else {
                    ImApp.imageLoader.displayImage(null, mFace_image);
                }

            }

        }

    }
}
