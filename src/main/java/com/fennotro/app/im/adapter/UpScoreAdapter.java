/*
 * Lists courses with title, id, student count and summoney, each row carrying three icons. Each
 * icon writes some of the course's fields into static ImApp fields and opens a screen with a slide
 * transition. getView builds a ViewHolder that finds the views and then sets the icon listeners
 * anew on every call, so each row's icons act on the course of the position just bound.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.app.SchoolClassManagerListUpScoreActivity;
import com.fennotro.app.im.app.StudentButieIncomeListActivity;
import com.fennotro.app.im.app.StudentListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;

import java.util.List;

public class UpScoreAdapter extends ArrayAdapter<Course> {

    /**
     * Used to start the target activities and to set their transition animations.
     */
    public Activity mContext;
    public Course mCrentCourse;

    public UpScoreAdapter(Activity context, List<Course> courseList) {
        super(context, 0, courseList);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Course course = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.up_score_list_item, null);
        }

        final ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The course given here is kept in the holder; the click listeners below use the
            // course of this getView call instead.
            viewHolder = new ViewHolder(convertView, course);
        }

        if (viewHolder != null) {
            viewHolder.populateViews(course,position);
        }

        // The new-request icon sets ImApp.vdo_id and opens StudentButieIncomeListActivity. It
        // passes the Course under "course", so Course must be Serializable or Parcelable, plus an
        // "up" marker.
        viewHolder.icon_new_request.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				ImApp.vdo_id = course.id;
				Intent intent_butie = new Intent(mContext, StudentButieIncomeListActivity.class);
				intent_butie.putExtra("course", course);
				intent_butie.putExtra("up",  "up");
				mContext.startActivity(intent_butie);
				mContext.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
        
        // The student icon stores the course's exam category, id, class and student count in
        // ImApp, then opens StudentListActivity with "up" and the course id.
        viewHolder.icon_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ImApp.Knowledge_id = course.exam_cat_id;
				ImApp.vdo_id = course.id;
				ImApp.class_id = course.class_id;
				ImApp.New_Request_Add_Student_Count = course.student_count;
				Intent intent_student_manager = new Intent(mContext, StudentListActivity.class);
				intent_student_manager.putExtra("up", "up");
				intent_student_manager.putExtra("course_id", course.id);
				mContext.startActivity(intent_student_manager);
				mContext.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
        
        viewHolder.icon_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the course again by position and also stores its title. Any exception
				// while filling ImApp or starting the screen is caught and printed, so the tap
				// then does nothing.
				try {
					Course clickedCourse = getItem(position);
					ImApp.Knowledge_id = clickedCourse.exam_cat_id;
					ImApp.vdo_id = clickedCourse.id;
					ImApp.course_title = clickedCourse.title;
					ImApp.class_id = clickedCourse.class_id;
					ImApp.New_Request_Add_Student_Count = clickedCourse.student_count;
					Intent intent_classmgr = new Intent(mContext, SchoolClassManagerListUpScoreActivity.class);
					intent_classmgr.putExtra("title", clickedCourse.title);
					mContext.startActivity(intent_classmgr);
					mContext.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
        
        // An empty listener still makes the whole row clickable, so a tap outside the icons does
        // nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        return convertView;
    }
    
    private class ViewHolder{
    	
    	private final View mContaint;
    	
        private final TextView mClass_name;
        private final TextView mRegion;
        private final TextView mClass_txt;
        private final TextView mStudent_txt;
        private final TextView mNew_request_txt;
        private final ImageView icon_class;
        private final ImageView icon_student;
        
        private final ImageView icon_new_request;
        private final ImageView discover_iv_arrow;
        
        private final View mConvertView;
        
        private final Course mCourse;

        protected ViewHolder(View convertView, final Course course) {
            mContaint = convertView.findViewById(R.id.containt);
            mClass_name = (TextView) convertView.findViewById(R.id.class_name);
            mRegion = (TextView) convertView.findViewById(R.id.region);
            mClass_txt = (TextView) convertView.findViewById(R.id.class_txt);
            mStudent_txt = (TextView) convertView.findViewById(R.id.student_txt);
            mNew_request_txt = (TextView) convertView.findViewById(R.id.new_request_txt);
            icon_class = (ImageView) convertView.findViewById(R.id.icon_class);
            icon_student = (ImageView) convertView.findViewById(R.id.icon_student);
            
            icon_new_request = (ImageView) convertView.findViewById(R.id.icon_new_request);
            discover_iv_arrow = (ImageView) convertView.findViewById(R.id.discover_iv_arrow);
            
            mConvertView = convertView;
            mCourse = course;
        }

        public void populateViews(Course course,int pos) {
        	
        	// Position 0 gets the item_odd colour, position 1 the list selector, and so on
        	// alternately.
        	if(pos % 2 == 0)
        	{
        		mContaint.setBackgroundResource(R.color.item_odd);
        	}
        	else
        	{
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
        	
            // For a null course the texts are left as they were on the reused row.
            if (course != null) {
            	mClass_name.setText(course.title);
            	mClass_txt.setText(course.id);
            	mStudent_txt.setText(course.student_count + "");
            	mNew_request_txt.setText(course.summoney + "");
            }
        }
    }
	
}
