package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程的对象. student_count is an int; every other field is a string, summoney included.
 */
public class Course implements Parcelable {
	public String id;
	public String title;
	public String face_path;
	public String exam_cat_id;
	public String cat_id;
	public String class_id;
	public String add_time;
	public int student_count;
	public String summoney;

	public Course() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(face_path);
		dest.writeString(exam_cat_id);
		dest.writeString(cat_id);
		dest.writeString(class_id);
		dest.writeString(add_time);
		dest.writeInt(student_count);
		dest.writeString(summoney);
	}

	public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
		@Override
		public Course createFromParcel(Parcel in) {
			return new Course(in);
		}

		@Override
		public Course[] newArray(int size) {
			return new Course[size];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private Course(Parcel in) {
		id = in.readString();
		title = in.readString();
		face_path = in.readString();
		exam_cat_id = in.readString();
		cat_id = in.readString();
		class_id = in.readString();
		add_time = in.readString();
		student_count = in.readInt();
		summoney = in.readString();
	}
}
