/*
 * Models one homework category node with a completion percentage and a list of child nodes of the
 * same type, so entries can form a tree.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeWorkSpOne implements Parcelable{
	public String id;
	public String cat_name;
	public float percent;
	public String is_has_lower_level;
	public ArrayList<HomeWorkSpOne> children;
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Only id, cat_name, percent and is_has_lower_level go into the parcel, so an instance rebuilt
	 * from it has a null children list, while the public constructor starts with an empty one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cat_name);
		dest.writeFloat(percent);
		dest.writeString(is_has_lower_level);
	}
	
	public static final Parcelable.Creator<HomeWorkSpOne> CREATOR = new Creator<HomeWorkSpOne>() {
		public HomeWorkSpOne createFromParcel(Parcel source) {
			return new HomeWorkSpOne(source);
		}

		public HomeWorkSpOne[] newArray(int size) {
			return new HomeWorkSpOne[size];
		}
	};
	
	public HomeWorkSpOne(){
		children = new ArrayList<HomeWorkSpOne>();
	}
	
	private HomeWorkSpOne(Parcel in) {
		id = in.readString();
		cat_name = in.readString();
		percent = in.readFloat();
		is_has_lower_level = in.readString();
	}

}
