/*
 * Holds one student's string fields plus the ischecked flag and two int counts. They move through
 * Android parcels in the same order in writeToParcel and in the private Parcel constructor.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生的对象
 */
public class SchoolStudent implements Parcelable {
	public String id;
	public String userId;
	public String zhName;
	public String email;
	public String uc_uid;
	public String firstname;
	public String remark;
	public String lastname;
	public String u_face;
	/**
	 * ischecked is part of the parcel, so a checked state survives a parcel round trip.
	 */
	public boolean ischecked;
	public int finish;// 已完成直播数
	public int rate;// 完成率
	public SchoolStudent() {
	}

	/**
	 * Copies all twelve fields from their arguments, so nothing needs to be set afterwards.
	 */
	public SchoolStudent(String id, String userId, String zhName, String email,
			String uc_uid, String firstname, String remark, String lastname,
			String u_face, boolean ischecked, int finish, int rate) {
		super();
		this.id = id;
		this.userId = userId;
		this.zhName = zhName;
		this.email = email;
		this.uc_uid = uc_uid;
		this.firstname = firstname;
		this.remark = remark;
		this.lastname = lastname;
		this.u_face = u_face;
		this.ischecked = ischecked;
		this.finish = finish;
		this.rate = rate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * ischecked is written as 1 or 0 and read back true only for 1, and finish and rate follow as
	 * plain ints.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(zhName);
		dest.writeString(email);
		dest.writeString(uc_uid);
		dest.writeString(firstname);
		dest.writeString(remark);
		dest.writeString(lastname);
		dest.writeString(u_face);
		dest.writeInt(ischecked ? 1 : 0);
		dest.writeInt(finish);
		dest.writeInt(rate);
	}

	public static final Parcelable.Creator<SchoolStudent> CREATOR = new Parcelable.Creator<SchoolStudent>() {
		@Override
		public SchoolStudent createFromParcel(Parcel in) {
			return new SchoolStudent(in);
		}

		@Override
		public SchoolStudent[] newArray(int size) {
			return new SchoolStudent[size];
		}
	};

	/**
	 * Reads nine strings, then ischecked, finish and rate, matching the write order exactly.
	 */
	private SchoolStudent(Parcel in) {
		id = in.readString();
		userId = in.readString();
		zhName = in.readString();
		email = in.readString();
		uc_uid = in.readString();
		firstname = in.readString();
		remark = in.readString();
		lastname = in.readString();
		u_face = in.readString();
		ischecked = in.readInt() == 1;
		finish = in.readInt();
		rate = in.readInt();
	}
}
