/*
 * Holds one partner record, mostly strings plus two double money fields, and supports both Android
 * parcels and Java serialization. writeToParcel and the private Parcel constructor move all twenty
 * fields in one shared order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 校邀请伙伴的对象
 */
public class SchoolPartener implements Parcelable, Serializable {
	public String schoolname;
	public String regcount;
	public String state;
	public double summoney;
	public double mymoney;
	public String id;
	public String userId;
	public String schoolid;
	public String regioncode;
	public String username;
	public String scard;
	public String mobile;
	public String address;
	public String zipcode;
	public String com;
	public String nu;
	public String express_state;
	public String created;
	public String modified;
	public String reg_count;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The two doubles are the fourth and fifth values and are written with writeDouble. The rest
	 * are strings, and any of them may be null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(schoolname);
		dest.writeString(regcount);
		dest.writeString(state);
		dest.writeDouble(summoney);
		dest.writeDouble(mymoney);
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(schoolid);
		dest.writeString(regioncode);
		dest.writeString(username);
		dest.writeString(scard);
		dest.writeString(mobile);
		dest.writeString(address);
		dest.writeString(zipcode);
		dest.writeString(com);
		dest.writeString(nu);
		dest.writeString(express_state);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(reg_count);

	}

	/**
	 * CREATOR serves only parcels. Java serialization of this class calls neither it nor the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<SchoolPartener> CREATOR = new Parcelable.Creator<SchoolPartener>() {
		@Override
		public SchoolPartener createFromParcel(Parcel in) {
			return new SchoolPartener(in);
		}

		@Override
		public SchoolPartener[] newArray(int size) {
			return new SchoolPartener[size];
		}
	};

	public SchoolPartener() {
	}

	/**
	 * Reads the twenty values in writeToParcel's order, and the doubles must be read with
	 * readDouble at the same positions.
	 */
	private SchoolPartener(Parcel in) {
		schoolname = in.readString();
		regcount = in.readString();
		state = in.readString();
		summoney = in.readDouble();
		mymoney = in.readDouble();
		id = in.readString();
		userId = in.readString();
		schoolid = in.readString();
		regioncode = in.readString();
		username = in.readString();
		scard = in.readString();
		mobile = in.readString();
		address = in.readString();
		zipcode = in.readString();
		com = in.readString();
		nu = in.readString();
		express_state = in.readString();
		created = in.readString();
		modified = in.readString();
		reg_count = in.readString();
	}
}
