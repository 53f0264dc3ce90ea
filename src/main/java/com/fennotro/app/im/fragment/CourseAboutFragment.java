/*
 * Fills the About tab once, when the host activity is created, from
 * CourseDetailActivity.getCurrentCourse().
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;

/**
 * "About" tab of CourseDetailActivity: the course passed to that screen, its students, start date
 * and income.
 */
public final class CourseAboutFragment extends Fragment {

	private TextView mTitle;
	private TextView mStudentCount;
	private TextView mAddTime;
	private TextView mMoney;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.course_about_fragment, container, false);
		mTitle = (TextView) v.findViewById(R.id.title);
		mStudentCount = (TextView) v.findViewById(R.id.student_count);
		mAddTime = (TextView) v.findViewById(R.id.add_time);
		mMoney = (TextView) v.findViewById(R.id.summoney);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// The cast requires CourseDetailActivity as the host; any other activity throws
		// ClassCastException here.
		Course course = ((CourseDetailActivity) getActivity()).getCurrentCourse();
		// Without a course the texts stay empty.
		if (course != null) {
			mTitle.setText(course.title);
			mStudentCount.setText(getString(R.string.course_about_students, course.student_count));
			// String formatting prints a null argument as "null", so a missing date is passed as
			// empty text and missing income as "0".
			mAddTime.setText(getString(R.string.course_about_time, course.add_time == null ? "" : course.add_time));
			mMoney.setText(getString(R.string.course_about_money, course.summoney == null ? "0" : course.summoney));
		}
	}
}
