/*
 * Shows a list of ChildCourse entries as rows with the course title, and opens
 * ChildNoteListActivity for a course when its row content is tapped. getView reuses or builds a
 * ViewHolder; the holder's constructor wires the click handler, and populateViews sets the
 * background stripe and the title.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.app.ChildNoteListActivity;
import com.fennotro.chat.R;
import com.fennotro.data.bean.ChildCourse;

import java.util.List;

public class StudentCourseAdapter extends ArrayAdapter<ChildCourse> {

    public Activity mContext;
    public ChildCourse mCrrentChildCourse;

    public StudentCourseAdapter(Activity ctx, List<ChildCourse> elements) {
        super(ctx, 0, elements);
        // The activity is kept because the click handler needs it to start the note list screen.
        mContext = ctx;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ChildCourse childCourse = getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_course, null);
        }

        ViewHolder viewHolder = null;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            // The course at this position is handed to the new holder, and its click handler keeps
            // that same course for every later tap.
            viewHolder = new ViewHolder(convertView, childCourse);
        }
        if (viewHolder != null) {

            viewHolder.populateViews(childCourse, position);

        }

        return convertView;
    }

    private class ViewHolder {

        private final View mConvertView;
        private final TextView mCourse_name;

        private final View mContaint;

        protected ViewHolder(View view, final ChildCourse childCourse) {

            mContaint = view.findViewById(R.id.layout_content);

            mCourse_name = (TextView) view.findViewById(R.id.course_name);

            mConvertView = view;

            mContaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The course's product_id travels as the course_id extra and its title as
                    // course_name.
                    Intent intent_student_note = new Intent(mContext, ChildNoteListActivity.class);
                    intent_student_note.putExtra("course_id", childCourse.product_id);
                    intent_student_note.putExtra("course_name", childCourse.title);
                    mContext.startActivity(intent_student_note);

                }
            });

        }

        public void populateViews(ChildCourse childCourse, int pos) {

            // Even positions, counted from 0, get the item_odd color; odd positions get the
            // selector drawable.
            if (pos % 2 == 0) {

                mContaint.setBackgroundResource(R.color.item_odd);
            } else {
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }

            // The background is set before this check, so a null course still gets its stripe but
            // keeps any earlier title.
            if (childCourse != null) {

                mCourse_name.setText(childCourse.title);
            }

        }

    }
}
