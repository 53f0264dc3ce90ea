/*
 * Holds one exam entry (id, title, add_time, broadcast_url), all strings, and parcels them in that
 * order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseExam   implements Parcelable
{
	public String id;
	public String title;
	public String add_time;
	public String broadcast_url;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(add_time);
		dest.writeString(broadcast_url);
	}
	public CourseExam() {

	}

	/**
	 * Reads the four strings in the order writeToParcel writes them; changing one method's order
	 * without the other swaps values.
	 */
	private CourseExam(Parcel in) {
		id = in.readString();
		title = in.readString();
		add_time = in.readString();
		broadcast_url = in.readString();
	}
	public static final Parcelable.Creator<CourseExam> CREATOR = new Parcelable.Creator<CourseExam>() {
		@Override
		public CourseExam createFromParcel(Parcel in) {
			return new CourseExam(in);
		}

		@Override
		public CourseExam[] newArray(int size) {
			return new CourseExam[size];
		}
	};
}
