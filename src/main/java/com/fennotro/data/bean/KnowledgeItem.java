/*
 * Represents one knowledge point in a flat list, with a flag that says whether it is a parent
 * entry, and parcels it for passing between Android components.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowledgeItem implements Parcelable{
	public String id;
	public String name;
	public String tstatis;
	public boolean isparent;
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(tstatis);
		// isparent is stored as the int 1 or 0; the constructor reads it back with ==1, so any
		// other value becomes false.
		parcel.writeInt(isparent?1:0);
	}
	
	public KnowledgeItem(){
		
	}
	
	private KnowledgeItem(Parcel p){
		id = p.readString();
		name = p.readString();
		tstatis = p.readString();
		isparent = p.readInt()==1;
	}
	
	public static final Parcelable.Creator<KnowledgeItem> CREATOR = new Creator<KnowledgeItem>() {
		public KnowledgeItem createFromParcel(Parcel p) {
			return new KnowledgeItem(p);
		}

		public KnowledgeItem[] newArray(int size) {
			return new KnowledgeItem[size];
		}
	};
}
