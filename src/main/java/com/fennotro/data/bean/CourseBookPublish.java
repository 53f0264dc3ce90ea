/*
 * Holds one published course book entry, eleven strings and one boolean, and parcels them field by
 * field. writeToParcel and the parcel constructor keep the same order, with is_has_lower_level
 * between pid and add_time, and CREATOR exposes that constructor to Android.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBookPublish    implements Parcelable  {
	public String id;
	public String lan_id;
	public String aid;
	public String title;
	public String pid;
	/**
	 * Parcelled as an int, 1 for true and 0 for false.
	 */
	public boolean is_has_lower_level;

	public String add_time;
	public String no_pass_reason;
	public String isshow;
	public String broadcast_url;
	public String v_type;
	public String cat_name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(lan_id);
		dest.writeString(aid);
		dest.writeString(title);
		dest.writeString(pid);
		dest.writeInt(is_has_lower_level?1:0);
		dest.writeString(add_time);
		dest.writeString(no_pass_reason);
		dest.writeString(isshow);
		dest.writeString(broadcast_url);
		dest.writeString(v_type);
		dest.writeString(cat_name);
	}

	public CourseBookPublish() {

	}

	private CourseBookPublish(Parcel in) {
		id = in.readString();
		lan_id = in.readString();
		aid = in.readString();
		title = in.readString();
		pid = in.readString();
		// Only 1 reads back as true.
		is_has_lower_level = in.readInt()==1;

		add_time = in.readString();
		no_pass_reason = in.readString();
		// isshow is a string, not a boolean, so it travels as text.
		isshow = in.readString();
		broadcast_url = in.readString();
		v_type = in.readString();
		cat_name = in.readString();
	}
	public static final Parcelable.Creator<CourseBookPublish> CREATOR = new Parcelable.Creator<CourseBookPublish>() {
		@Override
		public CourseBookPublish createFromParcel(Parcel in) {
			return new CourseBookPublish(in);
		}

		@Override
		public CourseBookPublish[] newArray(int size) {
			return new CourseBookPublish[size];
		}
	};
}
