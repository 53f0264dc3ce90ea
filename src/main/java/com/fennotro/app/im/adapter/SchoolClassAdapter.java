/*
 * Binds SchoolClass items to class rows and turns taps on the row and on four of its icons into
 * screen launches. Each click handler first copies the tapped class's ids and counts into static
 * fields on ImApp and then starts the target activity. Only the course and parent launches also
 * pass Intent extras. ImApp.TeacherManagerType is shared static state that picks both the badge
 * icon and count that populateViews shows and the screen the request and class icons open. It must
 * be non-null before any row binds, because equals is called on it. Most launches use a
 * right-to-left slide transition.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.app.ClassChangeActivity;
import com.fennotro.app.im.app.ParentListActivity_new;
import com.fennotro.app.im.app.SchoolClassManagerListActivity;
import com.fennotro.app.im.app.StudentAddListActivity;
import com.fennotro.app.im.app.StudentButieListActivity;
import com.fennotro.app.im.app.StudentManagerListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolClass;

import java.util.List;

public class SchoolClassAdapter extends ArrayAdapter<SchoolClass> {
	/**
	 * Typed as Activity rather than Context because the click handlers call
	 * overridePendingTransition right after startActivity.
	 */
	public Activity mContext;
	public SchoolClass mCrentSchoolClass;

	public SchoolClassAdapter(Activity ctx, List<SchoolClass> elements) {
		// Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
		// default text-view binding is never used.
		super(ctx, 0, elements);
		this.mContext = ctx;

	}

	/**
	 * Listeners are reattached on every bind, so a recycled row always acts on the item at its
	 * current position. The captured schoolClass is the item read at bind time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read before the row is prepared; the course, request and student icon handlers close
		// over this final reference.
		final SchoolClass schoolClass = getItem(position);
		// Inflating with a null parent means the layout_ attributes on the layout's root are not
		// applied.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.myclass_list_item_new, null);
		}
		ViewHolder viewHolder = null;
		// A holder is built only when the row carries no tag; a tagged row is cast to ViewHolder,
		// and any other tag type throws.
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder(convertView, schoolClass);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			viewHolder.populateViews(schoolClass, position);
		}
		viewHolder.icon_course.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImApp.StartSubjectActivity = "ClassChangeActivity";
				ImApp.vdo_id = schoolClass.vdo_id;
				ImApp.class_id = schoolClass.class_id;

				// Emptying the three *_select fields means values set for an earlier class are not
				// left in place when ClassChangeActivity starts.
				ImApp.BookClass_select = "";
				ImApp.Lever_select = "";
				ImApp.Ver_select = "";
				final Intent intent_classmgr = new Intent(mContext,
						ClassChangeActivity.class);
				// These extra keys must match the ones ClassChangeActivity reads, so renaming one
				// here needs the same change there.
				intent_classmgr.putExtra("subject", schoolClass.subject);

				intent_classmgr.putExtra("className", schoolClass.className);
				intent_classmgr.putExtra("class_id", schoolClass.class_id);
				intent_classmgr.putExtra("tag_names", schoolClass.tag_names);
				intent_classmgr.putExtra("grade_level", schoolClass.grade_level);
				intent_classmgr.putExtra("tag_ids", schoolClass.tag_ids);

				mContext.startActivity(intent_classmgr);
				mContext.overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
		});
		viewHolder.icon_new_request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three mode strings are the same ones populateViews uses to pick the badge,
				// so each badge opens its matching list; for any other value the tap does nothing.
				if (ImApp.TeacherManagerType.equals("student_manager")) {
					ImApp.vdo_id = schoolClass.vdo_id;
					ImApp.class_id = schoolClass.class_id;
					ImApp.New_Request_Add_Student_Count = schoolClass.applyCount;

					final Intent intent = new Intent(mContext,
							StudentAddListActivity.class);

					mContext.startActivity(intent);
					mContext.overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				} else if (ImApp.TeacherManagerType.equals("teach_manager")) {
					ImApp.vdo_id = schoolClass.vdo_id;

					final Intent intent_b = new Intent(mContext,
							StudentButieListActivity.class);
					mContext.startActivity(intent_b);
					mContext.overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);

				} else if (ImApp.TeacherManagerType.equals("parent_manager")) {
					ImApp.vdo_id = schoolClass.vdo_id;

					ImApp.isParentNotify = true;

					// vdo_id travels both in ImApp and as the courseId extra; this branch applies
					// no slide, so the default activity animation plays.
					final Intent intent = new Intent(mContext,
							ParentListActivity_new.class);
					intent.putExtra("courseId", ImApp.vdo_id);
					mContext.startActivity(intent);
				}

			}
		});

		viewHolder.icon_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the request icon, this launch does not depend on TeacherManagerType and
				// always opens the student manager list.
				ImApp.Knowledge_id = schoolClass.exam_cat_id;
				ImApp.vdo_id = schoolClass.vdo_id;
				ImApp.class_id = schoolClass.class_id;
				ImApp.New_Request_Add_Student_Count = schoolClass.applyCount;
				final Intent intent_student_manager = new Intent(mContext,
						StudentManagerListActivity.class);

				mContext.startActivity(intent_student_manager);
				mContext.overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);

			}
		});

		viewHolder.icon_class.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The try means a failure such as a null TeacherManagerType only prints a
					// stack trace instead of crashing the tap.
					if (ImApp.TeacherManagerType.equals("student_manager")) {
						ImApp.Knowledge_id = schoolClass.exam_cat_id;
						ImApp.vdo_id = schoolClass.vdo_id;
						ImApp.class_id = schoolClass.class_id;
						ImApp.New_Request_Add_Student_Count = schoolClass.applyCount;
						final Intent intent_student_manager = new Intent(
								mContext, StudentManagerListActivity.class);
						mContext.startActivity(intent_student_manager);
						mContext.overridePendingTransition(
								R.anim.slide_in_from_right,
								R.anim.slide_out_to_left);

					} else if (ImApp.TeacherManagerType.equals("parent_manager")) {

						ImApp.vdo_id = schoolClass.vdo_id;

						ImApp.isParentNotify = true;

						final Intent intent = new Intent(mContext,
								ParentListActivity_new.class);
						intent.putExtra("courseId", ImApp.vdo_id);
						mContext.startActivity(intent);
					} else {
						// Re-reads the list at click time, so the item the adapter holds then is
						// used, not the captured schoolClass.
						SchoolClass schoolClass = getItem(position);
						ImApp.Knowledge_id = schoolClass.exam_cat_id;
						ImApp.vdo_id = schoolClass.vdo_id;
						// The parts are joined with no separator, unlike the row label: schoolName
						// "A", className "B", subject "C" give "ABC" here but "AB - C" on screen,
						// and a null part becomes "null".
						ImApp.course_title = schoolClass.schoolName + schoolClass.className
								+ schoolClass.subject;
						ImApp.class_id = schoolClass.class_id;
						ImApp.New_Request_Add_Student_Count = schoolClass.applyCount;
						final Intent intent_classmgr = new Intent(mContext,
								SchoolClassManagerListActivity.class);

						mContext.startActivity(intent_classmgr);
						mContext.overridePendingTransition(
								R.anim.slide_in_from_right,
								R.anim.slide_out_to_left);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Performs the same launch as the class icon's default branch, whatever the mode, and also
		// re-reads the item at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SchoolClass schoolClass = getItem(position);
					ImApp.Knowledge_id = schoolClass.exam_cat_id;
					ImApp.vdo_id = schoolClass.vdo_id;
					ImApp.course_title = schoolClass.schoolName + schoolClass.className
							+ schoolClass.subject;
					ImApp.class_id = schoolClass.class_id;
					ImApp.New_Request_Add_Student_Count = schoolClass.applyCount;
					final Intent intent_classmgr = new Intent(mContext,
							SchoolClassManagerListActivity.class);

					mContext.startActivity(intent_classmgr);
					mContext.overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, found once in the constructor; populateViews writes one item's
	 * data into them.
	 */
	private class ViewHolder {
		private final ImageView icon_course;
		private final ImageView icon_class;
		private final ImageView icon_student;
		private final ImageView icon_new_request;
		private final TextView mClass_name;
		private final TextView mClass_txt;
		private final TextView mStudent_txt;
		private final TextView mNew_request_txt;
		private final View mConvertView;
		private final View mContaint;
		private final ImageView discover_iv_arrow;
		private final TextView mRegion;
		private final SchoolClass mSchoolClass;

		/**
		 * schoolClass is kept only as the item the holder was first built for. populateViews gets
		 * the item to show as its own argument.
		 */
		protected ViewHolder(View view, SchoolClass schoolClass) {
			mContaint = view.findViewById(R.id.containt);
			mClass_name = (TextView) view.findViewById(R.id.class_name);
			mRegion = (TextView) view.findViewById(R.id.region);
			mClass_txt = (TextView) view.findViewById(R.id.class_txt);
			mStudent_txt = (TextView) view.findViewById(R.id.student_txt);
			mNew_request_txt = (TextView) view
					.findViewById(R.id.new_request_txt);
			icon_class = (ImageView) view.findViewById(R.id.icon_class);
			icon_student = (ImageView) view.findViewById(R.id.icon_student);
			icon_new_request = (ImageView) view
					.findViewById(R.id.icon_new_request);
			icon_course = (ImageView) view.findViewById(R.id.icon_course);
			discover_iv_arrow = (ImageView) view
					.findViewById(R.id.discover_iv_arrow);
			mConvertView = view;
			mSchoolClass = schoolClass;
		}

		public void populateViews(SchoolClass schoolClass, int pos) {
			// Parity stripes the rows: position 0 gets the item_odd color, position 1 the selector
			// drawable, position 2 item_odd again.
			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			// For a null item only the stripe changes, and the texts keep what an earlier bind
			// wrote.
			if (schoolClass != null) {

				mRegion.setText(schoolClass.region);
				mClass_name.setText(schoolClass.schoolName + schoolClass.className + " - "
						+ schoolClass.subject);
				mClass_txt.setText(schoolClass.vdo_id);
				mStudent_txt.setText(schoolClass.studentCount);

				// For a mode outside these three, the badge image and count keep their earlier
				// values.
				if (ImApp.TeacherManagerType.equals("student_manager")) {

					icon_new_request
							.setImageResource(R.drawable.class_new_request);
					// Prefixing "" turns the value into a String, so setText receives text rather
					// than a number.
					mNew_request_txt.setText("" + schoolClass.applyCount);
				} else if (ImApp.TeacherManagerType.equals("teach_manager")) {
					icon_new_request
							.setImageResource(R.drawable.class_newapplynum1);
					mNew_request_txt.setText("" + schoolClass.summoney);
				} else if (ImApp.TeacherManagerType.equals("parent_manager")) {
					icon_new_request.setImageResource(R.drawable.class_parent);
					mNew_request_txt.setText("" + schoolClass.sumparents);
				}

			}
		}

	}

}
