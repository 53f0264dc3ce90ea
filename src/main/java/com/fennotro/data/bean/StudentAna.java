/*
 * Holds a student's ids, name, tstatis and face as strings and flattens them to an Android Parcel.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentAna implements Parcelable {
	public String uid;
	public String uc_uid;
	public String uname;
	public String tstatis;
	public String u_face;

	public StudentAna(){
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(uc_uid);
		dest.writeString(tstatis);
		dest.writeString(u_face);
	}

	public static final Parcelable.Creator<StudentAna> CREATOR = new Parcelable.Creator<StudentAna>() {
		@Override
		public StudentAna createFromParcel(Parcel in) {
			return new StudentAna(in);
		}

		@Override
		public StudentAna[] newArray(int size) {
			return new StudentAna[size];
		}
	};

	/**
	 * Must follow the order of writeToParcel, or uname and uc_uid trade values.
	 */
	private StudentAna(Parcel in) {
		uid = in.readString();
		uname = in.readString();
		uc_uid = in.readString();
		tstatis = in.readString();
		u_face = in.readString();
	}
}
