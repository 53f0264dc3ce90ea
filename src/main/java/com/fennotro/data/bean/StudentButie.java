/*
 * Holds one student record and flattens it to an Android Parcel. The record has ids, profile
 * strings, three membership flags, a day count, an amount and a type code. writeToParcel and the
 * private Parcel constructor walk the same sequence of 18 values, each with the matching typed
 * call, so any change to one must also be made to the other.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentButie implements Parcelable {
    public String id;
	public String price;
	public String endTime;
	public String beginTime ;
	public String istransfer ;
	public String uc_uid ;
	public String userId;
	public String zhName;
	public String school;
	public String region;
	public String email;
	public String u_face;
	public boolean vip ;
	public boolean svip ;
	public boolean hvip ;
	public int days;
	public double money;
	public int mtype;
	/**
	 * Leaves the strings null, the flags false and the numbers 0.
	 */
	public StudentButie(){

	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
		dest.writeString(price);
		dest.writeString(endTime);
		dest.writeString(beginTime);
		dest.writeString(istransfer);
		dest.writeString(uc_uid);
		dest.writeString(userId);
		// Flags go out as 1 or 0, and the read side maps only 1 to true.
		dest.writeInt(vip==true?1:0);
		dest.writeInt(svip==true?1:0);
		dest.writeInt(hvip==true?1:0);
		dest.writeString(zhName);
		dest.writeString(school);
		dest.writeString(region);
		dest.writeString(email);
		dest.writeString(u_face);
		// The int, double, int tail must be read back with readInt, readDouble and readInt in that
		// order. Reading a double where an int was written misreads every later value.
		dest.writeInt(days);
		dest.writeDouble(money);
		dest.writeInt(mtype);

	}

	/**
	 * Android locates this field by name to rebuild instances.
	 */
	public static final Parcelable.Creator<StudentButie> CREATOR = new Parcelable.Creator<StudentButie>() {
		@Override
		public StudentButie createFromParcel(Parcel in) {
			return new StudentButie(in);
		}

		@Override
		public StudentButie[] newArray(int size) {
			return new StudentButie[size];
		}
	};

	private StudentButie(Parcel in) {
        id = in.readString();
        price = in.readString();
		endTime = in.readString();
		beginTime = in.readString();
		istransfer = in.readString();
		uc_uid = in.readString();
		userId = in.readString();
		vip = in.readInt()==1;
		svip = in.readInt()==1;
		hvip = in.readInt()==1;
		zhName = in.readString();
		school = in.readString();
		region = in.readString();
		email = in.readString();
		u_face = in.readString();
		days = in.readInt();
		money = in.readDouble();
		mtype = in.readInt();
	}
}
