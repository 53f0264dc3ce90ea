/*
 * Holds one top-level knowledge point as received, with its child points in children, and parcels
 * the same four fields in the same order as KnowledgeItem.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KnowledgeItemData implements Parcelable{
	public String id;
	public String name;
	public String tstatis;
	public boolean isparent;
	ArrayList<KnowledgeItem> children;
	
	public int describeContents() {
		return 0;
	}

	/**
	 * The children list is not written, so an instance rebuilt from a parcel has children null;
	 * getKnowledgeItems in KnowledgeItemDatas checks for that before iterating.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(tstatis);
		parcel.writeInt(isparent?1:0);
	}
	
	public KnowledgeItemData(){
		
	}
	
	private KnowledgeItemData(Parcel p){
		id = p.readString();
		name = p.readString();
		tstatis = p.readString();
		isparent = p.readInt()==1;
	}
	
	public static final Parcelable.Creator<KnowledgeItemData> CREATOR = new Creator<KnowledgeItemData>() {
		public KnowledgeItemData createFromParcel(Parcel p) {
			return new KnowledgeItemData(p);
		}

		public KnowledgeItemData[] newArray(int size) {
			return new KnowledgeItemData[size];
		}
	};
}
