/*
 * Carries one homework category record with its icons, question count and publishing state, and
 * parcels it field by field for passing between Android components. Only qcount is an int; the
 * other fields, counts included, are strings.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeWorkSp implements Parcelable{
	public String id;
	public String cat_name;
	public String multi_icon;
	public String icon;
	public int qcount;
	public String ispublish;
	public String publishcount;
	public String start_time;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int startId) {
		dest.writeString(id);
		dest.writeString(cat_name);
		dest.writeString(multi_icon);
		dest.writeString(icon);
		dest.writeInt(qcount);
		dest.writeString(ispublish);
		dest.writeString(publishcount);
		dest.writeString(start_time);
	}

	public static final Parcelable.Creator<HomeWorkSp> CREATOR = new Creator<HomeWorkSp>() {
		public HomeWorkSp createFromParcel(Parcel source) {
			return new HomeWorkSp(source);
		}

		public HomeWorkSp[] newArray(int size) {
			return new HomeWorkSp[size];
		}
	};
	
	public HomeWorkSp(){}
	
	/**
	 * Rebuilds an instance by reading the eight values in the order writeToParcel wrote them, so a
	 * change to one method must also be made in the other.
	 */
	private HomeWorkSp(Parcel in) {
		id = in.readString();
		cat_name = in.readString();
		multi_icon = in.readString();
		icon = in.readString();
		qcount = in.readInt();
		ispublish = in.readString();
		publishcount = in.readString();
		start_time = in.readString();
	}

}
