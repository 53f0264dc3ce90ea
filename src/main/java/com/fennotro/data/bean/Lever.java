/*
 * Pairs an id with a name and parcels both strings, id first, for passing between Android
 * components.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Lever implements Parcelable{
	public String id;
	public String name;
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(id);
		parcel.writeString(name);
	}
	
	public Lever(){
		
	}
	
	/**
	 * Reads id then name, the same order writeToParcel writes them.
	 */
	private Lever(Parcel p){
		id = p.readString();
		name = p.readString();
	}
	
	public static final Parcelable.Creator<Lever> CREATOR = new Creator<Lever>() {
		public Lever createFromParcel(Parcel p) {
			return new Lever(p);
		}

		public Lever[] newArray(int size) {
			return new Lever[size];
		}
	};


}
