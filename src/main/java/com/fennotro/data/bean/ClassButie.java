/*
 * Holds one ClassButie row, id, title and summoney, all strings, and parcels them in that order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassButie implements Parcelable   {
	public String id;
	public String title;
	public String summoney;
	public ClassButie()
	{
		
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(summoney);
	}
	/**
	 * Reads the three strings in the order writeToParcel writes them; summoney stays a string, so
	 * callers must parse it to get a number.
	 */
	private ClassButie(Parcel in) {
		id = in.readString();
		title = in.readString();
		summoney = in.readString();
    }
	public static final Parcelable.Creator<ClassButie> CREATOR = new Parcelable.Creator<ClassButie>() {
        @Override
        public ClassButie createFromParcel(Parcel in) {
            return new ClassButie(in);
        }
        @Override
        public ClassButie[] newArray(int size) {
            return new ClassButie[size];
        }
    };
}
