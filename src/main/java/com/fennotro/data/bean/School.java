/*
 * Holds one school's fields as strings and moves fourteen of them through Android parcels, with
 * writeToParcel and the private Parcel constructor in the same order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校的对象
 */
public class School implements Parcelable {
	public String id;
	public String regionCode;
	public String createTime;
	public String authenticationState;
	public String cname;
	public String code;
	public String ename;
	public String level;
	public String logo;
	public String phone;
	public String school_url;
	public String type;
	public String bar_img;
	public String background_img;
	public String excerpt;// set by requestSchoolInfo; not parcelled
	public School() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * excerpt is left out, so a School rebuilt from a parcel has excerpt null even if the sender
	 * had set it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(regionCode);
		dest.writeString(createTime);
		dest.writeString(authenticationState);
		dest.writeString(cname);
		dest.writeString(code);
		dest.writeString(ename);
		dest.writeString(level);
		dest.writeString(logo);
		dest.writeString(phone);
		dest.writeString(school_url);
		dest.writeString(type);
		dest.writeString(bar_img);
		dest.writeString(background_img);
	}

	/**
	 * The framework uses CREATOR to rebuild School objects from a parcel, and newArray returns an
	 * array whose slots are all null.
	 */
	public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {
		@Override
		public School createFromParcel(Parcel in) {
			return new School(in);
		}

		@Override
		public School[] newArray(int size) {
			return new School[size];
		}
	};
	
	/**
	 * Reads the fourteen strings back in writeToParcel's order, ending with background_img.
	 */
	private School(Parcel in) {
		id = in.readString();
		regionCode = in.readString();
		createTime = in.readString();
		authenticationState = in.readString();
		cname = in.readString();
		code = in.readString();
		ename = in.readString();
		level = in.readString();
		logo = in.readString();
		phone = in.readString();
		school_url = in.readString();
		type = in.readString();
		bar_img = in.readString();
		background_img = in.readString();

	}
}
