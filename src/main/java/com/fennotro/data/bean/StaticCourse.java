/*
 * Holds a course category's id, name and icon as strings and flattens them to an Android Parcel.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticCourse implements Parcelable {
	public String id;
	public String cat_name;
	public String icon;

	public StaticCourse(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cat_name);
		dest.writeString(icon);
	}

	public static final Parcelable.Creator<StaticCourse> CREATOR = new Parcelable.Creator<StaticCourse>() {
		@Override
		public StaticCourse createFromParcel(Parcel in) {
			return new StaticCourse(in);
		}

		@Override
		public StaticCourse[] newArray(int size) {
			return new StaticCourse[size];
		}
	};

	/**
	 * Reads id, cat_name and icon in the order writeToParcel wrote them; changing the order on
	 * only one side mixes up the fields.
	 */
	private StaticCourse(Parcel in) {
		id = in.readString();
		cat_name = in.readString();
		icon = in.readString();
	}
}
