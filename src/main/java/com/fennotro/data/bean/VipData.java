/*
 * One entry of four string fields that can travel as a Parcelable or through Java serialization.
 * The Parcel constructor reads the fields in the order that writeToParcel writes them, and CREATOR
 * is the entry point Android uses to call it.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VipData implements Parcelable, Serializable {
	public String id;
	public String title;
	public String face_path;
	public String excerpt;


	@Override
	public int describeContents() {
	    return 0 ;
	} 
   @Override
	public void writeToParcel(Parcel parcel, int flag) {
	    parcel.writeString(id) ;
	    parcel.writeString(title) ;
	    parcel.writeString(face_path) ;
	    parcel.writeString(excerpt) ;
	}
	
	public static final Parcelable.Creator<VipData> CREATOR = new Parcelable.Creator<VipData>() {

		public VipData createFromParcel(Parcel parcel) {
		    return new VipData(parcel);
		}
		
		public VipData[] newArray(int size) {
		    return new VipData[size];
		}
    };

	
	private VipData(Parcel parcel)
	{
		id=parcel.readString() ;
		title=parcel.readString() ;
		face_path=parcel.readString() ;
		excerpt=parcel.readString() ;	
	}
	
	public VipData()
	{
		
	}
}
