/*
 * A filter or tag entry with ten string fields and an optional list of child entries, usable as a
 * Parcelable or as a Serializable. writeToParcel and the private Parcel constructor share one
 * field order, and CREATOR relies on that order to rebuild instances.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class YazouFilter implements Parcelable, Serializable {
	
	public String id;
	public String face_path;
	public String grade_level;
	public String tag_children;
	public String vid;
	public String tag_name;
	public String tag_explain;
	public String lan_id;
	public String icon_path;
	public String banner_path;
	
	/**
	 * Nested entries of the same type, which lets filters form a tree.
	 */
	public ArrayList<YazouFilter> children;


	/**
	 * Always returns the boxed Integer 1, whatever the instance holds.
	 */
	public Object getDataType() {
		return 1;
	}

	@Override
	public int describeContents() {
	    return 0 ;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
	    parcel.writeString(id) ;
	    parcel.writeString(face_path);
	    parcel.writeString(grade_level) ;
	    parcel.writeString(tag_children) ;
	    parcel.writeString(vid) ;
	    parcel.writeString(tag_name);
	    parcel.writeString(tag_explain) ;
	    parcel.writeString(lan_id) ;
	    parcel.writeString(icon_path);
	    parcel.writeString(banner_path) ;
	}
	
	public static final Parcelable.Creator<YazouFilter> CREATOR = new Parcelable.Creator<YazouFilter>() {

		public YazouFilter createFromParcel(Parcel parcel) {
		    return new YazouFilter(parcel);
		}
		
		public YazouFilter[] newArray(int size) {
		    return new YazouFilter[size];
		}
    };

	/**
	 * Reads the same ten strings in the order that writeToParcel writes them, so any change to one
	 * list must be matched in the other.
	 */
	private YazouFilter(Parcel parcel)
	{
		id=parcel.readString();
		face_path=parcel.readString();
		grade_level=parcel.readString();
		tag_children=parcel.readString();
		vid=parcel.readString();
		tag_name=parcel.readString();
		tag_explain=parcel.readString();
		lan_id=parcel.readString();
		icon_path=parcel.readString();
		banner_path=parcel.readString();
	}
	
	public YazouFilter()
	{
		
	}

}
