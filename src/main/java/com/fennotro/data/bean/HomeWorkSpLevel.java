/*
 * Holds one level entry under a homework category and parcels its six string fields. Unlike the
 * category record, qcount is stored here as a string.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeWorkSpLevel implements Parcelable{
	public String id;
	public String cname;
	public String qcount;
	public String cat_name;
	public String start_time;
	public String ispublish;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cname);
		dest.writeString(qcount);
		dest.writeString(cat_name);
		dest.writeString(start_time);
		dest.writeString(ispublish);
	}
	
	public static final Parcelable.Creator<HomeWorkSpLevel> CREATOR = new Creator<HomeWorkSpLevel>() {
		public HomeWorkSpLevel createFromParcel(Parcel source) {
			return new HomeWorkSpLevel(source);
		}

		public HomeWorkSpLevel[] newArray(int size) {
			return new HomeWorkSpLevel[size];
		}
	};
	
	public HomeWorkSpLevel(){}
	
	private HomeWorkSpLevel(Parcel in) {
		id = in.readString();
		cname = in.readString();
		qcount = in.readString();
		cat_name = in.readString();
		start_time = in.readString();
		ispublish = in.readString();
	}

}
