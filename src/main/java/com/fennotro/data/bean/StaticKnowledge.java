/*
 * Holds a knowledge item's id, title and tstatis as strings and flattens them to an Android
 * Parcel.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticKnowledge implements Parcelable {
	public String id;
	public String title;
	public String tstatis;

	public StaticKnowledge(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(tstatis);
	}

	public static final Parcelable.Creator<StaticKnowledge> CREATOR = new Parcelable.Creator<StaticKnowledge>() {
		@Override
		public StaticKnowledge createFromParcel(Parcel in) {
			return new StaticKnowledge(in);
		}

		@Override
		public StaticKnowledge[] newArray(int size) {
			return new StaticKnowledge[size];
		}
	};

	/**
	 * Reads the three strings in the order writeToParcel wrote them; that order is the only thing
	 * tying each value to its field.
	 */
	private StaticKnowledge(Parcel in) {
		id = in.readString();
		title = in.readString();
		tstatis = in.readString();
	}
}
