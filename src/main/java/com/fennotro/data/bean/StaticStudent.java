/*
 * Holds a student's uid, name, completion rate and score as strings; the object can travel either
 * as an Android Parcel or through Java serialization.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StaticStudent implements Parcelable, Serializable {
	public String uid;
	public String name;
	public String completion_rate;
	public String score;

	public StaticStudent(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(completion_rate);
		dest.writeString(score);
	}

	public static final Parcelable.Creator<StaticStudent> CREATOR = new Parcelable.Creator<StaticStudent>() {
		@Override
		public StaticStudent createFromParcel(Parcel in) {
			return new StaticStudent(in);
		}

		@Override
		public StaticStudent[] newArray(int size) {
			return new StaticStudent[size];
		}
	};

	/**
	 * Reads the strings back in that same order, so a field added to writeToParcel must be read at
	 * the same position here.
	 */
	private StaticStudent(Parcel in) {
		uid = in.readString();
		name = in.readString();
		completion_rate = in.readString();
		score = in.readString();
	}
}
