package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师的对象. Five strings, written and read in one fixed order.
 */
public class Teacher implements Parcelable {
	public String userId;
	public String zhName;
	public String u_face;
	public String email;
	public String classname;

	public Teacher() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(zhName);
		dest.writeString(u_face);
		dest.writeString(email);
		dest.writeString(classname);
	}

	public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
		@Override
		public Teacher createFromParcel(Parcel in) {
			return new Teacher(in);
		}

		@Override
		public Teacher[] newArray(int size) {
			return new Teacher[size];
		}
	};

	private Teacher(Parcel in) {
		userId = in.readString();
		zhName = in.readString();
		u_face = in.readString();
		email = in.readString();
		classname = in.readString();
	}
}
