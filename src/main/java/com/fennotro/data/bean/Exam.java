package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考试的对象. Parcelable id/title pair, id first.
 */
public class Exam implements Parcelable {
	public String id;
	public String title;

	public Exam() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
	}

	public static final Parcelable.Creator<Exam> CREATOR = new Parcelable.Creator<Exam>() {
		@Override
		public Exam createFromParcel(Parcel in) {
			return new Exam(in);
		}

		@Override
		public Exam[] newArray(int size) {
			return new Exam[size];
		}
	};

	private Exam(Parcel in) {
		id = in.readString();
		title = in.readString();
	}
}
